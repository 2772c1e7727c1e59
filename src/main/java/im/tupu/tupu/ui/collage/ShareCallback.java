/*
 * AlbumShareBuilder reports a composed image path via onDone, or an abandoned generation via
 * onClear.
 */
package im.tupu.tupu.ui.collage;

public interface ShareCallback {
    void onDone(String bitmapPath);
    void onClear();
}
