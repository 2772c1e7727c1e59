/*
 * Binds the contest winner row: the winner's avatar with the shared avatar options, the nickname
 * followed by a styled winning phrase, and the adapter's shared click listener on the row and the
 * avatar.
 */
package im.tupu.tupu.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.image.GImageLoader;

class PrizeRowHolder implements PositionListener {

	final BestPrizeAdapter owner;
	private ImageView avatarView;
	private TextView nicknameView;
	private LinearLayout prizeLayout;

	/**
	 * Views are looked up once per inflated row, and onPositionChanged only rebinds data.
	 */
	public PrizeRowHolder(BestPrizeAdapter owner, View itemView) {
		this.owner = owner;
		bindViews(itemView);
	}

	public void bindViews(View itemView) {
		nicknameView = (TextView)itemView.findViewById(R.id.tv_user_name);
		prizeLayout = (LinearLayout)itemView.findViewById(R.id.ll_best_prize);
		avatarView = (ImageView)itemView.findViewById(R.id.iv_user_img);
	}
	
	@Override
	public void onPositionChanged(int index) {
		// Ignores the index and reads the winner on each bind, so it needs a non-null winner,
		// which buildHeaderView checks first.
		UserInfo user = owner.championship.getWinner();
        GImageLoader.getInstance().displayImage(user.getHeadimgurl(), avatarView, PostListUpdater.getAvatarOptions());	
        nicknameView.setText(user.getNickname());
        nicknameView.append(Html.fromHtml("<font color=\"#B8B8B8\">赢得了</font><font color=\"#CB7638\">本群最赞</font>"));
        prizeLayout.setOnClickListener(owner.clickListener);
        avatarView.setOnClickListener(owner.clickListener);
	}
	
}
