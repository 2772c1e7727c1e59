package im.tupu.tupu.ui.listener;

import android.view.View;

/**
 * Callbacks for list item actions. Every method takes the adapter position, so header and footer
 * offsets are up to the implementer.
 */
public interface ItemActionListener {

    /**
     * on view item click
     *
     * @param position
     */
    void onItemClick(int position);


    /**
     * on view item view click
     *
     * @param view
     * @param position
     */
    void onItemViewClick(View view, int position);


    /**
     * on view item long click
     *
     * @param position
     */
    void onItemLongClick(int position);

    /**
     * on view item view long click
     *
     * @param view
     * @param position
     */
    void onItemViewLongClick(View view, int position);


    /**
     * header click
     *
     * @param position
     */
    void onHeaderClick(int position);

    /**
     * footer click
     *
     * @param position
     */
    void onFooterClick(int position);

    /**
     * delete item click
     *
     * @param position
     */
    void onItemDelete(int position);



    /**
     * select item click
     *
     * @param position
     */
    void onItemSelect(int position);



}
