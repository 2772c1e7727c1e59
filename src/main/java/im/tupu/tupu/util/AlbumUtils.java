/*
 * Static helpers shared by the album screens. Queued upload images are turned into ImageGroup
 * objects with a computed status. Screen layouts, adapters and text are built from posts, album
 * and detail screens are opened while the activity stack is managed, and GroupApi requests are
 * sent with their listener objects. Shared static state ties some calls together: ablumIds and
 * inAblumMode steer how albums open, photoListDto feeds the detail screen, and the click and exit
 * flags carry state between presses. The cached screen width, the Weibo check and the executor are
 * each filled on first use.
 */
package im.tupu.tupu.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.AuthApi;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.ChampionshipInfo;
import im.tupu.tupu.entity.ChoosePicture;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.entity.PhotosInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.activity.AlbumQrCodeActivity;
import im.tupu.tupu.ui.activity.MainActivity;
import im.tupu.tupu.ui.activity.login.ZoomImgActivity;
import im.tupu.tupu.ui.activity.tupu.AblumActivity;
import im.tupu.tupu.ui.activity.tupu.AblumChoicenessActivity;
import im.tupu.tupu.ui.activity.tupu.BestPrizeActivity;
import im.tupu.tupu.ui.activity.tupu.PersonalAblumActivity;
import im.tupu.tupu.ui.activity.tupu.PhotoDetailActivity;
import im.tupu.tupu.ui.activity.tupu.UserInfoActivity;
import im.tupu.tupu.ui.activity.tupu.UserPhotosActivity;
import im.tupu.tupu.ui.adapter.PhotoGridAdapter;
import im.tupu.tupu.ui.dialog.ChoicenessDialog;
import im.tupu.tupu.ui.dialog.FirstUploadingDialog;
import im.tupu.tupu.ui.dialog.ReminderDialog2;
import im.tupu.tupu.ui.dialog.ReminderListener;
import im.tupu.tupu.ui.dialog.TwoButtonDialog;
import im.tupu.tupu.ui.dialog.TwoButtonListener;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.enums.PhotoUpdataStatus;
import im.tupu.tupu.ui.enums.PhotosType;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.SetOpenMessageTabEvent;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.listener.PhotoUploadListener;
import im.tupu.tupu.ui.listener.ViewAttachListener;
import im.tupu.tupu.ui.widget.ResourceImageSpan;

import io.galvafen.library.AppManager;
import io.galvafen.library.BaseContext;
import io.galvafen.library.Config;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.cache.CacheManager;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.ui.dialog.ReminderDialog;
import io.galvafen.library.ui.extend.BaseDialog;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.ExitUtil;
import io.galvafen.library.util.Files;
import io.galvafen.library.util.Networks;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.date.DateTime;
import io.galvafen.library.util.date.DateTimeZone;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.nereo.multi_image_selector.ui.MultiImageSelectorActivity;

public class AlbumUtils {

    /**
     * Personal album ids the screens register with addAblumId, kept as decimal strings.
     * openPersonalAblum treats the last entry as the most recent album.
     */
    private static List<String> ablumIds = new ArrayList<>();

    /**
     * getViews returns this same list, not a copy, so callers share it and change it directly.
     */
    private static List<View> photoViews = new ArrayList<>();

