/*
 * Binds one ImageGroup upload row in a RecyclerView. The row shows the cover, the name, a progress
 * bar, a done/total count and a status text, and these change with the group's status. initViews
 * looks up the views and attaches the click listeners once. bindGroup stores the current group in
 * the group field, which those listeners read when a click happens.
 */
package im.tupu.tupu.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.ui.widget.TuPuProgressBar;

import io.galvafen.library.core.image.GImageLoader;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    final UploadAdapter adapter;
    private ImageView photoView;
    private ImageView failedCover;
    private TextView nameText;
    private TextView countText;
    private TextView statusText;
    private View restartButton;
    private TuPuProgressBar progressBar;
    private View mainLayout;
    /**
     * Set on every bindGroup. ActionClickListener and AlbumClickListener read it, so it always
     * names the group shown in the row at that moment.
     */
    ImageGroup group;

    public GroupViewHolder(UploadAdapter adapter, View inflate) {
        super(inflate);
        this.adapter = adapter;
        initViews(inflate);
    }

    /**
     * The progress bar and count are made visible again on every bind because the holder is
     * recycled. A completed group hides them, and without this reset the next group bound here
     * would stay hidden.
     */
    public void bindGroup(int position) {
        group = adapter.groups.get(position);
        // The default status text comes from the group. Only the uploading/done branch replaces
        // it.
        String statusString = group.statusString();
        GImageLoader.getInstance().displayImage(group.getCover(), photoView);
        progressBar.setVisibility(View.VISIBLE);
        countText.setVisibility(View.VISIBLE);
        nameText.setText(group.getName());
        progressBar.setMax(group.getTotal());
        progressBar.setProgress(group.getDone());
        // A failed group shows a red, fully filled bar whatever its done count is, plus the
        // discard cover and the restart button.
        if (group.getStatus() == ImageGroup.GROUP_FAILED) {
            progressBar.setmReachedBarColor(adapter.activity.getResources().getColor(R.color.red));
            failedCover.setVisibility(View.VISIBLE);
            restartButton.setVisibility(View.VISIBLE);
            progressBar.setProgress(group.getTotal());
        } else if (group.getStatus() == ImageGroup.GROUP_WAITING_WIFI) {
            progressBar.setmReachedBarColor(adapter.activity.getResources().getColor(R.color.light_grey));
            failedCover.setVisibility(View.GONE);
            restartButton.setVisibility(View.VISIBLE);
        } else if (group.getStatus() == ImageGroup.GROUP_WAITING) {
            progressBar.setmReachedBarColor(adapter.activity.getResources().getColor(R.color.light_grey));
            failedCover.setVisibility(View.GONE);
            restartButton.setVisibility(View.GONE);
        } else {
            progressBar.setmReachedBarColor(adapter.activity.getResources().getColor(R.color.blue));
            if (group.getDone() == group.getTotal()) {
                statusString = "上传完成";
                progressBar.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
            } else {
                statusString = "正在上传";
            }
            failedCover.setVisibility(View.GONE);
            restartButton.setVisibility(View.GONE);
        }
        statusText.setText(statusString);
        // The count text is always set, even when the count view has just been hidden.
        countText.setText(adapter.activity.getResources().getString(R.string.progress_done_count, group.getDone(), group.getTotal()));
    }

    public void initViews(View contentView) {
        failedCover = (ImageView) contentView.findViewById(R.id.iv_failed_cover);
        photoView = (ImageView) contentView.findViewById(R.id.iv_photo);
        statusText = (TextView) contentView.findViewById(R.id.tv_status);
        nameText = (TextView) contentView.findViewById(R.id.tv_group_name);
        countText = (TextView) contentView.findViewById(R.id.tv_count);
        progressBar = (TuPuProgressBar) contentView.findViewById(R.id.pb_up_photo);
        restartButton = contentView.findViewById(R.id.btn_restart);
        mainLayout = contentView.findViewById(R.id.lly_main);
        // The failed cover starts hidden, and bindGroup then sets its visibility for each status.
        failedCover.setVisibility(View.GONE);

        // One listener serves both buttons and tells them apart by view id in onSingleClick.
        ActionClickListener actionClickListener = new ActionClickListener(this);
        restartButton.setOnClickListener(actionClickListener);
        failedCover.setOnClickListener(actionClickListener);

        mainLayout.setOnClickListener(new AlbumClickListener(GroupViewHolder.this));
    }
}
