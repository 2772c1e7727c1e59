/*
 * Binds one post row of the posts list and rebinds it whenever the adapter calls onIndexChanged
 * with a new position. It reads the post, photo and user from the owner, then sizes the photo
 * view, loads the image (memory cache first) and fills the caption, author, date, counts, sticky
 * and edit state. toggleLike flips the heart button, plays a heart or broken-heart animation and
 * notifies owner.actionListener. It also records the animation in owner.extras under a
 * position-based key, which updateHeartIcons reads to hide stale icons when a row is reused. All
 * listeners are built in the constructor before initViews attaches them.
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

class PhotoItemHolder implements
        View.OnTouchListener,
        PositionCallback2 {

    PostsInfo post;
    private UserInfo user;

    final PostsAdapter owner;
    private LinearLayout explanationLayout;
    private LinearLayout userInfoLayout;
    private TextView explanationText;
    private ImageView avatar;
    private FriendlyDate createdDate;
    private TextView nickname;
    private TextView createdText;
    private TextView likesCount;
    private TextView commentCount;
    ImageButton heartButton;
    private ImageButton moreButton;
    private ImageButton shareButton;
    RoundProgressBar progressBar;
    /**
     * 图片
     */
    ImageView photo;
    /**
     * 编辑按钮
     */
    ImageView editView;
    /**
     * 爱心图标
     */
    ImageView heartView;
    /**
     * 重新加载图片
     */
    ImageView reloadView;

    /**
     * 容器
     */
    RelativeLayout photoLayout;
    private LinearLayout likesLayout;
    private View commentView;
    /**
     * 心碎图标
     */
    ImageView brokenHeartView;
    private ImageView stickiesView;
    private SimpleImageLoadingListener loadingListener;
    ImageLoadingProgressListener progressListener;
    Animation.AnimationListener animationListener;
    private OnSingleClickListener clickListener;
    /**
     * 自定义字段
     */
    int position;
    boolean ready;

    /**
     * The listeners must be created before initViews, because initViews attaches clickListener;
     * the other order would attach null.
     */
    public PhotoItemHolder(PostsAdapter parent, View view) {
        this.owner = parent;
        this.ready = true;
        this.progressListener = new LoadingProgressListener(this);
        this.loadingListener = new ProgressLoadingListener(this);
        this.animationListener = new HideAnimationListener(this);
        this.clickListener = new ActionClickListener2(this);
        initViews(view);
    }

    /**
     * 刷新点赞
     */
    private void updateHeartIcons() {
        // Keys are the position joined with a suffix, for example position 3 gives "3like". This
        // method only hides icons; they become visible only through the animations.
        if (!owner.extras.containsKey(position + "like")) {
            heartView.setVisibility(View.GONE);
        }
        if (!owner.extras.containsKey(position + "broken")) {
            brokenHeartView.setVisibility(View.GONE);
        }
    }

    /**
     * 播放动画
     * @param heartView 爱心图标
     */
    void showHeartAnimation(ImageView heartView) {
        heartView.setVisibility(View.VISIBLE);
        // The cast requires the view's drawable to be an AnimationDrawable; RemoveLikeRunnable is
        // posted for 800 ms later.
        AnimationDrawable anim = (AnimationDrawable) heartView.getDrawable();
        anim.start();
        heartView.postDelayed(new RemoveLikeRunnable(this, heartView), 800);
    }

    /**
     * 调整图片显示尺寸
     * @param photo PhotosInfo
     */
    private void adjustPhotoSize(PhotosInfo photo) {
        RelativeLayout.LayoutParams params;
        //宽大于屏幕
        if (photo.getWidth() >= owner.screenWidth) {
            //固定宽
            params = (RelativeLayout.LayoutParams) this.photo.getLayoutParams();
            //设置宽度
            params.width = owner.screenWidth;
            // avatarSize works as a minimum height; shorter wide photos get exactly that height
            // and are cropped by CENTER_CROP.
            if (photo.getHeight() >= owner.avatarSize) {
                //实际高度进行缩放
                params.height = photo.getHeight() * owner.screenWidth / photo.getWidth();
            } else {
                //固定高度
                params.height = owner.avatarSize;
            }
            this.photo.setLayoutParams(params);
            this.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            //宽小于屏幕
            params = (RelativeLayout.LayoutParams) this.photo.getLayoutParams();
            if (photo.getHeight() >= owner.avatarSize) {
                //使用实际宽高
                params.height = photo.getHeight();
                params.width = photo.getWidth();
                this.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                // A zero height would divide by zero in the ratio below. Either zero falls back to
                // a square of a fifth of the screen width, for example 216 px on a 1080 px screen.
                if (photo.getHeight() == 0 || owner.avatarSize == 0) {
                    params.height = AndroidUtils.getScreenWidth(owner.activity) / 5;
                    params.width = AndroidUtils.getScreenWidth(owner.activity) / 5;
                } else {
                    //按比例计算宽度
                    params.height = owner.avatarSize;
                    // Scales the width to keep the aspect ratio at height avatarSize. For example,
                    // avatarSize 200 and a 300x100 photo give 600x200, and CENTER_INSIDE keeps the
                    // whole image visible.
                    params.width = owner.avatarSize * photo.getWidth() / photo.getHeight();
                }
                this.photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            this.photo.setLayoutParams(params);
        }
    }

    /**
     * 加载图片
     * @param photo PhotosInfo
     * @param index 索引
     */
    final void loadPhoto(PhotosInfo photo, int index) {
        // On a cache hit the reload and progress views are hidden at once. On a miss,
        // loadingListener and progressListener report the load.
        String uri = AlbumUtils.buildPhotoUrl(owner.activity, photo);
        Bitmap bmp = GImageLoader.getInstance().getMemoryCache().get(uri + "_");
        if (bmp != null) {
            GImageLoader.getInstance().cancelDisplayTask(this.photo);
            AlbumUtils.hideView(reloadView);
            AlbumUtils.hideView(progressBar);
            this.photo.setImageBitmap(bmp);
        } else {
            GImageLoader.getInstance().displayImage(
                    uri,
                    this.photo,
                    PostListUpdater.getImageLoadingOptions(),
                    loadingListener,
                    progressListener
            );
        }
    }

    /**
     * 置顶状态
     * @param post PostsInfo
     */
    private void updateStickyState(PostsInfo post) {
        // A sticky post shows the sticky mark in place of the heart button, so it cannot be liked
        // from this row.
        if (post.isSticky()) {
            AlbumUtils.showView(stickiesView);
            AlbumUtils.hideView(heartButton);
        } else {
            AlbumUtils.hideView(stickiesView);
            AlbumUtils.showView(heartButton);
        }
    }

    /**
     * 设置照片说明
     * @param explanation 说明
     */
    private void setExplanation(String explanation) {
        if (StringUtils.isNotEmpty(explanation)) {
            explanationLayout.setVisibility(View.VISIBLE);
            // Carriage returns are removed and the text is turned to half width before display.
            String realText = AlbumUtils.toHalfWidth(explanation.replace("\r", ""));
            explanationText.setText(realText);
        } else {
            explanationLayout.setVisibility(View.GONE);
            // The text is cleared so that a reused row does not keep the previous post's caption.
            explanationText.setText("");
        }
    }

    /**
     * 添加编辑动画
     */
    private void updateEditVisibility() {
        // The edit icon fades in over one second only for the current user's own post while it is
        // hidden, and hideEditLater then schedules its later handling. For other users' posts the
        // icon is forced gone; for an own post whose icon is already visible, nothing changes.
        if (owner.userId == user.getId()
                && editView.getVisibility() == View.GONE) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f );
            animation.setDuration(1000L);
            editView.startAnimation(animation);
            editView.setVisibility(View.VISIBLE);
            hideEditLater();
        } else if (owner.userId != user.getId()) {
            editView.setVisibility(View.GONE);
        }
    }

    private void showBrokenHeart(ImageView view) {
        view.setVisibility(View.VISIBLE);
        AnimationDrawable anim = (AnimationDrawable) view.getDrawable();
        // HideBrokenTask is posted for one second later, before the animation starts; the drawable
        // must be an AnimationDrawable.
        view.postDelayed(new HideBrokenTask(this, view), 1000L);
        anim.start();
    }

    /**
     * The current liked state is read from the post in owner.posts, not from the button. Both
     * branches leave the actual like request to actionListener.onItemClick and only drive the
     * icons and the extras record.
     */
    final void toggleLike() {
        PostsInfo postObj = owner.posts.get(position);
        if (!postObj.isLiked()) {
            //点赞
            if (brokenHeartView.getVisibility() == View.VISIBLE) {
                //隐藏该按钮
                brokenHeartView.setVisibility(View.GONE);
            }
            heartButton.setSelected(true);
            showHeartAnimation(heartView);
            owner.actionListener.onItemClick(position);
            // Records the like animation for this position, for example "5like", so that
            // updateHeartIcons does not hide the heart when the row is rebound.
            owner.extras.put(position + "like",new Integer(1));
        } else {
            if (heartView.getVisibility() == View.VISIBLE) {
                heartView.setVisibility(View.GONE);
            }
            showBrokenHeart(brokenHeartView);
            owner.actionListener.onItemClick(position);
            heartButton.setSelected(false);
            owner.extras.put(position + "broken",new Integer(1));
        }
    }

    private void bindPhotoClicks() {
        // The photo tap goes through AlbumUtils.setOnClickAsync, and the long press goes to
        // PostLongClickListener4.
        AlbumUtils.setOnClickAsync(photoLayout, new PhotoActionListener2(this));
        photoLayout.setOnLongClickListener(new PostLongClickListener4(this));
    }

    /**
     * 延迟隐藏编辑按钮
     */
    private void hideEditLater() {
        if (owner.userId == user.getId()) {
            // Runs StartAnimationTask2 after 3000 ms on the shared Tasks handler, and only for the
            // current user's own post.
            Tasks.handler().postDelayed(new StartAnimationTask2(this), 3000);
        }
    }

    /**
     * position and user are assigned first because updateHeartIcons and updateEditVisibility read
     * them. adjustPhotoSize runs before loadPhoto so the image lands in a correctly sized view.
     */
    @Override
    public void onIndexChanged(int indexChanged) {
        this.position = indexChanged;
        post = owner.posts.get(indexChanged);
        PhotosInfo photo = post.getPhoto();
        this.user = post.getUser();
        //刷新点赞
        updateHeartIcons();
        adjustPhotoSize(photo);
        //设置照片文字说明
        setExplanation(photo.getCaption());
        //加载图片
        loadPhoto(photo, indexChanged);
        updateEditVisibility();
        updateStickyState(post);
        heartButton.setSelected(post.isLiked());
        String headImage = AlbumUtils.avatarOrDefault(user.getHeadimgurl());
        //加载头像
        GImageLoader.getInstance().displayImage(
                headImage,
                avatar,
                PostListUpdater.getAvatarOptions()
        );
        // The created value has its decimals stripped before FriendlyDate parses it.
        createdDate = new FriendlyDate(AlbumUtils.stripDecimals(post.getCreated()));
        createdText.setText(createdDate.toFriendlyDate(false));
        likesCount.setText(post.getLikesCount() + "");
        commentCount.setText(post.getCommentsCount() + "");
        nickname.setText(user.getNickname());
    }

    /**
     * 初始化
     * @param photoView View
     */
    public void initViews(View photoView) {
        photo = (ImageView) photoView.findViewById(R.id.iv_photo);
        editView = (ImageView) photoView.findViewById(R.id.iv_edit);
        heartView = (ImageView) photoView.findViewById(R.id.iv_heartbeat);
        avatar = (ImageView) photoView.findViewById(R.id.iv_ablum_possessor_head);
        reloadView = (ImageView) photoView.findViewById(R.id.iv_reload);
        stickiesView = (ImageView) photoView.findViewById(R.id.iv_stickies_grey);
        explanationLayout = (LinearLayout) photoView.findViewById(R.id.ll_photo_explanation);
        likesLayout = (LinearLayout) photoView.findViewById(R.id.ll_likes);
        photoLayout = (RelativeLayout) photoView.findViewById(R.id.rl_photo);
        explanationText = (TextView) photoView.findViewById(R.id.tv_photo_explanation);
        nickname = (TextView) photoView.findViewById(R.id.tv_ablum_possessor_name);
        likesCount = (TextView) photoView.findViewById(R.id.tv_likes);
        createdText = (TextView) photoView.findViewById(R.id.tv_create_at);
        commentCount = (TextView) photoView.findViewById(R.id.tv_comment);
        heartButton = (ImageButton) photoView.findViewById(R.id.ibtn_heart_red);
        shareButton = (ImageButton) photoView.findViewById(R.id.ibtn_share);
        moreButton = (ImageButton) photoView.findViewById(R.id.ibtn_more);
        progressBar = (RoundProgressBar) photoView.findViewById(R.id.pb_loading);
        brokenHeartView = (ImageView) photoView.findViewById(R.id.iv_heart_broken);
        userInfoLayout = (LinearLayout) photoView.findViewById(R.id.action_user_info);

        commentView = photoView.findViewById(R.id.ll_comment);

        // All eight action views share the one ActionClickListener2 instance.
        editView.setOnClickListener(clickListener);
        userInfoLayout.setOnClickListener(clickListener);
        likesLayout.setOnClickListener(clickListener);
        heartButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        commentView.setOnClickListener(clickListener);
        reloadView.setOnClickListener(clickListener);

        bindPhotoClicks();
    }

    /**
     * On ACTION_DOWN over the current user's own post, the edit icon is shown and its delayed task
     * rescheduled. Returning false leaves the touch unconsumed, so other handlers still receive
     * it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && owner.userId == user.getId()) {
            hideEditLater();
            editView.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
