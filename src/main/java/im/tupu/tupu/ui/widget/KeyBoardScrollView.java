/*
 * A ScrollView that splits its key handling. Horizontal arrow presses are redirected to an
 * optional listener and consumed; every other key goes through the stock ScrollView key scrolling.
 */
package im.tupu.tupu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ScrollView;

/**
 * The vertical scroll view of one photo detail page. Up and down keys scroll it as usual; the left
 * and right keys go to its PageNavigationListener, which moves the pager to the previous or next
 * photo.
 */
public class KeyBoardScrollView extends ScrollView {

    /**
     * Null until setOnkeyboardListener is called. While it is null, every key goes to the
     * superclass unchanged.
     */
    private PageNavigationListener listener;

    public KeyBoardScrollView(Context context) {
        super(context);
    }

    public KeyBoardScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnkeyboardListener(PageNavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN half of a key is acted on, so one press moves one page. The
        // matching ACTION_UP is not consumed here and reaches the superclass.
        if (listener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onPrevious();
                // Returning true consumes the press, so the superclass never handles it a second
                // time.
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onNext();
                return true;
            }
        }
        return super.executeKeyEvent(event);
    }
}
