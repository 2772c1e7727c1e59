/*
 * Binds one post of PostsAdapter2 to its row views. bind sets the position and post, then sizes
 * the photo, fills in the caption, album, date, counts and avatar, loads the photo through the
 * image loader and wires the touch listeners. The helper classes in this package share the
 * holder's state: they read its views, position, post and imageLoaded flag, and reach the
 * adapter's progressMap, actionCallback and executor through it. progressMap keys built from the
 * position keep load progress and running heart animations across recycling, so a rebound row can
 * restore or preserve them.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PhotosInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.widget.RoundProgressBar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.adapter.ViewHolder;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.date.FriendlyDate;

class PostPhotoHolder extends ViewHolder {

    final PostsAdapter2 adapter;
    PostsInfo post;
    /**
     * Adapter position from the last bind; click and gesture helpers read it when the event
     * happens.
     */
    int position;

    /**
     * Whether the current photo has finished loading. ImageLoadListener3 sets it, and
     * PhotoGestureListener opens the zoom view only while it is true. It starts as true until the
     * first load begins.
     */
    boolean imageLoaded = true;

    /**
     * Created once in the constructor and passed to displayImage by loadPhoto.
     */
    private ImageViewAware imageAware;

    private LinearLayout explanationLayout;
    private TextView explanationText;
    private TextView albumName;

    ImageView reloadIcon;
    ImageView photo;
    ImageView heartbeatIcon;
    ImageView brokenHeartIcon;
    ImageView editIcon;
    private ImageView possessorHead;
    private ImageView stickiesIcon;

    private TextView createdAt;
    private TextView likesText;
    private TextView albumTitle;
    private TextView commentText;

    RelativeLayout photoLayout;

    private ImageButton moreButton;
    private ImageButton shareButton;
    ImageButton heartButton;
    RoundProgressBar loadingProgress;

    private LinearLayout likesLayout;
    private View userInfoAction;
    private View commentLayout;
    private TextView possessorName;

    private View photoContainer;
    private View albumNameRow;
    private View albumNameContainer;


    /**
     * Re-enables photo taps after a short delay
     */
    Runnable resetTask = new ThrottleResetTask(this);

    /**
     * One single-click listener serves all of the row's buttons, and ItemClickListener tells them
     * apart by view id.
     */
    private OnSingleClickListener clickListener = new ItemClickListener(this);

    public PostPhotoHolder(PostsAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        userInfoAction = itemView.findViewById(R.id.action_user_info);
        possessorHead = (ImageView) findViewById(R.id.iv_ablum_possessor_head);
        photo = (ImageView) findViewById(R.id.iv_photo);
        explanationLayout = (LinearLayout) findViewById(R.id.ll_photo_explanation);
        explanationText = (TextView) findViewById(R.id.tv_photo_explanation);
        heartButton = (ImageButton) findViewById(R.id.ibtn_heart_red);
        moreButton = (ImageButton) findViewById(R.id.ibtn_more);
        heartbeatIcon = (ImageView) findViewById(R.id.iv_heartbeat);
        possessorName = (TextView) findViewById(R.id.tv_ablum_possessor_name);
        createdAt = (TextView) findViewById(R.id.tv_create_at);
        likesText = (TextView) findViewById(R.id.tv_likes);
        albumTitle = (TextView) findViewById(R.id.tv_ablum_title);
        albumName = (TextView) findViewById(R.id.tv_ablum_name);
        commentText = (TextView) findViewById(R.id.tv_comment);
        albumNameRow = findViewById(R.id.rl_ablum_name);
        loadingProgress = (RoundProgressBar) findViewById(R.id.pb_loading);
        photoLayout = (RelativeLayout) findViewById(R.id.rl_photo);
        likesLayout = (LinearLayout) findViewById(R.id.ll_likes);
        photoContainer = findViewById(R.id.ll_photo);
        commentLayout = findViewById(R.id.ll_comment);
        albumNameContainer = findViewById(R.id.ll_album_name);
        brokenHeartIcon = (ImageView) findViewById(R.id.iv_heart_broken);
        shareButton = (ImageButton) findViewById(R.id.ibtn_share);
        reloadIcon = (ImageView) findViewById(R.id.iv_reload);
        editIcon = (ImageView) findViewById(R.id.iv_edit);
        stickiesIcon = (ImageView) findViewById(R.id.iv_stickies_grey);

        imageAware = new ImageViewAware(photo);
        likesLayout.setOnClickListener(clickListener);
        userInfoAction.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        heartButton.setOnClickListener(clickListener);
        albumNameContainer.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        reloadIcon.setOnClickListener(clickListener);
    }

    /**
     * Hides the heart icons unless their animation for this position is still running.
     */
    private void updateHeartVisibility() {
        // Reset the view by default
        if (!adapter.progressMap.containsKey(position + "like")) {
            // A "like" entry exists from toggleLike or PhotoGestureListener until HideLikeIconTask
            // removes it a second later, so a row rebound mid-animation keeps the icon showing.
            heartbeatIcon.setVisibility(View.GONE);
        }
        if (!adapter.progressMap.containsKey(position + "broken")) {
            // The "broken" entry works the same way: toggleLike writes it and HideBrokenIconTask
            // removes it.
            brokenHeartIcon.setVisibility(View.GONE);
        }
    }

    private void updateBottomMargin(View container, int position) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        // Only the last item gets smallPadding, and only when the adapter's showDetail is set.
        // Other rows are reset to 0 because a recycled row keeps its params.
        if (position == adapter.getCount() - 1 && adapter.showDetail) {
            params.bottomMargin = adapter.smallPadding;
        } else {
            params.bottomMargin = 0;
        }
        container.setLayoutParams(params);
    }

    /** Animate the heartbeat icon **/
    void showHeartAnimation(ImageView view) {
        // The icon's drawable must be an AnimationDrawable, or the cast below throws.
        view.setVisibility(View.VISIBLE);
        ((AnimationDrawable) view.getDrawable()).start();
        // The hide runs after 1000 ms whether or not the frame animation has finished, and it also
        // clears the position's "like" marker.
        view.postDelayed(new HideLikeIconTask(this, view), 1000);
    }


    /**
     * adjust the image layout according to the width/height ratio
     */
    private void adjustPhotoSize(PhotosInfo photo) {
        // A photo at least as wide as the screen is scaled to the screen width while keeping its
        // aspect ratio. For example, 2160x1440 on a 1080 px screen gives 1440 * 1080 / 2160 = 720
        // px high. Heights below itemPadding are raised to itemPadding instead.
        if (photo.getWidth() >= adapter.screenWidth) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.photo.getLayoutParams();
            lp.width = adapter.screenWidth;

            if (photo.getHeight() >= adapter.itemPadding) {
                // Multiplies before dividing, so integer division rounds only once.
                lp.height = photo.getHeight() * adapter.screenWidth / photo.getWidth();
            } else {
                lp.height = adapter.itemPadding;
            }

            this.photo.setLayoutParams(lp);
            this.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // A narrower photo keeps its own size when it is tall enough. A shorter one is set to
            // itemPadding high and its width is scaled by the same ratio: 300x100 with itemPadding
            // 200 gives 200 * 300 / 100 = 600 px wide, shown with CENTER_INSIDE.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.photo.getLayoutParams();
            if (photo.getHeight() >= adapter.itemPadding) {
                lp.height = photo.getHeight();
                lp.width = photo.getWidth();
                this.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                lp.height = adapter.itemPadding;
                this.photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Divides by the height; a height of 0 keeps the photo's own width.
                lp.width = photo.getHeight() > 0
                        ? adapter.itemPadding * photo.getWidth() / photo.getHeight()
                        : photo.getWidth();
            }
            this.photo.setLayoutParams(lp);
        }
    }


    /**
     * Shows the bitmap cached under the URL plus "_" when present, cancelling any pending load for
     * the view first so a late result cannot replace it. Otherwise it starts a load whose
     * listeners report progress and, on success, fill that cache key. The position parameter, not
     * the field, goes to the listeners.
     */
    void loadPhoto(PhotosInfo photo, final int position) {
        String photoUrl = AlbumUtils.buildPhotoUrl(adapter.activity, photo);
        // This key must match the one ImageLoadListener3 caches under; the listener receives it
        // from here.
        String cacheKey = photoUrl + "_";
        Bitmap cachedImage =
                GImageLoader.getInstance().getMemoryCache().get(cacheKey);
        if (cachedImage != null) {
            GImageLoader.getInstance().cancelDisplayTask(this.photo);
            AlbumUtils.hideView(loadingProgress);
            AlbumUtils.hideView(reloadIcon);
            this.photo.setImageBitmap(cachedImage);
        } else {
            GImageLoader.getInstance().displayImage(photoUrl, imageAware,
                    PostListUpdater.getImageLoadingOptions(),
                    new ImageLoadListener3(this, position, cacheKey),
                    new ImageProgressListener(this, position));
        }
    }

    private void bindAlbumName(PostsInfo post) {
        // The row is shown only when the adapter enables headers and the post has at least one
        // group; the first group supplies the name and decides between the personal and group
        // label.
        if (adapter.showHeader && post.getGroups().size() > 0) {
            albumName.setText(String.format(adapter.activity.getResources()
                    .getString(R.string.ablum_name), post.getGroups().get(0)
                    .getName()));

            if (AlbumUtils.getAblumType(post.getGroups().get(0)) == AblumType.PERSONAL_ABLUM) {
                albumTitle.setText("来自个人相册");
            } else {
                albumTitle.setText("来自群相册");
            }
            albumNameRow.setVisibility(View.VISIBLE);
        } else {
            albumNameRow.setVisibility(View.GONE);
        }
    }


    /**
     * Schedules the fade-out only for the adapter user's own posts, three seconds after the
     * fade-in starts.
     */
    private void scheduleEditHide(UserInfo user) {
        if (adapter.userId == user.getId()) {
            Tasks.handler().postDelayed(new FadeOutLikeIconTask(this), 3000);
        }
    }


    /**
     * For the adapter user's own post, fades the edit icon in over one second only if it is
     * currently GONE, then schedules its fade-out. For other users' posts it hides the icon. An
     * own post whose icon is already visible is left as it is. Called from bind and on every
     * touch-down.
     */
    void updateEditIcon(UserInfo user, int position) {
        editIcon.setOnClickListener(new PhotoMenuClickListener(this, position));
        if (adapter.userId == user.getId() && editIcon.getVisibility() == View.GONE) {
            AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(1000);
            editIcon.startAnimation(anim);
            editIcon.setVisibility(View.VISIBLE);
            scheduleEditHide(user);
        } else if (adapter.userId != user.getId()) {
            editIcon.setVisibility(View.GONE);
        }
    }


    private void bindExplanation(String caption) {
        // An empty caption hides the block and clears the text, so a recycled row shows no stale
        // caption.
        if (StringUtils.isNotEmpty(caption)) {
            explanationLayout.setVisibility(View.VISIBLE);
            caption = caption.replace("\r", "");
            caption = AlbumUtils.toHalfWidth(caption);
            explanationText.setText(caption);
        } else {
            explanationLayout.setVisibility(View.GONE);
            explanationText.setText("");
        }
    }

    /**
     * Flips only the visible state and marks the animation in progressMap; the like itself is left
     * to actionCallback.onItemClick, and post.isLiked() is not changed here.
     */
    final void toggleLike() {
        // Branches on the post's stored liked state, so until the post itself is updated, every
        // tap takes the same branch.
        if (!post.isLiked()) {
            if (brokenHeartIcon.getVisibility() == View.VISIBLE) {
                brokenHeartIcon.setVisibility(View.GONE);
            }
            heartButton.setSelected(true);
            showHeartAnimation(heartbeatIcon);
            adapter.actionCallback.onItemClick(position);
            adapter.progressMap.put(position + "like", new Integer(1));
        } else {
            if (heartbeatIcon.getVisibility() == View.VISIBLE) {
                heartbeatIcon.setVisibility(View.GONE);
            }
            heartButton.setSelected(false);
            showBrokenHeartAnimation(brokenHeartIcon);
            adapter.actionCallback.onItemClick(position);
            adapter.progressMap.put(position + "broken", new Integer(1));
        }
    }

    /**
     * Attaches three listeners to the photo area: gesture handling through
     * AlbumUtils.setOnClickAsync, a touch listener that refreshes the edit icon on touch-down
     * without consuming events, and a long-press listener for post selection. New instances are
     * made on each bind so they capture the current post and position.
     */
    private void bindTouchListeners(final int position, final PostsInfo post) {
        AlbumUtils.setOnClickAsync(photoLayout, new PhotoGestureListener(this, post, position));
        photoLayout.setOnTouchListener(new UserInfoTouchListener(this, post, position));
        photoLayout.setOnLongClickListener(new PostLongClickListener2(this));
    }

    /**
     * Same as showHeartAnimation but for the broken heart; its hide task clears the "broken"
     * marker instead.
     */
    private void showBrokenHeartAnimation(ImageView view) {
        view.setVisibility(View.VISIBLE);
        ((AnimationDrawable) view.getDrawable()).start();
        view.postDelayed(new HideBrokenIconTask(this, view), 1000);
    }

    private void bindStickies(PostsInfo post) {
        // Sticky posts show the sticky icon in place of the heart button, consistent with
        // PhotoGestureListener refusing to like them.
        if (post.isSticky()) {
            AlbumUtils.showView(stickiesIcon);
            AlbumUtils.hideView(heartButton);
        } else {
            AlbumUtils.hideView(stickiesIcon);
            AlbumUtils.showView(heartButton);
        }
    }

    /**
     * Requires the post, its photo and its user to be non-null. Position and post are stored first
     * because updateHeartVisibility reads progressMap keys built from the position, and the
     * listeners created below read the holder's fields.
     */
    public void bind(final int position, final PostsInfo post) {
        this.position = position;
        this.post = post;
        PhotosInfo photo = post.getPhoto();
        UserInfo user = post.getUser();

        updateHeartVisibility();
        adjustPhotoSize(photo);
        bindExplanation(photo.getCaption());
        loadPhoto(photo, position);
        updateEditIcon(user, position);
        bindTouchListeners(position, post);
        bindAlbumName(post);
        updateBottomMargin(photoContainer, position);
        bindStickies(this.post);

        commentText.setText(post.getCommentsCount() + "");
        possessorName.setText(user.getNickname());
        // Set from isLiked on every bind, which overrides any selected state toggleLike left on
        // this recycled button.
        heartButton.setSelected(post.isLiked());
        createdAt.setText(new FriendlyDate(AlbumUtils.stripDecimals(post
                .getCreated())).toFriendlyDate(false));
        likesText.setText(post.getLikesCount() + "");

        String headImageUrl = AlbumUtils.avatarOrDefault(user.getHeadimgurl());
        GImageLoader.getInstance().displayImage(headImageUrl, possessorHead,
                PostListUpdater.getAvatarOptions());
    }



}
