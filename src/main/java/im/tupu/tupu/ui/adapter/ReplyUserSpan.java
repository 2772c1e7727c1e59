/*
 * Makes the replied-to user's name in a comment clickable: a tap reports that user to the
 * adapter's UserActionListener, and the name is drawn in the blue colour resource.
 */
package im.tupu.tupu.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.CommentInfo;

class ReplyUserSpan extends ClickableSpan {

    final CommentViewHolder holder;
    final CommentInfo comment;

    ReplyUserSpan(CommentViewHolder holder, CommentInfo comment) {

        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View widget) {

        holder.adapter.listener.onUserSelected(comment.getToUser());
    }

    @Override
    public void updateDrawState(TextPaint ds) {


        // Only the colour is set and super is not called, so ClickableSpan's default underline is
        // not applied.
        ds.setColor(holder.adapter.context.getResources().getColor(R.color.blue));
    }
}
