/*
 * An EditText that catches the back key in onKeyPreIme, which runs before the input method sees
 * the key, and reports it through a CompletionListener.
 */
package im.tupu.tupu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The message / caption input of the screens' foot bar. While it has focus, the back key goes to
 * its CompletionListener instead of the keyboard and the activity: the screen then hides the
 * keyboard and its input bar (or asks to leave, when the keyboard is already down).
 */
public class MessageEditText extends EditText {

    /**
     * Null by default. Without a listener, the back key goes to super.onKeyPreIme unchanged.
     */
    private CompletionListener listener;

    public MessageEditText(Context context) {
        super(context);
    }

    public MessageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            // Both the down and the up event are consumed, so neither reaches the input method or
            // the activity. The listener fires only on the up event, once per press.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onComplete();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
