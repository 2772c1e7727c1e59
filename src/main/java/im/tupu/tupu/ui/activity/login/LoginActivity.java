/*
 * Runs the WeChat login screen. A tap on the action area checks the network and whether WeChat is
 * installed, shows a loading dialog and asks ShareSDK's WeChat platform for the user. The platform
 * callbacks clear waitingAuth and post a code to a Handler. On success the token and openid fetch
 * the WeChat profile through AuthApi, and that profile is sent to the app's own WeChat login. A
 * returned user is stored before MainActivity opens. waitingAuth is shared with AuthTimeoutTask,
 * which onResume schedules.
 */
package im.tupu.tupu.ui.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.HttpClientHolder;
import im.tupu.tupu.api.AuthApi;
import im.tupu.tupu.dto.WeChatLoginUserDTO;
import im.tupu.tupu.entity.WechatUserInfo;
import im.tupu.tupu.ui.activity.MainActivity;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.extend.BaseActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.Networks;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.ToastShow;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

    /**
     * Handler message codes. handleMessage turns the first two into toasts and AUTH_SUCCESS into
     * the profile fetch.
     */
    private static final int CANCEL_LOGIN = 2;
    private static final int AUTH_FAIL = 3;
    private static final int AUTH_SUCCESS = 4;

    static Logger logger = LoggerFactory.getLogger(LoginActivity.class);

    private Handler handler;
    private View logoView;
    private View actionView;
    ImageButton loginButton;
    TextView loginText;
    /**
     * Access token taken from the platform database in onComplete, for handleMessage to pass on.
     */
    private String token;
    private String weixinUrl = "http://weixin.qq.com/";
    /**
     * Set to true in authorizePlatform and set back to false by any user-info callback or by
     * AuthTimeoutTask. It is package-private so that task can read and reset it.
     */
    boolean waitingAuth = false;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_login);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initView() {
        actionView = findViewById(R.id.fl_action);
        loginButton = (ImageButton) findViewById(R.id.ibtn_login);
        loginText = (TextView) findViewById(R.id.tv_login);
        logoView = findViewById(R.id.iv_logo);
    }

    @Override
    protected void initData() {
        // Built with this activity as its callback, so every posted code reaches handleMessage.
        // Platform callbacks use it, so it must exist before authorization starts.
        handler = new Handler(this);
    }

    @Override
    protected void initListener() {
        logoView.setOnClickListener(clickListener);
        actionView.setOnClickListener(clickListener);
        actionView.setOnTouchListener(touchListener);
    }

    private View.OnTouchListener touchListener = new LoginTouchListener(this);

    private OnSingleClickListener clickListener = new LoginClickListener(this);

    /**
     * A null platform does nothing and leaves waitingAuth false. Otherwise the result comes back
     * through onComplete, onError or onCancel, and each of them acts only on ACTION_USER_INFOR.
     */
    private void authorizePlatform(Platform platform) {
        if(platform != null) {
            waitingAuth = true;
            platform.setPlatformActionListener(this);
            platform.SSOSetting(true);
            platform.showUser(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish only this screen; it is handed to AlbumUtils.confirmExitApp.
        AlbumUtils.confirmExitApp(getAppContext());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Only the user-info action counts. The toast goes through the handler, while loading is
        // hidden here directly.
        if(i == Platform.ACTION_USER_INFOR) {
            waitingAuth = false;
            handler.sendEmptyMessage(CANCEL_LOGIN);
            UIHelper.hideLoading();
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        if(i == Platform.ACTION_USER_INFOR) {
            waitingAuth = false;
            Message msg = new Message();
            msg.what = AUTH_SUCCESS;
            // Platform name and user-info map travel together; handleMessage reads only index 1,
            // the map.
            msg.obj = new Object[]{platform.getName(), stringObjectHashMap};
            // Stored before sendMessage, so the token is already set when handleMessage runs.
            token = platform.getDb().getToken();
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if(i == Platform.ACTION_USER_INFOR) {
            waitingAuth = false;
            handler.sendEmptyMessage(AUTH_FAIL);
            UIHelper.hideLoading();
        }
        // The trace prints for any action, but the flag, toast and loading change only for user
        // info.
        throwable.printStackTrace();
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case CANCEL_LOGIN:
                UIHelper.toastMessage(this, "取消微信授权");
                break;
            case AUTH_FAIL:
                UIHelper.toastMessage(this, "微信授权失败");
                break;
            case AUTH_SUCCESS:
                Object[] objs = (Object[]) message.obj;
                HashMap<String, Object> map = (HashMap<String, Object>) objs[1];
                // A missing key gives a null openid, which is still passed on with the token to
                // the profile request.
                String openid = (String) map.get("openid");
                loginWithToken(token, openid);
                break;
        }
        return false;
    }

    /**
     * Called by WeChatLoginListener with the converted response. Only a DTO that carries a user
     * counts as success. In that case HttpClientHolder.client is set to null, the user is stored
     * and authorization is initialised before MainActivity opens and this screen finishes. A null
     * DTO or a null user shows the failure toast instead.
     */
    void onWechatLoginSuccess(WeChatLoginUserDTO dto) {
        if(dto != null && dto.getUser() != null) {
            HttpClientHolder.client = null;
            AppContext.getInstance().setUser(dto.getUser());
            AppContext.getInstance().initAuthorization();
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } else {
            UIHelper.toastMessage(this, "登录失败");
        }

    }

    /**
     * Second request of the flow. WeChatLoginListener receives the answer, hides the loading
     * dialog and calls onWechatLoginSuccess.
     */
    void loginWithWechatInfo(WechatUserInfo weChatInfo) {
        AuthApi.loginWechat(weChatInfo, new WeChatLoginListener(this));
    }

    /**
     * First request after authorization: fetches the WeChat profile. WechatUserInfoListener
     * forwards it to loginWithWechatInfo.
     */
    private void loginWithToken(String token, String openid) {
        AuthApi.getWechatUserInfo(token, openid, new WechatUserInfoListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the WeChat client. It schedules
        // something only while an authorization is pending.
        scheduleAuthTimeout();
        MobclickAgent.onResume(this);
    }

    /**
     * Entry point from LoginClickListener. With no network it shows a toast, and no loading dialog
     * or authorization starts.
     */
    final void onLoginClicked() {
        if(Networks.isConnected(this)) {
            authorizeWechat();
        } else {
            ToastShow.toastMessageView(this, R.drawable.ic_deadman,
                    "网络未连接");
        }
    }

    private void authorizeWechat() {
        // When the WeChat package is absent, the browser opens the WeChat site instead. No loading
        // dialog is shown and waitingAuth stays false.
        if(!AlbumUtils.isPackageInstalled(this, "com.tencent.mm")) {
            UIHelper.toastMessage(this, "请先安装微信");
            Uri uri = Uri.parse(weixinUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            UIHelper.showLoading(this, "正在登录");
            authorizePlatform(ShareSDK.getPlatform(Wechat.NAME));
        }
    }

    // Returning from the WeChat client without a callback counts as a cancelled authorization
    private void scheduleAuthTimeout() {
        if(waitingAuth){
            // AuthTimeoutTask checks waitingAuth again 2000 ms later. If a callback arrives in
            // that window it clears the flag, and the task then does nothing.
            Tasks.handler().postDelayed(new AuthTimeoutTask(this), 2000);
        }
    }
}
