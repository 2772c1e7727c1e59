/*
 * Feeds a list of photos into a list view, optionally preceded by one header row about the group's
 * best-photo contest. The header depends on the contest state: a countdown while it runs, a winner
 * row once it ended with a winner, a notice when it ended with none, or an invitation to set a
 * reveal time when no contest is set. setChampionship starts a java.util.Timer whose CountdownTask
 * updates the time fields shared with this adapter and posts text redraws to the main thread. When
 * time runs out, the timer stops and the hosting activity is asked once to reload, three seconds
 * later.
 */
package im.tupu.tupu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.ChampionshipInfo;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.PositionCallback;
import im.tupu.tupu.ui.listener.PostsChangeListener;

import io.galvafen.library.Config;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.date.DateTimeZone;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BestPrizeAdapter extends BaseAdapter {
	private Logger logger = LoggerFactory.getLogger(BestPrizeAdapter.class);
	List<PhotoListDTO> photos;
	Context context;
	GroupInfo group;
	LayoutInflater inflater;
	/**
	 * Text view of the most recently built countdown header, which the timer redraws through
	 * CountdownUiTask.
	 */
	TextView countdownView;
	// 图片与图片之间的间隔
	private int imageMargin = 0;
	PositionCallback championshipCallback;
	private Timer timer = null;
	private TimerTask timerTask = null;
	private long days = 0;
	private long hours = 0;
	private long minutes = 0;
	/**
	 * seconds and secondText are package-visible so CountdownTask can tick them down between full
	 * recomputes.
	 */
	long seconds = 0;
	private String dayText = "";
	private String hourText = "";
	private String minuteText = "";
	String secondText = "";
	/**
	 * Unit sizes in milliseconds, used by updateRemaining to split a span.
	 */
	private static long oneSecondMillis = 1000;
	private static long oneMinuteMillis = 60 * oneSecondMillis;
	private static long oneHourMillis = 60 * oneMinuteMillis;
	private static long oneDayMillis = 24 * oneHourMillis;
	boolean visible = true;
	ChampionshipInfo championship = null;
	PostsChangeListener listener;
	Activity activity;
	boolean isAdmin = false;
	/**
	 * needsRefresh limits the after-expiry reload to one per countdown, bestHidden is this user's
	 * stored choice to hide the no-winner prompt, and countdownEnabled gates the header row.
	 */
	private boolean needsRefresh = true,bestHidden = false,countdownEnabled = true;
	/**
	 * Preference key built by updateLikeKey from the group uuid, the group name and the current
	 * user id, for example "u1-Photos-42".
	 */
	String likeKey;
	private Calendar endCalendar;
	/**
	 * One instance serves every header control, because it switches on the clicked view id.
	 */
	OnSingleClickListener clickListener = new BestPrizeClickListener(this);
	
	public BestPrizeAdapter(Context context, List<PhotoListDTO> photos, 
			   PositionCallback championshipCallback, int imageMargin) {
		this.context = context;
		this.photos = photos;
	    inflater = LayoutInflater.from(context);
	    this.imageMargin = imageMargin;
	    this.championshipCallback = championshipCallback;
	    // The championship is still null here, so this leaves likeKey and bestHidden unset until
	    // setChampionship runs.
	    updateLikeKey();
	}
	
	/**
	 * Only the winner row reuses the recycled view through its tag holder; the other branches
	 * inflate a fresh view on each call, and the countdown branch also rebinds countdownView so
	 * the timer writes to the newest view.
	 */
	private View buildHeaderView(int index, View itemView, ViewGroup parent) {
		View dataView = null;
		if (null != championship) {
			if (championship.getEnded()) {
				// 竞猜结束后，检查是否已决出最赞
				if (null != championship.getWinner()) {
					PositionListener holder;
					if (null != itemView && null != itemView.getTag()) {
						holder = (PositionListener)itemView.getTag();
					} else {
						itemView = inflater.inflate(R.layout.item_best_prize, parent, false);
						holder = new PrizeRowHolder(this, itemView);
						itemView.setTag(holder);
					}
					holder.onPositionChanged(index);
					dataView = itemView;
				} else {
					dataView = inflater.inflate(R.layout.item_set_best, null);
					TextView dText = (TextView)dataView.findViewById(R.id.tv_set_time);
					ImageButton cancelBtn = (ImageButton)dataView.findViewById(R.id.btn_cancel);
					// Admins get a prompt to set a new reveal time and no dismiss button; other
					// members see the end date and a dismiss button, and once dismissed their
					// set-time row stays hidden through the stored bestHidden flag.
					if (isAdmin()) {
						dText.setText(Html.fromHtml("无人赢得<font color=\"#CB7638\">最赞</font>。设置新的揭晓时间"));
						cancelBtn.setVisibility(View.GONE);
					} else {
						if (bestHidden) {
							dataView.findViewById(R.id.ll_set_time).setVisibility(View.GONE);
						} else {
							dataView.findViewById(R.id.ll_set_time).setVisibility(View.VISIBLE);
						}
						cancelBtn.setVisibility(View.VISIBLE);
						dText.setText(Html.fromHtml("无人赢得<font color=\"#CB7638\">最赞</font>" + "（截至到"+DateTimeZone.parseFor(championship.getEndAt()).toDateCN()+")"));
					}
					// Dismiss stores the hide flag, and the set-time row opens the editor only for
					// admins.
					cancelBtn.setOnClickListener(clickListener);
					dataView.findViewById(R.id.ll_set_time).setOnClickListener(clickListener);
				}
			} else {
				dataView = inflater.inflate(R.layout.item_best_countdown, null);
				countdownView = (TextView)dataView.findViewById(R.id.tv_countdown_time);
				updateCountdownText();
				dataView.setOnClickListener(clickListener);
			}
		} else {
			dataView = inflater.inflate(R.layout.item_set_best, null);
			TextView dText = (TextView)dataView.findViewById(R.id.tv_set_time);
			dText.setText(Html.fromHtml("激励群友分享更多好照片，设置<font color=\"#CB7638\">本群最赞</font>揭晓时间"));
			dataView.findViewById(R.id.ll_set_time).setOnClickListener(clickListener);
		}
		return dataView;
	}
	
	/**
	 * Takes the whole units with division and keeps the remainder at each step, then caches
	 * zero-padded strings; for example 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second,
	 * shown as 01, 01, 01, 01.
	 */
	private void updateRemaining(long diff) {
        days = diff / oneDayMillis;
        diff = diff % oneDayMillis;
        hours = diff / oneHourMillis;
        diff = diff % oneHourMillis;
        minutes = diff / oneMinuteMillis;
        diff = diff % oneMinuteMillis;
        seconds = diff / oneSecondMillis;
        dayText = twoDigits(days);
        hourText = twoDigits(hours);
        minuteText = twoDigits(minutes);
        secondText = twoDigits(seconds);
	}

	/**
	 * The image's layout params must be RelativeLayout.LayoutParams; the post's display size is
	 * applied, with imageMargin as the left margin only.
	 */
	final void sizeImage(ImageView imageView, PostsInfo post) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
		lp.width = post.getShowWidth();
		lp.height = post.getShowheight();
		lp.setMargins(imageMargin, 0, 0, 0);
		imageView.setLayoutParams(lp);
	}
	
	/**
	 * Reuses the holder stored in the view's tag when there is one, otherwise inflates
	 * item_ll_image and tags it with a new FavourPhotoPresenter; the index passed on still counts
	 * the header row.
	 */
	private View buildPhotoView(int index, View itemView, ViewGroup parent) {
		PositionListener holder;
		if (null == itemView || null == itemView.getTag()) {
		    if (getItemViewType(index) == 2) {
		        itemView = inflater.inflate(R.layout.item_ll_image, parent, false);
		        holder = new FavourPhotoPresenter(this, itemView);
		        itemView.setTag(holder);
		    } else {
		        holder = (PositionListener)itemView.getTag();
		    }
		} else {
			holder = (PositionListener)itemView.getTag();
		}
		holder.onPositionChanged(index);
		return itemView;
	}

    /**
     * Adds one leading zero below 10, so 7 gives "07" and 12 gives "12"; values of 100 or more
     * keep all their digits.
     */
    String twoDigits(long n) {
    	return (n<10)?"0"+n:""+n;
    }

    /**
     * Does nothing until a championship is set; otherwise it reads the stored hide flag for this
     * group and user, which defaults to false.
     */
    final void updateLikeKey() {
    	if (null != championship) {
    		likeKey = championship.getGroup().getUuid() +"-"+ championship.getGroup().getName() +"-"+ AppContext.getInstance().getCurrentUser().getId();
            bestHidden = Config.getBoolean(likeKey, false);
    	}
    }
    
    /**
     * Needs endCalendar from startCountdown. At or past the end it stops the timer and zeroes the
     * fields; when an activity is attached and the contest is not yet marked ended, it schedules
     * one reload three seconds later, and clearing needsRefresh stops this from repeating on later
     * calls.
     */
    final void refreshCountdown() {
    	long countdownMillis = endCalendar.getTimeInMillis() - System.currentTimeMillis();
        if (countdownMillis>0) {
            updateRemaining(countdownMillis);
        } else {
        	stopCountdown();
        	updateRemaining(0);
        	if (null != activity && needsRefresh && !championship.getEnded()) {
        		needsRefresh = false;
        		Tasks.handler().postDelayed(new RefreshTask(this), 3000);
        	}
        }
    }
    
    /**
     * Ticks every 1000 ms with no initial delay on the Timer's own thread, so each tick must post
     * its UI work to the main thread.
     */
    private void startTimer() {
    	timer = new Timer();
        timerTask = new CountdownTask(this);
        timer.schedule(timerTask,0,1000); 
    }
    
    /**
     * Writes to a view, so it runs on the main thread; it uses the cached strings, so
     * updateRemaining or a tick must come first.
     */
    final void updateCountdownText() {
        countdownView.setText(Html.fromHtml("谁能赢得<font color=\"#D68948\">最赞</font>？"));
        countdownView.append("距离揭晓还有"+dayText+"天"+hourText+"小时"+minuteText+"分"+secondText+"秒");
    }

    /**
     * The header shows when the countdown is enabled and the user is an admin or a contest exists;
     * while it shows, getCount, getItem and getItemViewType all shift indexes by one.
     */
    final boolean showsHeader() {
    	return (isAdmin || championship!=null) && countdownEnabled;
    }
    
    /**
     * Clearing both references lets a later startCountdown create a new timer; with no timer
     * running, the call does nothing.
     */
    public void stopCountdown() {
    	if (null!=timer) {
    		timerTask.cancel();
    		timer.cancel();
    		timerTask = null;
    		timer = null;
    	}
    }
    
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
    
	/**
	 * Starts a countdown only when none is running and the new contest has not ended.
	 */
	public void setChampionship(ChampionshipInfo championship) {
		this.championship = championship;
		updateLikeKey();
		if (null == timer && null != championship && !championship.getEnded()) {
			startCountdown(championship.getEndAt());
		}
	}
	
	public void setGroup(GroupInfo group) {
		this.group = group;
	}

	public void setPostsChangeListener(PostsChangeListener listener) {
		this.listener = listener;
	}
	
    /**
     * Computes the fields at once so the first drawn text is current, then starts ticking only if
     * the end is still ahead and no timer exists; a past end leaves every field at zero.
     */
    public void startCountdown(String endAt) {
    	endCalendar = Calendar.getInstance();
    	endCalendar.setTime(DateTimeZone.parseFor(endAt));
    	refreshCountdown();
        if (null == timer && endCalendar.getTimeInMillis() > System.currentTimeMillis()) {
        	needsRefresh = true;
        	startTimer();
        }
    }
    
	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public void setCountdownEnabled(boolean countdownEnabled) {
		this.countdownEnabled = countdownEnabled;
	}
	
	public boolean isAdmin() {
		return isAdmin;
	}

	public ChampionshipInfo getChampionship() {
		return championship;
	}
	
	@Override
	public int getCount() {
		return showsHeader() ? photos.size()+1 : photos.size();
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}
	
	@Override
	public Object getItem(int index) {
		// The header position returns a placeholder object, and photo positions move back by one
		// when the header shows.
		return showsHeader() ? index==0 ? new Object() : photos.get(index-1) : photos.get(index);
	}
	
	@Override
	public long getItemId(int index) {
		return index;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type 1 marks the header at position 0 and type 2 marks every photo row.
		return showsHeader() && position==0 ? 1 : 2;
	}

	@Override
	public View getView(int index, View itemView, ViewGroup parent) {
		return getItemViewType(index) == 1 ? buildHeaderView(index, itemView, parent) : buildPhotoView(index, itemView, parent);
	}
	
	@Override
	public int getViewTypeCount() {
		// Types 1 and 2 must each be below this count, since ListView needs view types from 0 to
		// count minus one.
		return 3;
	}

}
