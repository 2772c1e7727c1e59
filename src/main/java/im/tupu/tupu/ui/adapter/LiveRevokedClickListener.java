/*
 * Handles any tap on a live-revoked row by opening the event's album with
 * openPersonalAblumDefault, without checking which view was tapped.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class LiveRevokedClickListener extends OnSingleClickListener {
  final LiveRevokedHolder holder;

  LiveRevokedClickListener(LiveRevokedHolder h) {
    holder = h;
  }

  @Override
  public void onSingleClick(View view) {
    AlbumUtils.openPersonalAblumDefault(holder.adapter.activity,
        holder.event.getData().getGroup());
  }
}
