/*
 * Handles the reply to the current-user request. A successful response is converted to a UserDTO
 * and applied to the fragment, and the pull-to-refresh spinner is stopped when the request
 * finishes.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.dto.UserDTO;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class UserInfoResponseListener extends HttpResponseListener {
    final UserFragment fragment;

    UserInfoResponseListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    public void onUserResponse(HttpResponse httpResponse) {
        UserDTO userDTO = httpResponse.convert(UserDTO.class);
        fragment.applyUser(userDTO);
    }

    @Override
    public void onFailure(HttpError httpError) {
        // Error codes above 5 skip the base handling and are dropped silently, while codes of 5
        // and below go to the superclass.
        if (httpError.getCode() <= 5) {
            super.onFailure(httpError);
        }
    }

    @Override
    public void onFinish() {
        // Ends the pull-to-refresh started by onRefresh before the base finish handling runs.
        fragment.refreshLayout.onRefreshComplete();
        super.onFinish();
    }

    @Override
    public void onSuccess(Object o) {
        onUserResponse((HttpResponse) o);
    }
}
