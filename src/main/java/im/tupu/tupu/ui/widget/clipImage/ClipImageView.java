/*
 * An ImageView in MATRIX scale mode with a single matrix field. fitPicture, pinch and drag change
 * it, and every change goes through applyMatrix, which moves the picture back over the border
 * before calling setImageMatrix. The border is recomputed from the view size and the aspect
 * whenever it is needed, so a resize or setAspect refits the picture. clip inverts the same matrix
 * to map the border into bitmap pixels.
 */
package im.tupu.tupu.ui.widget.clipImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The clip screen's picture under a clip border of a set width:height (square until setAspect),
 * centred with a margin; outside the border the picture is dimmed. The user moves and pinches
 * the picture, which always covers the whole border. getImageMatrix maps the picture onto the
 * view, getClipBorder gives the border in view pixels, clip the part of the picture inside it.
 */
public class ClipImageView extends ImageView {

    /** How far the picture can be zoomed in, from its smallest size that covers the border. */
    private static final float MAX_ZOOM = 4f;

    /**
     * Translucent black, laid over the four areas outside the border.
     */
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * Scratch array for reading the matrix scale without allocating.
     */
    private final float[] values = new float[9];
    /**
     * 20 dp in pixels, kept clear around the border on its limiting side.
     */
    private final int margin;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * 1:1 by default. Neither value may be 0, because getClipBorder divides by both.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * 0 means clip returns the region at the bitmap's own resolution.
     */
    private int maxOutputWidth;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        float density = getResources().getDisplayMetrics().density;
        margin = Math.round(20 * density);
        dimPaint.setColor(0xAA000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(Math.max(1, density));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch scale is clamped between the minimum and maximum zoom. For example, at
                // scale 1.0 with a maximum of 4.0, a pinch factor of 5 is cut to 4.
                float current = getScale();
                float target = Math.max(getMinScale(), Math.min(getMaxScale(), current * detector.getScaleFactor()));
                float factor = target / current;
                // Scaling around the focus keeps the point under the fingers in place. applyMatrix
                // may then shift the picture if an edge has come inside the border.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the last move reversed, so negating them drags the
                // picture along with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /** The border's width:height. */
    public void setAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        // Refitting returns the picture to its minimum scale, centred on the new border.
        fitPicture();
    }

    /** The widest clip() returns, in pixels; 0 for no limit. */
    public void setMaxOutputWidth(int maxOutputWidth) {
        this.maxOutputWidth = maxOutputWidth;
    }

    /** The clip border in view pixels: as wide as the view allows, less the margin, centred. */
    public Rect getClipBorder() {
        // The margin is removed from both sides. A view narrower or shorter than two margins is
        // clamped to 0.
        int availableWidth = Math.max(0, getWidth() - 2 * margin);
        int availableHeight = Math.max(0, getHeight() - 2 * margin);
        int width = availableWidth;
        // The height is derived from the full width; if that is too tall, the height becomes the
        // limit instead. For example, a 1080x1920 view with a 52 px margin and aspect 4:3 gives
        // width 976 and height 732, which fits in 1816.
        int height = width * aspectY / aspectX;
        if (height > availableHeight) {
            height = availableHeight;
            width = height * aspectX / aspectY;
        }
        // The border is centred in the whole view, so the margin holds on the limiting side and
        // the other side gets the rest.
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * The part of the shown bitmap under the clip border, scaled down to the maximum output width
     * when wider.
     */
    public Bitmap clip() {
        // Expects a BitmapDrawable, which setImageBitmap provides; any other drawable type fails
        // this cast.
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        RectF rect = new RectF(getClipBorder());
        Matrix viewToBitmap = new Matrix();
        // The inverse maps view pixels back to bitmap pixels.
        matrix.invert(viewToBitmap);
        viewToBitmap.mapRect(rect);
        Rect region = new Rect();
        // Rounded to whole pixels and then cut to the bitmap, so rounding can never push the
        // region outside the bitmap.
        rect.round(region);
        region.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix output = new Matrix();
        // Only shrinks. For example, a 2000 px wide region with a 1080 maximum gets scale 0.54,
        // while a narrower region keeps its size.
        if (maxOutputWidth > 0 && region.width() > maxOutputWidth) {
            float scale = (float) maxOutputWidth / region.width();
            output.setScale(scale, scale);
        }
        // Passing the matrix to createBitmap applies the scale, with filtering, in the same step
        // as the crop.
        return Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height(), output, true);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Fitting after the bitmap is set resets the zoom and pan for every new picture.
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The border depends on the view size, so a size change refits the picture.
        fitPicture();
    }

    /** The picture as small as it can be while covering the border, centred on it. */
    private void fitPicture() {
        Drawable drawable = getDrawable();
        // Waits until there is both a picture and a measured size. Both setImageBitmap and
        // onSizeChanged call here, so whichever comes last does the fit.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        Rect border = getClipBorder();
        float scale = getMinScale();
        matrix.setScale(scale, scale);
        // Centring the scaled picture on the border's centre cuts the spare part evenly from both
        // sides.
        matrix.postTranslate(border.exactCenterX() - drawable.getIntrinsicWidth() * scale / 2,
                border.exactCenterY() - drawable.getIntrinsicHeight() * scale / 2);
        applyMatrix();
    }

    private float getMinScale() {
        Drawable drawable = getDrawable();
        Rect border = getClipBorder();
        // The larger ratio makes the picture cover both the border's width and its height. For
        // example, a 2000x1000 bitmap under a 976x732 border needs max(0.488, 0.732) = 0.732.
        return Math.max((float) border.width() / drawable.getIntrinsicWidth(),
                (float) border.height() / drawable.getIntrinsicHeight());
    }

    private float getMaxScale() {
        return getMinScale() * MAX_ZOOM;
    }

    private float getScale() {
        matrix.getValues(values);
        // Reading MSCALE_X alone is enough because the matrix is only ever scaled uniformly and
        // translated.
        return values[Matrix.MSCALE_X];
    }

    /** Moves the picture back where it leaves part of the border bare, then shows it. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Rect border = getClipBorder();
            RectF picture = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(picture);
            float dx = 0;
            float dy = 0;
            // Only one edge per axis is corrected. The scale never falls below the covering
            // minimum, so at most one side per axis can be bare.
            if (picture.left > border.left) {
                dx = border.left - picture.left;
            } else if (picture.right < border.right) {
                dx = border.right - picture.right;
            }
            if (picture.top > border.top) {
                dy = border.top - picture.top;
            } else if (picture.bottom < border.bottom) {
                dy = border.bottom - picture.bottom;
            }
            // A drag past an edge is undone on every move, so the picture stops at the border
            // instead of leaving a gap.
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture the view handles touches as a plain ImageView.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Drags are ignored while a pinch is in progress, so two-finger movement only scales.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect border = getClipBorder();
        // Four rectangles dim everything outside the border without overlapping: top and bottom at
        // full width, left and right between them. The border line is drawn on top.
        canvas.drawRect(0, 0, getWidth(), border.top, dimPaint);
        canvas.drawRect(0, border.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, border.top, border.left, border.bottom, dimPaint);
        canvas.drawRect(border.right, border.top, getWidth(), border.bottom, dimPaint);
        canvas.drawRect(border, borderPaint);
    }
}
