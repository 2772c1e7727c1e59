/*
 * An ImageViewTouch that, outside STATE_NORMAL, skips the zoom drawing and paints the photo
 * itself, interpolating between the thumbnail box and the fitted box by fraction. A ValueAnimator
 * writes fraction and invalidates on each frame, and onDraw reads it. state picks the drawing
 * path, and transformPending carries a transformIn across until a drawable is set. With the
 * original fields left at 0, the photo grows from a zero-size box.
 */
package im.tupu.tupu.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * The zoomable full-screen photo of the zoom screen. transformIn grows the photo from the
 * thumbnail's place and size on screen (setOriginalInfo) to the whole view while the black
 * background fades in; transformOut plays it backwards. When a transform ends, the
 * AnimationStateListener gets its state (STATE_TRANSFORM_IN or STATE_TRANSFORM_OUT). A
 * transformIn asked before the photo has loaded starts when the photo arrives.
 */
public class SmoothImageView extends ImageViewTouch {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    /**
     * Length of both transforms in milliseconds.
     */
    private static final long DURATION = 300;

    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;
    private int state = STATE_NORMAL;
    /**
     * Set when transformIn finds no drawable. onDrawableChanged clears it and starts the
     * animation.
     */
    private boolean transformPending;
    /** 0 is the thumbnail's place, 1 the full view. */
    private float fraction = 1f;
    /**
     * At most one animator runs at a time, because startTransform cancels the previous one first.
     */
    private ValueAnimator animator;
    private AnimationStateListener listener;
    /**
     * Scratch objects reused on every onDraw frame, so drawing does not allocate.
     */
    private final Matrix transformMatrix = new Matrix();
    private final RectF transformRect = new RectF();
    private final int[] location = new int[2];

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The thumbnail's size and its top-left corner on screen, where transforms start and end.
     */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalWidth = width;
        originalHeight = height;
        originalLocationX = locationX;
        originalLocationY = locationY;
    }

    public void setOnTransformListener(AnimationStateListener listener) {
        this.listener = listener;
    }

    public void transformIn() {
        state = STATE_TRANSFORM_IN;
        // Reset to 0 so any frame drawn before the animator starts shows the start position over a
        // transparent background.
        fraction = 0f;
        if (getDrawable() == null) {
            transformPending = true;
            invalidate();
        } else {
            startTransform(0f, 1f);
        }
    }

    public void transformOut() {
        // Clearing the pending flag stops a photo that arrives late from starting a transformIn
        // after transformOut was asked for.
        transformPending = false;
        state = STATE_TRANSFORM_OUT;
        // Starting from the current fraction means that reversing a transformIn midway continues
        // from where the photo is, instead of jumping to the full view first.
        startTransform(fraction, 0f);
    }

    private void startTransform(float from, float to) {
        if (animator != null) {
            // Listeners are removed before cancel because cancelling an animator also calls
            // onAnimationEnd. Without this, a transform that never finished would be reported.
            animator.removeAllListeners();
            animator.cancel();
        }
        // Captured per animation, so the end callback reports the transform this animator ran even
        // if state changes later.
        final int transformState = state;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After zooming in the photo is handed to the normal zoomable drawing; after
                // zooming out it stays drawn at the thumbnail's place until the screen closes.
                if (transformState == STATE_TRANSFORM_IN) {
                    state = STATE_NORMAL;
                    invalidate();
                }
                if (listener != null) {
                    listener.onStateChanged(transformState);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDrawableChanged(Drawable drawable) {
        super.onDrawableChanged(drawable);
        // Only a real drawable resumes the pending transform. Setting a null image leaves the
        // transform pending.
        if (transformPending && drawable != null) {
            transformPending = false;
            startTransform(0f, 1f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // STATE_NORMAL hands drawing to the zoomable view over an opaque black background.
        if (state == STATE_NORMAL) {
            canvas.drawColor(0xFF000000);
            super.onDraw(canvas);
            return;
        }
        // The background alpha follows fraction: 0 is transparent, 1 is opaque black, and 0.5
        // rounds to 128.
        canvas.drawARGB(Math.round(255 * fraction), 0, 0, 0);
        Drawable drawable = getDrawable();
        // Without a drawable or an intrinsic size the scales cannot be computed, so only the
        // background is drawn.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The thumbnail coordinates are in screen pixels. Subtracting the view's own screen
        // position turns them into view coordinates.
        getLocationOnScreen(location);
        // Start: the thumbnail's box, filled by the photo (centre crop).
        float startLeft = originalLocationX - location[0];
        float startTop = originalLocationY - location[1];
        // The larger ratio covers the whole thumbnail box. For example, a 1000x500 photo into a
        // 200x200 thumbnail gives max(0.2, 0.4) = 0.4, so the photo is 400 wide and cropped at the
        // sides.
        float startScale = Math.max(originalWidth / dw, originalHeight / dh);
        // End: the photo fitted into the view and centred.
        float endScale = Math.min(getWidth() / dw, getHeight() / dh);
        float endWidth = dw * endScale;
        float endHeight = dh * endScale;
        float endLeft = (getWidth() - endWidth) / 2;
        float endTop = (getHeight() - endHeight) / 2;

        // Box position, box size and photo scale all move linearly with the same fraction. At 0
        // this is exactly the thumbnail; at 1 it is exactly the fitted photo.
        float left = startLeft + (endLeft - startLeft) * fraction;
        float top = startTop + (endTop - startTop) * fraction;
        float width = originalWidth + (endWidth - originalWidth) * fraction;
        float height = originalHeight + (endHeight - originalHeight) * fraction;
        float scale = startScale + (endScale - startScale) * fraction;
        transformRect.set(left, top, left + width, top + height);

        int saveCount = canvas.save();
        // Clipping to the interpolated box is what crops the over-scaled photo. As the box grows
        // toward the fitted size, the crop disappears.
        canvas.clipRect(transformRect);
        transformMatrix.setScale(scale, scale);
        // The scaled photo is centred on the box, so at the start it is cut evenly on both sides,
        // like a centre-cropped thumbnail.
        transformMatrix.postTranslate(transformRect.centerX() - dw * scale / 2,
                transformRect.centerY() - dh * scale / 2);
        canvas.concat(transformMatrix);
        // The bounds are set to the intrinsic size because the matrix above assumes the drawable
        // spans 0..dw by 0..dh.
        drawable.setBounds(0, 0, (int) dw, (int) dh);
        drawable.draw(canvas);
        // restoreToCount undoes the clip and the matrix, so the rest of the frame is drawn
        // unaffected.
        canvas.restoreToCount(saveCount);
    }
}
