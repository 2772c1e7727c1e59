/*
 * Shows the device's images in a grid, lets the user pick them in single, multi or crop mode, and
 * reports each pick to the host activity through Callback. initView binds the views and reads the
 * arguments, and initData then sets the mode, share buttons, folder popup and grid adapter.
 * onActivityCreated starts a MediaStore loader whose results fill the grid and, on the first
 * non-empty load, a folder list grouped by parent directory. Choosing a folder in the popup swaps
 * the grid data. The two share buttons encode a shared code (0 none, 1 ck_weichat, 2 ck_moment)
 * that goes along with commits and camera shots.
 */
package me.nereo.multi_image_selector.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import io.galvafen.library.Config;
import io.galvafen.library.ui.dialog.ReminderDialog;
import io.galvafen.library.ui.extend.BaseFragment;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.adapter.FolderAdapter;
import me.nereo.multi_image_selector.adapter.ImageGridAdapter;
import me.nereo.multi_image_selector.bean.Folder;
import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.bean.OnSelectedEvent;
import me.nereo.multi_image_selector.bean.OnShareEvent;
import me.nereo.multi_image_selector.listener.ReturnTopbarListener;
import me.nereo.multi_image_selector.utils.ToolsUtils;
import me.nereo.multi_image_selector.utils.anim;

/**
 * Image Selector Fragment
 */
public class MultiImageSelectorFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        ImageGridAdapter.OnGetShareDataListener, ImageGridAdapter.OnImageClick {
    private Logger logger = LoggerFactory.getLogger(MultiImageSelectorFragment.class);
    /**
     * Overlay view made visible when the folder popup opens and hidden again by onDismissListener.
     */
    View popowindows_bg_view;
    /**
     * 最大图片选择次数，int类型
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * 图片选择模式，int类型
     */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /**
     * 是否显示相机，boolean类型
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /**
     * 默认选择的数据集
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";
    /**
     * Boolean argument; when true the share row is hidden, the preview button is shown and a tap
     * on an image returns that single path at once.
     */
    public static final String EXTRA_CROP = "extra_crop";
    // Single choice
    public static final int MODE_SINGLE = 0;
    // Multi choice
    public static final int MODE_MULTI = 1;
    /**
     * 是否提醒上传图片
     */
    public static final String IS_REMIND_UPLOAD_IMAGE = "is_remind_upload_image";
    /**
     * Loader ids matched in onCreateLoader: LOADER_ALL queries every image, LOADER_CATEGORY
     * filters by a "path" argument.
     */
    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;
    /**
     * Request code checked in onActivityResult to recognise the camera result.
     */
    private static final int REQUEST_CAMERA = 100;
    private View mPopupAnchorView;
    private TextView mCategoryText;
    // 结果数据
    ArrayList<String> resultList = new ArrayList<>();
    // 文件夹数据
    ArrayList<Folder> mResultFolder = new ArrayList<>();
    // 图片Grid
    GridView mGridView;
    // 选择图片按钮
    private Button commit;
    private Button preview;
    private View include_share;
    private LinearLayout ll_share;
    private LinearLayout footer;
    private TextView tv_back;
    /**
     * The selected states of ck_moment and ck_weichat form the share code; setCheckedState keeps
     * at most one of them selected.
     */
    ImageButton ck_moment;
    ImageButton ck_weichat;
    ImageButton ibtn_down;
    /**
     * Set after the first non-empty load so later reloads (such as choosing "all" again) do not
     * add the same images to the folders a second time.
     */
    boolean hasFolderGened = false;
    private boolean mIsShowCamera = false;
    private boolean isCrop = false;
    /**
     * MODE_SINGLE or MODE_MULTI, read from the arguments in setSelectedMode.
     */
    int mode = 0;
    private Callback mCallback;
    ImageGridAdapter mImageAdapter;
    FolderAdapter mFolderAdapter;
    /**
     * Camera output file, held between showCameraAction and onActivityResult so it can be reported
     * or deleted.
     */
    private File mTmpFile;
    ReminderDialog reminderDialog;
    private int screenWidth;
    /**
     * Maximum number of selections; a value of 1 also hides the share row and changes the limit
     * dialog text.
     */
    private int mDesireImageCount;
    private int mGridWidth, mGridHeight;
    private static final String TAG = "MultiImageSelector";
    private static final String TUPU_SHARE_KEY = "tupu_share_key";
    ListView lv_popowindows_view;
    PopupWindow popupWindow;
    View popowindows_view;

