/*
 * Adapter for a list of posts with an optional header row in front. With headerShown set, position
 * 0 is the header drawn by AddPhotoHolder and position p shows posts[p - 1]. Without it, positions
 * map straight to posts. Holders read this adapter's package fields at bind time, so the setters
 * take effect on the next getView or logFirstVisible. fadeInIfNeeded fades a view in and schedules
 * FadeOutTask2 to fade it out again five seconds later.
 */
package im.tupu.tupu.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.ItemActionListener;
import im.tupu.tupu.ui.listener.PostsChangeListener;

import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.HashMap;
import java.util.List;

public class PostListAdapter extends BaseAdapter {

  private Logger logger = LoggerFactory.getLogger(PostListAdapter.class);
  /**
   * Adds one leading row, which changes getCount, getItem and getItemViewType together.
   */
  boolean headerShown = false;
  int screenWidth = 0;
  int userId = 0;
  boolean pickerEnabled;
  String firstHint;
  String secondHint;
  List<PostsInfo> posts;
  ImageGroup group;
  int imageSize;
  PostsChangeListener callback;
  ItemActionListener postCallback;
  Activity activity;
  HashMap<String, Integer> hintMap = new HashMap<String, Integer>();
  /**
   * Runs from full opacity to none over one second.
   */
  AlphaAnimation fadeIn;
  /**
   * owner is set by the constructor and used for inflation and the picker transition. activity
   * stays null until setActivity, and it gates the picker in AddPhotoClickListener.
   */
  Activity owner;
  private ListView listView;
  private LayoutInflater inflater;

  /**
   * The action listener is kept as postCallback. The posts-change callback is a separate field,
   * set through setPostsChangeListener.
   */
  public PostListAdapter(Activity activity, List<PostsInfo> posts, ItemActionListener callback, ListView listView) {
      this.posts = posts;
      this.owner = activity;
      this.listView = listView;
      this.inflater = LayoutInflater.from(owner);
      this.screenWidth = AndroidUtils.getScreenWidth(activity);
      this.imageSize = activity.getResources().getDimensionPixelSize(R.dimen.dp_72);
      this.userId = AppContext.getInstance().getCurrentUser().getId();
      this.postCallback = callback;
      this.fadeIn = new AlphaAnimation(1.0f, 0.0f);
      this.fadeIn.setDuration(1000);
  }

  /**
   * Posts the fade-out task on the shared Tasks handler to run after 5000 ms.
   */
  private void scheduleFade(final ImageView view) {
      Tasks.handler().postDelayed(new FadeOutTask2(this, view), 5000);
  }

  final void fadeInIfNeeded(final ImageView view, final PostsInfo post) {
      // Only a view that is currently gone is faded in, and only for a picked post with at least
      // one group. A view already visible is left alone, so no second fade-out is scheduled.
      if (view.getVisibility() == View.GONE && post.getGroups().size() > 0 && post.isPicked()) {
          AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
          fadeIn.setDuration(1000);
          view.startAnimation(fadeIn);
          view.setVisibility(View.VISIBLE);
          scheduleFade(view);
      }
  }


  public ImageGroup getGroup() {
      return group;
  }

  public void setActivity(Activity activity) {
      this.activity = activity;
  }

  public void setGroup(ImageGroup group) {
      this.group = group;
  }

  public void setPostsChangeListener(PostsChangeListener callback) {
      this.callback = callback;
  }


  public void setSecondHint(String secondHint) {
      this.secondHint = secondHint;
  }

  public void setPickerEnabled(boolean pickerEnabled) {
      this.pickerEnabled = pickerEnabled;
  }

  /**
   * Does nothing unless the list is at its top. In that case it rebinds the holder tagged on child
   * index 1 with onIndexChanged(0), which redraws that row from the adapter's current state.
   */
  public void logFirstVisible() {
      int firstVisible = listView.getFirstVisiblePosition();
      if (firstVisible == 0) {
          // getChildAt(1) is null when fewer than two children are laid out, so the child and its
          // tag are both checked before use.
          View child = listView.getChildAt(1);
          PositionCallback holder = child != null ? (PositionCallback) child.getTag() : null;
          logger.d("firstVisible:" + firstVisible + ", getItemViewType:" + getItemViewType(0) + ", holder:" + (holder != null ? holder.getClass().getSimpleName() : "null"));
          if (holder != null) {
              holder.onIndexChanged(0);
          }
      }
  }

  public void setFirstHint(String firstHint) {
      this.firstHint = firstHint;
  }

  public void setHeaderShown(boolean headerShown) {
      this.headerShown = headerShown;
  }

  public void clearHints() {
      hintMap.clear();
  }


  @Override
  public int getCount() {
      // For example, 5 posts with the header shown give 6 rows.
      return headerShown ? posts.size() + 1 : posts.size();
  }

  @Override
  public View getDropDownView(int position, View convertView,
                              ViewGroup parent) {
      return super.getDropDownView(position, convertView, parent);
  }

  @Override
  public Object getItem(int position) {
      if (headerShown) {
          if (position == 0) {
              // The header has no data, so each call returns a new placeholder object.
              return new Object();
          } else {
              return posts.get(position - 1);
          }
      } else {
          return posts.get(position);
      }
  }

  @Override
  public long getItemId(int position) {
      return position;
  }

  @Override
  public int getItemViewType(int position) {
      if (headerShown && position == 0) {
          return 1;
      } else {
          return 2;
      }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
      PositionCallback holder;
      if (convertView == null) {
          if (getItemViewType(position) == 1) {
              convertView = inflater.inflate(R.layout.item_add_photo, null);
              holder = new AddPhotoHolder(this, convertView);
              convertView.setTag(holder);
          } else {
              convertView = inflater.inflate(R.layout.item_ablum_default_content, null);
              holder = new PostItemHolder(this, convertView);
              convertView.setTag(holder);
          }
      } else {
          holder = (PositionCallback) convertView.getTag();
      }
      // The raw list position, header offset included, goes to the holder, which does its own
      // mapping.
      holder.onIndexChanged(position);
      return convertView;
  }

  @Override
  public int getViewTypeCount() {
      // ListView needs every type returned by getItemViewType to be below this count. With types 1
      // and 2, a count of 3 is the smallest that fits.
      return 3;
  }
}
