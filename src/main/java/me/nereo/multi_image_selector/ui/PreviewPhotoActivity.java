/*
 * Full-screen pager for browsing images and toggling which ones are selected, with a choice
 * between two share buttons and a submit action. initView reads the selection limit and binds the
 * views, and initData relies on both. initData then reads the preselected images, start page and
 * share code from the intent. It fills imagesList from the list held by ToolsUtils, or a
 * PutImageListDataEvent on the bus fills it later. imagesList (one entry per page) and
 * selectedList (picks in order) are shared state: a tap on tv_text_num adds or removes the current
 * page's image and posts an OnSelectedEvent. Submit hands the selected paths and the share code to
 * ToolsUtils.actionPutImageData.
 */
package me.nereo.multi_image_selector.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.ui.dialog.ReminderDialog;
import io.galvafen.library.ui.extend.BaseSwipeBackFragmentActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.adapter.ImageGridAdapter;
import me.nereo.multi_image_selector.adapter.PreviewImageAdapter;
import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.bean.ImageParcelable;
import me.nereo.multi_image_selector.bean.OnSelectedEvent;
import me.nereo.multi_image_selector.bean.OnShareEvent;
import me.nereo.multi_image_selector.event.PutImageListDataEvent;
import me.nereo.multi_image_selector.utils.ToolsUtils;
import me.nereo.multi_image_selector.view.HackyViewPager;
import ui.LoadingView;

import static me.nereo.multi_image_selector.ui.MultiImageSelectorActivity.EXTRA_SELECT_COUNT;
import static me.nereo.multi_image_selector.ui.MultiImageSelectorActivity.IMAGE_LIST_INDEX;
import static me.nereo.multi_image_selector.ui.MultiImageSelectorActivity.IS_SELECTED_DATA_KEY;
import static me.nereo.multi_image_selector.ui.MultiImageSelectorActivity.IS_SHARE_DATA_TYPE;
import static me.nereo.multi_image_selector.ui.MultiImageSelectorActivity.LIST_IMAGE_DATA_KEY;
import static me.nereo.multi_image_selector.ui.MultiImageSelectorActivity.ONITEM_CLICK_OBJ;

/**
 * 浏览图片页面
 */
