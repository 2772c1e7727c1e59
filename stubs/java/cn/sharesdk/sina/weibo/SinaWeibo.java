// Stands in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo platform (ShareSDK is not served; the
// service is not reached): see cn.sharesdk.framework.Platform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
