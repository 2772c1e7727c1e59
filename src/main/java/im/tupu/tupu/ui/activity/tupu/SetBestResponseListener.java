/*
 * Handles the request that saves a set-best choice. onStart shows a saving dialog and onFinish
 * hides it. Success shows a toast, posts the converted ChampionshipDTO on EventHub and closes the
 * screen; failures above code 5 show a retry message.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.ChampionshipDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class SetBestResponseListener extends HttpResponseListener {
    final SetBestActivity activity;

    SetBestResponseListener(SetBestActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        UIHelper.toastMessage(activity, "设置成功");
        // The ChampionshipDTO goes out on EventHub before finish(), so subscribers get the result
        // as this screen closes.
        EventHub.post(response.convert(ChampionshipDTO.class));
        activity.finish();
    }

    @Override
    public void onFailure(HttpError error) {
        super.onFailure(error);
        // For codes above 5 the toast asks the user to set it again.
        if (error.getCode() <= 5) {
            super.onFailure(error);
        } else {
            UIHelper.toastMessage(activity, "设置失败，请重新设置");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        UIHelper.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog shown here stays until onFinish hides it.
        UIHelper.showLoading(activity, "正在保存数据");
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((HttpResponse) t);
    }
}
