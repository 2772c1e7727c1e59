/*
 * An ImageSpan that resizes its own drawable and overrides both measuring and drawing. getSize
 * grows the line's metrics when the icon is taller than the text. draw places the icon's centre on
 * the same text midpoint, instead of resting the icon on the baseline.
 */
package im.tupu.tupu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon from the resources drawn inside a line of text, as tall as the text (textSize) with
 * the icon's own width/height ratio, and centred on the line.
 */
public class ResourceImageSpan extends ImageSpan {

    /**
     * Loaded separately from the superclass's drawable so its bounds can be fixed once, here.
     * getDrawable returns this copy.
     */
    private final Drawable drawable;

    public ResourceImageSpan(Context context, int drawableId, int width, int height, int textSize) {
        super(context, drawableId);
        drawable = context.getResources().getDrawable(drawableId);
        int spanHeight = textSize;
        // The width keeps the width:height ratio at the text height. For example, width 40, height
        // 20 and textSize 30 give 40*30/20 = 60 px. A height of 0 or less keeps the width as
        // given.
        int spanWidth = height > 0 ? Math.round((float) width * textSize / height) : width;
        drawable.setBounds(0, 0, spanWidth, spanHeight);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int spanHeight = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int textHeight = textMetrics.descent - textMetrics.ascent;
            // The text's vertical midpoint relative to the baseline. Ascent is negative, so ascent
            // -24 with descent 6 gives -24 + 30/2 = -9.
            int center = textMetrics.ascent + textHeight / 2;
            // These only widen the metrics. A short icon leaves the line height alone; a tall one
            // extends it equally above and below the midpoint.
            fm.ascent = Math.min(textMetrics.ascent, center - spanHeight / 2);
            fm.descent = Math.max(textMetrics.descent, center + spanHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().width();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
        // y is the baseline, so this is the same midpoint that getSize used, now in canvas
        // coordinates.
        int center = y + textMetrics.ascent + (textMetrics.descent - textMetrics.ascent) / 2;
        canvas.save();
        // save and restore undo the translation, so the text after the span is not shifted.
        canvas.translate(x, center - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
