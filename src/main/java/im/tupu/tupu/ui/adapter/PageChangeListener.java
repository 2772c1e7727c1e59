/*
 * Lets a holder redraw itself for a given adapter page; PhotoGridBinder and UploadProgressHolder
 * implement it.
 */
package im.tupu.tupu.ui.adapter;

interface PageChangeListener {

    void setPage(int page);
}
