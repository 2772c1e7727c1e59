/*
 * Listener for a save request: shows a saving indicator on start, hides it on finish, and ignores
 * the success body.
 */
package im.tupu.tupu.util;

import android.app.Activity;

import im.tupu.tupu.R;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.ToastShow;

final class SaveResponseListener extends HttpResponseListener {
	final Activity activity;

	SaveResponseListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		handleSaveResponse((HttpResponse) obj);
	}

	public void handleSaveResponse(HttpResponse response) {
	}

	@Override
	public void onFailure(HttpError error) {
		// Code 100 shows a tick toast reading already reported, codes above 5 show a network-error
		// retry toast, and lower codes go to the base listener.
		if (error.getCode() == 100) {
			ToastShow.toastMessageView(activity, R.drawable.ic_tick,"已经举报");
		}else if(error.getCode() > 5) {
			UIHelper.toastMessage(activity, "网络错误，请重新操作");
		} else{
			super.onFailure(error);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		UIHelper.showLoading(activity, "正在保存数据");
	}
	@Override
	public void onFinish() {
		super.onFinish();
		UIHelper.hideLoading();
	}
}
