/*
 * Dispatches taps on a comment message row to one of three actions. The post image opens the post,
 * and the commenter's avatar opens that user in the post's first album. The comment icon starts
 * the photo comment screen for this comment and its post.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.util.PhotoIntents;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class CommentClickListener extends OnSingleClickListener {
  final CommentHolder holder;

  CommentClickListener(CommentHolder h) {
    holder = h;
  }

  @Override
  public void onSingleClick(View view) {
    switch (view.getId()) {
      case R.id.iv_right_head:
        holder.adapter.openPost(holder.event.getData().getComment().getPost());
        break;
      case R.id.iv_left_head:
        holder.adapter.openUserInGroup(holder.event.getData().getComment().getUser(),
            holder.event.getData().getComment().getPost());
        break;
      case R.id.iv_comment:
        PhotoIntents.startPhotoComment(holder.adapter.activity,
            holder.event.getData().getComment(), holder.event
                .getData().getComment().getPost(),
            false);
        break;
    }
  }
}
