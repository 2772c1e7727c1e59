/*
 * Completes the album rename request. On success the new name is written into the activity's
 * group, a MODIFY_ABLUM UpdataEvent carries the group out, loading is hidden and the activity
 * finishes. On failure, codes of 5 or below go to the base handler and other codes toast a save
 * failure. Loading is hidden in both paths, and a failure leaves the screen open.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class EditAblumNameSaveListener extends HttpResponseListener {
	final EditAblumNameActivity activity;
	/**
	 * Name that was sent; it is applied to the local group only after a successful response.
	 */
	final String name;

	EditAblumNameSaveListener(final EditAblumNameActivity activity, final String name) {
		super();
		this.activity = activity;
		this.name = name;
	}

	public void handleResponse(HttpResponse response) {
		activity.group.setName(name);
        EventHub.post(new UpdataEvent(activity.group, UpdataType.MODIFY_ABLUM));
		UIHelper.hideLoading();
		activity.finish();
	}

	@Override
	public void onFailure(HttpError error) {
		if (error.getCode() <= 5) {
			super.onFailure(error);
        }
		else
			UIHelper.toastMessage(activity, "保存失败，请重新保存");
		UIHelper.hideLoading();
	}

	@Override
	public void onSuccess(Object resp) {
		handleResponse((HttpResponse) resp);
	}
}