    /**
     * 当文件夹发生变化时，刷新adapter
     *
     * @param index
     */
    final void setPopupWindowAlbum(int index, AdapterView parent) {
        // Index 0 is the "all images" entry: the loader is restarted to reload everything, and the
        // camera cell follows the show_camera argument.
        if (index == 0) {
            getActivity().getSupportLoaderManager().restartLoader(LOADER_ALL, null, mLoaderCallback);
            mCategoryText.setText(R.string.folder_all);
            if (mIsShowCamera) {
                mImageAdapter.setShowCamera(true);
            } else {
                mImageAdapter.setShowCamera(false);
            }
        } else {
            // Any other index takes the Folder that the list adapter returns for that position,
            // and the grid shows only that folder's images.
            Folder folder = (Folder) parent.getAdapter().getItem(index);
            if (null != folder) {
                mImageAdapter.setData(folder.images);
                mCategoryText.setText(folder.name);
                // 设定默认选择
                if (resultList != null && resultList.size() > 0) {
                    mImageAdapter.setDefaultSelected(resultList);
                }
            }
            // The camera cell is offered only in the "all" view.
            mImageAdapter.setShowCamera(false);
        }
        // 滑动到最初始位置
        mGridView.smoothScrollToPosition(0);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_multi_image;
    }

