/*
 * Renames an existing album. initData takes the group from the intent extra "ablum_info" and puts
 * its current name in the field with the cursor at the end. saveName rejects a blank name with a
 * toast and finishes when the text equals the current name. It then shows a loading indicator and
 * sends the new name to GroupApi, with EditAblumNameSaveListener given the group id and the name.
 * Both the topbar's right action and the clear button use one single-click listener.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.ToastShow;

public class EditAblumNameActivity extends BaseSwipeBackActivity implements TextView.OnEditorActionListener {

    EditText nameInput;
    TextView lengthText;
    private Topbar topbar;
    ImageButton cancelButton;
    GroupInfo group;
    private TextWatcher textWatcher = new EditAblumNameWatcher(this);
    private OnSingleClickListener clickListener = new EditAblumNameClickListener(this);

    final void saveName() {
        // Trimming only decides emptiness; the comparison and the request use the untrimmed text,
        // so "  trip " is sent with its spaces.
        String ablumName = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(ablumName)) {
            ToastShow.toastMessageView(this, R.drawable.ic_keyboard, getResources().getString(R.string.ablum_null_reminder));
        } else {
            // Compared with the group's current name; an equal name closes the screen.
            if (StringUtils.equals(group.getName(), nameInput.getText().toString())) {
                finish();
            }

            UIHelper.showLoading(this, "正在保存信息");
            updateName(nameInput.getText().toString());
        }


    }

    private void updateName(String ablumName) {

        // The listener is given the new name along with the request for the group's id.
        GroupApi.updateGroupName(group.getId(), ablumName, new EditAblumNameSaveListener(this, ablumName));
    }


    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_edit_ablum_name);
        AndroidUtils.setBarTranslucent(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        AlbumUtils.hideKeyboardOnTouch(this, ev, view);
        return ret;
    }



    @Override
    protected void initData() {
        // Needs the "ablum_info" extra; a group with an empty name leaves the field blank.
        group = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
        if (!StringUtils.isEmpty(group.getName())) {
            nameInput.setText(group.getName());
            nameInput.setSelection(group.getName().length());
        }

    }

    @Override
    protected void initListener() {
        topbar.setActionBack(this);
        topbar.getTv_title_right().setOnClickListener(clickListener);
        nameInput.addTextChangedListener(textWatcher);
        cancelButton.setOnClickListener(clickListener);
        nameInput.setOnEditorActionListener(this);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        lengthText = (TextView) findViewById(R.id.tv_title_length);
        nameInput = (EditText) findViewById(R.id.et_ablum_name);
        cancelButton = (ImageButton) findViewById(R.id.ib_cancle);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Enter key events are consumed; an editor action with no key event returns false.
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
        MobclickAgent.onResume(this);
    }
}
