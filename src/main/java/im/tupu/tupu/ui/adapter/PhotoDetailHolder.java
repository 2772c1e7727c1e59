/*
 * Binds one post from PhotoPagerAdapter's posts list into a photo detail page. initViews looks up
 * the views once and wires the click, touch, long-click and keyboard listeners; bind(pos) then
 * fills in texts, like state, sticky icons, photo size and the image for a position. The position
 * and currentPost fields are the state that the listeners read, and currentPost stays null until
 * bind runs. Timed effects such as the edit icon, picked badge and heart animations are posted as
 * Runnable tasks that fade or hide their views later.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PhotosInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.widget.KeyBoardScrollView;
import im.tupu.tupu.ui.widget.PageNavigationListener;
import im.tupu.tupu.ui.widget.RoundProgressBar;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.date.FriendlyDate;

import java.util.List;

/**
 * 照片详情 页面 - 设置图片等信息
 */
class PhotoDetailHolder {
    /**
     * Index into adapter.posts of the bound post; bind sets it, the listeners read it, and it is 0
     * before the first bind.
     */
    int position;
    final PhotoPagerAdapter adapter;
    /**
     * Post at position, cached by bind; null until the first bind, so listeners that read it
     * depend on bind having run.
     */
    PostsInfo currentPost;
    private OnSingleClickListener clickListener;
    private PageNavigationListener keyboardListener;

    KeyBoardScrollView scrollView;
    private ImageView headImage;
    ImageView editImage;
    ImageView choicenessImage;
    RoundProgressBar loadingBar;
    ImageView heartbeatImage;
    ImageView brokenHeartImage;
    ImageView photoImage;
    ImageButton likeButton;
    private ImageView stickyBlueImage;
    private ImageView stickyGreyImage;
    private ImageButton moreButton;
    private ImageButton shareButton;
    ImageView reloadImage;
    TextView likesText;
    private LinearLayout userInfoLayout;
    private LinearLayout likesLayout;
    private LinearLayout albumNameLayout;
    private TextView albumTitleText;
    private TextView dateText;
    private View albumNameRow;
    private RelativeLayout photoLayout;
    private TextView nameText;
    private TextView captionText;
    private FrameLayout captionLayout;
    private TextView albumNameText;
    private TextView commentText;
    private View commentLayout;
    private Topbar topbar;

    public PhotoDetailHolder(PhotoPagerAdapter _adapter, View parent) {
        this.adapter = _adapter;
        // The listeners are built before initViews because initViews attaches clickListener and
        // keyboardListener to the views; in the other order it would register null listeners.
        this.clickListener = new PhotoSingleClickListener(this);
        keyboardListener = new KeyboardScrollListener(this);
        initViews(parent);
    }

    final void likePost(int curPos, final ImageButton button,
                        final TextView countText, final ImageView fadeIn) {
        // Passes the post id and its current liked flag to GroupApi.setPostLiked; the views, post
        // and position go to LikeResponseListener, which handles the response. Callers pass
        // heartbeatImage when the post is not yet liked and brokenHeartImage when it is.
        final PostsInfo post = adapter.posts.get(curPos);
        GroupApi.setPostLiked(adapter.posts.get(curPos).getId(), post.isLiked(), new LikeResponseListener(this,post,countText,curPos,button,fadeIn));
    }

    void updateHeadVisibility(final int current, final ImageView editImage) {
        UserInfo user = adapter.posts.get(current).getUser();

        // A post without a user always hides the edit icon.
        if (user == null) {
            editImage.setVisibility(View.GONE);
            return;
        }

        // The icon fades in over 1000 ms only when the post's user id equals adapter.userId and
        // the icon is currently GONE, then a 3 s fade-out is scheduled. A visible icon is left
        // untouched, so repeated calls from PhotoTouchListener on each move do not restart the
        // animation.
        if (adapter.userId == user.getId() && editImage.getVisibility() == View.GONE) {
            AlphaAnimation fadeIn = new AlphaAnimation((float)0.0, (float)1.0);
            fadeIn.setDuration(1000);
            editImage.startAnimation(fadeIn);
            editImage.setVisibility(View.VISIBLE);
            scheduleHeadFade(user,editImage);
        } else if (adapter.userId != user.getId()) {
            editImage.setVisibility(View.GONE);
        }
    }

