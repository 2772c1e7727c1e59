/*
 * Builds the links, QR footers and share parameters for ShareSDK. Every public share method
 * narrows to a few paths. shareWebPage makes titled link cards with a remote thumbnail, and
 * sharePhoto sends a bare image by URL. editWeiboShare only opens ShareEditActivity, while
 * shareToSinaWeibo and shareViaOnekey send local image files. All of them end in share, which
 * attaches the listener, posts the toast task and starts the share. Links are baseUrl plus
 * relative paths, each ending in a slash.
 */
package im.tupu.tupu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.ChampionshipInfo;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.activity.ShareEditActivity;
import im.tupu.tupu.ui.enums.AblumType;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;

/**
 * Sharing to WeChat friends (Wechat.NAME), WeChat Moments (WechatMoments.NAME) and Weibo
 * (SinaWeibo.NAME) through ShareSDK, and the web links and QR codes that shares carry.
 * WeChat shares are web pages (title, text, thumbnail, link); Weibo shares are an image with a
 * text that ends with the link. A share shows the "sharing" toast; its outcome goes to the given
 * listener, or, for a composed image without one, to ShareCallback, which deletes the image.
 */
public class ShareHelper {

    private ShareHelper() {
    }

    // ------------------------------------------------------------------ links

    /**
     * The web site of the albums; every share link and QR code points below it.
     */
    public static String baseUrl() {
        // Ends in a slash, and every path below starts without one, so plain concatenation gives
        // well-formed links.
        return "https://api.app.example/";
    }

    /**
     * Path (below baseUrl) of an album's page.
     */
    public static String groupPathUrl(String groupUuid) {
        // The trailing slash lets other links append segments directly: album uuid g gives
        // groups/g/, and with user u, albumUrl gives groups/g/users/u/.
        return "groups/" + groupUuid + "/";
    }

    /**
     * Path (below baseUrl) of the page of one user's photos in an album; for a personal album and
     * its owner, the album itself.
     */
    public static String albumUrl(String groupUuid, String userUuid) {
        return groupPathUrl(groupUuid) + "users/" + userUuid + "/";
    }

    /**
     * Link to an album's page.
     */
    public static String getGroupUrl(String groupUuid) {
        return baseUrl() + groupPathUrl(groupUuid);
    }

    /**
     * Link to a page, marked as reached from the QR code of a shared collage or photo card.
     */
    public static String fromMosaicUrl(String path) {
        // The path must carry no query of its own, since the marker is appended after a question
        // mark: groups/g/ becomes baseUrl plus groups/g/?from=mosaic.
        return baseUrl() + path + "?from=mosaic";
    }

    /**
     * Link to a page, marked as reached from an album's QR code screen.
     */
    public static String fromQrcodeUrl(String path) {
        return baseUrl() + path + "?from=qrcode";
    }

    // ------------------------------------------------------------------ sharing

    /**
     * What to share: an image when imagePath is set, else a web page when url is set, else text.
     */
    public static Platform.ShareParams newShareInfo(String title, String text, String url, String imagePath) {
        Platform.ShareParams params = new Platform.ShareParams();
        // All four fields are set whatever the type, so a web page share still carries its title
        // and text, and an image share keeps its link field.
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImagePath(imagePath);
        // An image path takes precedence over a link, so a call that has both is shared as an
        // image.
        if (StringUtils.isNotEmpty(imagePath)) {
            params.setShareType(Platform.SHARE_IMAGE);
        } else if (StringUtils.isNotEmpty(url)) {
            params.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            params.setShareType(Platform.SHARE_TEXT);
        }
        return params;
    }

    /**
     * Shares the prepared content to the platform. Without a listener, a shared image is taken for
     * a composed file and ShareCallback deletes it when the share ends.
     */
    public static void shareViaOnekey(Context context, Platform.ShareParams params, String platform,
                                      PlatformActionListener listener) {
        // A listener supplied by the caller wins even for an image, and that caller then handles
        // any cleanup of the file. Only a call with no listener and a non-empty image path gets a
        // ShareCallback.
        if (listener == null && StringUtils.isNotEmpty(params.getImagePath())) {
            listener = new ShareCallback(params.getImagePath());
        }
        share(context, platform, params, listener);
    }

    /**
     * Called when a share ends: the loading shown while the collage was prepared goes away.
     */
    public static void notifyJointPhoto(Activity activity) {
        // The activity is not used; only the global loading indicator is hidden.
        UIHelper.hideLoading();
    }

    /**
     * Invites friends into a shared album: its page, with the cover (or the album's own cover) as
     * thumbnail.
     */
    public static void shareAddAlbumInvite(Activity activity, String platform, GroupInfo group, String coverUrl,
                                           PlatformActionListener listener) {
        shareWebPage(activity, platform, "邀请你加入群相册「" + group.getName() + "」",
                "一起把照片放进这个相册吧", thumbnail(group, coverUrl), getGroupUrl(group.getUuid()), listener);
    }

