/*
 * Builds a share card for one post: the photo, caption, owner, album name, creation time and, when
 * the post belongs to an album, a QR-code section. bindWithGroup estimates the card height to pick
 * a small or big QR layout, inflates the views, lays out and loads the photo, fills the texts and
 * renders the QR bitmap. prepareShare then sets the platform hint, captures the QR section as a
 * fixed block and posts a CardShareTask after 500 ms. That task composes once CardImageListener
 * has flagged the photo loaded, and the result path reaches ShareResultListener. bindWithGroup
 * must run before prepareShare, which reads the group and views it sets.
 */
package im.tupu.tupu.ui.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PhotosInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.widget.EmojiText;
import im.tupu.tupu.util.ImageComposer;
import im.tupu.tupu.util.ImageItem;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.QrCodeUtils;
import im.tupu.tupu.util.ScreenUtils;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.date.DateTimeZone;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 单张照片+二维码
 */
public class PhotoCard {

    /**
     * Package-visible so CardImageListener can set the loaded bitmap.
     */
    ImageView photoView;
    private EmojiText caption;
    private EmojiText albumName;

    private TextView albumTitleView;
    ImageView avatarView;
    private EmojiText ownerName;
    private TextView createdView;
    private ImageView qrView;
    private TextView hintView;

    private TextView qrTitleView;
    /**
     * Inflated apart from cardLayout, small or big per smallQr; prepareShare captures it only
     * while visible.
     */
    private LinearLayout qrLayout;
    /**
     * Root view of the card; CardShareTask passes it to composeImages.
     */
    LinearLayout cardLayout;
    private GroupInfo group;

