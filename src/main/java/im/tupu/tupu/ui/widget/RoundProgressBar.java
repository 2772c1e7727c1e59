/*
 * A View that keeps max and progress under the instance lock, which onDraw also takes, and redraws
 * whenever either value changes. onDraw derives a clamped whole percentage and draws the ring, the
 * arc and the label from it.
 */
package im.tupu.tupu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round loading indicator over a photo that is downloading: a faint ring, an arc over it for the
 * part loaded so far (clockwise from the top) and the percentage in the middle. The image
 * loader's progress callbacks may come from a worker thread, so setProgress redraws with
 * postInvalidate.
 */
public class RoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // 3 dp stroke. onDraw subtracts the same width from the radius, so the stroke is not cut
        // off at the view's edges.
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /**
     * A max of 0 or less makes onDraw show 0% and an empty arc instead of dividing by zero.
     */
    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    /**
     * Values above the maximum are drawn as a full ring.
     */
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius keeps the stroke width clear of the shorter side. For example, a 100x60 view
        // with a 6 px stroke gets 30 - 6 = 24.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // Progress is clamped to 0..max and multiplied as a long so large values cannot overflow.
        // For example, progress 37 of max 50 gives 74.
        int percent = max > 0 ? (int) (100L * Math.max(0, Math.min(progress, max)) / max) : 0;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // A start angle of -90 is twelve o'clock. The sweep uses the truncated percent, so the arc
        // grows in 1% steps.
        canvas.drawArc(oval, -90, 360f * percent / 100, false, progressPaint);
        // Offsetting by half the ascent+descent sum centres the digits vertically on cy instead of
        // resting them on it.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percent + "%", cx, baseline, textPaint);
    }
}
