/*
 * A TextView with null-tolerant append methods. All three constructors only defer to TextView, so
 * styling comes from layout attributes.
 */
package im.tupu.tupu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for user text that may hold emoji (names, captions, comments). The holders build one
 * line from pieces: setText starts it, then each piece is added after what the view holds, spans
 * (colours, clickable names) kept. The platform font draws the emoji.
 */
public class EmojiText extends TextView {

    public EmojiText(Context context) {
        super(context);
    }

    public EmojiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds the user text after what the view shows; null (a comment or name never set) adds
     * nothing.
     */
    public void appendEmojiText(CharSequence text) {
        if (text != null) {
            // append leaves the existing text and its spans in place. A caller can therefore
            // setText a styled prefix and add plain user text after it.
            append(text);
        }
    }

    /**
     * Same as appendEmojiText: the holders call it after setText and append to continue the line.
     */
    public void setEmojiText(CharSequence text) {
        // Despite its name this does not replace the text: calling it twice shows both strings one
        // after the other.
        appendEmojiText(text);
    }
}