    /**
     * Receives the composed path, or an empty string when the failure dialog is confirmed.
     */
    ShareResultListener listener;
    public PhotoCard(Context context, ShareResultListener listener) {
        this.context = context;
        this.listener = listener;
        // Used as the photo's maximum width, the QR bitmap size and the capture width.
        screenWidth = AndroidUtils.getScreenWidth(context);
        // Lower bound for the displayed photo height in layoutPhoto.
        minHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_72);
        // Per-character height factor in the decideQrSize estimate.
        captionTextSize = (int) context.getResources().getDimension(R.dimen.font_13);
    }

    /**
     * 是否加载图片完成
     */
    boolean photoLoaded = false;
    Context context;
    int screenWidth;
    private int minHeight;

    private int captionTextSize;
    private int postId;
    private String updatedTime;

    private Logger logger = LoggerFactory.getLogger(PhotoCard.class);

    private View captionLayout;
    private View photoLayout;
    private View albumNameLayout;
    private View dividerView;
    private View userInfoView;

    /**
     * Images for composeImages; prepareShare clears it and adds at most the QR block.
     */
    List<ImageItem> blocks = new ArrayList<>();

    /**
     * Written by decideQrSize before initViews reads it to choose the QR layout.
     */
    private boolean smallQr = true;
    private boolean extraFlag = false;


    /**
     * Photos at least screenWidth wide fill the screen width, with height scaled by the aspect
     * ratio: 2160x1440 on a 1080 screen becomes 1080x720. A source height below minHeight gives
     * minHeight instead. Narrower photos keep their own size when at least minHeight tall.
     * Otherwise the height becomes minHeight and the width scales: 100x50 with minHeight 216 gives
     * 432 wide. A zero width or height throws ArithmeticException in these integer divisions.
     */
    private void layoutPhoto(PhotosInfo photo) {
        if (photo.getWidth() >= screenWidth) {
            RelativeLayout.LayoutParams parameter = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
            parameter.width = screenWidth;
            if (photo.getHeight() >= minHeight) {
                parameter.height = photo.getHeight() * screenWidth / photo.getWidth();
            } else {
                parameter.height = minHeight;
            }
            photoView.setLayoutParams(parameter);
            photoView.setScaleType(ScaleType.CENTER_CROP);
        } else {
            RelativeLayout.LayoutParams parameter = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
            if (photo.getHeight() >= minHeight) {

                parameter.height = photo.getHeight();
                parameter.width = photo.getWidth();
                photoView.setScaleType(ScaleType.CENTER_CROP);
            } else {
                parameter.height = minHeight;
                photoView.setScaleType(ScaleType.CENTER_INSIDE);
                parameter.width = minHeight * photo.getWidth() / photo.getHeight();
            }
            photoView.setLayoutParams(parameter);
        }

    }

    /**
     * Live albums use the square icon as the logo, all others the app logo. The QR is a
     * screenWidth square; a null result leaves the view's image unchanged.
     */
    private void loadQrCode(String url, GroupInfo group) {
        int imageId = R.drawable.ic_logo;
        if (StringUtils.equals(group.getLive(), "enabled")) {
            imageId = R.drawable.ic_square_icon;
        }
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), imageId);
        Bitmap qrCode = QrCodeUtils.createQrCode(url, screenWidth, screenWidth, logo);
        if (qrCode != null) {
            qrView.setImageBitmap(qrCode);
        }
    }

    /**
     * URLs starting with http are rebuilt by AlbumUtils.buildPhotoUrl from the photo info.
     * Anything else is taken as a local path and wrapped in the loader's file scheme.
     */
    private void loadPhoto(PostsInfo posts) {
        String photoUrl = posts.getPhoto().getUrl();
        if (photoUrl.startsWith("http")) {
            photoUrl = AlbumUtils.buildPhotoUrl(context, posts.getPhoto());
        } else {
            photoUrl = ImageDownloader.Scheme.FILE.wrap(photoUrl);
        }
        // A failed load leaves photoLoaded false, so a later share shows the network dialog.
        GImageLoader.getInstance().displayImage(photoUrl, photoView, AlbumUtils.createFadeDisplayOptions(R.drawable.shape_image_loading, 0), new CardImageListener(this));
    }

    /**
     * Estimated card height is dp_86, plus the photo scaled to screen width, plus, with a caption,
     * dp_33 and (caption length % 25) times captionTextSize. Example: a 1000x2000 photo on a 1080
     * screen adds 2160; a 30-character caption adds dp_33 and 5 times captionTextSize. Reaching
     * 90% of the screen height (1728 on a 1920 screen) selects the big QR layout.
     */
    private void decideQrSize(PostsInfo post) {
        int measureHeight = (int) context.getResources().getDimension(R.dimen.dp_86);
        measureHeight += post.getPhoto().getHeight() * screenWidth / post.getPhoto().getWidth();
        if (StringUtils.isNotEmpty(post.getPhoto().getCaption())) {
            measureHeight += (int) context.getResources().getDimension(R.dimen.dp_33);
            measureHeight += post.getPhoto().getCaption().length() % 25 * captionTextSize;
        }

        int screenHeight = AndroidUtils.getScreenHeight(context);
        // 屏幕高度的90%
        double max = screenHeight * 0.90;
        if (measureHeight >= max) {
            smallQr = false;
        } else {
            smallQr = true;
        }
    }

    /**
     * Inflates new card and QR layouts on every bind, discarding views from an earlier bind. The
     * card gets the screen width and wrap-content height (-2).
     */
    public void initViews() {
        cardLayout = (LinearLayout) View.inflate(context, R.layout.item_single_photo, null);
        if (smallQr) {
            qrLayout = (LinearLayout) View.inflate(context, R.layout.item_qr_code_small, null);
        } else {
            qrLayout = (LinearLayout) View.inflate(context, R.layout.item_qr_code_big, null);
        }

        avatarView = (ImageView) cardLayout.findViewById(R.id.iv_ablum_possessor_head);
        photoView = (ImageView) cardLayout.findViewById(R.id.iv_photo);
        qrTitleView = (TextView) qrLayout.findViewById(R.id.tv_title);
        hintView = (TextView) qrLayout.findViewById(R.id.tv_hint);
        qrView = (ImageView) qrLayout.findViewById(R.id.iv_qr_code);
        ownerName = (EmojiText) cardLayout.findViewById(R.id.tv_ablum_possessor_name);
        caption = (EmojiText) cardLayout.findViewById(R.id.tv_photo_explanation);
        albumName = (EmojiText) cardLayout.findViewById(R.id.tv_ablum_name);
        createdView = (TextView) cardLayout.findViewById(R.id.tv_create_at);
        albumTitleView = (TextView) cardLayout.findViewById(R.id.tv_ablum_title);

        captionLayout = cardLayout.findViewById(R.id.ll_photo_explanation);
        albumNameLayout = cardLayout.findViewById(R.id.rl_ablum_name);
        userInfoView = cardLayout.findViewById(R.id.action_user_info);
        photoLayout = cardLayout.findViewById(R.id.rl_photo);
        dividerView = cardLayout.findViewById(R.id.ll_divider);
        cardLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), -2));
        cardLayout.requestLayout();
    }


    /**
     * With a null group, the album comes from the post's first group, if any.
     */
    public void bind(PostsInfo post) {
        bindWithGroup(post, null);
    }

    public void bindWithGroup(PostsInfo post, GroupInfo group) {
        // Must run before initViews, which reads smallQr.
        decideQrSize(post);
        initViews();

        // Reset so a share started before the new photo loads shows the network dialog.
        photoLoaded = false;
        updatedTime = post.getUpdated();
        postId = post.getId();
        layoutPhoto(post.getPhoto());
        loadPhoto(post);

        UserInfo user = post.getUser();
        List<GroupInfo> groups = post.getGroups();
        String captionContent = post.getPhoto().getCaption();
        // Without a user, the avatar and owner name keep the freshly inflated defaults.
        if (user != null) {
            GImageLoader.getInstance().displayImage(user.getHeadimgurl(), avatarView, AlbumUtils.createFadeDisplayOptions(R.drawable.ic_avatar, 0), new AvatarImageListener(this));
            ownerName.setText(user.getNickname());

        }
        // The caption row is shown only for a non-empty caption.
        if (!StringUtils.isEmpty(captionContent)) {
            caption.setText(captionContent);
            AlbumUtils.showView(captionLayout);
            captionLayout.requestLayout();
        } else {
            AlbumUtils.hideView(captionLayout);
        }

        /**
         * 设置相册信息
         */
        String qrcontent = null;
        // A null group with no post groups hides the album row, QR section and divider and leaves
        // qrcontent null. getGroups must be non-null whenever group is null.
        if (group == null && groups.size() <= 0) {
            AlbumUtils.hideView(albumNameLayout);
            AlbumUtils.hideView(qrLayout);
            AlbumUtils.hideView(dividerView);
        } else {
            // An explicit group takes precedence over the post's first group.
            GroupInfo realGroup;
            if (group == null) {
                realGroup = groups.get(0);
            } else {
                realGroup = group;
            }
            albumName.setText(String.format(context.getResources().getString(R.string.ablum_name), realGroup.getName()));
            // Personal albums point the QR at the group path. Live ones also get the live title,
            // light_black text and sizes from font_15/font_11 for the small layout or
            // font_18/font_13 for the big one.
            if (AlbumUtils.getAblumType(realGroup) == AblumType.PERSONAL_ABLUM) {
                albumTitleView.setText("来自个人相册");
                qrcontent = ShareHelper.fromMosaicUrl(ShareHelper.groupPathUrl(realGroup.getUuid()));

                boolean live = StringUtils.equals(realGroup.getLive(), "enabled");
                if (live) {
                    qrTitleView.setText(context.getString(R.string.live_qr_code_title));
                    if (smallQr) {
                        qrTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_15));
                        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_11));
                    } else {
                        qrTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_18));
                        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_13));
                    }
                    qrTitleView.setTextColor(context.getResources().getColor(R.color.light_black));
                    hintView.setTextColor(context.getResources().getColor(R.color.light_black));
                } else {
                    qrTitleView.setText(context.getString(R.string.share_ablum_qrcode_title));
                }
            } else {
                albumTitleView.setText("来自群相册");
                // Without a user, the QR points to the album itself.
                if (user != null) {
                    qrcontent = ShareHelper.fromMosaicUrl(ShareHelper.albumUrl(realGroup.getUuid(), user.getUuid()));
                } else {
                    qrcontent = ShareHelper.fromMosaicUrl(ShareHelper.groupPathUrl(realGroup.getUuid()));
                }
                // Group albums use the user-photos QR title whether or not a user is present.
                qrTitleView.setText(context.getString(R.string.share_user_photos_qrcode_title));
            }


            // Stored for prepareShare's hint choice; a card bound without an album keeps the group
            // from any earlier bind.
            this.group = realGroup;
            loadQrCode(qrcontent, realGroup);

            AlbumUtils.showView(albumNameLayout);
            AlbumUtils.showView(qrLayout);
            AlbumUtils.showView(dividerView);
        }

        // The creation timestamp has its decimals stripped by AlbumUtils before DateTimeZone
        // parses it.
        DateTimeZone zone = DateTimeZone.parseFor(AlbumUtils.stripDecimals(post.getCreated()));
        createdView.setText(zone.toDate());
    }


    /**
     * The hint text depends on the platform (Weibo or any other) and whether the album is
     * personal. Only the QR section goes into blocks here, and composition starts 500 ms later.
     */
    public void prepareShare(String platform) {
        blocks.clear();

        if (StringUtils.equals(platform, SinaWeibo.NAME)) {
            if (AlbumUtils.getAblumType(group) == AblumType.PERSONAL_ABLUM) {
                hintView.setText(context.getResources().getString(R.string.weibo_share_ablum_hint));
            } else {
                hintView.setText(context.getResources().getString(R.string.weibo_share_user_photos_hint));
            }
        } else {
            if (AlbumUtils.getAblumType(group) == AblumType.PERSONAL_ABLUM) {
                hintView.setText(context.getResources().getString(R.string.wechat_share_ablum_hint));
            } else {
                hintView.setText(context.getResources().getString(R.string.wechat_share_user_photos_hint));
            }
        }

        // The QR section is hidden when the post has no album, and then no QR block is added.
        if (qrLayout.getVisibility() == View.VISIBLE) {
            ImageItem qrImageItem = ImageComposer.captureView(qrLayout, screenWidth);
            qrImageItem.setFixed(true);
            blocks.add(qrImageItem);
        }
        Tasks.handler().postDelayed(new CardShareTask(this), 500);
    }

}
