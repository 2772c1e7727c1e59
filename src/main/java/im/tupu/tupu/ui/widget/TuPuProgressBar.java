/*
 * A View that draws a two-part horizontal bar inside its padding, based on max and progress. It
 * measures itself to a fixed 3 dp height plus padding unless the parent's spec dictates otherwise.
 * setMax and colour changes redraw with invalidate; setProgress uses postInvalidate.
 */
package im.tupu.tupu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import im.tupu.tupu.R;

/**
 * Thin horizontal upload bar: the reached part (done of max) in the reached colour, which the
 * holders switch to red on failure and grey while paused, the rest in light grey.
 */
public class TuPuProgressBar extends View {

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3 dp in pixels, fixed at construction. onMeasure asks for this height plus the vertical
     * padding.
     */
    private final int barHeight;
    private int max = 100;
    private int progress;

    public TuPuProgressBar(Context context) {
        this(context, null);
    }

    public TuPuProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = Math.round(3 * getResources().getDisplayMetrics().density);
        reachedPaint.setColor(getResources().getColor(R.color.blue));
        unreachedPaint.setColor(getResources().getColor(R.color.bg_grey));
    }

    public void setMax(int max) {
        this.max = max;
        // invalidate, unlike the postInvalidate in setProgress, has to be called on the UI thread.
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values above the maximum are drawn as a full bar. The upload's progress may come from a
     * worker thread, so the bar redraws with postInvalidate.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Changes only the reached part's colour; the unreached grey stays as it is.
     */
    public void setmReachedBarColor(int color) {
        reachedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted height unless the spec is EXACTLY or a smaller AT_MOST. The
        // width takes the parent's offered size, or the minimum width when the spec is
        // unspecified.
        int height = resolveSize(barHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // The clamped progress sets where the reached part ends. For example, width 300, no
        // padding and progress 40 of 100 end it at 120. A max of 0 or less leaves the bar all
        // grey.
        float reachedRight = max > 0 ? left + (right - left) * Math.max(0, Math.min(progress, max)) / max : left;
        // The grey part runs from the reached end to the right edge, so the two rectangles never
        // overlap.
        canvas.drawRect(reachedRight, top, right, bottom, unreachedPaint);
        canvas.drawRect(left, top, reachedRight, bottom, reachedPaint);
    }
}
