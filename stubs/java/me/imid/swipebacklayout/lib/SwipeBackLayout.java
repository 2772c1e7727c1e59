// Stands in for me.imid.swipebacklayout.lib.SwipeBackLayout (SwipeBackLayout library by ikew0ng,
// not served by any Maven registry): a layout around an activity's content that drags the content
// with a swipe from the tracked edge and finishes the activity when it is swiped far enough.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    /** Edge flag: swipes that start at the left edge. */
    public static final int EDGE_LEFT = 1;

    /** Part of the width the content must travel (or a fling) before the activity finishes. */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private Activity activity;
    private View contentView;
    private int edgeFlag = EDGE_LEFT;
    private int edgeSize;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX, downY;
    private boolean edgeDown, dragging;
    private VelocityTracker velocityTracker;

    public SwipeBackLayout(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Width in pixels of the edge strip where a swipe may start. */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    /** Which edges start a swipe: a combination of the EDGE_ flags, 0 for none. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        edgeFlag = edgeFlags;
    }

    /** Moves the activity's content into this layout, which takes its place in the decor view. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Only EDGE_LEFT starts a swipe here; the library also honours its right and
                // bottom edge flags.
                edgeDown = (edgeFlag & EDGE_LEFT) != 0 && downX <= edgeSize;
                dragging = false;
                trackVelocity(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (edgeDown && !dragging) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    dragging = dx > touchSlop && dx > Math.abs(dy);
                }
                trackVelocity(event);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!edgeDown || contentView == null) {
            return super.onTouchEvent(event);
        }
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves the content with no shadow or scrim beside it, unlike the library, which
                // draws both as the content slides.
                contentView.setTranslationX(Math.max(0, event.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                boolean fling = velocityTracker.getXVelocity() > minFlingVelocity;
                settle(fling || contentView.getTranslationX() > getWidth() * SCROLL_THRESHOLD);
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(false);
                return true;
            default:
                return true;
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /** Slides the content out and finishes the activity, or slides it back. */
    private void settle(boolean finish) {
        edgeDown = false;
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (finish) {
            contentView.animate().translationX(getWidth()).setDuration(200)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }
                    });
        } else {
            contentView.animate().translationX(0).setDuration(200);
        }
    }
}
