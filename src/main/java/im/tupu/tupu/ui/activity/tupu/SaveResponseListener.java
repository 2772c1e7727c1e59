/*
 * HTTP listener for saving group data: it shows a loading indicator from onStart to onFinish and
 * turns failures into messages, while the success handler is empty.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.ToastShow;

/**
 * 保存回调
 */
class SaveResponseListener extends HttpResponseListener {
    final GroupActivity activity;

    SaveResponseListener(GroupActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
    }

    @Override
    public void onFailure(HttpError error) {
        // Code 100 shows the tick toast with its fixed text, codes of 5 or less use the base class
        // handling, and any other code gets the network error toast. For example, code 3 goes to
        // super.onFailure and code 404 goes to the toast.
        if (error.getCode() == 100) {
            ToastShow.toastMessageView(activity, R.drawable.ic_tick, "已经举报");
        } else if (error.getCode() <= 5) {
            super.onFailure(error);
        } else {
            UIHelper.toastMessage(activity, "网络错误，请重新操作");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Hides the loading indicator that onStart showed, after the base class finish handling.
        UIHelper.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        UIHelper.showLoading(activity, "正在保存数据");
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
