/*
 * Receives the reply to the user-events request that a pull-down refresh in the message fragment
 * starts. The response becomes a message DTO, which is checked against the shown list for newer
 * events and only then displayed, since display replaces that list. The refresh spinner is stopped
 * on finish.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.dto.MessageDTO;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class MessageListListener extends HttpResponseListener {

    final MessageFragment fragment;

    MessageListListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    public void parseResponse(HttpResponse httpResponse) {
        MessageDTO messageDTO = httpResponse.convert(MessageDTO.class);
        this.fragment.checkNewEvents(messageDTO);
        this.fragment.showMessages(messageDTO);
    }

    @Override
    public void onFailure(HttpError httpError) {
        // Codes above 5 are dropped without any message.
        if (httpError.getCode() <= 5) {
            super.onFailure(httpError);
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
