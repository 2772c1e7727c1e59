/*
 * Builds an options sheet for one photo post and shows or hides its rows to suit the viewer and
 * the post. Callers construct it with an action listener, may call setStickyAllowed, then call
 * updateForPost or updateForPostWithFlag. Those run a fixed series of row updates over the view
 * fields assigned in initView. Icon taps go through the shared PhotoMoreClickListener, which
 * forwards to photoActionListener and then dismisses the dialog.
 */
package im.tupu.tupu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.listener.KeyboardListener;
import im.tupu.tupu.ui.listener.ScrollEventListener;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.extend.BaseDialog;

public class PhotoMoreDialog extends BaseDialog{
    private LinearLayout editCaptionLayout;
    private LinearLayout choicenessLayout;
    private LinearLayout photosLayout;
    private LinearLayout deletePhotoLayout;
    private LinearLayout removePhotoLayout;
    private LinearLayout reportPhotoLayout;
    private LinearLayout moreDialogLayout;
    private LinearLayout stickiesLayout;
    private ImageView editCaptionIcon;
    private ImageView choicenessIcon;
    private ImageView lookPhotosIcon;
    private ImageView deletePhotoIcon;
    private ImageView removePhotoIcon;
    private ImageView reportPhotoIcon;
    private ImageView savePhotoIcon;
    private ImageView stickiesIcon;
    private TextView clearText;
    private TextView choicenessText;
    private TextView lookPhotosText;
    private TextView stickiesText;
    private View singleOptionView;
    private View dividerView;
    private ScrollEventListener shareCallback;
    /**
     * Package-private so PhotoMoreClickListener can call it on each click; it must not be null
     * when an action icon is tapped.
     */
    KeyboardListener photoActionListener;
    /**
     * Starts false, so the stickies row stays hidden until setStickyAllowed(true) is called before
     * the update methods.
     */
    private boolean stickyAllowed = false;
    /**
     * One listener serves every icon and dispatches by view id, so a new row needs a
     * setOnClickListener call in initListener and a matching case in PhotoMoreClickListener.
     */
    private OnSingleClickListener clickListener = new PhotoMoreClickListener(this);

    public PhotoMoreDialog(Context context, ScrollEventListener shareCallback, KeyboardListener photoActionListener) {
		super(context);
        this.shareCallback=shareCallback;
        this.photoActionListener=photoActionListener;
	}

    private void show(View layout) {
        // Changes only a GONE view; an INVISIBLE view is left as it is.
        if(layout.getVisibility()== View.GONE) layout.setVisibility(View.VISIBLE);
    }

    private void updatePhotosLayout(PostsInfo postsInfo, boolean ablumOnly) {
        // The row can appear only for a post with at least one group when ablumOnly is false, and
        // the album type is judged by the first group alone. Example: an empty group list, or
        // ablumOnly true, hides the row whatever the type.
        if (postsInfo.getGroups().size() != 0 && !ablumOnly) {
            if (AlbumUtils.getAblumType(postsInfo.getGroups().get(0))==AblumType.PERSONAL_ABLUM){
                hide(photosLayout);
            }else{
                show(photosLayout);
                updateLookPhotosText(postsInfo.getUser());
            }
        }else{
            hide(photosLayout);
        }
    }

    private void updateLookPhotosText(UserInfo userInfo) {
        // The look_photo string must take one format argument, which is filled with the pronoun
        // AlbumUtils picks for the post's author.
        String text = String.format(getContext().getResources().getString(R.string.look_photo), AlbumUtils.pronounFor(userInfo));
        lookPhotosText.setText(text);
    }

    private void hide(View layout) {
        // Mirror of show: an INVISIBLE view stays INVISIBLE and does not become GONE.
        if(layout.getVisibility()== View.VISIBLE) layout.setVisibility(View.GONE);
    }

    private void updateActionButtons(UserInfo userInfo) {
        // Decided by comparing the author's id with the current user's id, independently of the
        // isOwned flag that drives the other rows. The author gets delete and edit caption; anyone
        // else gets report.
        if (userInfo.getId() == AppContext.getInstance().getCurrentUser().getId()) {
            show(deletePhotoLayout);
            show(editCaptionLayout);
            hide(reportPhotoLayout);
        } else {
            hide(deletePhotoLayout);
            hide(editCaptionLayout);
            show(reportPhotoLayout);
        }
    }

    private void updateRemovePhotoVisibility(boolean isOwned) {
        if(isOwned){
            show(removePhotoLayout);
        }else{
            hide(removePhotoLayout);
        }
    }

    private void updateChoicenessVisibility(boolean isOwned,PostsInfo postsInfo) {
        // All three conditions must hold: isOwned, a non-empty group list, and a first group of
        // GROUP_ABLUM type. The size check comes first, so get(0) is never reached on an empty
        // list.
        if (isOwned&&postsInfo.getGroups().size()>0&&AlbumUtils.getAblumType(postsInfo.getGroups().get(0))==AblumType.GROUP_ABLUM){
            show(choicenessLayout);
            updateChoicenessState(postsInfo.isPicked());
        }else {
            hide(choicenessLayout);
        }
    }