    @Override
    protected void initView() {
        // Both values come from the fragment arguments, so the fragment must be created with a
        // Bundle.
        mDesireImageCount = getArguments().getInt(EXTRA_SELECT_COUNT);
        isCrop = getArguments().getBoolean(EXTRA_CROP, false);
        footer = (LinearLayout) getView().findViewById(R.id.footer);
        ll_share = (LinearLayout) getView().findViewById(R.id.ll_share);
        popowindows_bg_view = getView().findViewById(R.id.popowindows_view);
        mCategoryText = (TextView) getView().findViewById(R.id.category_btn);
        // The dialog is built with the limit text for this count; the same dialog is reused later
        // for other messages.
        reminderDialog = new ReminderDialog(getActivity(), getDialogText(mDesireImageCount));
        tv_back = (TextView) getView().findViewById(R.id.tv_back);
        ck_moment = (ImageButton) getView().findViewById(R.id.ck_moment);
        ck_weichat = (ImageButton) getView().findViewById(R.id.ck_weichat);
        ibtn_down = (ImageButton) getView().findViewById(R.id.ibtn_down);
        mPopupAnchorView = getView().findViewById(R.id.footer);
        mGridView = (GridView) getView().findViewById(R.id.grid);
        commit = (Button) getView().findViewById(R.id.commit);
        preview = (Button) getView().findViewById(R.id.preview);
        include_share = getView().findViewById(R.id.include_share);
        // Inflated without a parent; its list and the PopupWindow are only wired up in
        // configPopupWindow.
        popowindows_view = LayoutInflater.from(getActivity()).inflate(R.layout.item_popup_window, null);
        screenWidth = AndroidUtils.getScreenWidth(getActivity());
        if (isCrop) {
            include_share.setVisibility(View.GONE);
            preview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A count of 1 gives the single-image message; any other count gives a message that includes
     * the number.
     */
    private String getDialogText(int count) {
        return count == 1 ? "只能选择一张置顶图片" : "一次最多只能选择" + count + "张";
    }

    @Override
    protected void initData() {
        // Order matters: setSelectedMode must fill mode and resultList, and mIsShowCamera must be
        // read, before initGridview hands them to the adapter.
        setSelectedMode();
        initShareButton();
        configPopupWindow();
        mCategoryText.setText(R.string.folder_all);
        mIsShowCamera = getArguments().getBoolean(EXTRA_SHOW_CAMERA, true);
        initGridview();
        // Created after configPopupWindow has been called, which still works because that method
        // only posts its work, and the posted runnable runs after initData returns.
        mFolderAdapter = new FolderAdapter(getActivity());
        isUpLoadImage();
    }

    private void initGridview() {
        // The cell size comes from the screen width, not the grid. For example, if screenWidth is
        // 1080, colum is 4 and space is 4 px, gridSize = (1080 - 12) / 4 = 267.
        int colum = getColum();
        int width = mGridView.getWidth();
        int height = mGridView.getHeight();
        mGridView.setNumColumns(colum);
        mImageAdapter = new ImageGridAdapter(getActivity(), mDesireImageCount, this.mIsShowCamera, resultList, reminderDialog);
        mImageAdapter.setmDesireImageCount(mDesireImageCount);
        mImageAdapter.showSelectIndicator(mode == MODE_MULTI);
        mImageAdapter.setOnitemOnClikListener(onItemOnClikListener);
        mImageAdapter.setOnGetShareDataListener(this);
        mImageAdapter.setCrop(isCrop);
        mImageAdapter.setOnImageClick(this);
        mGridWidth = width;
        mGridHeight = height;
        int space = colum == 4 ? getResources().getDimensionPixelOffset(R.dimen.space)
                : getResources().getDimensionPixelOffset(R.dimen.space_size);
        int space_v = getResources().getDimensionPixelOffset(R.dimen.space_vertical);
        int gridSize = (screenWidth - space * (colum - 1)) / colum;
        // Leftover width after the cells and the two side margins; with space_v 2 in the example
        // above, 1080 - 1068 - 4 = 8, so the vertical spacing is 8 / 3 = 2.
        int gridSpace = screenWidth - (gridSize * colum) - space_v * 2;
        mImageAdapter.setItemSize(gridSize);
        // getColum never returns less than 2, so colum - 1 is at least 1.
        mGridView.setVerticalSpacing(gridSpace / (colum - 1));// 设置每一列的垂直间距（中间值）
        mGridView.setAdapter(mImageAdapter);
    }

    private int getColum() {
        // Widths of 720 and up give 4 columns, exactly 480 gives 3, and every other width (such as
        // 540 or 600) gives 2.
        float widthPixels = AndroidUtils.getScreenWidth(getActivity());//获取屏幕宽度
        if (widthPixels >= 720) {
            return 4;
        } else if (widthPixels == 480) {
            return 3;
        } else {
            return 2;
        }
    }

    private void initShareButton() {
        // -1 is treated as "no stored choice". For stored 1 or 2, setCheckedState selects the
        // matching button (both start unselected) and writes the code back.
        int shareKey = ToolsUtils.getInt(TUPU_SHARE_KEY);
        int defualtShareKey = -1;
        if (shareKey != defualtShareKey) {
            if(shareKey == 0){
                ck_moment.setSelected(false);
                ck_weichat.setSaveEnabled(false);
            }else{
                if (shareKey == 1) {
                    setCheckedState(ck_weichat, ck_moment);
                } else {
                    setCheckedState(ck_moment, ck_weichat);
                }
            }
        }
    }

    private void configPopupWindow() {
        // Posted to the main thread so the popup is built after initData finishes, by which point
        // mFolderAdapter is assigned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                lv_popowindows_view = (ListView) popowindows_view.findViewById(R.id.lv_popowindows_view);
                lv_popowindows_view.setOnItemClickListener(MultiImageSelectorFragment.this);
                lv_popowindows_view.setAdapter(mFolderAdapter);
                popupWindow = new PopupWindow(popowindows_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setAnimationStyle(R.style.popwin_anim_style);
                // A background drawable is set together with outside-touchable so a touch outside
                // the popup can dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                // The dismiss listener hides the overlay and resets the arrow, however the popup
                // is closed.
                popupWindow.setOnDismissListener(onDismissListener);
            }
        });
    }

