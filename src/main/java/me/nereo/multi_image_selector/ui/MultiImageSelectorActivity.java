/*
 * Hosts MultiImageSelectorFragment and collects the image paths it reports. initData reads the
 * count, mode, camera and crop options from the intent, passes them to the fragment in a bundle
 * and presets a cancelled result. The fragment's Callback methods then add paths to or remove them
 * from resultList, the one list shared by all of them. A single pick or a camera shot puts that
 * list under EXTRA_RESULT, sets RESULT_OK and finishes. Results arriving under RESULT_DATA_CODE
 * are handed on to ToolsUtils.actionPutImageData together with their share type.
 */
package me.nereo.multi_image_selector.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;

import io.galvafen.library.ui.extend.BaseSwipeBackFragmentActivity;
import io.galvafen.library.util.AndroidUtils;

import java.io.File;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.utils.ToolsUtils;

/**
 * 多图选择
 */
public class MultiImageSelectorActivity extends BaseSwipeBackFragmentActivity implements MultiImageSelectorFragment.Callback {

    /** 最大图片选择次数，int类型 */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** 图片选择模式，int类型 */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** 是否显示相机，boolean类型 */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** 是否裁剪，boolean类型 */
    public static final String EXTRA_CROP = "extra_crop";
    //自定义，携带的对象
    public static final String ONITEM_CLICK_OBJ = "onitem_click_obj";
    /** 选择结果，返回为 ArrayList&lt;String&gt; 图片路径集合  */
    public static final String EXTRA_RESULT = "select_result";
    /** 默认选择集 */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    /** 单选 */
    public static final int MODE_SINGLE = 0;
    /** 多选 */
    public static final int MODE_MULTI = 1;

    private ArrayList<String> resultList = new ArrayList<>();
    private Button mSubmitButton;
    private int mDefaultCount;
    /**
     * Intent keys shared with PreviewPhotoActivity, which imports them statically to read the
     * image lists, the share type and the starting page index.
     */
    public static final String LIST_IMAGE_DATA_KEY = "list_image_data_key";
    public static final String IS_SELECTED_DATA_KEY = "is_selected_data_key";
    public static final String IS_SHARE_DATA_TYPE = "is_share_data_type";
    public static final String IMAGE_LIST_INDEX = "image_list_index";
    /**
     * Request code that onActivityResult accepts; a result with any other code is only passed to
     * super.
     */
    public static final int RESULT_DATA_CODE = 154;
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_default);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initData() {

        final Intent intent = getIntent();
        // Defaults when the caller sets nothing: up to 9 images, multi mode, camera shown and no
        // crop.
        mDefaultCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        int mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        boolean isCrop = intent.getBooleanExtra(EXTRA_CROP, false);
        // A preselected list is read only in multi mode, so single mode always starts from an
        // empty resultList. In multi mode the caller's list replaces the field, and all later adds
        // and removes go into it.
        if(mode == MODE_MULTI && intent.hasExtra(EXTRA_DEFAULT_SELECTED_LIST)) {
            resultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        }

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SELECT_COUNT, mDefaultCount);
        bundle.putInt(EXTRA_SELECT_MODE, mode);
        bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
        bundle.putBoolean(EXTRA_CROP, isCrop);
        // The preselection goes to the fragment under the literal key default_result, not under
        // EXTRA_DEFAULT_SELECTED_LIST.
        bundle.putStringArrayList("default_result", resultList);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.image_grid,
                        Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle))
                .commit();

        // Presets the cancelled result, so leaving by back press without a pick or camera shot
        // reports RESULT_CANCELED. The callbacks below overwrite it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with RESULT_DATA_CODE is forwarded. The share type falls back to 0 when
        // the result intent has none.
        if (requestCode == RESULT_DATA_CODE && resultCode == RESULT_OK) {
            int shareType = data.getIntExtra(IS_SHARE_DATA_TYPE, 0);
            ToolsUtils.actionPutImageData(this, (ArrayList<String>) data.getSerializableExtra(EXTRA_RESULT), shareType);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The finish and the slide-out animation run after super, so the last result set
        // (cancelled unless a callback changed it) is what the caller sees.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onSingleImageSelected(String path) {
        Intent data = new Intent();
        // The path is appended to the existing list, so in multi mode with a preselection the
        // result holds those paths plus this one; in single mode it holds only the paths added
        // here.
        resultList.add(path);
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onImageSelected(String path) {
        // The contains check stops a second selection of the same path from adding a duplicate
        // entry.
        if(!resultList.contains(path)) {
            resultList.add(path);
        }
    }

    @Override
    public void onImageUnselected(String path) {
        // remove(Object) drops only the first matching entry; the contains check makes an unknown
        // path a no-op.
        if(resultList.contains(path)) {
            resultList.remove(path);
        }
    }

    @Override
    public void onCameraShot(File imageFile, int shareType) {
        // A null file is ignored and the activity stays open. Otherwise the shot's absolute path
        // joins the current picks and the result also carries shareType under IS_SHARE_DATA_TYPE.
        if (imageFile != null) {
            Intent data = new Intent();
            resultList.add(imageFile.getAbsolutePath());
            data.putStringArrayListExtra(EXTRA_RESULT, resultList);
            data.putExtra(IS_SHARE_DATA_TYPE, shareType);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
