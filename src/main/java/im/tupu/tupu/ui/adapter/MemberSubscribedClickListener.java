/*
 * Handles taps on a subscription message row. The subscriber's avatar opens that user's info
 * within the album, and the text opens the album itself. Both paths then clear the list hint and
 * reset the app badge.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.EarliestMemberInfo;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

class MemberSubscribedClickListener extends OnSingleClickListener {
  final MemberSubscribedHolder holder;

  MemberSubscribedClickListener(MemberSubscribedHolder h) {
    holder = h;
  }

  @Override
  public void onSingleClick(View view) {
    switch (view.getId()) {
      case R.id.iv_crown_left:
        AlbumUtils.openUserInfo(holder.adapter.activity, holder.event.getData().getUser(),
            holder.event.getData().getGroup(), true);
        holder.adapter.listCallback.hideHint();
        AppContext.getInstance().resetBadge();
        break;
      case R.id.tv_content:
        GroupInfo group = holder.event.getData().getGroup();
        List<EarliestMemberInfo> ems = new ArrayList<EarliestMemberInfo>();
        // Before opening, the album's earliest-member list is set to a new one-element list
        // holding only the current user.
        ems.add(new EarliestMemberInfo(AppContext.getInstance().getCurrentUser()));
        group.setEarliestMembers(ems);
        AlbumUtils.openPersonalAblumDefault(holder.adapter.activity, group);
        holder.adapter.listCallback.hideHint();
        AppContext.getInstance().resetBadge();
        break;
    }
  }
}
