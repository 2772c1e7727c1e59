// Stands in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments platform (ShareSDK is not served; the
// service is not reached): see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
