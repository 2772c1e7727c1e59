/*
 * ListView adapter for photo groups that can put a header row, built from item_up_image, at
 * position 0. Each row gets an UploadProgressHolder for the header or a PhotoGridBinder otherwise;
 * the holder is stored as the view tag and driven through setPage. startUpload checks the
 * connection and asks for confirmation on mobile data. It queues a GroupUploadRunnable on the task
 * queue only when an image group has been set.
 */
package im.tupu.tupu.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.ui.listener.PositionCallback;
import im.tupu.tupu.ui.listener.PostsChangeListener;

import io.galvafen.library.util.Networks;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.ToastShow;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.List;

import ui.UpLoadImageReminderDialog;

public class PhotoUploadAdapter extends BaseAdapter {
    Logger logger = LoggerFactory.getLogger(PhotoUploadAdapter.class);
    List<PhotoListDTO> dataList;
    Activity activity;
    PositionCallback callback;
    LayoutInflater inflater;
    ImageGroup imageGroup;
    int limit = 0;
    /**
     * A header adds one to getCount and makes position 0 the header view type.
     */
    boolean hasHeader = false;
    private ListView listView;
    PostsChangeListener listener;

    /**
     * listView is kept for refreshFirstHolder, which reads its children directly.
     */
    public PhotoUploadAdapter(Activity activity, List<PhotoListDTO> dataList, PositionCallback callback, int limit, ListView listView) {
        this.activity = activity;
        this.dataList = dataList;
        this.callback = callback;
        this.limit = limit;
        this.listView = listView;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * There are three outcomes: with no connection it shows an error toast and stops, on mobile
     * data it opens a dialog wired to ReminderCancelListener, and on any other connection it
     * uploads at once.
     */
    final void startUpload() {
        if (!Networks.isConnected(activity)) {
            ToastShow.toastMessageView(activity, R.drawable.ic_deadman, "网络未连接");
        } else {
            if (Networks.isMobile(activity)) {
                showMobileWarning();
            } else {
                uploadNow();
            }
        }
    }

    private void showMobileWarning() {
        String msg = "现在使用的是移动网络，继续上传照片吗？";
        String leftTitle = "暂停上传";
        String rightTitle = "继续上传 ";
        Dialog dialog = new UpLoadImageReminderDialog(activity, msg, leftTitle, rightTitle, new ReminderCancelListener(this));
        // The user can dismiss the dialog with the back key or by tapping outside it, without
        // pressing either button.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    final void uploadNow() {
        // Without an image group nothing is queued and no feedback is shown.
        if (imageGroup != null) {
            Tasks.runOnQueue(new GroupUploadRunnable(this));
        }
    }

    final void showAbandonDialog() {
        String msg = "放弃上传照片吗？";
        String leftTitle = "放弃上传";
        String rightTitle = "取消";
        // Unlike the mobile warning, this dialog wires its buttons to ReminderConfirmListener.
        Dialog dialog = new UpLoadImageReminderDialog(activity, msg, leftTitle, rightTitle, new ReminderConfirmListener(this));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    public ImageGroup getImageGroup() {
        return imageGroup;
    }

    public void setImageGroup(ImageGroup imageGroup) {
        this.imageGroup = imageGroup;
    }

    public void setPostsChangeListener(PostsChangeListener listener) {
        this.listener = listener;
    }

    public void setHeaderVisible(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void refreshFirstHolder() {
        // Runs only when the header is shown, since type 1 is returned only for position 0 with
        // hasHeader set.
        if (getItemViewType(0) == 1) {
            int firstVisible = listView.getFirstVisiblePosition();
            if (firstVisible == 0) {
                // Reads child 1, the first row below the header, and resets it to page 0 only when
                // the list is scrolled to the top. Like PostListAdapter.logFirstVisible, the child
                // and its tag are both checked before use.
                View child = listView.getChildAt(1);
                PageChangeListener holder = child != null ? (PageChangeListener) child.getTag() : null;
                logger.d("firstVisible:" + firstVisible + ", getItemViewType:" + getItemViewType(0) + ", holder:" + (holder != null ? holder.getClass().getSimpleName() : "null"));
                if (holder != null) {
                    holder.setPage(0);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // With a header, 3 groups give 4 rows.
        return hasHeader ? dataList.size() + 1 : dataList.size();
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1 and 2 fit below getViewTypeCount of 3, as ListView requires types from 0 up to
        // the count; 0 is never returned.
        return position == 0 && hasHeader ? 1 : 2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageChangeListener iHolder;
        // Only null views are inflated. ListView recycles by view type, so a recycled view's tag
        // matches the holder kind for its position.
        if (convertView == null) {
            //头部
            if (getItemViewType(position) == 1) {
                convertView = inflater.inflate(R.layout.item_up_image, null);
                iHolder = new UploadProgressHolder(this, convertView);
                convertView.setTag(iHolder);
            } else {
                convertView = inflater.inflate(R.layout.item_ll_image, null);
                iHolder = new PhotoGridBinder(this, convertView);
                convertView.setTag(iHolder);
            }
        } else {
            iHolder = (PageChangeListener) convertView.getTag();
        }
        // The holder gets the raw list position, so with a header shown, data index 0 arrives as
        // 1.
        iHolder.setPage(position);
        return convertView;
    }
}
