/*
 * Changes only measuring: the width spec passes through and the height spec becomes AT_MOST of
 * Integer.MAX_VALUE >> 2. The shift is needed because a MeasureSpec keeps its mode in the top two
 * bits. The grid therefore takes the height of all its rows and never scrolls by itself.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, inside a scroll view, grows to show all its rows instead of scrolling on its
 * own.
 */
public class AdjustGridView extends GridView {

    public AdjustGridView(Context context) {
        super(context);
    }

    public AdjustGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
