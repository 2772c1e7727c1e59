/*
 * Builds an options menu for one post. initData decides which rows appear from the group mode, the
 * type of the post's first group and whether sticky posts are allowed. Each tap calls one
 * PostsOperationListener method with the post and then dismisses the dialog.
 */
package im.tupu.tupu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.listener.PostsOperationListener;

import io.galvafen.library.ui.extend.BaseDialog;
import io.galvafen.library.util.CollectionUtils;

public class ChoicenessDialog extends BaseDialog implements View.OnClickListener {

    private View choicenessLayout;
    private View stickiesLayout;
    private View choosePhotoLayout;
    private boolean stickiesAllowed;
    private TextView choicenessText;
    private TextView stickiesText;
    private TextView savePhotoButton;
    private TextView choosePhotoText;
    private PostsOperationListener listener;
    private PostsInfo post;
    private boolean groupMode;

    public ChoicenessDialog(Context context, boolean groupMode, PostsInfo post,
            PostsOperationListener listener) {
        super(context);
        this.listener = listener;
        this.post = post;
        this.groupMode = groupMode;
    }

    public View getChoicenessLayout() {
        return choicenessLayout;
    }

    /**
     * initData reads this flag only once, so it must be set before the dialog initialises its data
     * to have any effect.
     */
    public void setStickiesAllowed(boolean stickiesAllowed) {
        this.stickiesAllowed = stickiesAllowed;
    }

    /**
     * Uses choosePhotoLayout, so it needs initView to have run first.
     */
    public void setChoosePhotoVisible(boolean visible) {
        if (visible) {
            AlbumUtils.showView(choosePhotoLayout);
        } else {
            AlbumUtils.hideView(choosePhotoLayout);
        }
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_choiceness);
    }

    @Override
    protected void initData() {
        // The choiceness row needs at least one group, the first group to be a group album, and
        // groupMode; the non-empty check guards the get(0) call.
        if (CollectionUtils.isNotEmpty(post.getGroups())
                && AlbumUtils.getAblumType(post.getGroups().get(0)) == AblumType.GROUP_ABLUM
                && groupMode) {
            AlbumUtils.showView(choicenessLayout);
            // The row label follows the picked state, offering to remove or to add the post as a
            // choice.
            if (post.isPicked()) {
                choicenessText.setText(
                        getContext().getResources().getString(R.string.remove_choiceness));
            } else {
                choicenessText.setText(
                        getContext().getResources().getString(R.string.add_choiceness));
            }
        } else {
            AlbumUtils.hideView(choicenessLayout);
        }

        // The sticky row needs both groupMode and stickiesAllowed; its label follows the post's
        // current sticky state.
        if (groupMode && stickiesAllowed) {
            AlbumUtils.showView(stickiesLayout);
            if (post.isSticky()) {
                stickiesText.setText("取消置顶");
            } else {
                stickiesText.setText("置顶照片");
            }
        } else {
            AlbumUtils.hideView(stickiesLayout);
        }
    }

    @Override
    protected void initListener() {
        choicenessLayout.setOnClickListener(this);
        stickiesLayout.setOnClickListener(this);
        savePhotoButton.setOnClickListener(this);
        choosePhotoLayout.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        choicenessLayout = findViewById(R.id.ll_choiceness);
        stickiesLayout = findViewById(R.id.ll_stickies);
        choosePhotoLayout = findViewById(R.id.ll_choose_photo);
        choicenessText = (TextView) findViewById(R.id.tv_choiceness);
        savePhotoButton = (TextView) findViewById(R.id.tv_save_photo);
        stickiesText = (TextView) findViewById(R.id.tv_stickies);
        choosePhotoText = (TextView) findViewById(R.id.tv_choose_photo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choiceness:
                // The listener is called without a null check, so a non-null listener must be
                // passed to the constructor.
                listener.onPostsDelete(post);
                break;
            case R.id.ll_stickies:
                listener.onPostsShare(post);
                break;
            case R.id.ll_choose_photo:
                listener.onPostsLike(post);
                break;
            case R.id.tv_save_photo:
                listener.onPostsEdit(post);
                break;
            default:
                break;
        }
        // Dismisses after every click, including an unknown id.
        dismiss();
    }
}