    private void updateChoicenessState(boolean isPicked) {
        choicenessIcon.setSelected(isPicked);
        // Picked posts get the selected icon and the withdraw label; unpicked posts get the add
        // label.
        if (isPicked) choicenessText.setText("撤出精选");
            else choicenessText.setText("加入精选");
    }

    private void updateStickiesVisibility(boolean isOwned,PostsInfo postsInfo){
        // Unlike the choiceness row, the album type is not checked here, so an owned post with any
        // group shows the row once stickyAllowed is set.
        if (isOwned&&stickyAllowed &&postsInfo.getGroups().size()>0){
            show(stickiesLayout);
            updateStickiesState(postsInfo.isSticky());
        }else {
            hide(stickiesLayout);
        }
    }

    private void updateStickiesState(boolean isSticky) {
        stickiesIcon.setSelected(isSticky);
        if (isSticky) stickiesText.setText("取消置顶");
        else stickiesText.setText("置顶照片");
    }

    public void setStickyAllowed(boolean allowed) {
        stickyAllowed = allowed;
    }

    public void updateForPost(boolean isOwned, PostsInfo postsInfo) {
        // Same as updateForPostWithFlag with ablumOnly false, so the look-photos row depends only
        // on the group data.
        updateForPostWithFlag(isOwned,postsInfo,false);
    }

    public void updateForPostWithFlag(boolean isOwned, PostsInfo postsInfo, boolean ablumOnly) {
        updateRemovePhotoVisibility(isOwned);
        updateActionButtons(postsInfo.getUser());
        updateChoicenessVisibility(isOwned,postsInfo);
        updatePhotosLayout(postsInfo,ablumOnly);
        updateStickiesVisibility(isOwned,postsInfo);
        // Must stay after the row updates above, because it reads the visibilities they just set.
        // Example: a post that is neither owned nor by the current user, in a personal album,
        // hides photos, choiceness and edit caption, so singleOptionView and the divider are
        // hidden too. Stickies and delete are not counted.
        if (photosLayout.getVisibility() == View.VISIBLE ||
                choicenessLayout.getVisibility() == View.VISIBLE ||
                editCaptionLayout.getVisibility() == View.VISIBLE) {
            AlbumUtils.showView(singleOptionView);
            AlbumUtils.showView(dividerView);
        } else {
            AlbumUtils.hideView(singleOptionView);
            AlbumUtils.hideView(dividerView);
        }
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_more);
    }

    @Override
    protected void initData() {
        moreDialogLayout.setLayoutParams(AlbumUtils.createDialogParams(this,getContext()));
    }

    @Override
    protected void initListener() {
        choicenessIcon.setOnClickListener(clickListener);
        editCaptionIcon.setOnClickListener(clickListener);
        lookPhotosIcon.setOnClickListener(clickListener);
        deletePhotoIcon.setOnClickListener(clickListener);
        removePhotoIcon.setOnClickListener(clickListener);
        savePhotoIcon.setOnClickListener(clickListener);
        reportPhotoIcon.setOnClickListener(clickListener);
        stickiesIcon.setOnClickListener(clickListener);
        clearText.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        choicenessIcon = (ImageView) findViewById(R.id.iv_choiceness);
        editCaptionIcon = (ImageView) findViewById(R.id.iv_edit_caption);
        lookPhotosIcon = (ImageView) findViewById(R.id.iv_look_photos);
        deletePhotoIcon = (ImageView) findViewById(R.id.iv_delete_photo);
        removePhotoIcon = (ImageView) findViewById(R.id.iv_remove_photo);
        reportPhotoIcon= (ImageView) findViewById(R.id.iv_report_photo);
        savePhotoIcon = (ImageView) findViewById(R.id.iv_save_photo);
        stickiesIcon = (ImageView) findViewById(R.id.iv_stickies);

        choicenessLayout = (LinearLayout) findViewById(R.id.ll_choiceness);
        editCaptionLayout = (LinearLayout) findViewById(R.id.ll_edit_caption);
        deletePhotoLayout = (LinearLayout) findViewById(R.id.ll_delete_photo);
        removePhotoLayout = (LinearLayout) findViewById(R.id.ll_remove_photo);
        reportPhotoLayout = (LinearLayout) findViewById(R.id.ll_report_photo);
        moreDialogLayout = (LinearLayout) findViewById(R.id.ll_more_dialog);
        photosLayout = (LinearLayout) findViewById(R.id.ll_photos);
        stickiesLayout = (LinearLayout) findViewById(R.id.ll_stickies);

        choicenessText = (TextView) findViewById(R.id.tv_choiceness);
        lookPhotosText = (TextView) findViewById(R.id.tv_look_photos);
        clearText = (TextView) findViewById(R.id.tv_clear);
        stickiesText = (TextView) findViewById(R.id.tv_stickies);

        // ll_one and line are toggled together by updateForPostWithFlag.
        singleOptionView = findViewById(R.id.ll_one);
        dividerView = findViewById(R.id.line);
    }

}
