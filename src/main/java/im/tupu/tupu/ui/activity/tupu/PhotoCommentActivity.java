/*
 * Shows the comments on one photo post and lets the user write, reply to, delete or report
 * comments. Comments load in pages through GroupApi.getPostComments with a
 * CommentListResponseListener bound to this screen. handleFirstPage resets the list and syncs the
 * count, and appendComments adds each page after trimming any overlap. The soft keyboard is
 * detected from large height changes of the comment container in onLayoutChange, and that in turn
 * toggles the send button, the dim and the reply state through setInputMode. selectedIndex and
 * replyComment are shared with the menu, delete, report and send paths, and onPause publishes a
 * changed comment count.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoCommentListDTO;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.entity.CommentInfo;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.adapter.CommentAdapter;
import im.tupu.tupu.ui.dialog.DeleteMemberDialog;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.event.onRefreshMessageEvent;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.listener.UserActionListener;
import im.tupu.tupu.ui.listener.VisibilityListener;
import im.tupu.tupu.ui.widget.MessageEditText;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片 - 评论
 */
public class PhotoCommentActivity extends BaseSwipeBackActivity implements View.OnClickListener, View.OnLayoutChangeListener,
        OnRefreshListener2<ListView>, DoubleClickListener {

    /**
     * The comment being replied to comes from the intent or a row tap; when set, sendComment sends
     * its id as the parent, and setInputMode(false) clears it.
     */
    CommentInfo replyComment = null;
    private PostsInfo post;

    PullToRefreshListView commentList;

    private Topbar topbar;

    private TextView footerCountView;
    View footBar;
    private DeleteMemberDialog commentMenuDialog;
    private View divider;

    private TextView sendButton;

    /**
     * An index into comments, or -1 for none; the menu, delete and report paths read it and need
     * it to be a valid index.
     */
    int selectedIndex = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();

        // Normal dispatch runs first; the extra keyboard handling does not change the returned
        // result.
        boolean result = super.dispatchTouchEvent(ev);

        // When the keyboard is up and the touch falls inside the comment list, the window is
        // handed to AlbumUtils.runWhenWindowReady.
        if (keyboardVisible && !isTouchOutside(commentList, ev)) {
            AlbumUtils.runWhenWindowReady(getWindow());
        }
        return result;
    }

    /**
     * Returns false for a touch strictly inside the view's window bounds. For example, a view at
     * (0,100) sized 720x1000 treats y=500 as inside and y=100 as outside. A null view gives false.
     */
    private boolean isTouchOutside(View view, MotionEvent e) {
        if (view != null) {
            int[] coordinates = new int[]{0, 0};
            view.getLocationInWindow(coordinates);
            int left = coordinates[0];
            int top = coordinates[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (e.getX() > left && e.getX() < right && e.getY() > top && e.getY() < bottom) {
                return false;
            } else
                return true;
        }
        return false;
    }

    View replyView;
    boolean adminMode = false;
    /**
     * A third of the screen height, for example 640 px on a 1920 px screen, is the container
     * height change that counts as the keyboard opening or closing.
     */
    private int keyboardThreshold;
    boolean keyboardShown;
    int screenHeight;
    GroupInfo group;
    private static Logger logger = LoggerFactory.getLogger(AblumActivity.class);

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_photo_comment);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initData() {
        // Compared with the post and comment authors to decide which menu actions appear.
        currentUserId = AppContext.getInstance().getCurrentUser().getId();
        replyComment = (CommentInfo) getIntent().getSerializableExtra("photo_comment");

        post = (PostsInfo) getIntent().getSerializableExtra("post_info");
        adminMode = getIntent().getBooleanExtra("isAdmin", false);

        postId = post.getId();

        // Starts from the post's own count; onPause compares the two to decide whether to publish
        // the new count.
        commentCount = post.getCommentsCount();

        updateCommentTitle();

        // With no groups, group stays null and groupId stays 0.
        if (CollectionUtils.isNotEmpty(post.getGroups())) {
            group = post.getGroups().get(0);
            groupId = group.getId();
        }

        AlbumUtils.delayedRefresh(commentList);
    }

    @Override
    protected void initListener() {
        topbar.getTv_title_left().setOnClickListener(this);
        topbar.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        commentList.setOnRefreshListener(this);
    }

    private int groupId = 0;
    private View footerView;
    CommentAdapter commentAdapter;

    @Override
    protected void initView() {
        commentContainer = findViewById(R.id.ll_comment);
        commentList = (PullToRefreshListView) findViewById(R.id.lv_comment_list);
        footBar = findViewById(R.id.rl_foot_bar);
        divider = findViewById(R.id.line);
        sendButton = (TextView) findViewById(R.id.tv_send);
        topbar = (Topbar) findViewById(R.id.topbar);

        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_bottom, null);
        footerCountView = (TextView) footerView.findViewById(R.id.tv_footer_bottom);

        // The adapter shares the comments list, so changes to it need notifyDataSetChanged.
        commentAdapter = new CommentAdapter(this, comments, commentAdapterListener);
        commentList.setAdapter(commentAdapter);
        commentList.setMode(Mode.PULL_FROM_START);
        commentList.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        initEditor();

        // Starts out of input mode, with the send button and divider hidden.
        setInputMode(false);

        // The threshold must be set before the layout listener is attached, because onLayoutChange
        // compares against it.
        keyboardThreshold = AndroidUtils.getScreenHeight(this) / 3;
        commentContainer.addOnLayoutChangeListener(this);
        commentList.setMaxiMum();
    }

    private View commentContainer;
    MessageEditText messageEdit;

    public void initEditor() {
        messageEdit = (MessageEditText) findViewById(R.id.et_message);
        messageEdit.setHint("写评论");
        messageEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_13));

        messageEdit.setListener(new CommentEditListener(this));

        messageEdit.setLongClickable(true);

        Tasks.handler().postDelayed(new CommentFocusRunnable(this), 300);

        Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        // size.y is the display height in pixels.
        screenHeight = size.y;
        messageEdit.addTextChangedListener(textWatcher);
    }


    private VisibilityListener dialogListener = new CommentBarListener(this);


    private TextWatcher textWatcher = new CommentTextWatcher2(this);

    final Runnable showKeyboardTask = new CommentScrollRunnable(this);

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // The container shrinking or growing by more than a third of the screen means the keyboard opened or closed
        if ((oldBottom != 0) && (bottom != 0) && ((oldBottom - bottom) > keyboardThreshold)) {
            // Example with a 640 threshold: a bottom moving from 1800 to 1000 drops by 800, so the
            // keyboard counts as opened. The zero checks skip layouts that have no previous
            // bounds. The scroll task is posted with a 20 ms delay instead of running inside this
            // callback.
            setInputMode(true);
            keyboardVisible = true;
            keyboardShown = true;
            AlbumUtils.setDimAmountOn(this);
            Tasks.handler().postDelayed(showKeyboardTask, 20);
        } else if ((oldBottom != 0) && (bottom != 0) && ((bottom - oldBottom) > keyboardThreshold)) {
            // When the keyboard closes, input mode only ends if the editor is empty, so a draft
            // keeps its send button and reply target.
            if (StringUtils.isEmpty(messageEdit.getText().toString())) {
                setInputMode(false);
            }
            keyboardVisible = false;
            keyboardShown = false;
            AlbumUtils.setDimAmountOff(this);
        }
    }

    /**
     * Called when the photo no longer exists: it posts a delete event and a message refresh event,
     * then closes the screen.
     */
    final void onPhotoDeleted() {
        UIHelper.toastMessage(this, "照片不存在");
        EventHub.post(new UpdataEvent(group, post, UpdataType.DELETE_PHOTO));
        EventHub.post(new onRefreshMessageEvent(false));
        finish();
    }

    boolean keyboardVisible = false;

    private void onSendClick() {
        String content = messageEdit.getText().toString();

        // With empty text, a send tap only hides an open keyboard and sends nothing.
        if (StringUtils.isNotEmpty(content)) {
            sendComment(content);
        } else {
            if (keyboardVisible) {
                exitOrHideKeyboard();
            }
        }
    }

    /**
     * The bottom of the window area left visible by system UI such as the soft keyboard.
     */
    final int getVisibleBottom() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    private void setInputMode(boolean visible) {
        if (visible) {
            AlbumUtils.showView(divider);
            AlbumUtils.showView(sendButton);
        } else {
            // The reply target and hint are only reset when one was set.
            if (selectedIndex != -1 || replyComment != null) {
                selectedIndex = -1;
                replyComment = null;
                messageEdit.setHint("写评论");
            }
            replyView = null;

            AlbumUtils.hideView(sendButton);
            AlbumUtils.hideView(divider);
        }
    }

    final void updateCommentTitle() {
        topbar.getTv_title().setText("评论（" + commentCount + "）");
    }

    final void appendComments(PhotoCommentListDTO data) {
        // Overlap is trimmed from the incoming list in place before appending.
        removeDuplicates(data.getComments());
        comments.addAll(data.getComments());
        commentAdapter.notifyDataSetChanged();
        boolean hasNext = data.getPagination().getHas_next();
        AlbumUtils.updateListFooter(hasNext, false, this, commentList, footerCountView);
        // The page only advances when the server reports more pages; otherwise the next pull-up
        // asks for the same page again, and removeDuplicates trims the rows already shown.
        if (hasNext) {
            page++;
        }
    }

    private void removeDuplicates(List<CommentInfo> list) {
        // remove dup.
        if (comments.size() > 0) {
            int LastCommentIndex = comments.get(comments.size() - 1).getId();
            while (list.size() > 0 && LastCommentIndex <= list.get(0).getId()) {
                list.remove(0);
            }
        }
    }

    List<CommentInfo> comments = new ArrayList<CommentInfo>();
    private UserActionListener commentAdapterListener = new CommentItemListener(this);

    private void loadComments() {
        GroupApi.getPostComments(post.getId(), page, new CommentListResponseListener(this));
    }

    int commentCount;
    private int postId;
    private int page = 1;
    int viewportBottom;
    int viewportTop;
    int commentIndex;
    int scrollOffset;
    private int currentUserId;

    void handleFirstPage(PhotoCommentListDTO data) {
        if (page == 1) {
            comments.clear();
            // The foot bar is only revealed while it is GONE, so the keyboard opens on its own
            // once, for a reply or for a post with no comments, and not on later refreshes.
            if (footBar.getVisibility() == View.GONE) {
                AlbumUtils.showView(footBar);
                if (replyComment != null) {
                    messageEdit.setHint("回复" + replyComment.getUser().getNickname() + ":");
                    messageEdit.requestFocus();
                    AndroidUtils.showSoftKeyBoard(getWindow(), messageEdit);
                } else if (data.getPagination().getTotal() == 0) {
                    messageEdit.requestFocus();
                    AndroidUtils.showSoftKeyBoard(getWindow(), messageEdit);
                }
            }
            // The server total replaces the local count and title whenever they differ.
            if (commentCount != data.getPagination().getTotal()) {
                commentCount = data.getPagination().getTotal();
                updateCommentTitle();
            }
        }
    }

    final void deleteComment() {
        // The comment at selectedIndex is deleted by id.
        GroupApi.deleteComment(postId, comments.get(selectedIndex).getId(), new CommentDeleteResponseListener(this));
    }


    final void reportComment() {
        GroupApi.flagComment(postId, comments.get(selectedIndex).getId(), new CommentReportResponseListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                // With the keyboard up, the window is passed to runWhenWindowReady before the
                // screen finishes.
                if (keyboardVisible) {
                    AlbumUtils.runWhenWindowReady(getWindow());
                }
                finish();
                break;
            case R.id.topbar:
                AlbumUtils.handleDoubleClick(v, this);
                break;
            case R.id.tv_send:
                onSendClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDoubleClick(View v) {
        commentList.scrollTo(0, 0);
        commentList.getRefreshableView().setSelection(0);
    }

    /**
     * The first back action hides the keyboard, and a second one closes the screen.
     */
    final void exitOrHideKeyboard() {
        if (keyboardVisible) {
            AndroidUtils.hideSoftKeyBoard(getWindow());
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // A count event is published only when the count differs from the one the post arrived
        // with.
        if (commentCount != post.getCommentsCount())
            EventHub.post(new UpdataEvent(groupId, post, commentCount, UpdataType.PHOTO_COMMENT_COUNT));
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    final void showCommentMenu() {
        // The dialog is reused, and its generic labels are reset on each show. Delete appears for
        // the post author or the comment author, and report is hidden on the user's own comments.
        // So a user's own comment on someone else's post shows only delete.
        if (commentMenuDialog == null) {
            commentMenuDialog = new DeleteMemberDialog(this, dialogListener);
        }
        commentMenuDialog.show();
        commentMenuDialog.getDeleteMemberButton().setText("删除评论");
        commentMenuDialog.getDeleteMemberAndPhotosButton().setText("举报评论");
        commentMenuDialog.getDeleteMemberAndPhotosButton().setTextColor(getResources().getColor(R.color.dark_black));
        if (currentUserId == post.getUser().getId() || currentUserId == comments.get(selectedIndex).getUser().getId()) {
            AlbumUtils.showView(commentMenuDialog.getDeleteMemberButton());
        } else {
            AlbumUtils.hideView(commentMenuDialog.getDeleteMemberButton());
        }

        if (currentUserId == comments.get(selectedIndex).getUser().getId()) {
            AlbumUtils.hideView(commentMenuDialog.getDeleteMemberAndPhotosButton());
        } else {
            AlbumUtils.showView(commentMenuDialog.getDeleteMemberAndPhotosButton());
        }
    }

    final void confirmReport() {
        // Reporting waits for a confirm dialog whose listener carries on the flow.
        AlbumUtils.showConfirmDialog(this, getResources().getString(R.string.inform_comment_reminder), "确定",
                new PhotoCommentStateListener(this));

    }

    final void confirmDelete() {
        // Deleting also waits for a confirm dialog with its own listener.
        AlbumUtils.showConfirmDialog(this, getResources().getString(R.string.delete_comment_reminder), "删除评论",
                new PhotoCommentReloadListener(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes handleFirstPage clear the list when the response arrives.
        page = 1;
        loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadComments();
    }

    private void sendComment(String content) {
        // Parent id 0 marks a top-level comment; otherwise the replied-to comment's id is sent.
        int postCommentId = 0;
        if (replyComment != null) {
            postCommentId = replyComment.getId();
        }
        GroupApi.createComment(postId, postCommentId, content, new CommentPostResponseListener(this));
    }
}
