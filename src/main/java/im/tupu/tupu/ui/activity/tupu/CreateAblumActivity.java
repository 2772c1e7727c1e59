/*
 * Lets the user name a new shared album and send an invite to WeChat friends or Moments. saveAblum
 * checks the trimmed name. While no group exists, it asks GroupApi to create a non-personal group
 * at most once, guarded by firstCreate, and passes the chosen platform to CreateAblumListener. It
 * also stores pendingShare. With a group already set it shares directly. When the screen resumes
 * with a group set, finishAfterSave posts an update event, opens the album and closes this screen.
 * The share result callbacks are empty, so nothing happens on success, error or cancel.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.ToastShow;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.HashMap;

/**
 * 创建相册页面
 */
public class CreateAblumActivity extends BaseSwipeBackActivity implements TextView.OnEditorActionListener, PlatformActionListener {
    private static Logger logger = LoggerFactory.getLogger(CreateAblumActivity.class);
    EmojiconEditText nameInput;
    TextView lengthText;
    LinearLayout headerLayout;
    private LinearLayout wechatLayout;
    LinearLayout startingWechatLayout;
    private LinearLayout momentsLayout;
    private Topbar topbar;
    ImageButton cancelButton;
    GroupInfo group;
    boolean firstCreate = true;
    /**
     * Remembers whether the album should open through openAblum once the group exists; onResume
     * passes it to finishAfterSave.
     */
    boolean pendingShare = false;


    private OnSingleClickListener clickListener = new CreateAblumClickListener(this);

    private TextWatcher textWatcher = new CreateAblumNameWatcher(this);

    /**
     * Maps the tapped view id to a WeChat platform; any other id shares nothing.
     */
    final void shareTo(int sharePlatformId) {
        switch (sharePlatformId) {
            case R.id.ll_wechat:
                ShareHelper.shareAddAlbumInvite(this, Wechat.NAME, group, null, this);
                break;
            case R.id.ll_moments:
                ShareHelper.shareAddAlbumInvite(this, WechatMoments.NAME, group, null, this);
                break;
            default:
                break;
        }
    }

    /**
     * Example: the first tap sends one create request. A second tap before the group arrives sends
     * nothing, because group is still null and firstCreate is false, but it still overwrites
     * pendingShare.
     */
    void saveAblum(int sharePlatformId, boolean addAlbumPhoto) {

        String ablumName = nameInput.getText().toString().trim();
        // An empty or whitespace-only name only shows a toast; no request is made.
        if (StringUtils.isEmpty(ablumName)) {
            ToastShow.toastMessageView(this, R.drawable.ic_keyboard, getResources().getString(R.string.ablum_null_reminder));
        } else {
            AndroidUtils.hideSoftKeyBoard(getWindow());
            if (group == null) {
                if (firstCreate) {
                    createAblum(ablumName, sharePlatformId);
                }
                firstCreate = false;
                this.pendingShare = addAlbumPhoto;
            } else {
                shareTo(sharePlatformId);
            }
        }


    }

    private void createAblum(String ablumName, int sharePlatformId) {
        // create group
        GroupApi.createGroup(ablumName, false, new CreateAblumListener(this, sharePlatformId));
    }

    /**
     * The event carries the groupInfo argument, while the album that opens is taken from the group
     * field.
     */
    void finishAfterSave(boolean addAlbumPhoto, GroupInfo groupInfo) {

        EventHub.post(new UpdataEvent(groupInfo, UpdataType.ABLUM));
        if (addAlbumPhoto) {
            AlbumUtils.openAblum(this, group);
        } else {
            AlbumUtils.openAblumWithClassName(this, getClass().getSimpleName(), this.group);
        }

        finish();
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_create_ablum);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The focused view is captured before dispatch so the keyboard check uses the view that
        // had focus when the touch began.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        AlbumUtils.hideKeyboardOnTouch(this, ev, view);
        return ret;
    }

    @Override
    protected void initData() {
        // The length label starts at 20 before anything is typed.
        lengthText.setText("20");
    }


    @Override
    protected void initListener() {
        topbar.setActionBack(this);
        nameInput.addTextChangedListener(textWatcher);
        wechatLayout.setOnClickListener(clickListener);
        momentsLayout.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        nameInput.setOnEditorActionListener(this);
        topbar.getTv_title_right().setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        nameInput = (EmojiconEditText) findViewById(R.id.et_ablum_name);
        topbar = (Topbar) findViewById(R.id.topbar);
        lengthText = (TextView) findViewById(R.id.tv_title_length);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_wechat);
        momentsLayout = (LinearLayout) findViewById(R.id.ll_moments);
        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        startingWechatLayout = (LinearLayout) findViewById(R.id.ll_starting_wechat);
        cancelButton = (ImageButton) findViewById(R.id.ib_cancle);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes only hardware Enter key events; editor actions with no key event return false
        // and keep default handling.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A group is set only after creation, so a resume, such as returning from the share app,
        // closes this screen once the album exists.
        if (group != null) {
            finishAfterSave(pendingShare, group);
        }
        MobclickAgent.onResume(this);
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> data) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
