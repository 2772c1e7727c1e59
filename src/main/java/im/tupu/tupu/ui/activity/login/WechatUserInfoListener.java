/*
 * Receives the WeChat profile response, converts it to WechatUserInfo and passes it to
 * LoginActivity.loginWithWechatInfo for the second request. On success the loading dialog stays
 * up, since that request is still running. Failure runs the base handling, then hides the dialog
 * and shows a centered failure toast.
 */
package im.tupu.tupu.ui.activity.login;

import im.tupu.tupu.entity.WechatUserInfo;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class WechatUserInfoListener extends HttpResponseListener {
    final LoginActivity loginActivity;

    WechatUserInfoListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess(Object response) {
        onWechatUserInfoResponse((HttpResponse)response);
    }

    public void onWechatUserInfoResponse(HttpResponse response) {
        WechatUserInfo weChatInfo = response.convert(WechatUserInfo.class);
        loginActivity.loginWithWechatInfo(weChatInfo);
    }

    @Override
    public void onFailure(HttpError httpError) {
        super.onFailure(httpError);
        UIHelper.hideLoading();
        UIHelper.toastMessageMiddle(loginActivity, "登录失败");
    }
}
