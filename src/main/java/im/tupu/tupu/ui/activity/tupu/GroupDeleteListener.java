/*
 * Handles the request that unsubscribes from a personal album or disbands a shared one. Completion
 * closes the album screen that matches isPersonal, shows the matching toast, posts DELETE_ABLUM
 * with groupInfo and finishes this activity. onFinish hides the material loading view in every
 * case.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.AppManager;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class GroupDeleteListener extends HttpResponseListener {
	final GroupActivity activity;

	GroupDeleteListener(final GroupActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleResponse(HttpResponse response) {
		if (activity.isPersonal) {
			AppManager.getInstance().finishActivity(PersonalAblumActivity.class);
			UIHelper.toastMessage(activity, "已经注销");
		} else {
			AppManager.getInstance().finishActivity(AblumActivity.class);
			UIHelper.toastMessage(activity, "已经解散");
		}
        EventHub.post(new UpdataEvent(activity.groupInfo, UpdataType.DELETE_ABLUM));
		activity.finish();
	}

	@Override
	public void onFailure(HttpError error) {
		// Code 100 is handled exactly like a successful response. Code 400 on a shared album opens
		// the cannot-disband dialog. For a personal album, code 400 falls through the later
		// branches: since 400 is above 5, it shows the network-error toast. Remaining codes of 5
		// or below go to the base handler.
		if (error.getCode() == 100) {
			if (activity.isPersonal) {
				AppManager.getInstance().finishActivity(PersonalAblumActivity.class);
				UIHelper.toastMessage(activity, "已经注销");
			} else {
				AppManager.getInstance().finishActivity(AblumActivity.class);
				UIHelper.toastMessage(activity, "已经解散");
			}
            EventHub.post(new UpdataEvent(activity.groupInfo, UpdataType.DELETE_ABLUM));
			activity.finish();
		} else if (error.getCode() == 400 && !activity.isPersonal)
			activity.showNotDissolveDialog();
		else if (error.getCode() <= 5) {
			super.onFailure(error);
		} else
			UIHelper.toastMessage(activity, "网络错误，请稍后操作");
	}

	@Override
	public void onFinish() {
		UIHelper.hideMaterLoading();
	}

	@Override
	public void onSuccess(Object resp) {
		handleResponse((HttpResponse) resp);
	}
}
