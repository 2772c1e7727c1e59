/*
 * Supplies one row per post to a list view, inflating item_ablum_default_content only for new
 * views and keeping a PhotoItemHolder in each view's tag. Each getView hands the current index to
 * that holder, which binds the row from the shared fields here, such as posts, activity, screen
 * width and avatar size. Item ids equal positions.
 */
package im.tupu.tupu.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.ItemActionListener;
import im.tupu.tupu.ui.listener.PostsChangeListener;

import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.HashMap;
import java.util.List;

import lombok.Setter;

public class PostsAdapter extends BaseAdapter {

	private Logger logger = LoggerFactory.getLogger(PostsAdapter.class);
    List<PostsInfo> posts;
    Activity activity;
    private LayoutInflater inflater;
    AlphaAnimation fadeAnimation;
    int screenWidth = 0;
    @Setter
    PostsChangeListener callback;
    int userId = 0;

	int avatarSize;
	HashMap<String,Integer> extras = new HashMap<String,Integer>();
	ItemActionListener actionListener;
	
	public PostsAdapter(final Activity activity, List<PostsInfo> posts, ItemActionListener actionListener) {
		this.posts = posts;
		this.activity = activity;
	    inflater = LayoutInflater.from(activity);
	    // Screen width, avatar pixel size and current user id are read once here for all holders;
	    // getCurrentUser must not return null.
	    screenWidth = AndroidUtils.getScreenWidth(activity);
        avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.dp_72);
        userId = AppContext.getInstance().getCurrentUser().getId();
        this.actionListener = actionListener;
        // A one-second fade from opaque to transparent, shared by every row.
        fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setDuration(1000);
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int index) {
		return posts.get(index);
	}
	
	@Override
	public long getItemId( 
		int index) {
		return index;
	}

	@Override
	public View getView(int index, View itemView, ViewGroup parent) {
	    PositionCallback2 holder1;
		// Every inflated view gets its tag right away, so a recycled view carries a holder; with a
		// null root the inflater drops the layout's own root layout params.
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.item_ablum_default_content, null);
			holder1 = new PhotoItemHolder(this, itemView);
			itemView.setTag(holder1);
		} else {
			holder1 = (PositionCallback2)itemView.getTag();
		}
		holder1.onIndexChanged(index);
		return itemView;
	}
}
