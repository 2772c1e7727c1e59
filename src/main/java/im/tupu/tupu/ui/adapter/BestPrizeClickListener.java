/*
 * Handles taps on the contest header rows by view id, reading the state it needs from the owning
 * BestPrizeAdapter.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Intent;
import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.activity.tupu.ContendBestActivity;
import im.tupu.tupu.ui.activity.tupu.SetBestActivity;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.Config;
import io.galvafen.library.core.event.extend.OnSingleClickListener;

class BestPrizeClickListener extends OnSingleClickListener {
	
	final BestPrizeAdapter owner;
	
	BestPrizeClickListener(BestPrizeAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onSingleClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Stores true under the like key, rereads it so bestHidden updates, then redraws the list
		// so the set-time row hides.
		case R.id.btn_cancel:
			Config.putBoolean(owner.likeKey, true);
			owner.updateLikeKey();
			owner.notifyDataSetChanged();
			return;
			
		case R.id.ll_set_time:
			// A non-admin's tap on the set-time row does nothing.
			if (owner.isAdmin()) {
				intent = new Intent(owner.context, SetBestActivity.class)
				.putExtra("ablum_info", owner.group);
				owner.context.startActivity(intent);
			}
			return;
			
		case R.id.ll_best_prize:
			AlbumUtils.openBestPrizeWithAdmin(owner.context, owner.championship, owner.isAdmin);
			return;
			
		case R.id.iv_user_img:
			// This view is bound only by PrizeRowHolder, which buildHeaderView creates only when a
			// winner exists.
			AlbumUtils.openUserInfo(owner.activity, owner.championship.getWinner(), owner.group, owner.isAdmin);
			return;
			
		case R.id.ll_best_countdown:
			owner.context.startActivity(new Intent(owner.context, ContendBestActivity.class).putExtra("ablum_championship", owner.championship).putExtra("isAdmin", owner.isAdmin));
			return;
		}
	}

}
