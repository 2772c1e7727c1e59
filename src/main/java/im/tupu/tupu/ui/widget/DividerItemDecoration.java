/*
 * Thin subclass that adds nothing. It passes the context and orientation straight to the support
 * library decoration, which does all the drawing.
 */
package im.tupu.tupu.ui.widget;

import android.content.Context;

/**
 * Line between the rows of a RecyclerView (the theme's list divider); orientation 1 is
 * vertical, 0 horizontal.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
