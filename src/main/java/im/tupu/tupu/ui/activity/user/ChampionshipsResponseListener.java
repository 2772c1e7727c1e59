/*
 * Receives the user's championships HTTP response, converts it to UserChampionshipsDTO and hands
 * it to ChampionShipsActivity. When the request ends, it asks the activity to refresh later.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.dto.UserChampionshipsDTO;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;

class ChampionshipsResponseListener extends HttpResponseListener {
    final ChampionShipsActivity activity;

    ChampionshipsResponseListener(ChampionShipsActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        UserChampionshipsDTO dto = response.convert(UserChampionshipsDTO.class);
        activity.onChampionshipsLoaded(dto);

    }

    @Override
    public void onFinish() {
        // Being in onFinish, this runs after failure as well as success.
        this.activity.refreshLater();
        super.onFinish();
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((HttpResponse) response);
    }
}
