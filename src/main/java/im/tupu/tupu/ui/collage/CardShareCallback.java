/*
 * Forwards the path of the composed card image from ImageComposer to the card's
 * ShareResultListener.
 */
package im.tupu.tupu.ui.collage;

import im.tupu.tupu.util.ComposeCallback;

class CardShareCallback implements ComposeCallback {

final CardShareTask task;

        CardShareCallback(CardShareTask task) {
        this.task = task;
        }

@Override
public void onComposed(String path) {
        task.card.listener.onResult(path);
        }
        }