    void loadPhoto(int pos, RoundProgressBar fb) {
        // Checks adapter.bitmapCache by photo URL first: a cached bitmap is shown at once with the
        // progress and reload views hidden. Otherwise GImageLoader downloads it, and
        // PhotoLoadingListener and PhotoProgressListener drive the progress bar, the reload icon
        // and both caches for this position.
        String url = AlbumUtils.buildPhotoUrl(adapter.activity, adapter.posts.get(pos).getPhoto());

        Bitmap bitmap = adapter.bitmapCache.get(url);

        if (bitmap != null) {
            AlbumUtils.hideView((View) fb);
            AlbumUtils.hideView((View) reloadImage);
            photoImage.setImageBitmap(bitmap);
        } else {
            GImageLoader.getInstance().displayImage(url, photoImage,
                    PostListUpdater.getImageLoadingOptions(),
                    new PhotoLoadingListener(this, pos, fb),
                    new PhotoProgressListener(this, pos, fb));
        }
    }

    private void bindDoubleClick(View imageView, final KeyBoardScrollView scrollLayout) {
        // Only a plain click listener is attached here; double-click detection happens in
        // AlbumUtils.handleDoubleClick inside ScrollClickListener.
        imageView.setOnClickListener(new ScrollClickListener(this, scrollLayout));
    }

    private void updateLikeState(ImageButton likeButton, int position) {
        // Selected state of the like button follows isLiked of the post at position.
        likeButton.setSelected(adapter.posts.get(position).isLiked());
    }

    void playAndHide(final ImageView icon) {

        // The icon must hold an AnimationDrawable or the cast below throws ClassCastException;
        // HideImageTask hides it after 1000 ms whatever the animation's own length.
        icon.setVisibility(View.VISIBLE);
        ((AnimationDrawable)icon.getDrawable()).start();
        icon.postDelayed(new HideImageTask(this,icon), 1000);
    }

    void showPickedAnimation(final ImageView choicenessImage, PostsInfo post) {
        // Fades in only when the badge is GONE, the post belongs to at least one group and is
        // picked; because the GONE check comes first, repeated touch moves do nothing while the
        // badge is on screen. DelayedFadeOutTask fades it out 5 s later.
        if (choicenessImage.getVisibility() == View.GONE
                && post.getGroups().size() > 0
                && post.isPicked()) {
            AlphaAnimation fadeIn = new AlphaAnimation((float)0.0, (float)1.0);
            fadeIn.setDuration(1000);
            choicenessImage.startAnimation(fadeIn);
            choicenessImage.setVisibility(View.VISIBLE);
            fadeOutLater(choicenessImage);
        }
    }