    @Override
    protected void initListener() {
        // The single onClickListener dispatches on the view id for all of these.
        tv_back.setOnClickListener(onClickListener);
        commit.setOnClickListener(onClickListener);
        ck_weichat.setOnClickListener(onClickListener);
        ck_moment.setOnClickListener(onClickListener);
        mCategoryText.setOnClickListener(onClickListener);//内部监听
        footer.setOnClickListener(onClickListener);
        preview.setOnClickListener(onClickListener);//内部监听
    }

    /**
     * Toggles current; selecting it clears other, so the buttons act as an optional pair. For
     * example, with ck_moment on, tapping ck_weichat turns it on and ck_moment off, then code 1 is
     * stored.
     */
    final void setCheckedState(ImageButton current, ImageButton other) {
        if (current.isSelected()) {
            current.setSelected(false);
        } else {
            current.setSelected(true);
            if (other.isSelected()) {
                other.setSelected(false);
            }
        }
        configShareKey();
    }

    /**
     * Uses the same precedence and codes as getShareData, so the stored value matches what is sent
     * with results.
     */
    private void configShareKey() {
        if (ck_moment.isSelected()) {
            Config.putInt(TUPU_SHARE_KEY, 2);
        } else if (ck_weichat.isSelected()) {
            Config.putInt(TUPU_SHARE_KEY, 1);
        } else {
            Config.putInt(TUPU_SHARE_KEY, 0);
        }
    }

