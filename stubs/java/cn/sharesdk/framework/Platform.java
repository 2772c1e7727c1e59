// Stands in for ShareSDK's cn.sharesdk.framework.Platform (ShareSDK and the WeChat and Weibo
// services are not reached). Signing in hands back the account of this machine's settings
// (ShareSDK.account), which the server replacement knows; a share is recorded in ShareSDK.shares()
// and reported to the listener. The setting "sharesdk.result" (a system property) set to "error" or
// "cancel" makes every action end in onError or onCancel instead. Results are delivered on the main
// thread's looper, after the call returns.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final String RESULT_PROPERTY = "sharesdk.result";

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether to skip the platform's own client for signing in; there is none here to skip. */
    public void SSOSetting(boolean disabled) {
    }

    public boolean isValid() {
        return db.isValid();
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /** Signs in if needed and reports the user info of the signed-in account (account is ignored). */
    public void showUser(String account) {
        if (!failed(ACTION_USER_INFOR)) {
            HashMap<String, Object> user = signIn();
            user.remove(ShareSDK.TOKEN);
            complete(ACTION_USER_INFOR, user);
        }
    }

    /** Signs in if needed, records the share and reports it complete. */
    public void share(ShareParams params) {
        if (!failed(ACTION_SHARE)) {
            signIn();
            ShareSDK.record(new ShareSDK.Shared(getName(), params));
            complete(ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    private HashMap<String, Object> signIn() {
        HashMap<String, Object> account = ShareSDK.account(getName());
        db.putAccount((String) account.get(ShareSDK.TOKEN));
        return account;
    }

    private boolean failed(final int action) {
        final String result = System.getProperty(RESULT_PROPERTY, "");
        if (!result.equals("error") && !result.equals("cancel")) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (result.equals("error")) {
                    listener.onError(Platform.this, action, new Throwable(getName() + " action " + action + " failed"));
                } else {
                    listener.onCancel(Platform.this, action);
                }
            }
        });
        return true;
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    /**
     * ShareSDK calls listeners on a worker thread, unlike these main-looper posts, so a callback
     * that touches views may pass here yet fail with the library.
     */
    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** What to share: the share type, title, text, a local image or an image URL, and a link. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String imagePath;
        private String imageUrl;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
