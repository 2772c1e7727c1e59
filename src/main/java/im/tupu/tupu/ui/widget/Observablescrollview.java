package im.tupu.tupu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its ScrollCallbacks which way the content moves: up (the finger
 * pushes it up, scrollY grows), down, and stop when the finger lets go.
 */
public class Observablescrollview extends ScrollView {

    public enum ScrollState {
        STOP, UP, DOWN
    }

    public interface ScrollCallbacks {
        void onScrollUp();

        void onScrollDown();

        void onScrollStop();
    }

    private ScrollCallbacks callbacks;
    private ScrollState state = ScrollState.STOP;

    public Observablescrollview(Context context) {
        super(context);
    }

    public Observablescrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ScrollState newState = t > oldt ? ScrollState.UP : t < oldt ? ScrollState.DOWN : state;
        // Each direction is reported once, when the content starts moving that way.
        if (newState != state) {
            state = newState;
            if (callbacks != null) {
                if (state == ScrollState.UP) {
                    callbacks.onScrollUp();
                } else {
                    callbacks.onScrollDown();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && state != ScrollState.STOP) {
            state = ScrollState.STOP;
            if (callbacks != null) {
                callbacks.onScrollStop();
            }
        }
        return super.onTouchEvent(ev);
    }
}
