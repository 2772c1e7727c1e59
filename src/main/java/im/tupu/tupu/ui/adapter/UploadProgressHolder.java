/*
 * Shows the upload progress header of the photo grid and handles its buttons. Each setPage call
 * rereads owner.imageGroup and redraws the cover, bar and status text; the page number is ignored.
 * Bar colour and the visibility of the restart button and failed cover follow the group status.
 * Taps open the image picker, the adapter's abandon dialog or a fresh upload start.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.bean.Constants;
import im.tupu.tupu.ui.widget.TuPuProgressBar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;

import java.util.ArrayList;

public class UploadProgressHolder extends OnSingleClickListener implements
        PageChangeListener {

    private ImageView coverView;
    private TextView countText;
    private ImageView failedCover;
    private TuPuProgressBar progressBar;
    private View mainLayout;
    private View addPicLayout;
    private View restartButton;

    final PhotoUploadAdapter owner;

    public UploadProgressHolder(PhotoUploadAdapter owner, View parent) {
        this.owner = owner;
        initViews(parent);
    }

    private void updateView(View view) {
        // With no group, only the passed view, the main layout, is hidden; the add-picture layout
        // is not affected.
        if (owner.imageGroup != null) {
            view.setVisibility(View.VISIBLE);
            // Starts from the group's own status text, which the uploading case below replaces.
            String status = owner.imageGroup.statusString();
            GImageLoader.getInstance().displayImage(owner.imageGroup.getCover(), coverView);
            progressBar.setMax(owner.imageGroup.getTotal());
            progressBar.setProgress(owner.imageGroup.getDone());

            // A failed group shows a bar filled to the total in red, whatever the done count. It
            // also shows the failed cover, which opens the abandon dialog when tapped, and the
            // restart button.
            if (owner.imageGroup.getStatus() == ImageGroup.GROUP_FAILED) {
                progressBar.setmReachedBarColor(owner.activity.getResources().getColor(R.color.red));
                progressBar.setProgress(owner.imageGroup.getTotal());
                failedCover.setVisibility(View.VISIBLE);
                restartButton.setVisibility(View.VISIBLE);
            } else {
                // Waiting for wifi shows a grey bar with the restart button, so the user can call
                // startUpload without waiting; plain waiting hides that button.
                if(owner.imageGroup.getStatus() == ImageGroup.GROUP_WAITING_WIFI){
                    progressBar.setmReachedBarColor(owner.activity.getResources().getColor(R.color.light_grey));
                    failedCover.setVisibility(View.GONE);
                    restartButton.setVisibility(View.VISIBLE);
                }else if(owner.imageGroup.getStatus() == ImageGroup.GROUP_WAITING){
                    progressBar.setmReachedBarColor(owner.activity.getResources().getColor(R.color.light_grey));
                    failedCover.setVisibility(View.GONE);
                    restartButton.setVisibility(View.GONE);
                }else {
                    status = "正在上传高清照片";
                    progressBar.setmReachedBarColor(owner.activity.getResources().getColor(R.color.blue));
                    failedCover.setVisibility(View.GONE);
                    restartButton.setVisibility(View.GONE);
                }

            }
            // The format string receives status, done and total, for example the status with 3 and
            // 10 for three of ten photos.
            countText.setText(owner.activity.getResources().getString(R.string.progress_status_txt,
                    status, owner.imageGroup.getDone(), owner.imageGroup.getTotal()));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPage(int page) {
        updateView(mainLayout);
    }

    public void initViews(View view) {
        failedCover = (ImageView) view.findViewById(R.id.iv_failed_cover);
        coverView = (ImageView) view.findViewById(R.id.iv_photo);
        countText = (TextView) view.findViewById(R.id.tv_up_count);
        progressBar = (TuPuProgressBar) view.findViewById(R.id.pb_up_photo);
        addPicLayout = view.findViewById(R.id.ll_add_pic);
        restartButton=view.findViewById(R.id.btn_restart);
        mainLayout = view.findViewById(R.id.lly_main);
        // The failed cover starts hidden until updateView sees a failed group.
        failedCover.setVisibility(View.GONE);

        // Margins come from owner.limit: the main layout gets left, right and bottom gaps, and the
        // add-picture layout gets left and right gaps only.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
        params.setMargins(owner.limit, 0, owner.limit, owner.limit);
        params = (LinearLayout.LayoutParams) addPicLayout.getLayoutParams();
        params.setMargins(owner.limit, 0, owner.limit, 0);

        restartButton.setOnClickListener(this);
        failedCover.setOnClickListener(this);
        addPicLayout.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_pic:
                // Opens the multi-select image picker with an empty preselection list, then
                // applies a slide-from-bottom transition.
                AlbumUtils.pickImages(owner.activity,"42", Constants.MODE_MULTI,new ArrayList<String>());
                owner.activity.overridePendingTransition(
                        R.anim.abc_slide_in_bottom,
                        R.anim.abc_slide_out_bottom
                );
                break;
            case R.id.iv_failed_cover:
                owner.showAbandonDialog();
                break;
            case R.id.btn_restart:
                owner.startUpload();
                break;
            default:
                break;
        }
    }
}