    private void adjustPhotoSize(PhotosInfo photo) {
        // Sizes photoImage from the photo's pixel size, measured against adapter.screenWidth and
        // adapter.photoSize. Width and height must be non-zero because both are used as divisors.
        // For a photo at least as wide as the screen, the width becomes the screen width, and the
        // height scales by aspect ratio unless the photo is shorter than photoSize. For example,
        // with screenWidth 1080, photoSize 600 and a 2160x1440 photo, the width is 1080 and the
        // height is 1440*1080/2160 = 720.
        if (photo.getWidth() >= adapter.screenWidth) {
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)photoImage.getLayoutParams();
            imageParams.width = adapter.screenWidth;
            if (photo.getHeight() >= adapter.photoSize) {
                // Integer math multiplies before dividing so the ratio is not truncated to 0 or 1
                // first.
                imageParams.height = photo.getHeight()*adapter.screenWidth /photo.getWidth();
            } else {
                imageParams.height = adapter.photoSize;
            }
            photoImage.setLayoutParams(imageParams);
            photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)photoImage.getLayoutParams();
            // For narrow photos, a tall one keeps its native size with CENTER_CROP. A short one
            // gets height photoSize and an aspect-scaled width, e.g. 400x300 with photoSize 600
            // gives 600*400/300 = 800, shown CENTER_INSIDE.
            if (photo.getHeight() >= adapter.photoSize) {
                imageParams.height = photo.getHeight();
                imageParams.width = photo.getWidth();
                photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageParams.height = adapter.photoSize;
                photoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageParams.width = adapter.photoSize*photo.getWidth()/photo.getHeight();
            }
            photoImage.setLayoutParams(imageParams);
        }
    }

    private void updateAlbumLabel(PostsInfo post) {
        // The album row shows only when adapter.zoomable is set and the post has a group. The
        // label depends on the first group's album type: "来自个人相册" means "from personal album", and
        // "来自群相册" means "from group album".
        if (adapter.zoomable && post.getGroups().size() > 0) {
            if (AlbumUtils.getAblumType(post.getGroups().get(0)) == AblumType.PERSONAL_ABLUM) {
                albumTitleText.setText("来自个人相册");
            } else {
                albumTitleText.setText("来自群相册");
            }
            albumNameRow.setVisibility(View.VISIBLE);
        } else {
            albumNameRow.setVisibility(View.GONE);
        }
    }

    /**
     * Hide head edit flag if it remains visible for 3 seconds.
     */
    private void scheduleHeadFade(final UserInfo user, final ImageView editImage) {
        // Uses the shared Tasks handler, not the view, to post FadeOutTask; the user id check
        // repeats the caller's, so only the user's own posts get the 3000 ms fade task.
        if (adapter.userId == user.getId()) {
            Tasks.handler().postDelayed(new FadeOutTask(this,editImage), 3000);
        }
    }

    /**
     * View data binding
     */
    private void bindPost(int position) {
        // Photo size is applied before any text is set, using the same post that the rest of this
        // method reads.
        PhotosInfo photo = adapter.posts.get(position).getPhoto();
        adjustPhotoSize(photo);

        UserInfo user = adapter.posts.get(position).getUser();
        List<GroupInfo> group = adapter.posts.get(position).getGroups();
        String caption = adapter.posts.get(position).getPhoto().getCaption();

        // The avatar and name are set only when the post has a user; otherwise these views are
        // left as they were.
        if (user != null) {
            GImageLoader.getInstance().displayImage(user.getHeadimgurl(), headImage,
                    PostListUpdater.getAvatarOptions());
            nameText.setText(user.getNickname());
        }

        if (!StringUtils.isEmpty(caption)) {
            captionText.setText(caption);
            captionLayout.setVisibility(View.VISIBLE);
        } else {
            captionLayout.setVisibility(View.GONE);
        }

        // The album name is filled from the first group via the ablum_name format only when the
        // post has groups; otherwise the text is not touched.
        if (group.size() > 0) {
            albumNameText.setText(String
                    .format(adapter.activity.getResources().getString(R.string.ablum_name),
                            group.get(0).getName()));
        }

        // The created timestamp passes through AlbumUtils.stripDecimals before FriendlyDate; the
        // formatter is stored on the adapter, replacing any earlier one, and toFriendlyDate(false)
        // produces the shown date.
        adapter.dateFormatter = new FriendlyDate(
                AlbumUtils.stripDecimals(adapter.posts.get(position).getCreated()));
        dateText.setText(adapter.dateFormatter.toFriendlyDate(false));

    }

    void playAndHideDelayed(final ImageView heartbeatImage) {
        // Same as playAndHide but hides through HideImageDelayedTask; the heartbeat image must
        // hold an AnimationDrawable.
        heartbeatImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable)heartbeatImage.getDrawable()).start();
        heartbeatImage.postDelayed(new HideImageDelayedTask(this, heartbeatImage), 1000);
    }

    private void updateStickyIcons (PostsInfo post) {
        // Sticky posts show the grey pin, show the blue pin only when adapter.fullscreen is set,
        // and hide the like button. Non-sticky posts hide both pins and show the like button
        // again.
        if (post.isSticky()) {
            if (adapter.fullscreen) {
                AlbumUtils.showView((View)stickyBlueImage);
            }
            AlbumUtils.showView((View)stickyGreyImage);
            AlbumUtils.hideView((View)likeButton);
        } else {
            AlbumUtils.hideView((View)stickyBlueImage);
            AlbumUtils.hideView((View)stickyGreyImage);
            AlbumUtils.showView((View)likeButton);
        }
    }

    void fadeOutLater(final ImageView choicenessImage2) {
        // Schedules DelayedFadeOutTask on the shared Tasks handler to run after 5000 ms.
        Tasks.handler().postDelayed(new DelayedFadeOutTask(this, choicenessImage2), 5000);
    }

    public void bind (int pos) {

        // position and currentPost are set first because the update calls below and the listeners
        // read them.
        this.position = pos;
        this.currentPost = adapter.posts.get(pos);

        updateLikeState(likeButton, pos);
        updateHeadVisibility(pos, editImage);
        updateAlbumLabel(currentPost);
        showPickedAnimation(choicenessImage, currentPost);

        // Int counts become text through string concatenation.
        likesText.setText(""+adapter.posts.get(pos).getLikesCount());
        // When adapter.position is 0, the title is "照片", meaning "photo". Otherwise
        // photo_total_size is formatted with pos+1 and adapter.position, so pos 2 with
        // adapter.position 10 passes "3" and "10".
        if (adapter.position == 0) {
            topbar.getTv_title().setText("照片");
        } else {
            topbar.getTv_title().setText(
                    String.format(adapter.activity.getResources().getString(R.string.photo_total_size), ""+ (pos + 1), ""+adapter.position));
        }

        bindPost(pos);
        loadPhoto(pos,loadingBar);

        updateStickyIcons(currentPost);

        commentText.setText(""+ currentPost.getCommentsCount());
    }

    public void initViews(View fragment) {
        // Looks up every view from the page root. Views that get a listener or call here must
        // exist in the layout, or findViewById returns null and the call throws
        // NullPointerException.
        topbar = (Topbar) fragment.findViewById(R.id.topbar);
        commentLayout = fragment.findViewById(R.id.ll_comment);
        photoImage = (ImageView) fragment.findViewById(R.id.iv_photo);
        loadingBar = (RoundProgressBar) fragment.findViewById(R.id.pb_loading);
        headImage = (ImageView) fragment.findViewById(R.id.iv_head_img);
        userInfoLayout = (LinearLayout) fragment.findViewById(R.id.ll_action_user_info);
        likeButton = (ImageButton) fragment.findViewById(R.id.ib_like);
        shareButton = (ImageButton) fragment.findViewById(R.id.ibtn_share);
        heartbeatImage = (ImageView) fragment.findViewById(R.id.iv_heartbeat);
        editImage = (ImageView) fragment.findViewById(R.id.iv_edit);
        choicenessImage = (ImageView) fragment.findViewById(R.id.iv_choiceness);
        stickyGreyImage = (ImageView) fragment.findViewById(R.id.iv_stickies_grey);
        stickyBlueImage = (ImageView) fragment.findViewById(R.id.iv_stickies_blue);
        scrollView = (KeyBoardScrollView) fragment.findViewById(R.id.sv_photo_detail);
        // keyboardListener must already exist, as the constructor guarantees; scrollView.setY(0f)
        // resets its vertical position.
        scrollView.setOnkeyboardListener(keyboardListener);
        scrollView.setY(0f);
        moreButton = (ImageButton) fragment.findViewById(R.id.ib_more);
        likesLayout = (LinearLayout) fragment.findViewById(R.id.ll_likes);
        captionLayout = (FrameLayout) fragment.findViewById(R.id.fl_caption);
        dateText = (TextView) fragment.findViewById(R.id.tv_date);
        albumTitleText = (TextView) fragment.findViewById(R.id.tv_ablum_title);
        albumNameRow = fragment.findViewById(R.id.rl_ablum_name);
        likesText = (TextView) fragment.findViewById(R.id.tv_likes);
        nameText = (TextView) fragment.findViewById(R.id.tv_name);
        captionText = (TextView) fragment.findViewById(R.id.tv_caption);
        albumNameText = (TextView) fragment.findViewById(R.id.tv_ablum_name);
        commentText = (TextView) fragment.findViewById(R.id.tv_comment);
        albumNameLayout = (LinearLayout) fragment.findViewById(R.id.ll_album_name);
        photoLayout = (RelativeLayout) fragment.findViewById(R.id.rl_photo);
        brokenHeartImage = (ImageView) fragment.findViewById(R.id.iv_heart_broken);
        reloadImage = (ImageView) fragment.findViewById(R.id.iv_reload);

        topbar.setActionBack(adapter.activity);
        // Ten views share one click listener, which tells them apart by view id.
        likeButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        editImage.setOnClickListener(clickListener);
        likesLayout.setOnClickListener(clickListener);
        userInfoLayout.setOnClickListener(clickListener);
        albumNameLayout.setOnClickListener(clickListener);
        choicenessImage.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        reloadImage.setOnClickListener(clickListener);

        // The photo area gets three handlers: an async click to PhotoActionListener for zoom and
        // like, a touch listener that re-shows the icons on move, and a long click to the tag
        // listener.
        AlbumUtils.setOnClickAsync(photoLayout, new PhotoActionListener(this));
        photoLayout.setOnTouchListener(new PhotoTouchListener(this));
        photoLayout.setOnLongClickListener(new PhotoLongClickListener2(this));

        // Double-clicking the topbar scrolls the detail page back to the top.
        bindDoubleClick(topbar, scrollView);
    }

}
