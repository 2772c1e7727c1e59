/*
 * Handles the create-album request. On success it stores the returned group on the activity. If a
 * share is pending, it hides the header, shows the starting-WeChat layout and, after 2000 ms, runs
 * CreateAblumTimeoutRunnable to share to the target in actionId; otherwise it finishes with the
 * group. Failures show a toast chosen by code, and firstCreate is then set back to true.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.dto.CreateAblumDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.TimerUtil;

class CreateAblumListener extends HttpResponseListener {
	final CreateAblumActivity activity;
	/**
	 * View id of the clicked share target, handed to shareTo when the delay ends.
	 */
	final int actionId;

	CreateAblumListener(final CreateAblumActivity activity, final int actionId) {
		super();
		this.activity = activity;
		this.actionId = actionId;
	}

	public void handleResponse(HttpResponse response) {
		CreateAblumDTO ablumDTO = response.convert(CreateAblumDTO.class);
		activity.group = ablumDTO.getGroup();
		if (activity.pendingShare) {
			activity.headerLayout.setVisibility(View.GONE);
			activity.startingWechatLayout.setVisibility(View.VISIBLE);
			TimerUtil.setTimeout(new CreateAblumTimeoutRunnable(this), 2000L);
		} else
			activity.finishAfterSave(activity.pendingShare, activity.group);
	}

	@Override
	public void onFailure(HttpError error) {
		// Code 400 and codes above 5 each get their own toast; codes of 5 or below go to the base
		// handler.
		if (error.getCode() == 400)
			UIHelper.toastMessage(activity, "创建失败，请重新点击确定进行创建");
		else if (error.getCode() <= 5) {
			super.onFailure(error);
		}
		else
			UIHelper.toastMessage(activity, "网络错误,请重新操作");
		activity.firstCreate = true;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(Object resp) {
		handleResponse((HttpResponse) resp);
	}
}
