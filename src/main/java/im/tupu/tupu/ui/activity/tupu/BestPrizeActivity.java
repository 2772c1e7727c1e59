/*
 * Shows the winner of an album championship: avatar, nickname, score, end date and album name, all
 * read from a ChampionshipInfo intent extra. The WeChat and Moments share areas and the winner's
 * info area share one BestPrizeClickListener built with this activity. isAdmin and
 * championshipInfo are package-visible so such helpers can read them. A double tap on the topbar
 * scrolls the page back to the top.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.ChampionshipInfo;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.date.DateTimeZone;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class BestPrizeActivity extends BaseSwipeBackActivity implements View.OnClickListener,DoubleClickListener {
	private static final Logger logger = LoggerFactory.getLogger(BestPrizeActivity.class);
	private TextView winnerName;
	private ImageView winnerAvatar;
	private TextView favourCountText;
	private TextView albumNameText;
	private TextView prizeDateText;
	private LinearLayout wechatShareLayout;
	private LinearLayout momentsShareLayout;
	private Topbar topbar;
	private View userInfoView;
	 /**
	  * Read from the isAdmin extra, with false when the extra is absent.
	  */
	 boolean isAdmin = false;
	 private ScrollView scrollView;

	/**
	 * Null when the extra is missing. In that case initData fills nothing in and the views keep
	 * their layout defaults.
	 */
	ChampionshipInfo championshipInfo;
	
	private OnSingleClickListener clickListener = new BestPrizeClickListener(this);
	
	    

	@Override
	protected void beforeInitView() {
		setContentView(R.layout.activity_best_prize);
		  AndroidUtils.setBarTranslucent(this);
	}

	@Override
	protected void initData() {
		 championshipInfo = (ChampionshipInfo) getIntent().getSerializableExtra("ablum_championship");
		 isAdmin = getIntent().getBooleanExtra("isAdmin",false);
		 // Inside this block the winner and the group are dereferenced without checks, so both
		 // must be present in the extra.
		 if(championshipInfo!=null){
			 GImageLoader.getInstance().displayImage(championshipInfo.getWinner().getHeadimgurl(), winnerAvatar,
			            PostListUpdater.getAvatarOptions());
			// The winner's score is formatted into the favour_count string resource.
			favourCountText.setText(String.format(getResources().getString(R.string.favour_count),championshipInfo.getWinnerScore()));
			// The end time is parsed by DateTimeZone and shown as a date only.
			DateTimeZone dtz = DateTimeZone.parseFor(championshipInfo.getEndAt());
			prizeDateText.setText(dtz.toDate());
			winnerName.setText(championshipInfo.getWinner().getNickname());
			String albumName =  championshipInfo.getGroup().getName();
			// An empty or missing album name leaves this text view unchanged instead of showing a
			// blank name.
			if(StringUtils.isNotEmpty(albumName)){
				albumNameText.setText(getResources().getString(R.string.ablum_name,albumName));
			}
		 }
	}

	@Override
	protected void initListener() {
		// The same listener instance serves all three views.
		wechatShareLayout.setOnClickListener(clickListener );
		momentsShareLayout.setOnClickListener(clickListener);
		userInfoView.setOnClickListener(clickListener);
		topbar.setActionBack(this);
		topbar.setOnClickListener(this);
	}


	@Override
	protected void initView() {
		winnerName = (TextView) this.findViewById(R.id.tv_best_user_name);
		favourCountText = (TextView) this.findViewById(R.id.tv_favour_count);
		userInfoView = this.findViewById(R.id.action_user_info);
		albumNameText = (TextView) this.findViewById(R.id.tv_ablum_name);
		prizeDateText = (TextView) this.findViewById(R.id.tv_prize_date);
		winnerAvatar = (ImageView) this.findViewById(R.id.iv_best_ablum_img);
		wechatShareLayout = (LinearLayout) this.findViewById(R.id.ll_wechat);
		momentsShareLayout = (LinearLayout) this.findViewById(R.id.ll_moments);
		topbar = (Topbar) this.findViewById(R.id.topbar);
		scrollView = (ScrollView) this.findViewById(R.id.sv_best);
	}

	@Override
	public void onClick(View v) {
		// Only topbar taps are handled here; they are routed through AlbumUtils.handleDoubleClick,
		// which can call onDoubleClick.
		switch (v.getId()) {
		case R.id.topbar:
			AlbumUtils.handleDoubleClick(v,this);
			break;
		}
	}

	@Override
	public void onDoubleClick(View v) {
		// FOCUS_UP jumps the scroll view to its very top.
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}

	@Override
	protected void onPause() {
		super.onPause();
		  MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		  MobclickAgent.onResume(this);
	}
}
