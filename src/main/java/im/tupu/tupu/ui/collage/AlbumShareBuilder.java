/*
 * Builds one tall collage image for sharing an album: a title view, the photo views the caller
 * added, and a QR-code page at the bottom. startShareFull stores the group, rebuilds the photo
 * grid when none exists or a refresh is forced, shows a loading indicator and posts a GenerateTask
 * on the shared handler. It waits 2000 ms after a rebuild and 0 ms otherwise. GenerateTask calls
 * generateImage, which captures each view in order and hands the images to ImageComposer.
 * GenerateCallback then hides the loading indicator, reports the saved path through
 * ShareCallback.onDone and clears the view list.
 */
package im.tupu.tupu.ui.collage;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.adapter.PhotoGridAdapter;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.util.ImageComposer;
import im.tupu.tupu.util.ImageItem;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.ScreenUtils;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.AppManager;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.image.GGlide;
import io.galvafen.library.ui.dialog.ReminderDialog;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册拼图
 */
public class AlbumShareBuilder {
    private Context context;
    /**
     * Grid adapter from AlbumUtils.refreshPhotoAdapter; its isAllSelected result gates generation,
     * and release clears its loaded URLs and drops it.
     */
    private PhotoGridAdapter controller;
    /**
     * Grid layout built from controller and passed to composeImages; null means the next
     * startShareFull rebuilds it.
     */
    private LinearLayout composeLayout;
    /**
     * QR page rebuilt on each successful generateImage call for the requested platform.
     */
    private LinearLayout pageLayout;

    private GroupInfo group;
    /**
     * Reused across calls: bindAblumTitle receives the previous view and its result is stored back
     * here.
     */
    private TextView titleView;

    /**
     * 缩略图的间距
     */
    private int padding = 0;
    /**
     * 缩略图列表
     */
    List<View> views = new ArrayList<>();

    private String sourceId;
    private boolean personal;
    private UserInfo user;
    /**
     * Package-visible so GenerateCallback can call onDone.
     */
    ShareCallback callback;
    /**
     * Width of the current activity taken once at construction; every view is captured at this
     * width.
     */
    private int screenWidth;

    public AlbumShareBuilder(Context context, ShareCallback callback) {
        this.context = context;
        // Spacing handed to refreshPhotoAdapter when the grid is rebuilt.
        this.padding = this.context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        screenWidth = ScreenUtils.getScreenWidth(AppManager.getInstance().currentActivity());
        this.callback = callback;
    }

    /**
     * 截屏
     */
    private List<ImageItem> snapshotViews() {
        List<ImageItem> imageItems = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            // Drops any existing drawing cache before each capture.
            views.get(i).destroyDrawingCache();

            // One ImageItem per view, in list order, so the title inserted at index 0 leads the
            // collage.
            ImageItem imageItem = ImageComposer.captureView(views.get(i), screenWidth);
            imageItems.add(imageItem);
        }
        return imageItems;
    }

    /**
     * 生成拼图
     */
    final void generateImage(String platform) {
        int delay = 60;
        // Without an adapter, or when isAllSelected is false, the failure branch runs instead of
        // composing.
        if (controller != null && controller.isAllSelected()) {
            // Personal shares get the user-photos QR, group albums the group invite QR, and every
            // other album type the page from buildWechatAlbumQr.
            if (personal) {
                pageLayout = ShareHelper.buildUserPhotosQrLayout(context, group, user, platform);
            } else if (AlbumUtils.getAblumType(group) == AblumType.GROUP_ABLUM) {
                pageLayout = ShareHelper.buildGroupInviteQr(context, group, platform);
            } else {
                pageLayout = ShareHelper.buildWechatAlbumQr(context, group, platform);
            }

            // The delay value goes straight to composeImages: 15 for the Weibo platform name, 60
            // for the rest.
            if (StringUtils.equals(platform, SinaWeibo.NAME)) {
                delay = 15;
            }

            titleView = AlbumUtils.bindAblumTitle(context, titleView, group, this.sourceId);

            composeLayout.destroyDrawingCache();
            titleView.destroyDrawingCache();
            pageLayout.destroyDrawingCache();
            // views is emptied after composition or on failure, so each call starts with just the
            // added photo views plus this title.
            views.add(0, titleView);

            List<ImageItem> imageItems = snapshotViews();
            ImageItem qrImageItem = ImageComposer.captureView(pageLayout, screenWidth);
            // The QR page is flagged fixed, like the QR block in PhotoCard, and appended last so
            // it closes the collage.
            qrImageItem.setFixed(true);
            imageItems.add(qrImageItem);
            ImageComposer.composeImages(imageItems, composeLayout, screenWidth, -460552, new GenerateCallback(this), delay);
        } else {
            // Failure path: hides loading, shows the network dialog, empties views and calls
            // onClear so the caller can reset.
            UIHelper.hideLoading();
            new ReminderDialog(context, "网络不给力，请稍后再试。", null).show();
            views.clear();
            callback.onClear();
        }
    }

    /**
     * 释放内存
     */
    public void release() {
        // Nulling composeLayout forces the next startShareFull to rebuild the grid and wait 2000
        // ms; views, titleView and group are kept.
        this.composeLayout = null;
        this.pageLayout = null;
        if (controller != null) {
            controller.clearLoadedUrls();
        }
        this.controller = null;

        // Clears Glide's memory cache and requests garbage collection.
        GGlide.clearMemory();
        System.gc();
    }

    /**
     * Views are captured in insertion order after the title; add them before the generate task
     * runs.
     */
    public void addView(View view) {
        views.add(view);
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * The boolean is forwarded as forceRefresh with small set to false; the personal field is set
     * only through setPersonal.
     */
    public void startShare(String platform, boolean personal, List<PostsInfo> list, GroupInfo group) {
        startShareFull(platform, personal, list, group, false);
    }

    /**
     * The group is stored first because generateImage reads it when the delayed task runs.
     */
    public void startShareFull(String platform, boolean forceRefresh, List<PostsInfo> list, GroupInfo group, boolean small) {
        this.group = group;
        int delay = 0;
        if (composeLayout == null || forceRefresh) {
            controller = AlbumUtils.refreshPhotoAdapter(context, list, controller, padding, small);
            composeLayout = (LinearLayout) AlbumUtils.buildPhotoGridView(context, controller);
            delay = 2000;
        }

        UIHelper.showLoading(context, "正在生成拼图");
        // The task keeps a reference to this builder until it runs.
        Tasks.handler().postDelayed(new GenerateTask(this, platform), delay);
    }

    public void setPersonal(boolean personal) {
        this.personal = personal;
    }
}