    /**
     * Shares an album's page with the given photo as thumbnail.
     */
    public static void shareAlbum(Activity activity, String platform, GroupInfo group, String imageUrl,
                                  PlatformActionListener listener) {
        shareWebPage(activity, platform, "相册「" + group.getName() + "」", "来看看相册里的照片",
                thumbnail(group, imageUrl), getGroupUrl(group.getUuid()), listener);
    }

    /**
     * Shares an album's page with the post's photo (none given: the album cover) as thumbnail.
     */
    public static void shareAlbumPost(Activity activity, GroupInfo group, String platform, PostsInfo post) {
        // When a post is given, its photo must not be null. A null post lets thumbnail fall back
        // to the album cover. No listener is passed.
        shareAlbum(activity, platform, group, post != null ? post.getPhoto().getUrl() : null, null);
    }

    /**
     * Shares an album to a platform at the given link, with the first post's photo as thumbnail.
     */
    public static void shareGroup(Activity activity, GroupInfo group, String platform, PostsInfo firstPost, String url) {
        // The link is used as the caller gives it, while shareAlbum always links the album page;
        // no listener is attached.
        shareWebPage(activity, platform, "相册「" + group.getName() + "」", "来看看相册里的照片",
                thumbnail(group, firstPost != null ? firstPost.getPhoto().getUrl() : null), url, null);
    }

    /**
     * Shares a user's photos in an album (for a personal album and its owner: the album) to WeChat
     * friends.
     */
    public static void shareUserAlbumToWechat(Activity activity, String imageUrl, GroupInfo group, UserInfo user) {
        shareUserAlbum(activity, Wechat.NAME, imageUrl, group, user);
    }

    /**
     * The same share as shareUserAlbumToWechat, to WeChat friends.
     */
    public static void shareInvitationToWechat(Activity activity, String imageUrl, GroupInfo group, UserInfo user) {
        shareUserAlbum(activity, Wechat.NAME, imageUrl, group, user);
    }

    /**
     * Shares a user's photos in an album (for a personal album and its owner: the album) to WeChat
     * Moments.
     */
    public static void shareUserAlbumToMoments(Activity activity, String imageUrl, GroupInfo group, UserInfo user) {
        shareUserAlbum(activity, WechatMoments.NAME, imageUrl, group, user);
    }

    /**
     * The same share as shareUserAlbumToMoments, to WeChat Moments.
     */
    public static void shareUserPhotosToMoments(Activity activity, String imageUrl, GroupInfo group, UserInfo user) {
        shareUserAlbum(activity, WechatMoments.NAME, imageUrl, group, user);
    }

    /**
     * Shares the page of an album's picks to WeChat friends, with the photo as thumbnail.
     */
    public static void shareChoicenessToWechat(Activity activity, GroupInfo group, String imageUrl) {
        // The picks link is the album page plus picks/. The WithImage variants below take the link
        // from the caller instead.
        shareChoicenessToWechatWithImage(activity, group, picksUrl(group), imageUrl);
    }

    /**
     * Shares the page of an album's picks to WeChat Moments, with the photo as thumbnail.
     */
    public static void shareChoicenessToMoments(Activity activity, GroupInfo group, String imageUrl) {
        shareChoicenessToMomentsWithImage(activity, group, picksUrl(group), imageUrl);
    }

    /**
     * Shares an album's picks at the link the server gave, to WeChat friends.
     */
    public static void shareChoicenessToWechatWithImage(Activity activity, GroupInfo group, String url, String imageUrl) {
        shareChoiceness(activity, Wechat.NAME, group, url, imageUrl);
    }

    /**
     * Shares an album's picks at the link the server gave, to WeChat Moments.
     */
    public static void shareChoicenessToMomentsWithImage(Activity activity, GroupInfo group, String url, String imageUrl) {
        shareChoiceness(activity, WechatMoments.NAME, group, url, imageUrl);
    }

    /**
     * Shares an album's contest: its page, titled with the winner when there is one.
     */
    public static void shareChampionToWechat(Activity activity, ChampionshipInfo championship, String platform) {
        // The platform comes from the caller, so any platform can receive this share. The
        // thumbnail is always the album cover, since no image is passed to thumbnail.
        GroupInfo group = championship.getGroup();
        String title = championship.getWinner() != null
                ? championship.getWinner().getNickname() + "在「" + group.getName() + "」的评选中夺冠了"
                : "「" + group.getName() + "」的照片评选";
        shareWebPage(activity, platform, title, "来看看最受欢迎的照片", thumbnail(group, null),
                getGroupUrl(group.getUuid()) + "championship/", null);
    }