    /**
     * Every adapter item is inflated at once into a plain LinearLayout, with no recycling, so the
     * cost grows with the adapter's count.
     */
    public static View buildPhotoGridView(Context context, PhotoGridAdapter ablumPagerGridAdapter) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_ablum_phtoto, null, false);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The root is given the full screen width, and its height wraps the items added below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        view.requestLayout();
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_long_photo);
        // Anything already inside the inflated container is removed first, so it holds only the
        // adapter's items.
        linearLayout.removeAllViews();
        int count = ablumPagerGridAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // No convert view and no parent are passed, so every item is a fresh view inflated
            // without parent layout params.
            View item = ablumPagerGridAdapter.getView(i, null, null);
            linearLayout.addView(item);
        }
        return view;
    }

    /**
     * Returns the fixed unknown text only when both the province and the city are empty. A lone
     * province keeps its trailing space.
     */
    public static String formatLocation(UserInfo userInfo) {
        String location = "";
        if (StringUtils.isEmpty(userInfo.getProvince()) && StringUtils.isEmpty(userInfo.getCity())) {
            return "未知";
        }
        // Example: province A with no city gives "A " (with the trailing space), and province A
        // with city B gives "A B".
        if (StringUtils.isNotEmpty(userInfo.getProvince())) {
            location += userInfo.getProvince() + " ";
        }
        if (StringUtils.isNotEmpty(userInfo.getCity())) {
            location += userInfo.getCity();
        }
        return location;
    }

    /**
     * Falls back to "1" when the lookup throws. The "" prefix turns a null versionName into the
     * text "null".
     */
    public static String getAppVersionName() {
        String versionName = "1";
        try {
            versionName = "" + AppContext.getInstance().getPackageManager()
                    .getPackageInfo(AppContext.getInstance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Places the dialog window half a screen height down through its attributes, and returns
     * params for its content. The params start as -1 and -2, which are MATCH_PARENT and
     * WRAP_CONTENT, and the width is then replaced with the screen width in pixels.
     */
    public static LinearLayout.LayoutParams createDialogParams(BaseDialog dlg, Context context) {
        Window dialogWindow = dlg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = AndroidUtils.getScreenHeight(context) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        int screenWidth = AndroidUtils.getScreenWidth(context);
        params.width = screenWidth;
        return params;
    }

    /**
     * Creates and styles a title view when none is passed in. An empty title is built from the
     * first earliest member and the post count, or falls back to a fixed text.
     */
    public static TextView bindAblumTitle(Context context, TextView name, GroupInfo ablumInfo, String title) {
        if (name == null) {
            name = new TextView(context);
            // The unit is raw pixels because getDimensionPixelSize has already turned the dimen
            // into pixels; a default sp unit would scale the size twice.
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_18));
            name.setTextColor(context.getResources().getColor(R.color.dark_black));
            name.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtils.getScreenWidth(context), context.getResources().getDimensionPixelSize(R.dimen.dp_52)));
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_topbar);
            name.setBackgroundDrawable(drawable);
            name.setGravity(Gravity.CENTER);
        }
        if (StringUtils.isEmpty(title)) {
            // The pronoun comes from the first earliest member, so the title uses the first-person
            // form when that member is the current user.
            if (CollectionUtils.isNotEmpty(ablumInfo.getEarliestMembers())) {
                title = String.format(context.getResources().getString(R.string.personal_ablum_phots_count),
                        AlbumUtils.pronounFor(ablumInfo.getEarliestMembers().get(0).getUser()),
                        ablumInfo.getPostsCount());
            } else {
                title = "TA的相册";
            }
        }
        name.setText(title);
        return name;
    }

    public static DisplayImageOptions createDefaultDisplayOptions(int defaultResId) {
        // The default fade-in lasts 1000 ms.
        return createFadeDisplayOptions(defaultResId, 1000);
    }

    /**
     * Both caching layers are on, EXIF orientation is honoured, and images are subsampled by
     * whole-number factors.
     */
    public static DisplayImageOptions createFadeDisplayOptions(int defaultResId, int duration) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new FadeInBitmapDisplayer(duration)).build();
        return options;
    }

    /**
     * The same settings as createFadeDisplayOptions, except that no displayer is set, so the
     * library's default display is used and there is no fade.
     */
    public static DisplayImageOptions createPlainDisplayOptions(int defaultResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        return options;
    }

    /**
     * 获取公共存储目录
     */
    public static String getPublicStorageDir(String name) {
        // getApkPath passes Environment.DIRECTORY_DOWNLOADS here.
        String public_folder = Environment.getExternalStoragePublicDirectory(name).getAbsolutePath();
        return public_folder;
    }

    /**
     * Items are measured with unspecified specs, one by one, and the loop stops as soon as the
     * running total passes the value held in screenHeight. An empty adapter gives false.
     */
    public static boolean isListOverflowing(Context context, ListView listView) {
        int finalHeight = 0;
        int screenHeight = AndroidUtils.getScreenWidth(context);
        ListAdapter listAdapter = listView.getAdapter();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Items are built without a convert view, so each call inflates a new view used only
            // for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs on both axes, so each item reports its
            // natural height with no width limit.
            listItem.measure(0, 0);
            finalHeight += listItem.getMeasuredHeight();
            if (finalHeight > screenHeight) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts the caller's list in place, then scans it in that order. Status codes used here: 3
     * means every image is done, 2 and -2 come from the first image whose status is 2 or 1 (the
     * scan stops there), -1 means waiting for Wi-Fi, 0 otherwise. The list must not be empty,
     * because the first element supplies the group uuid and name.
     */
    public static ImageGroup buildImageGroup(List<TPImage> array) {
        Collections.sort(array, imageComparator);
        ImageGroup group = new ImageGroup();
        int wifi = 0;
        int done = 0;
        // The status starts as waiting. The loop changes it only when it meets a trying image or a
        // failed image.
        int status = ImageGroup.GROUP_WAITING;
        for (TPImage image : array) {
            if (image.getStatus() == TPImage.STATUS_SUCCESS) {
                done++;
            } else if (image.getStatus() == TPImage.STATUS_TRYING) {
                // The break means later images are counted neither as done nor as Wi-Fi only, so
                // done stays below the size and the success test cannot match.
                status = ImageGroup.GROUP_UPLOADING;
                break;
            } else if (image.getStatus() == TPImage.STATUS_FAILED) {
                // The failed image's own file becomes the cover here, so ensureGroupCover leaves
                // it in place.
                group.setCover(localImageUri(image));
                status = ImageGroup.GROUP_FAILED;
                break;
            } else if (image.isWifiOnly()) {
                wifi++;
            }
        }
        // All is done
        if (done == array.size()) {
            status = ImageGroup.GROUP_SUCCESS;
        }
        // Checked after the done test, so it wins when both match. An image is counted as either
        // done or Wi-Fi-only, never both, so both can only match on an empty list.
        if (wifi == array.size()) {
            status = ImageGroup.GROUP_WAITING_WIFI;
        }
        group.setStatus(status);
        group.setList(array);
        group.setDone(done);
        group.setTotal(array.size());
        // array.get(0) throws on an empty list. ImageUploader.loadGroupImages checks for emptiness
        // and uses null instead of calling this method.
        group.setGroupUuid(array.get(0).getGroupUuid());
        group.setName(array.get(0).getGroupName());
        ensureGroupCover(group);
        // Example: statuses 3, 3, 0 (Wi-Fi only), 0 (Wi-Fi only) give done = 2 and wifi = 2, so
        // status stays 0 after the loop. updateGroupStatus then sets it to -1 because 2 + 2 = 4,
        // and sets it back to 0 if the device is on Wi-Fi.
        updateGroupStatus(group, done, wifi);
        logger.d("calc progress:" + group);
        return group;
    }

    /**
     * Returns -1 whenever oldIndex is at or past the end of the list, even if a post with
     * updatedId exists at a lower index. Otherwise it checks oldIndex first and falls back to a
     * full scan only on a mismatch. A negative oldIndex throws.
     */
    public static int findPostIndexFrom(int oldIndex, int updatedId, List<PostsInfo> posts) {
        int newIndex = -1;
        if (oldIndex < posts.size()) {
            // check oldIndex position first
            if (updatedId != posts.get(oldIndex).getId()) {
                newIndex = indexOfPost(updatedId, posts);
            } else {
                newIndex = oldIndex;
            }
        }
        return newIndex;
    }

    /**
     * Returns the first matching index, or -1 when no post has this id.
     */
    public static int indexOfPost(int postId, List<PostsInfo> posts) {
        int index = -1;
        for (int i = 0; i < posts.size(); i++) {
            PostsInfo post = posts.get(i);
            if (postId == post.getId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Prefers the compressed file over the original. Returns null when neither path is set.
     */
    private static String localImageUri(TPImage image) {
        if (StringUtils.isNotEmpty(image.getCompressPath())) {
            return "file://" + image.getCompressPath();
        } else if (StringUtils.isNotEmpty(image.getOriginalPath())) {
            return "file://" + image.getOriginalPath();
        }
        return null;
    }

    /**
     * A passed-in adapter is reused: its own data list is cleared in place and its loaded URLs are
     * reset, so callers keep the same adapter instance. Only copies of the first ten posts (at
     * most) are grouped, and selfUpload decides which grouping call builds the rows.
     */
    public static PhotoGridAdapter refreshPhotoAdapter(Context context, List<PostsInfo> posts,
                                                       PhotoGridAdapter adapter,
                                                       int start, boolean selfUpload) {
        List<PhotoListDTO> dataList;
        if (adapter == null) {
            dataList = new ArrayList<>();
            adapter = new PhotoGridAdapter(context, dataList, start);
        } else {
            dataList = adapter.getDataList();
            // The list is cleared in place, so the adapter keeps the same list reference and the
            // addAll below fills that list.
            dataList.clear();
            adapter.clearLoadedUrls();
        }
        List<PostsInfo> list = new ArrayList<>();
        int selectSize = posts.size();
        if (selectSize > 10) {
            selectSize = 10;
        }
        for (int i = 0; i < selectSize; i++) {
            // Copies carry only the photo and the id, so the grouping calls below get nothing else
            // from the original posts.
            list.add(AlbumUtils.copyPost(posts.get(i)));
        }
        if (selfUpload) {
            dataList.addAll(AppContext.getInstance().getImageManager().toPhotoDtos(list));
        } else {
            dataList.addAll(AppContext.getInstance().getImageManager().buildPhotoList(list, false));
        }
        // The selected count is the capped post count (10 at most), not the number of rows the
        // grouping produced.
        adapter.setSelectedCount(selectSize);
        return adapter;
    }

    /**
     * Every new image starts out waiting, Wi-Fi only and marked as last. The group id is stored as
     * text, and the group uuid and name are copied because buildImageGroup reads them from the
     * first image.
     */
    public static TPImage createTPImage(String path, GroupInfo ablum) {
        TPImage image = new TPImage();
        image.setImgUuid(StringUtils.randomUUID());
        image.setUserUuid(AppContext.getInstance().getUserUuid());
        image.setGroupId("" + ablum.getId());
        image.setGroupUuid(ablum.getUuid());
        image.setGroupName(ablum.getName());
        image.setWifiOnly(true);
        image.setIsLast(true);
        image.setOriginalPath(path);
        image.setSelectedAt(System.currentTimeMillis());
        image.setStatus(TPImage.STATUS_WAITING);
        return image;
    }

    /**
     * Runs after the list has been sorted, so done - 1 indexes the last finished image in that
     * order. With nothing done, the first image is used. The cover can still be null when that
     * image has neither a compressed path nor an original path.
     */
    private static void ensureGroupCover(ImageGroup group) {
        if (StringUtils.isEmpty(group.getCover())) {
            if (group.getDone() > 0) {
                group.setCover(localImageUri(group.getList().get(group.getDone() - 1)));
            } else {
                group.setCover(localImageUri(group.getList().get(0)));
            }
        }
    }

    /**
     * Only the photo and the id are carried over; every other field keeps the default of a new
     * PostsInfo.
     */
    public static PostsInfo copyPost(PostsInfo src) {
        PostsInfo postsInfo = new PostsInfo();
        postsInfo.setPhoto(src.getPhoto());
        postsInfo.setId(src.getId());
        return postsInfo;
    }

    /**
     * Only the type "group" maps to a group album; every other value gives a personal album. A
     * null type throws in the string switch.
     */
    public static AblumType getAblumType(GroupInfo ablumInfo) {
        switch (ablumInfo.getType()) {
            case "group":
                return AblumType.GROUP_ABLUM;
            default:
                return AblumType.PERSONAL_ABLUM;
        }
    }

    /**
     * The order matters. A status-0 group whose images are all either done or Wi-Fi-only becomes
     * -1 first, and only then is -1 turned back into 0 when on Wi-Fi. So -1 survives only when the
     * device is off Wi-Fi. Statuses 2, -2 and 3 are never changed here.
     */
    private static void updateGroupStatus(ImageGroup group, int done, int wifi) {
        if (group.getStatus() == ImageGroup.GROUP_WAITING) {
            if (done + wifi == group.getList().size()) {
                group.setStatus(ImageGroup.GROUP_WAITING_WIFI);
            }
        }
        if (group.getStatus() == ImageGroup.GROUP_WAITING_WIFI) {
            if (Networks.isWifi(AppContext.getInstance())) {
                group.setStatus(ImageGroup.GROUP_WAITING);
            }
        }
    }

    /**
     * Gives 32 hex characters from a random UUID, with the dashes removed, plus ".jpg".
     */
    public static String randomJpgName() {
        return UUID.randomUUID().toString().replaceAll("-", "") + ".jpg";
    }

    /**
     * A missing token is fetched before the upload. Every upload gets a fresh random key. If
     * anything is thrown while the upload starts, the token is refreshed and the listener gets
     * ERROR with a null result.
     */
    public static void uploadImage(TPImage image, PhotoUploadListener txListener, UploadOptions uploadOptions) {
        if (QiniuManager.getToken() == null)
            QiniuManager.refreshToken();
        // Only the compressed path is sent, which is the file startUpload writes into the task
        // folder.
        String name = image.getCompressPath();
        UploadManager uploadManager = QiniuManager.getUploadManager();

        File dataFile = new File(name);
        try {
            String key = AlbumUtils.randomJpgName();
            QiniuUploadHandler uploadComplete = new QiniuUploadHandler(image, key, txListener);
            uploadManager.put(dataFile, key, QiniuManager.getToken().getToken(), uploadComplete, uploadOptions);
        } catch (Throwable e) {
            QiniuManager.refreshToken();
            txListener.onPhotoUpdated(null, PhotoUpdataStatus.ERROR);
        }
    }

    /**
     * The screen width and the minimum height are read once and then cached, using width == 0 as
     * the "not yet read" marker. Example: on a 1080 px screen, a 2000 x 1500 photo gets
     * "?imageView2/2/w/1080" appended. A photo narrower than the screen, or shorter than the
     * minimum height, keeps its plain URL. The suffix starts with '?', so the URL must not already
     * have a query.
     */
    public static String buildPhotoUrl(Context context, PhotosInfo photo) {
        if (cachedScreenWidth == 0) {
            cachedScreenWidth = AndroidUtils.getScreenWidth(context);
            minImageHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_64);
        }
        String photoUrl = photo.getUrl();
        if (photo.getWidth() >= cachedScreenWidth && photo.getHeight() >= minImageHeight) {
            photoUrl += "?imageView2/2/w/" + cachedScreenWidth;
        }
        return photoUrl;
    }

    public static SpannableStringBuilder createAblumNameSpan(Context context, TextView view) {
        // Screens 1080 px wide or wider get the larger drawable.
        if (AndroidUtils.getScreenWidth(context) >= 1080) {
            return createDrawableSpan(context, view, R.drawable.ic_live_ablum_name_big);
        }
        return createDrawableSpan(context, view, R.drawable.ic_live_ablum_name);
    }

    /**
     * The single character "a" is only a carrier; the image span covers it, sized from the
     * drawable and the text size.
     */
    public static SpannableStringBuilder createDrawableSpan(Context context, TextView view, int drawableId) {
        Drawable noLoginIcon = context.getResources().getDrawable(drawableId);
        String drawableTest = "a";
        SpannableStringBuilder builder = new SpannableStringBuilder(drawableTest);
        ResourceImageSpan span = new ResourceImageSpan(context, drawableId,
                noLoginIcon.getIntrinsicWidth(),
                noLoginIcon.getIntrinsicHeight(),
                (int) view.getTextSize());
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the carrier character
        // outside the image span.
        builder.setSpan(span, 0, drawableTest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * getCachedString and cacheString are thin wrappers over the shared CacheManager and use the
     * same keys.
     */
    public static String getCachedString(String key) {
        return CacheManager.getInstance().getString(key);
    }

    public static void cacheString(String key, String value) {
        CacheManager.getInstance().put(key, value);
    }

    /**
     * Moves the posts of the last photo group to the front of the pulled list and drops that group.
     */
    public static void prependPhotoGroup(List<PostsInfo> pulledList, List<PhotoListDTO> abbandant) {
        // A null or empty group list leaves both lists unchanged.
        if (!CollectionUtils.isNotEmpty(abbandant))
            return;
        PhotoListDTO lastGroup = abbandant.get(abbandant.size() - 1);
        List<PostsInfo> lastList = lastGroup.getList();
        for (int i = 0; i < lastList.size(); i++) {
            // Inserting each post at index i keeps the group's order. Example: group posts [a, b]
            // and pulled [c] give pulled [a, b, c].
            pulledList.add(i, lastList.get(i));
        }
        // The group is dropped only after its posts have been moved, and abbandant is changed in
        // place.
        abbandant.remove(abbandant.size() - 1);
    }

    /**
     * The 100 ms delay runs the footer update after the current message is handled; the other
     * finish helpers use the same delay.
     */
    public static void finishRefreshList(boolean bn, PullToRefreshListView refreshList, View mFooterView) {
        Tasks.handler().postDelayed(new ListRefreshDoneAction(refreshList, mFooterView, bn), 100);
    }

    /**
     * startUpload passes the album uuid as path, so each album gets its own folder under tasks.
     * makeDirs runs on every call, so the folder exists before the file is written.
     */
    public static String buildTaskFilePath(String path, String fileName) {
        path = getTaskDir(path);
        Files.makeDirs(path);
        return path + File.separator + fileName;
    }

    public static List<View> getViews() {
        return photoViews;
    }

    /**
     * Points exactly on an edge count as outside. A view that is not an EditText, or a null view,
     * always gives false.
     */
    public static boolean isOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // left, top, right and bottom form the view's box in window coordinates, built from
            // its window location and its current size.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false without posting anything while the decor view does not exist yet. Otherwise
     * HideKeyboardTask runs on the shared handler after the current message.
     */
    public static boolean runWhenWindowReady(Window window) {
        if (window.peekDecorView() == null) {
            return false;
        }
        Tasks.handler().post(new HideKeyboardTask(window));
        return true;
    }

    /**
     * The comparator used by buildImageGroup's sort. Its order decides which trying or failed
     * image the scan meets first, and which done image becomes the cover.
     */
    private static TPImageComparator imageComparator = new TPImageComparator();

    /**
     * Appends a fixed 128 x 128 thumbnail query. Like buildPhotoUrl, it starts the query with '?'.
     */
    public static String thumbnailUrl128(String src) {
        return src + "?imageView2/1/w/128/h/128";
    }

    public static void downloadUrl(String url, Context context) {
        AsyncHttpClient client = HttpRequestHelper.getClient();
        final PhotoDownloadHandler handler = new PhotoDownloadHandler(context, context);
        // The call returns at once, and PhotoDownloadHandler receives the response on the client's
        // callback.
        client.get(url, handler);
    }

    /**
     * The status bar height is added to the on-screen Y so the zoom screen can place the image at
     * the same spot. Passing 0 to overridePendingTransition turns off the transition animation. An
     * empty URL opens nothing.
     */
    public static void openZoomImage(ImageView touchView, Activity activity, final String photoUrl) {
        if (StringUtils.isEmpty(photoUrl)) return;
        Intent intent = new Intent(activity, ZoomImgActivity.class);
        int[] location = new int[2];
        touchView.getLocationOnScreen(location);
        intent.putExtra("photo_url", photoUrl);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1] + AlbumUtils.getStatusBarHeight(activity));
        intent.putExtra("width", touchView.getWidth());
        intent.putExtra("height", touchView.getHeight());
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static String avatarOrDefault(String url) {
        String userLogo;
        if (StringUtils.isNotEmpty(url)) {
            userLogo = url;
        } else {
            // An empty or null URL falls back to the bundled ic_avatar.png, wrapped in the image
            // loader's assets scheme so it loads through the same path as a remote URL.
            userLogo = ImageDownloader.Scheme.ASSETS.wrap("ic_avatar.png");
        }
        return userLogo;
    }

    /**
     * Weighs each char as 2 when its UTF-8 form is 3 bytes and as 1 otherwise, so length counts
     * 3-byte chars. The counter shows how many such chars remain: length - weight / 2.
     */
    public static String truncateText(String content, TextView mTvContentCount, int length) {
        int totalWeight = 0;
        int contentLen = content.length();
        for (int i = 0; i < contentLen; i++) {
            String char_ = content.substring(i, i + 1);
            try {
                if ((char_.getBytes("utf-8").length) == 3) {
                    totalWeight += 2;
                } else {
                    totalWeight++;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The counter is updated on every char. Example: length 10 with four 3-byte chars
            // reaches weight 8 and shows 10 - 8 / 2 = 6.
            int contentCount = length - totalWeight / 2;
            if (mTvContentCount != null)
                mTvContentCount.setText(contentCount + "");
            // Once the weight passes length * 2, the text is cut before the current char and the
            // counter shows length. Example: with length 5, six 3-byte chars reach weight 12 at i
            // = 5, so the first five chars are kept. Up to ten 1-byte chars fit in the same limit.
            if (totalWeight > length * 2) {
                if (mTvContentCount != null)
                    mTvContentCount.setText(length + "");
                content = content.substring(0, i);
                break;
            }
        }
        return content;
    }

    /**
     * Builds at most ten posts, newest first, by walking the list from its end. Each photo URL is
     * the local original path. Every post gets the current user and the current time for both
     * created and updated. An empty or null image list gives an empty result.
     */
    public static List<PostsInfo> buildPostsFromGroup(ImageGroup imageGroup, GroupInfo ablumInfo) {
        List<TPImage> imageList = imageGroup.getList();
        List<PostsInfo> posts = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(imageList)) {
            int postLength = imageList.size();
            if (imageList.size() > 10)
                postLength = 10;
            int startIndex = imageList.size() - 1;
            for (int i = 0; i < postLength; i++) {
                // Example: with 12 images, indexes 11 down to 2 are used, so the two oldest
                // entries in list order are left out.
                TPImage tpImage = imageList.get(startIndex - i);
                PostsInfo posts1 = new PostsInfo();
                PhotosInfo photo = new PhotosInfo();
                photo.setUrl(tpImage.getOriginalPath());
                photo.setWidth(tpImage.getWidth());
                photo.setHeight(tpImage.getHeight());
                posts1.setPhoto(photo);
                posts1.setGroups(Arrays.asList(ablumInfo));
                posts1.setUser(AppContext.getInstance().getCurrentUser());
                DateTimeZone dateTimeZone = new DateTimeZone(DateTime.newInstance());
                posts1.setUpdated(dateTimeZone.toDateTimeZone());
                posts1.setCreated(dateTimeZone.toDateTimeZone());
                posts.add(posts1);
            }
        }
        return posts;
    }

    public static void enableSwipeBack(Activity activity) {
        // The cast throws ClassCastException unless the activity implements SwipeBackActivityBase.
        SwipeBackActivityBase baseActivity = (SwipeBackActivityBase) activity;
        SwipeBackLayout backLayout = baseActivity.getSwipeBackLayout();
        // 200 is the width of the left-edge area where the swipe-back gesture can start.
        backLayout.setEdgeSize(200);// 这里是设置你滑动的有效距离
        backLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT); // 设置左边缘可滑动
    }

    public static void requestGroupPhotos(final Activity activity, int id) {
        // The only request made is GroupApi.flagPost for this id, and SaveResponseListener handles
        // the reply with the activity.
        GroupApi.flagPost(id, new SaveResponseListener(activity));
    }

    public static void quitAblum(Activity activity, int ablumId, int sellerId, boolean unscribe) {
        // remove is always false here, so quitting oneself shows the quit texts rather than the
        // unsubscribe texts.
        quitAblumWithStatus(activity, ablumId, sellerId, unscribe, false);
    }

    /**
     * Picks the message set for the progress, success and failure texts. Removing someone else
     * uses the member texts. Removing oneself with remove set uses the unsubscribe texts.
     * Otherwise the quit texts are used.
     */
    public static void quitAblumWithStatus(final Activity activity, int ablumId, int sellerId,
                                           boolean unscribe, boolean remove) {
        String[] status = new String[]{"正在退出群", "退出成功", "退出失败"};
        String[] unscribeStatus = new String[]{"正在取消订阅", "已经取消订阅", "取消失败"};
        String[] statusMember = new String[]{"正在移出成员", "已经移出", "移出失败"};
        // Example: for the current user, remove false keeps the quit texts; any other sellerId
        // gets the member texts, whatever remove is.
        if (sellerId == AppContext.getInstance().getCurrentUser().getId()) {
            if (remove) {
                status = unscribeStatus;
            }
        } else {
            status = statusMember;
        }

        // The chosen texts go to GroupMemberListener together with every flag, and that listener
        // handles the reply.
        GroupApi.removeGroupMember(ablumId, sellerId, unscribe,
                new GroupMemberListener(activity, status, remove, ablumId, sellerId, unscribe));
    }

    /**
     * Acts only on ACTION_DOWN, and only when the touch falls outside the given EditText.
     */
    public static void hideKeyboardOnTouch(Activity activity, MotionEvent event, View v) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // isOutsideEditText returns false for a null view or a view that is not an EditText,
            // so v is never null when its window token is read below.
            if (AlbumUtils.isOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    public static void layoutPhotoViews(Activity activity, View tv_ablum_name, View ll_ablum_img_container) {
        int height = AndroidUtils.getScreenHeight(activity);
        int width = AndroidUtils.getScreenWidth(activity);
        // The name view's params must be FrameLayout.LayoutParams, or the cast throws. They are
        // changed in place and then set again so the new width takes effect.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv_ablum_name.getLayoutParams();

        // Example: on a 1080 x 1920 screen, each item is 180 x 180 px with a 30 px top margin (one
        // sixth of the width, 0.09375 and 0.015625 of the height).
        int itemWidth = (int) (width * 0.16666667F);
        int itemHeight = (int) (height * 0.09375F);

        LinearLayout.LayoutParams sublp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        sublp.topMargin = (int) (height * 0.015625F);
        ll_ablum_img_container.setLayoutParams(sublp);

        lp.width = (int) (width * 0.24722221F);
        tv_ablum_name.setLayoutParams(lp);
    }

    /**
     * The default limit is nine images. A request number that is not numeric throws
     * NumberFormatException.
     */
    public static void startImageSelector(Activity activity, ChoosePicture choosePicture) {
        int maxNum = 9;
        if (!StringUtils.isEmpty(choosePicture.getRequestNum())) {
            maxNum = Integer.valueOf(choosePicture.getRequestNum());
        }
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", choosePicture.isShowCamera());
        intent.putExtra("max_select_count", maxNum);
        intent.putExtra("extra_crop", choosePicture.isCrop());
        intent.putExtra("select_count_mode", choosePicture.getSelectedMode());
        // The preselected paths are passed only when the list has entries.
        if (choosePicture.getImagePathList() != null && choosePicture.getImagePathList().size() > 0) {
            intent.putExtra("default_list", choosePicture.getImagePathList());
        }
        // The result returns to the activity's onActivityResult under the ChoosePicture request
        // code, which is 2 or 3 when called through pickImagesWithCrop.
        activity.startActivityForResult(intent, choosePicture.getRequestCode());
    }

    public static void showOptionDialog(Activity activity, String content,
                                        boolean isCommentOrList, ReminderListener listener) {
        ReminderDialog2 dialog = new ReminderDialog2(activity, content, isCommentOrList, listener);
        dialog.show();
    }

    public static void confirmInformPhoto(final Activity activity, final int id) {
        Resources resources = activity.getResources();
        String message = resources.getString(R.string.inform_photo_reminder);
        String title = "确定";
        // Only the dialog is shown here; GroupOpenAction, built with the activity and the id,
        // receives the button presses.
        showConfirmDialog(activity, message, title, new GroupOpenAction(activity, id));
    }

    public static void dispatchGroupPost(Activity activity, GroupInfo ablumInfo, final PostsInfo post) {
        // Sends GroupApi.deleteGroupPost for this album and post; PhotoRemoveListener gets the
        // reply together with the activity, the album and the post.
        GroupApi.deleteGroupPost(ablumInfo.getId(), post.getId(), new PhotoRemoveListener(activity, ablumInfo, post));
    }

    public static void loadPostDetail(Activity activity, final PostsInfo postsInfo) {
        // The request sent is GroupApi.deletePost for the post's id, and PhotoDeleteListener
        // receives the reply.
        GroupApi.deletePost(postsInfo.getId(), new PhotoDeleteListener(activity, postsInfo));
    }

    public static void updatePostStatus(Activity activity, PostsInfo post, boolean like, int pos) {
        // like is the state sent to the server; pos and the post go with the reply to
        // LikeResponseListener.
        GroupApi.setPostLiked(post.getId(), like, new LikeResponseListener(pos, activity, post));
    }

    public static void confirmRemovePhoto(Activity activity, GroupInfo info, PostsInfo post) {
        Resources resources = activity.getResources();
        String message = resources.getString(R.string.remove_photo_reminder);
        String title = "移出此照片";
        // PostGroupOpenAction gets the activity, the album and the post, and it receives the
        // dialog's button presses.
        showConfirmDialog(activity, message, title,
                new PostGroupOpenAction(activity, info, post));
    }

    public static void openUserInfo(Activity activity, UserInfo sellerInfo, GroupInfo ablumInfo, boolean removeAble) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("ablum_info", ablumInfo);
        // removeAble is sent under the isAdmin key.
        intent.putExtra("isAdmin", removeAble);
        intent.putExtra("user_info", sellerInfo);
        activity.startActivity(intent);
    }

    public static void openUserPhotos(Activity activity, UserInfo seller, GroupInfo ablum, boolean isAdmin) {
        // The class name is null, so the class_name extra is present but empty.
        openUserPhotosActivity(activity, seller, ablum, isAdmin, null);
    }

    public static void openUserPhotosActivity(Activity activity,
                                              UserInfo seller,
                                              GroupInfo ablum,
                                              boolean isAdmin, String className) {
        Intent intent = new Intent(activity, UserPhotosActivity.class);
        intent.putExtra("ablum_info", ablum);
        intent.putExtra("isAdmin", isAdmin);
        intent.putExtra("user_info", seller);
        intent.putExtra("class_name", className);
        activity.startActivity(intent);
    }

    /**
     * Ids are stored as decimal strings and may repeat. Each remove deletes only the first
     * matching entry.
     */
    public static boolean containsAblumId(int ablumId) {
        return ablumIds.contains(ablumId + "");
    }

    public static void addAblumId(int ablumId) {
        // Adding an id that is already present adds a second entry, so each add needs its own
        // remove before containsAblumId turns false.
        ablumIds.add(ablumId + "");
    }

    public static void removeAblumId(int ablumId) {
        ablumIds.remove(ablumId + "");
    }

    /**
     * Read by openAblumActivity to choose between switching the shown album through an event and
     * starting a new AblumActivity. Screens set it through setInAblumMode.
     */
    private static boolean inAblumMode = false;
    public static void setInAblumMode(boolean val) {
        inAblumMode = val;
    }

    public static boolean getInAblumMode() {
        return inAblumMode;
    }

    /**
     * Shared holder that openPhotoDetailFor fills with a single post before opening the detail
     * screen.
     */
    private static PhotoListDTO photoListDto;

    public static void pickImages(Activity activity, String requestNum, int selectedMode, ArrayList<String> imagePathList) {
        // Cropping is off, so the selector always starts with request code 2.
        pickImagesWithCrop(activity, requestNum, selectedMode, imagePathList, false);
    }

    /**
     * Uses request code 3 when cropping and 2 otherwise, so results can be told apart by code.
     */
    public static void pickImagesWithCrop(Activity activity, String requestNum, int selectedMode, ArrayList<String> imagePathList, boolean crop) {
        ChoosePicture choosePicture = new ChoosePicture();
        choosePicture.setSelectedMode(selectedMode);
        choosePicture.setRequestNum(requestNum);
        choosePicture.setImagePathList(imagePathList);
        if (crop) {
            choosePicture.setRequestCode(3);
        } else {
            choosePicture.setRequestCode(2);
        }
        choosePicture.setShowCamera(false);
        choosePicture.setCrop(crop);
        AlbumUtils.startImageSelector(activity, choosePicture);
    }

    /**
     * One lazily created instance is shared by every caller.
     */
    public static PhotoListDTO getPhotoList() {
        if (photoListDto == null)
            photoListDto = new PhotoListDTO();
        return photoListDto;
    }

    public static void sendPostAction(Activity activity, String text, final PostsInfo post, int pos, GroupInfo ablumInfo) {
        // Sends GroupApi.updatePostCaption with the text for this post; PhotoCaptionListener gets
        // the activity, the album, the position and the post.
        GroupApi.updatePostCaption(text, post.getId(), new PhotoCaptionListener(activity, ablumInfo, pos, post));
    }

    public static void showPostDialog(Context context, boolean isSubmit, final PostsInfo post) {
        // PostItemCallback, built with the same context, receives the dialog's result.
        ChoicenessDialog dialog = new ChoicenessDialog(context, isSubmit, post,
                new PostItemCallback(context));
        dialog.show();
    }

    /**
     * The current user always gets the first-person form. Others get a pronoun chosen by sex 1 or
     * 2, and the neutral "TA" otherwise.
     */
    public static String pronounFor(UserInfo userInfo) {
        String you = "TA";
        // Ids are compared, so a different UserInfo object for the current user still gets the
        // first-person form.
        if (userInfo.getId() == AppContext.getInstance().getCurrentUser().getId()) {
            you = "我";
        } else {
            if (userInfo.getSex() == 1) {
                you = "他";
            } else if (userInfo.getSex() == 2) {
                you = "她";
            }
        }
        return you;
    }

    /**
     * 需要提示信息的地方 使用
     */
    public static void showConfirmDialog(Activity activity, String msg, String title, TwoButtonListener buttonListener) {
        new TwoButtonDialog(activity, msg, title, buttonListener).show();
    }

    public static void showView(View view) {
        // Both INVISIBLE and GONE become VISIBLE, and an already visible view is left untouched.
        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        // Only a visible view is changed, and always to GONE, so an INVISIBLE view stays
        // INVISIBLE.
        if (view.getVisibility() == View.VISIBLE)
            view.setVisibility(View.GONE);
    }

    public static void confirmDeletePhoto(Activity activity, PostsInfo postsInfo) {
        Resources resources = activity.getResources();
        String message = resources.getString(R.string.delete_photo_reminder);
        String title = "删除照片";
        // PostOpenAction gets the activity and the post, and it receives the dialog's button
        // presses.
        showConfirmDialog(activity, message, title, new PostOpenAction(activity, postsInfo));
    }

    /**
     * Replaces the shared list with this single post, then opens the detail screen at position 0
     * and page -1.
     */
    public static void openPhotoDetailFor(Context context, PostsInfo postsInfo, boolean cachedIsAdmin, GroupInfo ablumInfo, PhotosType paramType) {
        List<PostsInfo> list = new ArrayList<>();
        list.add(postsInfo);
        getPhotoList().setList(list);
        openPhotoDetail(context, 0, -1, cachedIsAdmin, 0, ablumInfo, paramType);
    }

    public static void showReminder(Context context, String reminder) {
        new ReminderDialog(context, reminder).show();
    }

    public static void openPhotoDetail(Context context, int position, int page, boolean isAdmin, int totalSize,
                                       final GroupInfo ablum, final PhotosType type) {
        Intent intent = new Intent(context,
                PhotoDetailActivity.class);
        // openPhotoDetailFor passes position 0, page -1 and total size 0, after putting its one
        // post into the shared list.
        intent.putExtra("position", position);
        intent.putExtra("page", page);
        intent.putExtra("isAdmin", isAdmin);
        intent.putExtra("DATA_ACTIVITY_PHOTO_TOTAL_SIZE", totalSize);
        intent.putExtra("param_type", type);
        intent.putExtra("ablum_info", ablum);
        context.startActivity(intent);
    }

    public static void openBestPrize(Context context, ChampionshipInfo championshipInfo) {
        // Opens with isAdmin false.
        openBestPrizeWithAdmin(context, championshipInfo, false);
    }

    public static void openBestPrizeWithAdmin(Context context, ChampionshipInfo championshipInfo, boolean isAdmin) {
        Intent intent = new Intent(context, BestPrizeActivity.class);
        intent.putExtra("ablum_championship", championshipInfo);
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }

    public static void openAblum(Context context, GroupInfo groupInfo) {
        // Opens with no tab and no source class name, and never as a new task.
        openAblumTab(context, groupInfo, (String) null);
    }

    public static void submitPostToGroup(Context context, GroupInfo ablumInfo, final PostsInfo post) {
        // Sends GroupApi.addGroupPick for this album and post; FeaturedAddListener handles the
        // reply.
        GroupApi.addGroupPick(ablumInfo.getId(), post.getId(), new FeaturedAddListener(post, ablumInfo, context));
    }

    public static void unsubmitPostFromGroup(Context context, GroupInfo ablumInfo, final PostsInfo post) {
        // Sends GroupApi.removeGroupPick; FeaturedRemoveListener gets the post, the album and the
        // context.
        GroupApi.removeGroupPick(ablumInfo.getId(), post.getId(), new FeaturedRemoveListener(post, ablumInfo, context));
    }

    public static void openAblumTab(Context context, GroupInfo groupInfo, final String tab) {
        openAblumActivity(context, groupInfo, tab, null, false);
    }

    public static void openPersonalAblumDefault(Context context, GroupInfo groupInfo) {
        // Both chained calls pass null for the tab and the source class name.
        openPersonalAblumTab(context, groupInfo, (String) null);
    }

    public static void openPersonalAblumTab(Context context, GroupInfo groupInfo, final String tab) {
        openPersonalAblum(context, groupInfo, tab, null);
    }

    /**
     * When the album id is already tracked, no new activity starts. The top activity is finished
     * unless it is a PersonalAblumActivity and this id is the last one tracked. The id is compared
     * as a string.
     */
    public static void openPersonalAblum(Context context, GroupInfo groupInfo, String tab, String fromClassName) {
        if (containsAblumId(groupInfo.getId())) {
            // containsAblumId returned true, so the list is not empty and its last entry exists.
            String ablumId = ablumIds.get(ablumIds.size() - 1);
            String currentAblumId = groupInfo.getId() + "";
            if (StringUtils.equals(ablumId, currentAblumId) &&
                    AppManager.getInstance().currentActivity() instanceof PersonalAblumActivity) {
                // do nothing
            } else {
                // No intent is sent in this branch, so the tab and fromClassName are dropped.
                AppManager.getInstance().finishActivity(AppManager.getInstance().currentActivity());
            }
        } else {
            Intent intent = new Intent(context, PersonalAblumActivity.class);
            intent.putExtra("ablum_info", groupInfo);
            intent.putExtra("ablum_tab", tab);
            intent.putExtra("class_name", fromClassName);
            context.startActivity(intent);
        }
    }

    public static void openAblumActivity(Context context, GroupInfo groupInfo, String tab, String fromClassName, boolean newTask) {
        // In album mode, and when the top is not MainActivity, no new activity is started.
        // Everything above the album (or main) is finished, and the album is switched through an
        // UpdataEvent. When the top is already an AblumActivity, only the event is posted.
        if (inAblumMode && !(AppManager.getInstance().currentActivity() instanceof MainActivity)) {
            if (!(AppManager.getInstance().currentActivity() instanceof AblumActivity)) {
                // finishUntilAblumOrMain leaves the top activity alive, so the next line finishes
                // it separately.
                AlbumUtils.finishUntilAblumOrMain();
                AppManager.getInstance().currentActivity().finish();
            }
            // Posted in both album-mode cases. No intent is sent, so the tab, fromClassName and
            // newTask are not used on this path.
            EventHub.post(new UpdataEvent(groupInfo, UpdataType.ACTION_ABLUM));
        } else {
            Intent intent = new Intent(context, AblumActivity.class);
            intent.putExtra("ablum_tab", tab);
            intent.putExtra("ablum_info", groupInfo);
            intent.putExtra("class_name", fromClassName);
            if (newTask) {
                // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void openAblumTabActivity(Context context, GroupInfo groupInfo, String tab, boolean newTask) {
        openAblumActivity(context, groupInfo, tab, null, newTask);
    }

    public static void openChoicenessAblum(Context context, GroupInfo ablumInfo, boolean removeAble) {
        Intent intent = new Intent(context, AblumChoicenessActivity.class);
        intent.putExtra("ablum_info", ablumInfo);
        // removeAble is sent under the isAdmin key.
        intent.putExtra("isAdmin", removeAble);
        context.startActivity(intent);
    }

    public static void confirmRemoveChoiceness(Context context, final PostsInfo post) {
        String message = context.getString(R.string.remove_choiceness_reminder);
        String title = context.getString(R.string.remove_choiceness_confirm);
        // The confirm title comes from a string resource, unlike the other confirm helpers;
        // PostsPickCallback gets the button presses.
        new TwoButtonDialog(context, message, title, new PostsPickCallback(context, post)).show();
    }

    /**
     * Reads the internal dimension id through reflection. Any failure is caught and 0 is returned,
     * so callers simply get no offset.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id, which is then resolved to pixels through this
            // context's resources.
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public static void showReminderWithListener(Context context, String content, ReminderDialog.SureListener listener) {
        new ReminderDialog(context, content, listener).show();
    }

    public static void openAblumWithClassName(Context context, String fromClassName, GroupInfo ablumInfo) {
        // No tab, and not started as a new task.
        openAblumActivity(context, ablumInfo, null, fromClassName, false);
    }

    public static void finishIfUserInfo(Activity activity) {
        // Simple class names are compared, so a subclass of UserInfoActivity with a different name
        // does not match.
        if (StringUtils.equals(activity.getClass().getSimpleName(), UserInfoActivity.class.getSimpleName())) {
            activity.finish();
        }
    }

    public static void openAblumQrCode(Context context, GroupInfo ablumInfo) {
        Intent intent = new Intent(context, AlbumQrCodeActivity.class);
        intent.putExtra("ablum_info", ablumInfo);
        context.startActivity(intent);
    }

    public static void delayedRefresh(final PullToRefreshBase<?> refreshList) {
        // The default delay is 600 ms.
        delayedRefreshWithDelay(refreshList, 600);
    }

    public static void finishRefreshWithText(boolean bn, PullToRefreshListView refreshList, TextView mFooterView) {
        Tasks.handler().postDelayed(new ListRefreshModeAction(refreshList, bn), 100);
    }

    public static void scrollListAfterRefresh(PullToRefreshListView refreshList, View mFooterView) {
        Tasks.handler().postDelayed(new ListRefreshHideAction(refreshList, mFooterView), 100);
    }

    public static void delayedRefreshWithDelay(final PullToRefreshBase<?> refreshList, int delay) {
        Tasks.handler().postDelayed(new RefreshTask(refreshList), delay);
    }

    public static void stopPushNotifications(Context context) {
        // Stops the push service and also clears the notifications already shown.
        JPushInterface.stopPush(context);
        JPushInterface.clearAllNotifications(context);
    }

    /**
     * Push is stopped first. It is then resumed only if it reports as stopped.
     */
    public static void resumePush(Context context) {
        JPushInterface.stopPush(context);
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }

    /**
     * Walks down from the second activity from the top, so the current activity is not finished
     * here. It stops at the first AblumActivity or MainActivity. Because the loop runs only while
     * i > 0, the bottom entry is never finished.
     */
    public static void finishUntilAblumOrMain() {
        Stack<Activity> activityStack = AppManager.getActivityStack();
        // Example: the stack [Main, Album, A, B, top] finishes B and then A, and stops at Album.
        for (int i = activityStack.size() - 2; i > 0; i--) {
            if (activityStack.get(i) instanceof AblumActivity ||
                    activityStack.get(i) instanceof MainActivity) {
                break;
            }
            activityStack.get(i).finish();
        }
    }

    /**
     * Unlike finishUntilAblumOrMain, this also reaches index 0. It returns true only if a
     * MainActivity was found below the top. The top activity is left for the caller to finish.
     */
    public static boolean finishUntilMain() {
        boolean find = false;
        Stack<Activity> activityStack = AppManager.getActivityStack();
        // Example: [Main, A, B, top] finishes B and A and returns true. With no MainActivity,
        // every entry below the top is finished and false is returned.
        for (int i = activityStack.size() - 2; i >= 0; i--) {
            if (activityStack.get(i) instanceof MainActivity) {
                find = true;
                break;
            }
            activityStack.get(i).finish();

        }
        return find;
    }

    /**
     * isCurrent is true when the top activity is not MainActivity. In that case the activities
     * between it and MainActivity are finished first, and the top itself is finished last, after
     * the event is posted or MainActivity is started.
     */
    public static void openMainTab(Context context, boolean isMessage) {
        boolean isCurrent = !(AppManager.getInstance().currentActivity() instanceof MainActivity);
        if (isCurrent) {
            // The result is ignored; the event or the intent below is sent whether or not a
            // MainActivity was found.
            AlbumUtils.finishUntilMain();
        }
        // In the foreground, the running MainActivity is told which tab to show through an event.
        // Otherwise MainActivity is started in a new task, with the tab passed as an extra.
        if (AlbumUtils.isAppForeground(context)) {
            SetOpenMessageTabEvent event = new SetOpenMessageTabEvent();
            event.setMessageFragment(isMessage);
            EventHub.post(event);
        } else {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("DATA_ACTIVITY_MAIN_TAB2", isMessage);
            context.startActivity(mainIntent);
        }
        if (isCurrent) {
            AppManager.getInstance().finishActivity(AppManager.getInstance().currentActivity());
        }
    }

    /**
     * Package-private and shared. It is created on the first setOnClickAsync call and never
     * replaced after that.
     */
    static ExecutorService executor;

    /**
     * The pool is created lazily on the first call, sized at three threads per available
     * processor. With a null listener the view's current click listener is left untouched.
     */
    public static void setOnClickAsync(View v, ViewAttachListener viewAttachListener) {
        if (executor == null)
            executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 3);
        if (viewAttachListener != null) {
            // The new listener replaces any click listener already set on the view.
            v.setOnClickListener(new DebouncedClickListener(viewAttachListener));
        }
    }

    /**
     * Shown only until the key is stored, so at most once per stored config.
     */
    public static void showFirstUploadTip(Context context) {
        if (!Config.containsKey("first_uploading")) {
            FirstUploadingDialog reminderDialog = new FirstUploadingDialog(context);
            reminderDialog.show();
            // The key is written right after the dialog is shown, whatever the user does with it.
            // Only whether it exists is checked, not its value.
            Config.putString("first_uploading", "true");
        }
    }

    public static void finishWithResult(Activity activity) {
        // FinishActivityTask runs 1500 ms later on the shared handler.
        Tasks.handler().postDelayed(new FinishActivityTask(activity), 1500L);
    }

    /**
     * Matches process names exactly against the package name and logs the result either way.
     */
    public static boolean isAppProcessRunning(Context mContext, String packageName) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (int i = 0; i < list.size(); i++) {

            // Names are compared with equals, so a secondary process such as one named
            // package:suffix does not count.
            if (list.get(i).processName.equals(packageName)) {
                isAppRunning = true;
                Log.i("NotificationLaunch", String.format("the %s is running, isAppAlive return true",

                        packageName));
                break;
            }
        }
        if (!isAppRunning) {
            Log.i("NotificationLaunch", String.format("the %s is not running, isAppAlive return false",
                    packageName));
        }
        return isAppRunning;
    }

    /**
     * The view of the first click in the current window. It is compared by identity, so a
     * different view never forms a double click.
     */
    static View lastClickView;
    /**
     * Set by the first click. handleDoubleClick only sets it and never clears it itself.
     */
    static boolean clickPending = false;

    /**
     * 点击双击 区分
     */
    public static void handleDoubleClick(View view, DoubleClickListener listener) {
        // The first click only arms the state and schedules ResetTimerTask after 300 ms. A later
        // click while the state is armed fires onDoubleClick, but only if it lands on the same
        // view. A single click triggers nothing from here.
        if (!clickPending) {
            clickPending = true;
            lastClickView = view;
            // Each first click creates a new Timer, which has its own background thread for the
            // reset task.
            new Timer().schedule(new ResetTimerTask(), 300);
        } else {
            // Example: a click on A and then on B inside the window does nothing for B. Another
            // click on A while still armed fires onDoubleClick.
            if (lastClickView == null || lastClickView != view) {
                return;
            }
            listener.onDoubleClick(view);
        }
    }

    public static void followAblum(GroupInfo groupInfo, Context context) {
        // Page 1 of the album's posts is requested, and AlbumEnterListener decides from the reply
        // whether the personal album opens.
        GroupApi.getGroupPostsPage(1, groupInfo.getId(), new AlbumEnterListener(context, groupInfo));
    }

    public static void followAblumWithFlag(GroupInfo groupInfo, Context context, boolean flag) {
        // flag becomes the listener's removeAble, which is sent as isAdmin when the picks screen
        // opens.
        GroupApi.getGroupPostsPage(1, groupInfo.getId(), new AlbumOpenListener(context, groupInfo, flag));
    }

    public static void followAblumWithOptions(GroupInfo groupInfo, Context context, boolean finishOnBack, boolean removeOnBack) {
        // Both flags go unchanged to AlbumPhotosListener, which uses them only after the reply
        // arrives.
        GroupApi.getGroupPostsPage(1, groupInfo.getId(), new AlbumPhotosListener(context, groupInfo, finishOnBack, removeOnBack));
    }

    /**
     * Set by the first press in confirmExitApp. confirmExitApp only sets it, and the scheduled
     * ResetFlagTask is started alongside.
     */
    static boolean exitPending = false;

    /**
     * The first press shows a toast and schedules ResetFlagTask after 2000 ms. A second press
     * while the flag is still set reports the process kill to the analytics agent and then exits.
     */
    public static void confirmExitApp(BaseContext context) {
        if (!exitPending) {
            exitPending = true;
            UIHelper.toastMessage(context, "再按一次退出程序");
            new Timer().schedule(new ResetFlagTask(), 2000);
        } else {
            MobclickAgent.onKillProcess(context);
            ExitUtil.exit(context);
        }
    }

    /**
     * Drops the leading posts of newest whose id is at or above the id of the last post in
     * abbandant. This runs only when the first post of newest reaches that id. Example: the last
     * id in abbandant is 50 and newest has ids [60, 55, 50, 40]; the result is [40]. If either
     * list is empty, nothing changes.
     */
    public static void trimPostsBefore(List<PostsInfo> newest, List<PostsInfo> abbandant) {
        if (!CollectionUtils.isNotEmpty(newest) || !CollectionUtils.isNotEmpty(abbandant))
            return;
        int deadline = abbandant.get(abbandant.size() - 1).getId();
        int now = newest.get(0).getId();
        // When the first post is below the deadline, nothing is removed, even if later posts reach
        // it. Example: a deadline of 50 leaves newest [40, 60] unchanged.
        if (now >= deadline) {
            // The size check stops the loop when every post gets removed.
            while (newest.size() > 0 && deadline <= newest.get(0).getId()) {
                newest.remove(0);
            }
        }
    }

    /**
     * Only a positive result is cached. While the app is not found, every call scans all installed
     * packages again.
     */
    public static boolean isWeiboInstalled(Activity activity) {
        if (!weiboInstalled) {
            weiboInstalled = AlbumUtils.isPackageInstalled(activity, "com.sina.weibo");
        }
        return weiboInstalled;
    }

    /**
     * The cache for isWeiboInstalled. Only that method assigns it, and once true it is never reset
     * while the process lives.
     */
    private static boolean weiboInstalled = false;

    public static String getApkPath() {
        // The path is fixed, so every caller refers to the same file in the public downloads
        // folder.
        return AlbumUtils.getPublicStorageDir(Environment.DIRECTORY_DOWNLOADS) + "/tupu.apk";
    }

    public static String getTaskDir(String path) {
        // No separator is added between Config.getDataPath() and tasks; one is added only before
        // path.
        return Config.getDataPath() + "tasks" + File.separator + path;
    }

    /**
     * Toggles the sticky state: a sticky post is unstuck, otherwise it is stuck. The loading text
     * matches the direction.
     */
    public static void toggleSticky(Context context, final GroupInfo ablumInfo, final PostsInfo post) {
        boolean add = true;
        if (post.isSticky()) {
            add = false;
        }
        UIHelper.showLoading(context, !add ? "正在取消置顶" : "正在置顶");
        // The loading text is shown before the request. AlbumStickerListener receives add, the
        // album and the post along with the reply.
        GroupApi.setPostSticky(ablumInfo, post, add, new AlbumStickerListener(add, ablumInfo, post));
    }

    /**
     * 0 means "not read yet". buildPhotoUrl fills this and minImageHeight together, and they are
     * not read again once the width is non-zero.
     */
    private static int cachedScreenWidth = 0;
    private static int minImageHeight;

    /**
     * Sets full dimming behind the window; setDimAmountOff keeps the dim flag but sets the amount
     * to 0.
     */
    public static void setDimAmountOn(Activity dialog) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 1.0f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static void setDimAmountOff(Activity dialog) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static void showNotInGroupReminder(Context context) {
        AlbumUtils.showReminder(context, "你不是群相册成员，无法进入相册 ");
    }

    public static void showRemovedReminder(Context context) {
        // Unlike showNotInGroupReminder, this passes an EmptySureListener to the dialog.
        new ReminderDialog(context, "你已被移出，无法订阅相册", new EmptySureListener()).show();
    }

    /**
     * Used by buildImageGroup to log every group it computes.
     */
    static Logger logger = LoggerFactory.getLogger(AlbumUtils.class);

    public static void registerJPushId(Context context) {
        // Sends the JPush registration id to the server through AuthApi; PushStatusListener
        // handles the reply.
        AuthApi.registerPushToken(JPushInterface.getRegistrationID(context), new PushStatusListener(context));
    }

    /**
     * Returns false, without starting anything, when the file is missing, empty or not a regular
     * file. The new-task flag lets this start from a non-activity context.
     */
    public static boolean installApk(Context context, String path) {
        Intent intent = new Intent();
        File apkfile = new File(path);
        if (!(apkfile != null && apkfile.length() > 0 && apkfile.exists() && apkfile.isFile()))
            return false;
        intent.setAction(Intent.ACTION_VIEW);
        // The APK MIME type makes the system's package installer handle the view intent.
        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.DEFAULT");
        context.startActivity(intent);
        return true;
    }

    /**
     * Maps the ideographic space to an ASCII space, and U+FF01..U+FF5E to U+0021..U+007E by
     * subtracting 0xFEE0 (65248). Example: U+FF21 becomes 'A' (0x41). The bounds are exclusive, so
     * U+FF00 and U+FF5F are left as they are.
     */
    public static String toHalfWidth(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's own
     * package.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the most recent task; an empty result would throw at
        // get(0).
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        String _packageName = taskInfo.get(0).topActivity.getPackageName(); //当前activity的包名
        String currentPackageName = AndroidUtils.getPackageInfo(context).packageName;
        return StringUtils.equals(_packageName, currentPackageName);
    }

    /**
     * Needs at least six characters after the first dot, or substring throws. The removed text is
     * used as a regular expression, so its leading dot matches any character, and every match is
     * removed. Example: "12.345678" removes ".34567" and gives "128". A string without a dot is
     * returned unchanged.
     */
    public static String stripDecimals(String s) {
        int index = s.indexOf(".");
        if (index != -1) {
            // removes the dot and the six characters after it
            s = s.replaceAll(s.substring(index, index + 7), "");
        }
        return s;
    }

    public static boolean isPackageInstalled(Activity activity, String packageName) {
        boolean installed = false;
        final PackageManager packageManager = activity.getPackageManager();//获取packagemanager
        // Flags 0 asks for no extra package details. The whole installed list is scanned with an
        // exact name match.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        for (int i = 0; i < packageInfos.size(); i++) {
            String packName = packageInfos.get(i).packageName;
            if (StringUtils.equals(packageName, packName)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    /**
     * The end-of-list text is always set first. The list's fill state then chooses which delayed
     * finish runs.
     */
    public static void updateListFooter(boolean reachedEnd, boolean refreshSuccess, Context context, PullToRefreshListView refreshList, TextView mFooterView) {
        mFooterView.setText(R.string.the_end_of_the_list);
        if (reachedEnd) {
            AlbumUtils.scrollListAfterRefresh(refreshList, mFooterView);
        } else {
            // refreshSuccess reaches a delayed finish only in this branch; scrollListAfterRefresh
            // above does not take it.
            if (AlbumUtils.isListOverflowing(context, refreshList.getRefreshableView())) {
                AlbumUtils.finishRefreshList(refreshSuccess, refreshList, (View) mFooterView);
            } else {
                AlbumUtils.finishRefreshWithText(refreshSuccess, refreshList, mFooterView);
            }
        }
    }
}
