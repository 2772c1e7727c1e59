/*
 * Handles the championship details request for ContendBestActivity. A successful response is
 * converted to ChampionshipDetailsDTO and bound to the activity, and failures are routed by error
 * code. onFinish always hides the loading indicator and refreshes the empty state, whichever way
 * the request ended.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.ChampionshipDetailsDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.CollectionUtils;

class ChampionshipDetailsListener extends HttpResponseListener {
	final ContendBestActivity activity;

	ChampionshipDetailsListener(final ContendBestActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleResponse(HttpResponse response) {
		ChampionshipDetailsDTO dto = response
				.convert(ChampionshipDetailsDTO.class);
		activity.bindDetails(dto);
	}

	@Override
	public void onFailure(HttpError error) {
		// Codes of 5 or below go to the base handler. Larger codes show a network-error toast only
		// while topScores is empty, so a list already on screen is left undisturbed.
		if (error.getCode() <= 5) {
			super.onFailure(error);
		} else if (CollectionUtils.isEmpty(activity.topScores))
			UIHelper.toastMessage(activity, "网络错误，请稍后重试");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		UIHelper.hideLoading();
		activity.updateEmptyState();
	}

	@Override
	public void onSuccess(Object resp) {
		handleResponse((HttpResponse) resp);
	}
}