    /**
     * Shares one photo, as an image, to WeChat friends.
     */
    public static void shareWechatPhoto(Activity activity, PostsInfo post) {
        sharePhoto(activity, Wechat.NAME, post);
    }

    /**
     * Shares one photo, as an image, to WeChat Moments.
     */
    public static void shareMomentsPhoto(Activity activity, PostsInfo post) {
        sharePhoto(activity, WechatMoments.NAME, post);
    }

    /**
     * Shares a composed photo card to Weibo, with the photo's caption and its album's link.
     */
    public static void sharePostToWeibo(Activity activity, PostsInfo post, String imagePath) {
        // A post with no albums is shared with a null album, so the Weibo text has no link.
        GroupInfo group = CollectionUtils.isNotEmpty(post.getGroups()) ? post.getGroups().get(0) : null;
        shareSpecificPostToWeibo(activity, post, imagePath, group);
    }

    /**
     * Shares a composed photo card to Weibo, with the photo's caption and the given album's link.
     */
    public static void shareSpecificPostToWeibo(Activity activity, PostsInfo post, String imagePath, GroupInfo group) {
        String caption = post.getPhoto() != null ? post.getPhoto().getCaption() : null;
        // The text becomes the caption, or a fixed default when there is none, followed by a space
        // and the album link when an album is known.
        String text = StringUtils.isNotEmpty(caption) ? caption : "分享一张照片";
        if (group != null) {
            text += " " + getGroupUrl(group.getUuid());
        }
        editWeiboShare(activity, text, imagePath);
    }

    /**
     * Shares a composed album collage to Weibo, with the album's link.
     */
    public static void shareAlbumToWeibo(Activity activity, GroupInfo group, String imagePath) {
        // Album title and link travel as one text, separated by a space.
        editWeiboShare(activity, "相册「" + group.getName() + "」 " + getGroupUrl(group.getUuid()), imagePath);
    }

    /**
     * Shares a composed collage of a user's photos in an album to Weibo, with the link to them.
     */
    public static void shareUserPhotosToWeibo(Activity activity, GroupInfo group, String imagePath, UserInfo user) {
        // The link is the same user page that buildUserPhotosQrLayout encodes, but without the
        // mosaic marker.
        editWeiboShare(activity, user.getNickname() + "在「" + group.getName() + "」的照片 "
                + baseUrl() + albumUrl(group.getUuid(), user.getUuid()), imagePath);
    }

    /**
     * A composed image goes to Weibo through ShareEditActivity, where the user edits the text
     * first; the loading shown while it was composed goes away.
     */
    private static void editWeiboShare(Activity activity, String text, String imagePath) {
        // Nothing is sent to ShareSDK here. ShareEditActivity receives the image path and the text
        // under the photo_path and share_text extras.
        UIHelper.hideLoading();
        activity.startActivity(new Intent(activity, ShareEditActivity.class)
                .putExtra("photo_path", imagePath).putExtra("share_text", text));
    }

    /**
     * Shares the photo with the text the user wrote to Weibo.
     */
    public static void shareToSinaWeibo(Activity activity, String photoPath, String text, PlatformActionListener listener) {
        // An empty URL and a non-empty photo path make this an image share. The caller's listener
        // is used as it is, so no ShareCallback is added, unlike shareViaOnekey.
        share(activity, SinaWeibo.NAME, newShareInfo("", text, "", photoPath), listener);
    }

    // ------------------------------------------------------------------ QR code footers

    /**
     * QR footer of a collage of a user's photos in an album.
     */
    public static LinearLayout buildUserPhotosQrLayout(Context context, GroupInfo group, UserInfo user, String platform) {
        // The code encodes the user page with the mosaic marker. Weibo gets its own hint string,
        // and every other platform gets the WeChat one.
        return buildQrLayout(context, group, fromMosaicUrl(albumUrl(group.getUuid(), user.getUuid())),
                context.getString(R.string.share_user_photos_qrcode_title),
                context.getString(isWeibo(platform) ? R.string.weibo_share_user_photos_hint
                        : R.string.wechat_share_user_photos_hint));
    }

    /**
     * QR footer of a collage of a shared album: the code invites into the album.
     */
    public static LinearLayout buildGroupInviteQr(Context context, GroupInfo group, String platform) {
        // Same album link as buildWechatAlbumQr; only the title and hint texts differ, with the
        // hint chosen by whether the platform is Weibo.
        return buildQrLayout(context, group, fromMosaicUrl(groupPathUrl(group.getUuid())), "扫描二维码，加入群相册",
                isWeibo(platform) ? "用微信扫描二维码，加入群相册" : "长按识别二维码，加入群相册");
    }

