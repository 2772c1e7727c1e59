/*
 * Turns the outcome of the post-creation request into one call on the queue service:
 * finishCurrent(true) on success and finishCurrent(false) on any failure. The response body and
 * the error details are not read.
 */
package im.tupu.tupu.ui.service;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;

/**
 * The post of an uploaded image was created, or refused: the queue's current image is done or
 * failed.
 */
class PostCreateListener extends HttpResponseListener {
    final ImgQueueService service;

    PostCreateListener(ImgQueueService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object response) {
        service.finishCurrent(true);
    }

    @Override
    public void onFailure(HttpError error) {
        service.finishCurrent(false);
    }
}
