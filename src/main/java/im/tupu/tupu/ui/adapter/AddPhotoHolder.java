/*
 * Drives the header row of the post list, which holds the add-photo button, up to two hint lines
 * and an upload progress bar. The constructor builds the click listener before bindViews, because
 * bindViews attaches it to the add-picture layout. onIndexChanged ignores its position argument
 * and redraws everything from the adapter's firstHint, secondHint and group fields. Changes to
 * those fields therefore show on the next bind.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.ui.widget.TuPuProgressBar;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.StringUtils;

class AddPhotoHolder implements PositionCallback {
  private OnSingleClickListener clickListener;
  private LinearLayout hintLayout;
  private TextView addMessage;
  private TextView quitMessage;
  private LinearLayout addPicLayout;
  private TuPuProgressBar progressBar;
  final PostListAdapter adapter;

  public AddPhotoHolder(PostListAdapter adapter, View v) {
      this.adapter = adapter;
      this.clickListener = new AddPhotoClickListener(this);
      bindViews(v);
  }

  /**
   * Hides the bar when the adapter has no group, otherwise shows done out of total. A failed group
   * is red, waiting and waiting-for-wifi groups are light grey, and any other status is blue.
   */
  private void updateProgress() {
      if (adapter.group == null) {
          progressBar.setVisibility(View.GONE);
      } else {
          progressBar.setMax(adapter.group.getTotal());
          progressBar.setProgress(adapter.group.getDone());
          progressBar.setVisibility(View.VISIBLE);
          if (adapter.group.getStatus() == ImageGroup.GROUP_FAILED) {
              progressBar.setmReachedBarColor(adapter.owner.getResources().getColor(R.color.red));
              // A failed group is forced to its maximum so the whole bar shows red. For example, 3
              // done of 10 is drawn as 10 of 10.
              progressBar.setProgress(adapter.group.getTotal());
          } else if (adapter.group.getStatus() == ImageGroup.GROUP_WAITING_WIFI) {
              progressBar.setmReachedBarColor(adapter.owner.getResources().getColor(R.color.light_grey));
          } else if (adapter.group.getStatus() == ImageGroup.GROUP_WAITING) {
              progressBar.setmReachedBarColor(adapter.owner.getResources().getColor(R.color.light_grey));
          } else {
              progressBar.setmReachedBarColor(adapter.owner.getResources().getColor(R.color.blue));
          }
      }
  }


  /**
   * With both hints set, the first goes in the add line and the second in the quit line. With only
   * the second set, it moves up into the add line and the quit line is hidden. With neither set,
   * the whole hint layout is hidden and only the progress is updated.
   */
  @Override
  public void onIndexChanged(int position) {
      if (StringUtils.isEmpty(adapter.firstHint) && StringUtils.isEmpty(adapter.secondHint)) {
          hintLayout.setVisibility(View.GONE);
      } else {
          hintLayout.setVisibility(View.VISIBLE);
          if (StringUtils.isNotEmpty(adapter.firstHint)) {
              addMessage.setText(adapter.firstHint);
              addMessage.setVisibility(View.VISIBLE);
              if (StringUtils.isNotEmpty(adapter.secondHint)) {
                  quitMessage.setText(adapter.secondHint);
                  quitMessage.setVisibility(View.VISIBLE);
              }
          } else {
              if (StringUtils.isNotEmpty(adapter.secondHint)) {
                  addMessage.setText(adapter.secondHint);
                  addMessage.setVisibility(View.VISIBLE);
              }
          }
          if (StringUtils.isEmpty(adapter.secondHint)) {
              quitMessage.setVisibility(View.GONE);
          }
      }

      updateProgress();
  }

  /**
   * Looks the child views up in the given row view and attaches the single click listener to the
   * add-picture layout. It must run after clickListener is set.
   */
  public void bindViews(View view) {
      addMessage = (TextView) view.findViewById(R.id.tv_add_message);
      quitMessage = (TextView) view.findViewById(R.id.tv_quit_message);
      hintLayout = (LinearLayout) view.findViewById(R.id.ll_hint);
      addPicLayout = (LinearLayout) view.findViewById(R.id.ll_add_pic);
      progressBar = (TuPuProgressBar) view.findViewById(R.id.pb_up_photo);
      addPicLayout.setOnClickListener(clickListener);
  }
}