    /**
     * QR footer of a collage of a personal album: the code subscribes to the album.
     */
    public static LinearLayout buildWechatAlbumQr(Context context, GroupInfo group, String platform) {
        return buildQrLayout(context, group, fromMosaicUrl(groupPathUrl(group.getUuid())),
                context.getString(R.string.share_ablum_qrcode_title),
                context.getString(isWeibo(platform) ? R.string.weibo_share_ablum_hint : R.string.wechat_share_ablum_hint));
    }

    private static LinearLayout buildQrLayout(Context context, GroupInfo group, String url, String title, String hint) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Inflated with no parent, so no layout params come from one. They are set here to the
        // screen width and a wrap-content height.
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.item_qr_code_big, null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
        ((TextView) layout.findViewById(R.id.tv_hint)).setText(hint);
        // live albums carry their own icon in the middle of the code, as on the photo card
        int logoId = StringUtils.equals(group.getLive(), "enabled") ? R.drawable.ic_square_icon : R.drawable.ic_logo;
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), logoId);
        // The code is square, as wide as the screen. If createQrCode returns null, the image view
        // keeps whatever the layout file gave it.
        Bitmap qrCode = QrCodeUtils.createQrCode(url, screenWidth, screenWidth, logo);
        if (qrCode != null) {
            ((ImageView) layout.findViewById(R.id.iv_qr_code)).setImageBitmap(qrCode);
        }
        return layout;
    }

    // ------------------------------------------------------------------ helpers

    private static boolean isWeibo(String platform) {
        // Only SinaWeibo.NAME selects the Weibo texts; both WeChat platforms get the other texts.
        return StringUtils.equals(platform, SinaWeibo.NAME);
    }

    private static String picksUrl(GroupInfo group) {
        return getGroupUrl(group.getUuid()) + "picks/";
    }

    private static void shareChoiceness(Activity activity, String platform, GroupInfo group, String url, String imageUrl) {
        // The link is used unchanged, so picksUrl and a link from the server produce the same kind
        // of card.
        shareWebPage(activity, platform, "「" + group.getName() + "」的精选照片", "来看看相册里的精选照片",
                thumbnail(group, imageUrl), url, null);
    }

    /** The given image, else the album's cover; null when there is neither. */
    private static String thumbnail(GroupInfo group, String imageUrl) {
        // An empty image falls back to the cover. An album with no cover yields null, and that
        // null becomes the card's image URL.
        if (StringUtils.isNotEmpty(imageUrl)) {
            return imageUrl;
        }
        return group.getCover() != null ? group.getCover().getUrl() : null;
    }

    private static void shareUserAlbum(Activity activity, String platform, String imageUrl, GroupInfo group, UserInfo user) {
        // Only the title depends on the album type: a personal album is titled after the user
        // alone. The link is the user's page in either case.
        String title = AlbumUtils.getAblumType(group) == AblumType.PERSONAL_ABLUM
                ? user.getNickname() + "的个人相册"
                : user.getNickname() + "在「" + group.getName() + "」的照片";
        shareWebPage(activity, platform, title, "来看看TA的照片", thumbnail(group, imageUrl),
                baseUrl() + albumUrl(group.getUuid(), user.getUuid()), null);
    }

    private static void sharePhoto(Activity activity, String platform, PostsInfo post) {
        // All fields are empty, so newShareInfo picks SHARE_TEXT. The type is then forced to
        // image, and the photo is given as a remote URL rather than a local path. Because this
        // goes straight to share, no ShareCallback is created.
        Platform.ShareParams params = newShareInfo("", "", "", "");
        params.setShareType(Platform.SHARE_IMAGE);
        params.setImageUrl(post.getPhoto().getUrl());
        share(activity, platform, params, null);
    }

    private static void shareWebPage(Context context, String platform, String title, String text, String imageUrl,
                                     String url, PlatformActionListener listener) {
        // An empty image path and a non-empty link make this SHARE_WEBPAGE; an empty link falls
        // back to SHARE_TEXT. The thumbnail URL is set after the type is chosen, so it has no
        // effect on the type.
        Platform.ShareParams params = newShareInfo(title, text, url, "");
        params.setImageUrl(imageUrl);
        share(context, platform, params, listener);
    }

    private static void share(Context context, String platform, Platform.ShareParams params,
                              PlatformActionListener listener) {
        Platform target = ShareSDK.getPlatform(context, platform);
        // The listener, which may be null, is set on the platform object before sharing. The toast
        // task is posted to the Tasks handler rather than run here, so it runs whenever that
        // handler reaches it, possibly after share has begun.
        target.setPlatformActionListener(listener);
        Tasks.handler().post(new SharingToastTask(context));
        target.share(params);
    }
}
