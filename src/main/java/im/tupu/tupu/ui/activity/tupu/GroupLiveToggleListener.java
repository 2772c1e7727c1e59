/*
 * Handles the request that turns an album's live mode on or off; live holds the state that was
 * requested. The outcome is read entirely in onFailure, where code 100 is the success path.
 * handleResponse does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Context;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.AppManager;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

import im.tupu.tupu.util.AlbumUtils;

class GroupLiveToggleListener extends HttpResponseListener {
	final GroupActivity activity;
	final boolean live;

	GroupLiveToggleListener(final GroupActivity activity, final boolean live) {
		super();
		this.activity = activity;
		this.live = live;
	}

	public void handleResponse(HttpResponse response) {
	}

	@Override
	public void onFailure(HttpError error) {
		// Code 400 shows an album-not-found toast and closes the screen.
		if (error.getCode() == 400) {
			UIHelper.toastMessage(activity,
					"相册不存在");
			activity.finish();
		} else if (error.getCode() == 100) {
			// On code 100 the matching reminder is shown and groupInfo.live becomes enabled or
			// disabled. A PERSONAL_ABLUM_LIVE event carries the same value, then the live state is
			// redrawn and isReverse is set.
			if (live) {
				// The enable reminder is shown on whatever activity AppManager reports as current,
				// while the disable reminder uses this activity.
				AlbumUtils.showReminderWithListener(
						(Context) AppManager.getInstance()
								.currentActivity(),
						activity.getResources().getString(
								R.string.live_open_success), null);
				activity.groupInfo.setLive("enabled");
                EventHub.post(new UpdataEvent(activity.groupInfo,
						"enabled",
                        UpdataType.PERSONAL_ABLUM_LIVE));
			} else {
				AlbumUtils.showReminderWithListener(
						activity,
						activity.getResources().getString(
								R.string.live_close_success), null);
				activity.groupInfo.setLive("disabled");
                EventHub.post(new UpdataEvent(activity.groupInfo,
						"disabled",
                        UpdataType.PERSONAL_ABLUM_LIVE));
			}
			activity.showLiveState();
			activity.isReverse = true;
		} else if (error.getCode() <= 5) {
			// Any other failure lets the activity handle the error first. Codes of 5 or below then
			// go to the base handler, and larger codes show a toast.
			activity.handleRequestError(error);
			super.onFailure(error);
		} else {
			activity.handleRequestError(error);
			UIHelper.toastMessage(activity,
					"网络错误，请稍后再试");
		}
	}

	@Override
	public void onSuccess(Object resp) {
		handleResponse((HttpResponse) resp);
	}
}
