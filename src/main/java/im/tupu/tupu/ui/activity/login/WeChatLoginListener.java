/*
 * Handles the response to the app's WeChat login. Success converts the body to WeChatLoginUserDTO
 * and hands it to LoginActivity.onWechatLoginSuccess. Failure logs the error and shows a centered
 * failure toast. onFinish hides the loading dialog before the base class's own finish handling.
 */
package im.tupu.tupu.ui.activity.login;

import im.tupu.tupu.dto.WeChatLoginUserDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class WeChatLoginListener extends HttpResponseListener {
    final LoginActivity loginActivity;

    WeChatLoginListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess(Object response) {
        onWeChatLoginResponse((HttpResponse)response);
    }

    @Override
    public void onFinish() {
        UIHelper.hideLoading();
        super.onFinish();
    }

    @Override
    public void onFailure(HttpError httpError) {
        LoginActivity.logger.e("wechat login 登录失败:" + httpError.toString());
        UIHelper.toastMessageMiddle(loginActivity, "登录失败");
    }

    public void onWeChatLoginResponse(HttpResponse response) {
        // onWechatLoginSuccess treats a null DTO, or one without a user, as a failed login.
        WeChatLoginUserDTO dto = response.convert(WeChatLoginUserDTO.class);
        loginActivity.onWechatLoginSuccess(dto);
    }
}
