/*
 * Handles the HTTP reply to an album list request tied to one album position. A successful
 * response is converted to an album list DTO and passed to the fragment's position callback, then
 * its list update, then its state update, in that order. On finish the pull-to-refresh spinner is
 * stopped whether the request succeeded or failed.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.dto.AblumListDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class AlbumListListener extends HttpResponseListener {

    final AlbumFragment fragment;
    final int albumPosition;

    AlbumListListener(AlbumFragment albumFragment, int position) {
        this.fragment = albumFragment;
        this.albumPosition = position;
    }

    public void parseResponse(HttpResponse httpResponse) {
        AblumListDTO albumListDTO = httpResponse.convert(AblumListDTO.class);
        this.fragment.onAlbumListLoaded(this.albumPosition, albumListDTO);
        this.fragment.updateAlbumList(albumListDTO);
        this.fragment.updateAlbumState(albumListDTO);
    }

    @Override
    public void onFailure(HttpError httpError) {
        // Error codes of 5 or below go to the base listener's handling, and any higher code only
        // shows a network-error toast.
        if (httpError.getCode() <= 5) {
            super.onFailure(httpError);
        } else {
            UIHelper.toastMessage(this.fragment.getContext(), "网络错误");
        }
    }

    @Override
    public void onFinish() {
        this.fragment.listView.onRefreshComplete();
        super.onFinish();
    }

    @Override
    public void onSuccess(Object obj) {
        parseResponse((HttpResponse) obj);
    }
}
