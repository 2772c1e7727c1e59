/*
 * Makes a reply target's nickname clickable; a tap opens that user in the post's first album
 * through the adapter.
 */
package im.tupu.tupu.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import im.tupu.tupu.R;

class ReplyClickableSpan extends ClickableSpan {
  final CommentHolder holder;

  ReplyClickableSpan(CommentHolder h) {
    holder = h;
  }

  @Override
  public void onClick(View widget) {
    holder.adapter.openUserInGroup(holder.event.getData().getComment().getToUser(),
        holder.event.getData().getComment().getPost());
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // Overrides without calling super, so the link is drawn blue but without the default
    // underline.
    ds.setColor(holder.adapter.activity.getResources().getColor(R.color.blue));
  }
}