    /**
     * Scrolls the grid straight back to the first item.
     */
    ReturnTopbarListener topbarListener = new ReturnTopbarListener() {
        @Override
        public void returnTopbar() {
            mGridView.setSelection(0);
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_back) {
                // Cancels with RESULT_CANCELED and plays a slide-down exit.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
            } else if (id == R.id.commit) {
                // Hands the current selection and share code to ToolsUtils.
                ToolsUtils.actionPutImageData(getActivity(), resultList, getShareData());
            } else if (id == R.id.ck_moment) {
                setCheckedState(ck_moment, ck_weichat);
            } else if (id == R.id.ck_weichat) {
                setCheckedState(ck_weichat, ck_moment);
            } else if (id == R.id.category_btn) {
                isShowPopupWindow();
            } else if (id == R.id.footer) {
                // A tap on the footer sends the grid back to the top through topbarListener.
                ToolsUtils.returnTopbar(topbarListener);
            } else if (id == R.id.preview) {
                // In crop mode this button is visible and simply closes the activity, with no
                // result set here.
                getActivity().finish();
            }
        }
    };

    /**
     * 图片数据状态监听
     */
    private ImageGridAdapter.OnGridOnitemOnClikListener onItemOnClikListener = new ImageGridAdapter.OnGridOnitemOnClikListener() {

        @Override
        public void onShowDialog(String dialogText) {
            // Lets the adapter show its own message in the shared reminder dialog.
            if (reminderDialog != null) {
                reminderDialog.show();
                reminderDialog.setReaderText(dialogText);
            }
        }

        @Override
        public void onGridOnitemOnClik(Image imageData, int position) {
            // The adapter's position is passed on as the count parameter.
            selectImageFromGrid(imageData, mode, position);
        }

        @Override
        public void onShowCameraOnClik() {
            showCameraAction();
        }
    };

    /**
     * This method is called when a view has been clicked.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This listener is set only on the folder list in the popup.
        onPopupWindowItemClick(parent, position);
    }

    /**
     * This method is called when an item in the popupwindow is selected.
     *
     * @param index
     */
    private void onPopupWindowItemClick(final AdapterView<?> parent, final int index) {
        // Both adapters record the chosen folder index at once; the dismissal and the data switch
        // run 100 ms later on the main thread.
        mFolderAdapter.setSelectIndex(index);
        mImageAdapter.setmFolderState(index);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
                // 稍作延时后再切换相册
                setPopupWindowAlbum(index, parent);
            }
        }, 100);
    }

    /**
     * Shows the PopupWindow if it is hidden, dismisses it otherwise.
     */
    final void isShowPopupWindow() {
        // The previous arrow animation is cleared before a new one is set, so the arrow always
        // shows the latest direction.
        ibtn_down.clearAnimation();
        if (popupWindow.isShowing()) {
            ibtn_down.setAnimation(anim.upAnimation());
            popupWindow.dismiss();
        } else {
            ibtn_down.setAnimation(anim.downAnimation());
            // Dropped from the footer with an upward shift of a twelfth of its height, e.g. 10 px
            // for a 120 px footer.
            popupWindow.showAsDropDown(footer, 0, -footer.getHeight() / 12);
            int index = mFolderAdapter.getSelectIndex();
            // The list scrolls one row above the chosen folder so the previous entry stays
            // visible, e.g. selected index 5 scrolls to 4; index 0 stays at 0.
            index = index == 0 ? index : index - 1;//修正ListView位置
            lv_popowindows_view.setSelection(index);
            popowindows_bg_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传图片时提醒选择用户避开隐私
     */
    private void isUpLoadImage() {
        // The flag defaults to true and is set to false after the first display, so the privacy
        // reminder appears once.
        if (Config.getBoolean(IS_REMIND_UPLOAD_IMAGE, true)) {
            reminderDialog.show();
            reminderDialog.setReaderText("请勿上传不想公开的照片");
            Config.putBoolean(IS_REMIND_UPLOAD_IMAGE, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the all-images query; the results arrive in mLoaderCallback.onLoadFinished.
        getActivity().getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
    }

    private void setSelectedMode() {
        // The default selection is used only in multi mode, and an empty or missing list leaves
        // resultList as it was.
        mDesireImageCount = getArguments().getInt(EXTRA_SELECT_COUNT);
        mode = getArguments().getInt(EXTRA_SELECT_MODE);
        if (mode == MODE_MULTI) {//多选
            ArrayList<String> tmp = getArguments().getStringArrayList(EXTRA_DEFAULT_SELECTED_LIST);
            if (tmp != null && tmp.size() > 0) {
                resultList = tmp;
            }
        }
        // The share options are hidden when only one image can be chosen.
        if (mDesireImageCount == 1) {
            //隐藏分享模块
            ll_share.setVisibility(View.GONE);
        }
    }

    /**
     * 选择相机
     */
    final void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks that some app handles the capture intent; if none does, a toast is shown instead
        // of starting the activity.
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            this.mTmpFile = ToolsUtils.createTmpFile(getActivity());
            // The camera writes the photo to the temp file, so the result intent data is not used.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement Callback; otherwise attaching fails with a clearer
            // ClassCastException.
            mCallback = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // The shot is reported only when the result is OK and both the file and the callback
            // exist; in every other case an existing temp file is deleted.
            if (resultCode == Activity.RESULT_OK && mTmpFile != null && mCallback != null) {
                mCallback.onCameraShot(mTmpFile, getShareData());
            } else if (mTmpFile != null && mTmpFile.exists()) {
                // 拍照未完成时删除临时文件
                mTmpFile.delete();
            }
        }
    }

    /**
     * 裁剪模式下直接返回所点击的图片
     * @param imageData
     */
    @Override
    public void onImageClick(String imageData) {
        // Replaces any earlier selection with just this path, and the result is always sent with
        // share code 0.
        resultList.clear();
        resultList.add(imageData);
        ToolsUtils.actionPutImageData(getActivity(), resultList, 0);
    }


    /**
     * Grid 图片状态选择
     */
    final void selectImageFromGrid(Image image, int mode, int count) {
        // In multi mode, a tap on a chosen path reports it as unselected, a tap when the limit is
        // reached shows the limit dialog, and any other tap reports a selection. resultList is not
        // changed here. For example, with a limit of 9 and 9 chosen, a new tap only shows the
        // dialog.
        if (image != null && !isCrop) {
            // 多选模式
            if (mode == MODE_MULTI) {
                if (resultList.contains(image.getPath())) {
                    if (mCallback != null) {
                        mCallback.onImageUnselected(image.getPath());
                    }
                } else if (mDesireImageCount == resultList.size()) {
                    reminderDialog.show();
                    reminderDialog.setReaderText(getDialogText(mDesireImageCount));
                } else {
                    if (mCallback != null) {
                        mCallback.onImageSelected(image.getPath());
                    }
                }
            } else if (mode == MODE_SINGLE) { // 单选模式
                if (mCallback != null) {
                    mCallback.onSingleImageSelected(image.getPath());
                }
            }
        } else if (isCrop) {  //图片裁剪
            // In crop mode the tapped image is returned at once, whatever the mode.
            onImageClick(image.getPath());
        }
    }

    /**
     * 获取分享数据
     *
     * @return
     */
    @Override
    public int getShareData() {
        // ck_moment wins if both are selected, matching configShareKey.
        return ck_moment.isSelected() ? 2 : ck_weichat.isSelected() ? 1 : 0;
    }

    /**
     * 加载所有图片
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // The code refers to columns by index: 0 is the file path, 1 the display name, 2 the date
        // added.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Both queries sort newest first. LOADER_CATEGORY matches the path column with LIKE
            // %path%, so args must carry "path"; any other id returns null.
            if (id == LOADER_ALL) {
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        null,
                        null,
                        IMAGE_PROJECTION[2] + " DESC");
            } else if (id == LOADER_CATEGORY) {
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"},
                        IMAGE_PROJECTION[2] + " DESC");
            }

            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // An empty cursor changes nothing, so the grid keeps its earlier data.
            if (data != null) {
                List<Image> images = new ArrayList<>();
                if (data.getCount() > 0) {
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        // Rows whose file does not exist on disk are skipped and go into neither
                        // the grid nor a folder.
                        if (ToolsUtils.checkFilePathExists(path)) {
                            String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                            long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                            Image image = new Image(path, name, dateTime);
                            images.add(image);
                            // Images are grouped by parent directory. The first image seen in a
                            // folder becomes its cover, and since rows come newest first it is
                            // that folder's newest image.
                            if (!hasFolderGened) {
                                // 获取文件夹名称
                                File imageFile = new File(path);
                                File folderFile = imageFile.getParentFile();
                                Folder folder = new Folder();
                                folder.name = folderFile.getName();
                                folder.path = folderFile.getAbsolutePath();
                                folder.cover = image;
                                // contains and indexOf rely on Folder's equality to find a folder
                                // that was already built.
                                if (!mResultFolder.contains(folder)) {
                                    List<Image> imageList = new ArrayList<>();
                                    imageList.add(image);
                                    folder.images = imageList;
                                    mResultFolder.add(folder);
                                } else {
                                    // 更新
                                    Folder f = mResultFolder.get(mResultFolder.indexOf(folder));
                                    f.images.add(image);
                                }
                            }

                        }
                    } while (data.moveToNext());

                    // The grid gets the full list and the default selection is reapplied, as in
                    // setPopupWindowAlbum.
                    mImageAdapter.setData(images);
                    // 设定默认选择
                    if (resultList != null && resultList.size() > 0) {
                        mImageAdapter.setDefaultSelected(resultList);
                    }
                    mFolderAdapter.setData(mResultFolder);
                    // Set only after a non-empty load, so an empty first load still builds folders
                    // the next time.
                    hasFolderGened = true;
                }

            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Hides the overlay and points the arrow back up after any dismissal.
            popowindows_bg_view.setVisibility(View.GONE);
            ibtn_down.clearAnimation();
            ibtn_down.setAnimation(anim.upAnimation());
        }
    };


    /**
     * 当屏幕方向发生变化时
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The open popup is dismissed before the configuration change goes on.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Must be implemented by the host activity; onAttach enforces this.
     */
    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        /**
         * shareData is the 0/1/2 share code from getShareData.
         */
        void onCameraShot(File imageFile, int shareData);
    }

    @Subscribe
    public void onSelectedEvent(OnSelectedEvent event) {
        // Events with an index at or past the adapter's count are ignored; the grid is then
        // redrawn.
        if (event.getIndex() < mImageAdapter.getCount()) {
            mImageAdapter.select(event.getImage(), event.getIndex());
            mImageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onShareEvent(OnShareEvent event) {
        // Applies the same toggle as tapping the button, so an event for a button that is already
        // selected turns it off.
        if (event.isWeiChat()) {
            setCheckedState(ck_weichat, ck_moment);
        } else {
            setCheckedState(ck_moment, ck_weichat);
        }
    }
}
