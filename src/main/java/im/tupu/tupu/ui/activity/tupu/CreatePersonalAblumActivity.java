/*
 * Lets the user name and create a personal album. submitAblum trims the name and rejects an empty
 * one with a toast. Otherwise it hides the keyboard and, while no group is held, asks GroupApi to
 * create a group with the personal flag set, handing the reply to CreatePersonalAblumListener. The
 * create view and the clear button share one single-click listener, and a text watcher follows the
 * name field.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.ToastShow;

public class CreatePersonalAblumActivity extends BaseSwipeBackActivity implements TextView.OnEditorActionListener {
    EmojiconEditText nameInput;
    TextView lengthText;
    private View createView;
    private Topbar topbar;
    ImageButton cancelButton;
    GroupInfo group;

    private OnSingleClickListener clickListener = new CreatePersonalAblumClickListener(this);

    private TextWatcher textWatcher = new CreatePersonalAblumNameWatcher(this);

    final void submitAblum() {
        String ablumName = nameInput.getText().toString().trim();
        // Whitespace-only input counts as empty and triggers only the toast.
        if (StringUtils.isEmpty(ablumName)) {
            ToastShow.toastMessageView(this, R.drawable.ic_keyboard, getResources().getString(R.string.ablum_null_reminder));
        } else {
            AndroidUtils.hideSoftKeyBoard(getWindow());
            // A request is sent only while group is null; once a group is held, further taps do
            // nothing.
            if (group == null) {
                createPersonalAblum(ablumName);
            }

        }


    }

    private void createPersonalAblum(String ablumName) {
        // create group
        GroupApi.createGroup(ablumName, true, new CreatePersonalAblumListener(this));
    }


    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_create_personal_ablum);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        // Runs after normal dispatch so the touch still reaches its target before the keyboard
        // check.
        AlbumUtils.hideKeyboardOnTouch(this, ev, view);
        return ret;
    }

    @Override
    protected void initData() {
        lengthText.setText("20");
    }


    @Override
    protected void initListener() {
        topbar.setActionBack(this);
        nameInput.addTextChangedListener(textWatcher);
        createView.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        nameInput = (EmojiconEditText) findViewById(R.id.et_ablum_name);
        topbar = (Topbar) findViewById(R.id.topbar);
        lengthText = (TextView) findViewById(R.id.tv_title_length);
        createView = findViewById(R.id.ll_create);
        cancelButton = (ImageButton) findViewById(R.id.ib_cancle);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for the Enter key, so that key press is consumed.
        return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
