/*
 * Declares a scroll direction enum and a callback interface next to a plain ScrollView. The view
 * itself only forwards its two constructors to ScrollView, and it never invokes the callbacks or
 * sets a ScrollState.
 */
package im.tupu.tupu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView; the app uses its scroll states (ScrollStateListener) and its callbacks interface
 * (the screens that take the share dialog's choices).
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

    public Observablescrollview(Context context) {
        super(context);
    }

    public Observablescrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
