/*
 * Caches the views of one post row and refills them whenever the row is bound to a new index
 * through onIndexChanged. A bind looks up the post in the adapter's list, resets leftover like and
 * unlike animation icons, sizes and loads the photo, then fills in the caption, owner, date and
 * counts. The holder shares the adapter's hintMap with HideLikeTask and toggleLike: keys such as
 * "3like" or "3broken" mark an animation still playing on row 3, so a rebind leaves that icon
 * visible. The constructor creates the listeners before bindViews, because bindViews attaches them
 * to the views.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PhotosInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.widget.RoundProgressBar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.date.FriendlyDate;

/**
 * PostList Adapter 的成员视图缓存类
 * Render 动作包括 bind 新数据和 reset 旧视图
 */
class PostItemHolder implements View.OnTouchListener, PositionCallback {

    /**
     * Shared source of posts, hintMap, screen and image sizes, the current userId and the post
     * callback that every bind and click reads.
     */
    final PostListAdapter adapter;

    /**
     * Index into adapter.posts after the header shift, reused as the hintMap key prefix and as the
     * argument to postCallback.onItemClick.
     */
    int position;
    boolean active;
    PostsInfo post;
    private UserInfo user;

    private View commentLayout;
    ImageButton heartButton;
    private ImageButton moreButton;
    private ImageButton shareButton;
    RelativeLayout photoLayout;

    ImageView photo;
    private ImageView ownerHead;
    ImageView editIcon;
    private ImageView choicenessIcon;
    private ImageView stickiesIcon;
    private ImageView stickiesGreyIcon;
    ImageView reloadIcon;
    ImageView heartbeatIcon;
    ImageView heartBroken;
    RoundProgressBar loadingBar;

    private LinearLayout explanationLayout;
    private LinearLayout userInfoLayout;
    private LinearLayout likesLayout;

    private TextView ownerName;
    private TextView explanationText;
    private TextView createdAt;
    private TextView likesCount;
    private TextView commentCount;

    private FriendlyDate createdDate;

    /**
     * These listeners are built once per holder and reused across rebinds, so they must read the
     * holder's current state rather than capture a post.
     */
    ImageLoadingProgressListener progressListener;
    private SimpleImageLoadingListener loadingListener;
    Animation.AnimationListener heartAnimationListener;

    private OnSingleClickListener clickListener;

    public PostItemHolder(PostListAdapter adapter, View view) {
        this.adapter = adapter;

        active = true;
        progressListener = new ProgressListener(this);
        loadingListener = new ImageLoadListener(this);
        heartAnimationListener = new AnimationEndListener(this);
        clickListener = new PostSingleClickListener(this);
        bindViews(view);
    }

    /**
     * 绑定数据时调用，用于重置可见的喜欢图标状态
     */
    private void hideStateIcons() {
        // A key exists only while an animation for this position is still pending, so a recycled
        // view hides an icon left over from an earlier post but keeps one that is still animating.
        if (!adapter.hintMap.containsKey(position + "like")) {
            heartbeatIcon.setVisibility(View.GONE);
        }

        if (!adapter.hintMap.containsKey(position + "broken")) {
            heartBroken.setVisibility(View.GONE);
        }
    }

    /**
     * 播放双击喜欢动画
     *
     * @param icon the icon object
     */
    void playHeartbeat(ImageView icon) {
        icon.setVisibility(View.VISIBLE);
        // The icon's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) icon.getDrawable();
        drawable.start();
        // After 800 ms HideLikeTask removes the "like" mark and hides the icon, which ends the
        // protection from hideStateIcons.
        icon.postDelayed(new HideLikeTask(this, icon), 800);
    }

