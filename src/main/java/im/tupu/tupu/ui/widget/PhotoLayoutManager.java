/*
 * A LinearLayoutManager with its default vertical orientation and with vertical scrolling turned
 * off.
 */
package im.tupu.tupu.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout for a RecyclerView that sits inside a scroll view (the upload list of the
 * "me" tab): the list takes the height of all its rows and leaves scrolling to the outer view.
 */
public class PhotoLayoutManager extends LinearLayoutManager {

    public PhotoLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
