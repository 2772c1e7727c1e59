/*
 * RecyclerView adapter for the upload queue, one GroupViewHolder row per ImageGroup. The holders
 * and the dialog listeners call back into it. onUploadClick checks the network before uploading,
 * confirmDiscard asks before deleting a group, and uploadGroup queues a StartUploadTask. The
 * groups list is shared by reference with the holders, RemoveGroupTask and the listeners.
 */
package im.tupu.tupu.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.ImageGroup;

import io.galvafen.library.util.Networks;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.ToastShow;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.List;

import ui.UpLoadImageReminderDialog;

public class UploadAdapter extends RecyclerView.Adapter {
    final Logger logger = LoggerFactory.getLogger(UploadAdapter.class);
    private LayoutInflater inflater;
    Activity activity;
    List<ImageGroup> groups;

    public UploadAdapter(Activity activity, List<ImageGroup> groups) {
        this.activity = activity;
        this.groups = groups;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A null group is ignored. Otherwise the database work runs on the Tasks queue, not on the
     * calling thread.
     */
    final void uploadGroup(ImageGroup group) {
        if (group != null) {
            Tasks.runOnQueue(new StartUploadTask(this, group));
        }
    }

    /**
     * With no connection the user only sees a toast. On mobile data the user must confirm first.
     * Any other connected network uploads right away.
     */
    final void onUploadClick(ImageGroup group) {
        if (!Networks.isConnected(activity)) {
            ToastShow.toastMessageView(activity, R.drawable.ic_deadman, "网络未连接");
        } else if (Networks.isMobile(activity)) {
            confirmMobileUpload(group);
        } else {
            uploadGroup(group);
        }
    }

    private void confirmMobileUpload(final ImageGroup group) {
        // Only the right button ("continue") reaches UploadReminderListener.onRightMenu, which
        // calls uploadGroup. The left button only logs.
        UpLoadImageReminderDialog uploadReminder = new UpLoadImageReminderDialog(activity, "现在使用的是移动网络，继续上传照片吗？", "暂停上传", "继续上传 ", new UploadReminderListener(this, group));
        uploadReminder.setCancelable(true);
        uploadReminder.setCanceledOnTouchOutside(true);
        uploadReminder.show();
    }

    final void confirmDiscard(ImageGroup group) {
        UpLoadImageReminderDialog uploadReminder = new UpLoadImageReminderDialog(activity, "放弃上传?", "取消", "确定", new DiscardReminderListener(this, group));
        uploadReminder.setCancelable(true);
        uploadReminder.setCanceledOnTouchOutside(true);
        uploadReminder.show();
    }

    public GroupViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the RecyclerView's layout params without adding
        // it to the parent. RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.item_up_image_me, parent, false);
        return new GroupViewHolder(this, view);
    }

    public void bindViewHolder(GroupViewHolder holder, int position) {
        holder.bindGroup(position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // This adapter only ever creates GroupViewHolder, so the cast holds.
        bindViewHolder((GroupViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }
}
