/*
 * Drives the personal-album create request: onStart shows a loading dialog and onFinish hides it.
 * On success the returned group is stored on the activity and opened as a personal album with "0"
 * and this activity's simple class name. An ABLUM UpdataEvent then announces the group, and the
 * activity finishes. Failures toast for code 400 and for codes above 5, while codes of 5 or below
 * go to the base handler.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.CreateAblumDTO;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

import im.tupu.tupu.util.AlbumUtils;

class CreatePersonalAblumListener extends HttpResponseListener {
	final CreatePersonalAblumActivity activity;

	CreatePersonalAblumListener(final CreatePersonalAblumActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleResponse(HttpResponse response) {
		CreateAblumDTO createAblumDTO = response
				.convert(CreateAblumDTO.class);
		activity.group = createAblumDTO.getGroup();
        AlbumUtils.openPersonalAblum(activity, activity.group, "0", activity.getClass()
				.getSimpleName());
        EventHub.post(new UpdataEvent(activity.group, UpdataType.ABLUM));
		activity.finish();
	}

	@Override
	public void onFailure(HttpError error) {
		if (error.getCode() == 400)
			UIHelper.toastMessage(activity, "创建失败，请重新点击确定进行创建");
		else if (error.getCode() <= 5) {
			super.onFailure(error);
		}
		else
			UIHelper.toastMessage(activity, "网络错误,请重新操作");
	}

	@Override
	public void onFinish() {
		UIHelper.hideLoading();
	}

	@Override
	public void onStart() {
		UIHelper.showLoading(activity, "正在创建相册");
	}

	@Override
	public void onSuccess(Object resp) {
		handleResponse((HttpResponse) resp);
	}
}
