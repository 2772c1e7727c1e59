// Stands in for ShareSDK's cn.sharesdk.framework.ShareSDK (ShareSDK is not served; WeChat and
// Weibo are not reached): hands out one Platform per name, says which account a sign-in hands back,
// and keeps the list of shares made.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {

    /** Key of the access token in account(). */
    public static final String TOKEN = "token";

    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final List<Shared> shares = Collections.synchronizedList(new ArrayList<Shared>());

    private ShareSDK() {
    }

    /**
     * Empty in this stub, whereas ShareSDK's initSDK sets the SDK up from the app's configuration
     * before platforms are used.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    /** The platform of that name (Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME), else null. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * The account that signing in on a platform hands back: the WeChat user (openid, unionid,
     * nickname, headimgurl, sex) for Wechat and WechatMoments, the Weibo user (id, screen_name) for
     * SinaWeibo, and its access token under TOKEN. Each value is the setting (system property)
     * "sharesdk.wechat.FIELD" or "sharesdk.weibo.FIELD" when set, else the default below.
     */
    public static HashMap<String, Object> account(String platformName) {
        HashMap<String, Object> account = new HashMap<>();
        if (SinaWeibo.NAME.equals(platformName)) {
            put(account, "weibo", "id", "1000001");
            put(account, "weibo", "screen_name", "local-weibo-user");
            put(account, "weibo", TOKEN, "local-weibo-token");
        } else {
            put(account, "wechat", "openid", "local-openid");
            put(account, "wechat", "unionid", "local-unionid");
            put(account, "wechat", "nickname", "local-user");
            put(account, "wechat", "headimgurl", "");
            put(account, "wechat", "sex", "1");
            put(account, "wechat", TOKEN, "local-wechat-token");
        }
        return account;
    }

    private static void put(HashMap<String, Object> account, String service, String field, String def) {
        account.put(field, System.getProperty("sharesdk." + service + "." + field, def));
    }

    /** Every share made so far, oldest first (a live list: a test may read or clear it). */
    public static List<Shared> shares() {
        return shares;
    }

    static void record(Shared shared) {
        shares.add(shared);
    }

    /** One share: the platform's name and what was shared. */
    public static class Shared {
        public final String platform;
        public final String text;
        public final String imagePath;
        /** The bytes of the image file at the time of the share (the app may delete it after). */
        public final byte[] image;
        public final Platform.ShareParams params;

        Shared(String platform, Platform.ShareParams params) {
            this.platform = platform;
            this.text = params.getText();
            this.imagePath = params.getImagePath();
            this.image = read(imagePath);
            this.params = params;
        }

        private static byte[] read(String path) {
            try {
                return path == null || path.isEmpty() ? null : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
            } catch (java.io.IOException e) {
                return null;
            }
        }
    }
}