public class PreviewPhotoActivity extends BaseSwipeBackFragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Duration of every bar slide animation in milliseconds, as ObjectAnimator.setDuration takes
     * it.
     */
    private static final int TIME_ANIMATION = 300;
    private HackyViewPager vp_view;
    private PreviewImageAdapter imageAdapter;
    private Logger logger = LoggerFactory.getLogger(PreviewPhotoActivity.class);
    /**
     * imagesList holds one entry per pager page. selectedList holds the picked images in pick
     * order, so an image's index + 1 is the number shown on tv_text_num.
     */
    private List<Image> imagesList = new ArrayList<>();
    private List<Image> selectedList = new ArrayList<>();
    private SwipeBackLayout swipeBackLayout;
    private TextView tv_back, tv_text_num;
    private LinearLayout ll_top_bar, ll_bottom_bar, ll_share;
    /**
     * Tracks whether the bars are on screen, so isShowbar alternates between show and hide; the
     * slides are relative moves and rely on that alternation.
     */
    private boolean isShowTopBar = true;
    /**
     * Index of the visible page. It starts at IMAGE_LIST_INDEX and is updated by onPageSelected;
     * every selection action works on this page.
     */
    private int pagerNum = 0;
    private boolean isSingle = false;
    private ImageButton ck_moment, ck_weichat;
    private Button commit;
    /**
     * Selection limit from EXTRA_SELECT_COUNT, defaulting to 0. A value of 1 switches to single
     * mode, and setTextSelectedState blocks adds once selectedList reaches it.
     */
    private int mDesireImageCount;
    private ReminderDialog reminderDialog;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_preview_photo);
        AndroidUtils.setBarTranslucent(this);
    }

    /**
     * Only a limit of exactly 1 changes the layout: it hides the share row and switches the
     * indicator background. Any other value leaves multi mode in place, with numbered labels.
     */
    private void checkMode(int num) {
        if (num == 1) {
            isSingle = true;
            ll_share.setVisibility(View.GONE);
            tv_text_num.setBackgroundResource(R.drawable.selector_single_bg_text);
        }
    }

    /**
     * A limit of 1 gives the single-image message; any other limit, for example 9, gives the
     * message that names that number.
     */
    private String getDialogText(int maxSelect) {
        String text = maxSelect == 1 ? "只能选择一张置顶图片" : "一次最多只能选择" + maxSelect + "张";
        return text;
    }

    /**
     * 获取显示的图片
     */
    private void getIntentImageData() {
        // Appends the Image list carried by the parcelable under LIST_IMAGE_DATA_KEY to imagesList
        // and leaves the list unchanged when that parcelable holds no list.
        Bundle bundle = getIntent().getExtras();
        ImageParcelable parcelable = bundle.getParcelable(LIST_IMAGE_DATA_KEY);
        List<Image> list = parcelable.getImageList();
        if (list != null) {
            imagesList.addAll(list);
        }
    }

    /**
     * 获取要上传的选择类型
     */
    private int getIntentShareData() {
        // Share code from the intent, defaulting to 0. setShareBtnState reads it to preselect one
        // of the share buttons.
        return getIntent().getIntExtra(IS_SHARE_DATA_TYPE, 0);
    }

    private ImageGridAdapter.OnGridOnitemOnClikListener onitemOnClikListener;

    /**
     * 获取点击接口对象
     */
    private void getItemClick() {
        // Reads the click listener object passed as a Serializable extra under ONITEM_CLICK_OBJ.
        onitemOnClikListener = (ImageGridAdapter.OnGridOnitemOnClikListener) getIntent().getSerializableExtra(ONITEM_CLICK_OBJ);
    }

    /**
     * Maps the images to their paths in the same order, so submit keeps the order of selection.
     */
    private ArrayList<String> getSelectedList(List<Image> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (Image image : list) {
            arrayList.add(image.getPath());
        }
        return arrayList;
    }

    /**
     * 获取已选择的图片
     */
    private void getSelectedListData() {
        // Loads the preselected images and the starting page together, so the first
        // initPagerSelectedState call can mark the start page correctly.
        Bundle bundle = getIntent().getExtras();
        ImageParcelable parcelable = bundle.getParcelable(IS_SELECTED_DATA_KEY);
        pagerNum = getIntent().getIntExtra(IMAGE_LIST_INDEX, 0);
        List<Image> list = parcelable.getImageList();
        if (list != null) {
            selectedList.addAll(list);
        }
    }

    /**
     * 获得图片在已选列表中的下标
     */
    private int getSetlectIndex(Image image) {
        // Matches by path string, not by Image.equals. It returns the first matching index, or -1
        // when the path is not selected.
        for (int i = 0; i < selectedList.size(); i++) {
            Image selectedImage = selectedList.get(i);
            boolean equips = StringUtils.equals(image.getPath(), selectedImage.getPath());
            if (equips) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusHeight(Activity activity) {
        // The visible display frame's top edge is the status bar height once the window is laid
        // out.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // A 0 top, seen before layout, triggers a reflective read of the internal
        // status_bar_height dimension; if that fails, the exception is printed and 0 is returned.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;

    }

    /**
     * 隐藏工具盒
     */
    private void hideTool() {
        // Slides the bottom bar down by its own height from where it is now, taking it off screen;
        // showTool is the exact reverse.
        ObjectAnimator a = ObjectAnimator.ofFloat(ll_bottom_bar, "y", ll_bottom_bar.getY(), ll_bottom_bar.getY() + ll_bottom_bar.getHeight());
        a.setDuration(TIME_ANIMATION);
        a.start();
    }

    /**
     * 隐藏头部信息
     */
    private void hideTop() {
        // Slides the top bar from y 0 to minus its height, which puts it just above the screen
        // edge.
        ObjectAnimator a = ObjectAnimator.ofFloat(ll_top_bar, "y", 0, -ll_top_bar.getHeight());
        a.setDuration(TIME_ANIMATION);
        a.start();
    }

    /**
     * 初始化ViewPager选择的状态
     */
    private void initPagerSelectedState(int pagerNum) {
        // Refreshes the indicator for the page without changing any data. An index past the end of
        // imagesList leaves the indicator as it is.
        if (pagerNum < imagesList.size()) {
            Image currImage = imagesList.get(pagerNum);
            for (int i = 0; i < selectedList.size(); i++) {
                // Matches with Image.equals, unlike getSetlectIndex, which matches paths.
                if (currImage.equals(selectedList.get(i))) {
                    tv_text_num.setSelected(true);
                    if (isSingle) {
                        tv_text_num.setText("");
                    } else {
                        // Shows the 1-based place in the selection; for example, the second of
                        // three picks shows 2. Single mode shows a selected state with no number.
                        tv_text_num.setText("" + (i + 1));
                    }

                    return;
                }
            }
            tv_text_num.setSelected(false);
            tv_text_num.setText("");
        }

    }

    /**
     * 设置Checked的状态
     */
    private void setCheckedState(ImageButton iv_check, ImageButton iv_unCheck) {
        // Tapping a selected button clears it. Tapping an unselected one selects it and clears the
        // other, so at most one of the pair is ever selected.
        if (iv_check.isSelected()) {
            iv_check.setSelected(false);
        } else {
            iv_check.setSelected(true);
            if (iv_unCheck.isSelected()) {
                iv_unCheck.setSelected(false);
            }
        }
    }

    /**
     * 设置已选中Item的状态
     */
    private void setPagerSelectedState() {
        // Guards against a page index outside imagesList before any data is changed.
        if (pagerNum == -1 || pagerNum >= imagesList.size()) {
            return;
        }

        Image currImage = imagesList.get(pagerNum);
        int imageNum = currImage.getImageNum();
        // A positive number (the image's 1-based place in the selection) marks it as selected, so
        // a tap deselects it.
        if (imageNum > 0) {
            tv_text_num.setSelected(false);
            tv_text_num.setText("");
            imagesList.get(pagerNum).setImageNum(0);
            // The selected entry is looked up by path. If no entry matches, the page is still
            // cleared, but no event is posted.
            int index = getSetlectIndex(currImage);
            if (index != -1) {
                selectedList.remove(index);
                // Tells bus subscribers which image changed, and on which page, after its removal
                // from selectedList.
                EventHub.post(new OnSelectedEvent(imagesList.get(pagerNum), pagerNum));
            }
            return;
        }

        // An image with no positive number is treated as unselected, so the tap tries to add it.
        setTextSelectedState(currImage);
    }

    /**
     * 设置分享按钮状态
     */
    private void setShareBtnState() {
        //如果是没有，或者默认，则不使用任何操作
        if (getIntentShareData() == 0 || getIntentShareData() == -1) {

        } else if (getIntentShareData() == 1) {//微信
            // Share code 1 preselects ck_weichat. Any code other than 0, -1 and 1 preselects
            // ck_moment, which matches the 1 and 2 that getShareData returns.
            ck_weichat.setSelected(true);
        } else {//朋友圈
            ck_moment.setSelected(true);
        }
    }

    /**
     * 设置选择器Text的状态
     */
    private void setTextSelectedState(Image image) {
        // The limit check comes first. With a limit of 9 and nine images picked, a tenth tap opens
        // the dialog, and the text is reset each time from getDialogText.
        if (selectedList.size() >= mDesireImageCount) {
            reminderDialog.show();
            reminderDialog.setReaderText(getDialogText(mDesireImageCount));
            return;
        }
        // A path whose file is missing is refused with a toast and nothing is selected.
        if (!ToolsUtils.checkFilePathExists(image.getPath())) {
            UIHelper.toastMessage(this, "该图片文件已经损坏");
            return;
        }
        tv_text_num.setSelected(true);
        // The new image's place is the current size + 1; with two picked, it shows 3.
        if (!isSingle) {
            tv_text_num.setText("" + (selectedList.size() + 1));
        }
        // 1-based place in the selection: with the 0-based index the first selected image read as
        // unselected, and a tap on it added it a second time.
        imagesList.get(pagerNum).setImageNum(selectedList.size() + 1);
        // The page's own Image object is added, so it shares its image number with the entry in
        // imagesList.
        selectedList.add(imagesList.get(pagerNum));
        EventHub.post(new OnSelectedEvent(imagesList.get(pagerNum), pagerNum));
    }

    /**
     * 显示工具盒
     */
    private void showTool() {
        // Moves the bottom bar up by its height from its current y. It undoes hideTool only when
        // called after it, which the isShowTopBar flag ensures.
        ObjectAnimator a = ObjectAnimator.ofFloat(ll_bottom_bar, "y", ll_bottom_bar.getY(), ll_bottom_bar.getY() - ll_bottom_bar.getHeight());
        a.setDuration(TIME_ANIMATION);
        a.start();
    }

    /**
     * 显示头部信息
     */
    private void showTop() {
        float y = 0;
        // From KitKat on, the top bar returns to just below the status bar, which beforeInitView
        // makes translucent; earlier versions return it to y 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            y = getStatusHeight(this);
        }

        ObjectAnimator a = ObjectAnimator.ofFloat(ll_top_bar, "y", ll_top_bar.getY(), y);
        a.setDuration(TIME_ANIMATION);
        a.start();
    }

    /**
     * Share code from the current button state: 2 when ck_moment is selected, 1 when ck_weichat
     * is, and 0 when neither is. setCheckedState keeps at most one selected.
     */
    public int getShareData() {
        if (ck_moment.isSelected()) {//朋友圈
            return 2;
        } else if (ck_weichat.isSelected()) {//微信
            return 1;
        } else {//默认不选
            return 0;
        }
    }

    @Override
    protected void initData() {
        // checkMode needs mDesireImageCount and the views from initView, and the start page must
        // be loaded before the pager opens on it below.
        checkMode(mDesireImageCount);
        getSelectedListData();
        setShareBtnState();
        getItemClick();

        // Swipe-back reacts only to drags that start within 50 of the left edge.
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeSize(50);
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // Keeps three pages on each side of the current one alive.
        vp_view.setOffscreenPageLimit(3);

        // Images come from the event held by ToolsUtils if it has any; otherwise the pager stays
        // empty until onPutImageListDataEvent delivers them.
        if (CollectionUtils.isNotEmpty(ToolsUtils.getPutImageListDataEvent().getImageListData())) {

            imagesList.addAll(ToolsUtils.getPutImageListDataEvent().getImageListData());
            imageAdapter = new PreviewImageAdapter(handler, vp_view, PreviewPhotoActivity.this, imagesList);
            vp_view.setAdapter(imageAdapter);
            vp_view.setCurrentItem(pagerNum, false);
            initPagerSelectedState(pagerNum);
            // Clearing the held event makes its list usable by this screen only once.
            ToolsUtils.setPutImageListDataEvent(null);
        }
    }

    /**
     * Created without a looper argument, this Handler runs on the thread that builds the activity.
     * Each message carries a LoadingView in obj: arg1 0 hides it, 1 shows it, and any other value
     * is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingView loadingView = (LoadingView) msg.obj;
            switch (msg.arg1) {
                case 0:
                    loadingView.setVisibility(View.GONE);
                    break;
                case 1:
                    loadingView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void initListener() {
        // One listener, onClick, handles every tappable view and tells them apart by view id.
        tv_back.setOnClickListener(this);
        tv_text_num.setOnClickListener(this);
        vp_view.setOnPageChangeListener(this);
        ck_moment.setOnClickListener(this);
        ck_weichat.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The limit is read here, before initData runs checkMode on it, and is also used for the
        // dialog's first text.
        mDesireImageCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 0);
        reminderDialog = new ReminderDialog(this, "一次最多只能选择" + mDesireImageCount + "张");
        tv_back = (TextView) findViewById(R.id.tv_back);
        vp_view = (HackyViewPager) findViewById(R.id.vp_view);
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);
        ll_top_bar = (LinearLayout) findViewById(R.id.ll_top_bar);
        ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ck_moment = (ImageButton) findViewById(R.id.ck_moment);
        ck_weichat = (ImageButton) findViewById(R.id.ck_weichat);
        commit = (Button) findViewById(R.id.commit);
    }

    /**
     * 展示工具盒
     */
    public void isShowbar() {
        // Each call flips both bars and the flag together, so the top bar and the bottom bar
        // always move in the same direction.
        if (isShowTopBar == false) {
            showTop();
            showTool();
            isShowTopBar = true;
        } else {
            hideTop();
            hideTool();
            isShowTopBar = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Only the default back handling runs; this screen sets no result.
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        // Any id other than the ones listed, in practice commit, takes the final branch, which
        // submits.
        if (v.getId() == R.id.tv_back) {
            finish();
        } else if (v.getId() == R.id.tv_text_num) {
            setPagerSelectedState();
        } else if (v.getId() == R.id.ck_moment) {
            setCheckedState(ck_moment, ck_weichat);
            // The share event is posted after the state toggle, but its flag shows only which
            // button was tapped, whether it ended up selected or cleared.
            EventHub.post(new OnShareEvent(false));
        } else if (v.getId() == R.id.ck_weichat) {
            setCheckedState(ck_weichat, ck_moment);
            EventHub.post(new OnShareEvent(true));
        } else {
            // Submitting with an empty selection shows a toast and passes nothing on.
            if (selectedList != null && selectedList.size() > 0) {
                ToolsUtils.actionPutImageData(this, getSelectedList(selectedList), getShareData());
            } else {
                UIHelper.toastMessage(this, "请先选择要上传的图片");
                return;
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps pagerNum on the visible page, so indicator taps act on the image the user sees.
        pagerNum = arg0;
        initPagerSelectedState(pagerNum);
    }

    @Subscribe
    public void onPutImageListDataEvent(PutImageListDataEvent event) {
        logger.e("onPutImageListDataEvent-----" + event.getImageListData().size());
        // Bus delivery rebuilds the adapter over the whole of imagesList, then reopens the current
        // page and refreshes its indicator.
        if (CollectionUtils.isNotEmpty(event.getImageListData())) {
            imagesList.addAll(event.getImageListData());
            imageAdapter = new PreviewImageAdapter(handler, vp_view, PreviewPhotoActivity.this, imagesList);
            vp_view.setAdapter(imageAdapter);
            vp_view.setCurrentItem(pagerNum, false);
            initPagerSelectedState(pagerNum);
        }
    }

}
