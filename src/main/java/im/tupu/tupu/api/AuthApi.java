/*
 * Builds and sends the app's sign-in and setup requests: a WeChat login that posts the user's
 * WeChat profile to the app's backend, a fetch of that profile from WeChat's own userinfo
 * endpoint, an app-config lookup, and push-token registration. Each static method fills a
 * URLBuilder from NetworkSetup, wraps it in an HttpRequest with a fixed method, and hands it with
 * the caller's listener to HttpFactory's HTTP service.
 */
package im.tupu.tupu.api;

import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.NetworkSetup;
import im.tupu.tupu.entity.WechatUserInfo;

import io.galvafen.library.core.http.HttpFactory;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.request.HttpMethod;
import io.galvafen.library.core.http.request.HttpRequest;
import io.galvafen.library.core.http.util.URLBuilder;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class AuthApi {
    private static Logger logger = LoggerFactory.getLogger(AuthApi.class);

    /**
     * Every profile field of info is sent as a parameter, so info must be non-null; the two log
     * lines run only after the request has been handed off.
     */
    public static void loginWechat(final WechatUserInfo info, final HttpResponseListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/auth/wechat/login/");
        builder.append("unionid", info.getUnionid());
        builder.append("openid", info.getOpenid());
        builder.append("nickname", info.getNickname());
        // Concatenation turns the sex value into text; for example, if getSex returns 1, the
        // parameter is "1".
        builder.append("sex", "" + info.getSex());
        builder.append("city", info.getCity());
        builder.append("province", info.getProvince());
        builder.append("country", info.getCountry());
        builder.append("headimgurl", info.getHeadimgurl());
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
        logger.e("微信用户名称===" + info.getNickname());
        logger.e("微信用户城市===" + info.getCity());
    }

    /**
     * A GET whose only inputs are the fixed platform name and the running app's version name, so
     * the caller supplies nothing but the listener.
     */
    public static void getAppConfig(final HttpResponseListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/apps/config/");
        builder.append("platform", "android");
        builder.append("version", AlbumUtils.getAppVersionName());
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void registerPushToken(String registrationId, final HttpResponseListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/users/self/notification/tokens/");
        builder.append("platform", "android");
        builder.append("registration_id", registrationId);
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void getWechatUserInfo(String accessToken, String openid, final HttpResponseListener listener) {
        // Unlike the other calls, String.format writes the token and openid straight into the URL
        // instead of using append, and the language is fixed to zh_CN; token T and openid O give
        // userinfo?access_token=T&openid=O&lang=zh_CN.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%1$s&openid=%2$s&lang=zh_CN", accessToken, openid));
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }
}
