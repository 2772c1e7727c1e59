/*
 * Application object holding app-wide state: the logged-in user (kept in memory and stored as JSON
 * under KEY_USER), the HTTP Basic Authorization header derived from that user, the launcher badge
 * count and the intent for the image queue service. onCreate sets the Authorization header first,
 * then configures push, analytics and the third-party SDK, builds the photo layout calculator and
 * schedules StartupTask 500 ms later. getCurrentUser lazily restores the stored user, and
 * isLoggedIn, getUserUuid, buildAuthorizationInfo and getQiniuTokenKey all read the user through
 * it. The header is only rebuilt by initAuthorization, so it must be called again after setUser
 * changes the user.
 */
package im.tupu.tupu;

import android.app.Notification;
import android.content.Intent;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UpdateConfig;

import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.service.ImgQueueService;
import im.tupu.tupu.util.NetworkSetup;
import im.tupu.tupu.util.PhotoLayoutCalculator;

import io.galvafen.library.BaseContext;
import io.galvafen.library.Config;
import io.galvafen.library.core.http.HttpFactory;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.crypto.Base64;
import io.galvafen.library.util.gson.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.opensdk.OpenSDK;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AppContext extends BaseContext {
    private final Logger logger = LoggerFactory.getLogger(AppContext.class);

    private AppHelper helper = new AppHelper();
    private UserInfo currentUser = null;

    private PhotoLayoutCalculator imageManager;

    // count shown on the launcher icon badge
    private static int badgeCount = 0;

    /**
     * Static, so one intent is shared across calls; stopImgQueueService clears it so the next
     * start builds a new one.
     */
    private static Intent imgQueueIntent = null;

    public static int sessionCount = -1;

    public static AppContext getInstance() {
        return (AppContext) BaseContext.getInstance();
    }

    private Intent getImgQueueIntent() {
        if (imgQueueIntent == null) {
            imgQueueIntent = new Intent(this, ImgQueueService.class);
        }
        return imgQueueIntent;
    }

    private void initJPush() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为震动与指示灯
        // Registers this auto-cancel, vibrate-and-lights style under builder id 101.
        JPushInterface.setPushNotificationBuilder(101, builder);
    }

    public void setUser(UserInfo user) {
        this.currentUser = user;
        // Storing the user keeps it across restarts; passing null removes the stored entry so
        // getCurrentUser cannot restore it later.
        if (user != null) {
            Config.putString(AppConstants.KEY_USER, GsonUtils.toJson(user));
        } else {
            Config.remove(AppConstants.KEY_USER);
        }
    }

    public void startImgQueueService() {
        startService(getImgQueueIntent());
    }

    public void stopImgQueueService() {
        stopService(getImgQueueIntent());
        imgQueueIntent = null;
    }

    /**
     * 获取当前登录用户
     */
    public UserInfo getCurrentUser() {
        // The first call after process start parses the stored JSON; if nothing is stored the user
        // stays null and storage is checked again on the next call.
        if (currentUser == null) {
            String value = Config.getString(AppConstants.KEY_USER);
            if (StringUtils.isNotEmpty(value)) {
                currentUser = GsonUtils.fromJson(value, UserInfo.class);
            }
        }
        return currentUser;
    }

    public String getUserUuid() {
        // Logged-out callers get the literal "no_user", which ImageDao uses as its user_uuid
        // filter.
        return getCurrentUser() == null ? "no_user" : getCurrentUser().getUuid();
    }

    public boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public void initAuthorization() {
        NetworkSetup.init();
        String authorization = buildAuthorizationInfo();
        HttpFactory.getHttpService().addHeader("Authorization", authorization);
        logger.e("----------------Basic getAuthorizationInfo updated");
    }

    public String buildAuthorizationInfo() {
        String token = "<api-secret>";

        String username = "anonymous";
        if (isLoggedIn()) {
            // isLoggedIn has just loaded currentUser through getCurrentUser, so it is non-null
            // here.
            username = currentUser.getUuid();
        }

        // For example, uuid "u1" gives "Basic " plus the Base64 of "u1:" followed by the token;
        // when logged out the name part is "anonymous".
        String value = username + ":" + token;
        return "Basic " + Base64.encode((value).getBytes());
    }

    public PhotoLayoutCalculator getImageManager() {
        return imageManager;
    }

    public AppHelper getPhotoListHelper() {
        return helper;
    }

    /**
     * With a user the key is stable, e.g. "qiniu_token_u1"; without one a random UUID is appended,
     * so each call returns a different key.
     */
    public String getQiniuTokenKey() {
        return getCurrentUser() != null ?
            AppConstants.KEY_QINIU_TOKEN + "_" + getCurrentUser().getUuid() :
            AppConstants.KEY_QINIU_TOKEN + "_anonymous_" + StringUtils.randomUUID();
    }

    /**
     * 增加应用桌面ICON上badge的数量
     */
    public void increaseBadge () {
        // The count is static and not stored, so it starts again at zero with each new process.
        badgeCount ++;
        ShortcutBadger.with(getApplicationContext()).count(badgeCount);
    }

    /**
     * 删除icon上的badge
     */
    public void resetBadge() {
        badgeCount = 0;
        ShortcutBadger.with(getApplicationContext()).count(badgeCount);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the SDK setup so the Authorization header is already on the HTTP service.
        initAuthorization();

        // Jpush
        JPushInterface.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        JPushInterface.init(this);
        initJPush();
        OpenSDK.initProduct(this);  //第三方SDK初始化
        // getImageManager returns null until this line has run.
        imageManager = new PhotoLayoutCalculator(this);
        logger.i("App started!");

        // perform app initialization
        Tasks.handler().postDelayed(new StartupTask(this), 500);

        // 友盟升级配置调试开关。
        UpdateConfig.setDebug(true);
    }
}
