/*
 * Watches the comment edit box of PhotoCommentActivity. onTextChanged records the text and reposts
 * showKeyboardTask after 20 ms whenever the box's height differs from the stored commentIndex.
 * afterTextChanged cuts the text with AlbumUtils.truncateText at 150.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.Tasks;

class CommentTextWatcher2 implements TextWatcher {

    final PhotoCommentActivity activity;
    private String variableText;

    CommentTextWatcher2(PhotoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(variableText)) {
            String text = AlbumUtils.truncateText(variableText, null, 150); // 限制评论字符长度
            // The text is set again only when truncation changed it. That stops this watcher from
            // looping on its own setText call, and the cursor is then moved to the end.
            if (!TextUtils.isEmpty(text) && !text.equals(variableText)) {
                activity.messageEdit.setText(text);
                activity.messageEdit.setSelection(text.length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        variableText = s.toString();
        // 输入框高度有变化时，重新执行键盘任务
        if (activity.commentIndex != activity.messageEdit.getHeight()) {
            activity.commentIndex = activity.messageEdit.getHeight();
            Tasks.handler().postDelayed(activity.showKeyboardTask, 20);
        }
    }
}