    /**
     * 安排照片布局
     */
    private void layoutPhoto(PhotosInfo photo) {
        // 图片长度超出屏幕宽度
        if (photo.getWidth() >= adapter.screenWidth) {
            // 安排照片宽度充满屏幕
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    this.photo.getLayoutParams();
            // Example with screenWidth 1080 and imageSize 400: a 2160x1440 photo gets width 1080
            // and height 1440*1080/2160 = 720, keeping its aspect ratio.
            params.width = adapter.screenWidth;
            // 按正确比例计算照片高度
            if (photo.getHeight() >= adapter.imageSize) {
                params.height = photo.getHeight() * adapter.screenWidth / photo.getWidth();
            } else {
                // A wide but short photo, such as 2160x300, gets the fixed height 400 instead, and
                // CENTER_CROP trims the overflow.
                params.height = adapter.imageSize;
            }
            this.photo.setLayoutParams(params);
            // 照片超出屏幕大时缩小后充满页面
            this.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // 按原始比例缩放照片
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    this.photo.getLayoutParams();
            // 当图片高度大于默认尺寸的时候，不做缩放
            if (photo.getHeight() >= adapter.imageSize) {
                // 设定PhotoView长宽大小为真实高度
                params.height = photo.getHeight();
                // A photo narrower than the screen but at least imageSize tall, such as 600x500,
                // is shown at its own size.
                params.width = photo.getWidth();

                this.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                // 当带缩放需求时，计算缩放比例
                if ((photo.getHeight() == 0) || (adapter.imageSize == 0)) {
                    // A zero height or imageSize would make the division below divide by zero, so
                    // the view falls back to a square one fifth of the screen width.
                    params.height = AndroidUtils.getScreenWidth(adapter.activity) / 5;
                    params.width = AndroidUtils.getScreenWidth(adapter.activity) / 5;
                } else {
                    // 缩放后的图片高度
                    params.height = adapter.imageSize;
                    // 缩放后的图片宽度
                    params.width = adapter.imageSize * photo.getWidth() / photo.getHeight();
                }

                // Example: a 200x100 photo with imageSize 400 gets height 400 and width
                // 400*200/100 = 800; CENTER_INSIDE fits it without cropping.
                this.photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            this.photo.setLayoutParams(params);
        }
    }

    /**
     * 加载照片，首先尝试读取内存缓存。
     */
    final void loadPhoto(PhotosInfo photo, int position) {
        String source = AlbumUtils.buildPhotoUrl(adapter.owner, photo);
        // The memory cache is checked under the photo URL with "_" appended, not under the plain
        // URL passed to displayImage.
        Bitmap bmp = GImageLoader.getInstance().getMemoryCache().get(source + "_");
        if (bmp != null) {
            // On a cache hit, any pending load for this recycled ImageView is cancelled so it
            // cannot later overwrite the bitmap shown now.
            GImageLoader.getInstance().cancelDisplayTask(this.photo);
            loadingBar.setVisibility(View.GONE);
            this.photo.setImageBitmap(bmp);
        } else {
            // On a miss the loader reports progress and completion to this holder through the two
            // listeners made in the constructor.
            GImageLoader.getInstance().displayImage(source, this.photo,
                    PostListUpdater.getImageLoadingOptions(), loadingListener, progressListener);
        }
    }

    private void updateStickies(PostsInfo post) {
        // Sticky posts show both sticky icons in place of the heart button; other posts show the
        // heart and hide both icons.
        if (post.isSticky()) {
            AlbumUtils.showView(stickiesIcon);
            AlbumUtils.showView(stickiesGreyIcon);
            AlbumUtils.hideView(heartButton);
        } else {
            AlbumUtils.hideView(stickiesIcon);
            AlbumUtils.hideView(stickiesGreyIcon);
            AlbumUtils.showView(heartButton);
        }
    }

    /**
     * 显示和布局照片的描述信息
     *
     * @param text the photo explanation string
     */
    private void showExplanation(String text) {
        if (StringUtils.isNotEmpty(text)) {
            explanationLayout.setVisibility(View.VISIBLE);

            // 兼容Android中行尾是/r的问题
            String replacedText = text.replace("\r", "");
            // Carriage returns are stripped before the half-width conversion, so the caption does
            // not show stray line ends.
            replacedText = AlbumUtils.toHalfWidth(replacedText);

            explanationText.setText(replacedText);
        } else {
            explanationLayout.setVisibility(View.GONE);
            // The text is cleared as well, so a recycled view does not keep the previous post's
            // caption.
            explanationText.setText("");
        }
    }

    /**
     * 动态隐藏和淡入icon效果
     */
    private void updateEditIcon() {
        // 创建人是自己的时候，编辑icon缓慢淡入
        if (adapter.userId == user.getId() && editIcon.getVisibility() == View.GONE) {
            // The fade-in runs only when the icon is currently GONE; if it is already visible on
            // the owner's post, nothing changes.
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(1000);
            editIcon.startAnimation(aa);
            editIcon.setVisibility(View.VISIBLE);

            // Once faded in, the icon gets the delayed task from scheduleEditHide.
            scheduleEditHide();
        } else if (adapter.userId != user.getId()) {
            // 创建人不是自己时需要隐藏编辑图标
            editIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 动态显示和隐藏gif取消图标
     */
    private void playHeartBroken(ImageView icon) {
        icon.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) icon.getDrawable();
        drawable.start();
        // The unlike icon stays up for 1000 ms, longer than the 800 ms used for the like icon.
        icon.postDelayed(new HideBrokenImageTask(this, icon), 1000);
    }

    /**
     * 喜欢和取消喜欢操作
     */
    final void toggleLike() {
        // 决定图标显示方式
        if (!adapter.posts.get(position).isLiked()) {
            // The liked state is read from the adapter's list instead of this.post. The state is
            // flipped through postCallback.onItemClick, not here.
            if (heartBroken.getVisibility() == View.VISIBLE) {
                // The opposite icon is hidden first, so the heartbeat and broken-heart animations
                // never show at once.
                heartBroken.setVisibility(View.GONE);
            }
            heartButton.setSelected(true);
            playHeartbeat(heartbeatIcon);

            adapter.postCallback.onItemClick(position);
            // The mark keeps the heartbeat icon visible through hideStateIcons if the row rebinds
            // before HideLikeTask runs.
            adapter.hintMap.put(position + "like", new Integer(1));
        } else {
            if (heartbeatIcon.getVisibility() == View.VISIBLE) {
                heartbeatIcon.setVisibility(View.GONE);
            }
            playHeartBroken(heartBroken);

            adapter.postCallback.onItemClick(position);
            heartButton.setSelected(false);
            // The same kind of mark, with the "broken" suffix, protects the broken-heart icon
            // during its animation.
            adapter.hintMap.put(position + "broken", new Integer(1));
        }
    }

    /**
     * 初始化点击以及长按事件
     */
    private void initPhotoGestures() {
        // A tap on the photo area goes through AlbumUtils.setOnClickAsync; a long press goes to
        // PostLongClickListener.
        AlbumUtils.setOnClickAsync(photoLayout, new PostActionClickListener(this));
        photoLayout.setOnLongClickListener(new PostLongClickListener(this));
    }

    /**
     * 创建人是自己时，安排编辑图标的延时任务
     */
    private void scheduleEditHide() {
        if (adapter.userId == user.getId()) {
            // Only the owner's posts schedule StartAnimationTask, to run 3000 ms later on the
            // shared Tasks handler.
            Tasks.handler().postDelayed(new StartAnimationTask(this), 3000);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        if (adapter.headerShown) {
            // The adapter's index counts the header row when it is shown, so adapter index 1
            // becomes posts index 0.
            index--;
        }
        // position and user must be set first, because hideStateIcons, updateEditIcon and the like
        // handlers read them.
        position = index;
        post = adapter.posts.get(index);
        PhotosInfo photo = post.getPhoto();
        user = post.getUser();

        hideStateIcons();
        // The photo view is sized before loadPhoto runs, so the image is displayed into its final
        // layout.
        layoutPhoto(photo);
        showExplanation(photo.getCaption());
        loadPhoto(photo, index);
        updateEditIcon();

        // The heart button's selected state is set from the post itself, not from any animation
        // that is still running.
        this.heartButton.setSelected(post.isLiked());

        String url = AlbumUtils.avatarOrDefault(user.getHeadimgurl());
        GImageLoader.getInstance().displayImage(url, ownerHead,
                PostListUpdater.getAvatarOptions());

        adapter.fadeInIfNeeded(choicenessIcon, post);
        updateStickies(post);

        // The created value has its decimals stripped before it is turned into a relative date
        // label.
        createdDate = new FriendlyDate(AlbumUtils.stripDecimals(post.getCreated()));
        createdAt.setText(createdDate.toFriendlyDate(false));
        likesCount.setText(post.getLikesCount() + "");
        ownerName.setText(user.getNickname());
        commentCount.setText(post.getCommentsCount() + "");
    }

    /**
     * Looks up every child view once and wires the listeners. The constructor calls it, and every
     * other method relies on these fields.
     */
    public void bindViews(View view) {
        this.photo = (ImageView) view.findViewById(R.id.iv_photo);
        this.editIcon = (ImageView) view.findViewById(R.id.iv_edit);
        this.heartbeatIcon = (ImageView) view.findViewById(R.id.iv_heartbeat);
        this.ownerHead = (ImageView) view.findViewById(R.id.iv_ablum_possessor_head);

        this.explanationLayout = (LinearLayout) view.findViewById(R.id.ll_photo_explanation);
        this.likesLayout = (LinearLayout) view.findViewById(R.id.ll_likes);
        this.photoLayout = (RelativeLayout) view.findViewById(R.id.rl_photo);
        this.explanationText = (TextView) view.findViewById(R.id.tv_photo_explanation);
        this.ownerName = (TextView) view.findViewById(R.id.tv_ablum_possessor_name);
        this.likesCount = (TextView) view.findViewById(R.id.tv_likes);
        this.createdAt = (TextView) view.findViewById(R.id.tv_create_at);
        this.commentCount = (TextView) view.findViewById(R.id.tv_comment);

        this.heartButton = (ImageButton) view.findViewById(R.id.ibtn_heart_red);
        this.moreButton = (ImageButton) view.findViewById(R.id.ibtn_more);
        this.shareButton = (ImageButton) view.findViewById(R.id.ibtn_share);

        this.loadingBar = (RoundProgressBar) view.findViewById(R.id.pb_loading);
        this.heartBroken = (ImageView) view.findViewById(R.id.iv_heart_broken);
        this.choicenessIcon = (ImageView) view.findViewById(R.id.iv_choiceness);
        this.reloadIcon = (ImageView) view.findViewById(R.id.iv_reload);
        this.stickiesIcon = (ImageView) view.findViewById(R.id.iv_stickies);
        this.stickiesGreyIcon = (ImageView) view.findViewById(R.id.iv_stickies_grey);

        this.userInfoLayout = (LinearLayout) view.findViewById(R.id.action_user_info);

        this.commentLayout = view.findViewById(R.id.ll_comment);

        // One shared single-click listener serves all nine targets and tells them apart by view
        // id.
        this.editIcon.setOnClickListener(clickListener);
        this.userInfoLayout.setOnClickListener(clickListener);
        this.likesLayout.setOnClickListener(clickListener);
        this.heartButton.setOnClickListener(clickListener);
        this.moreButton.setOnClickListener(clickListener);
        this.choicenessIcon.setOnClickListener(clickListener);
        this.commentLayout.setOnClickListener(clickListener);
        this.shareButton.setOnClickListener(clickListener);
        this.reloadIcon.setOnClickListener(clickListener);

        initPhotoGestures();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only a touch-down on the owner's own post shows the edit icon again, restarts its
        // delayed task and re-runs the choiceness fade.
        if (event.getAction() == MotionEvent.ACTION_DOWN && adapter.userId == user.getId()) {
            scheduleEditHide();
            editIcon.setVisibility(View.VISIBLE);
            adapter.fadeInIfNeeded(choicenessIcon, adapter.posts.get(position));
        }

        // Returning false leaves the touch unconsumed, so clicks and long presses still reach
        // their listeners.
        return false;
    }
}
