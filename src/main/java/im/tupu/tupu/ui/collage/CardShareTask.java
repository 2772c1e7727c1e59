/*
 * Delayed step of PhotoCard.prepareShare. It composes the card's blocks over cardLayout once the
 * photo has loaded. Otherwise it shows a network dialog whose confirm button reports an empty
 * path.
 */
package im.tupu.tupu.ui.collage;

import im.tupu.tupu.util.ImageComposer;

import io.galvafen.library.ui.dialog.ReminderDialog;

class CardShareTask implements Runnable {

    final PhotoCard card;

    CardShareTask(PhotoCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (card.photoLoaded) {
            ImageComposer.composeImages(card.blocks, card.cardLayout, card.screenWidth, -460552, new CardShareCallback(this), 60);
        } else {
            new ReminderDialog(card.context, "网络不给力，请稍后再试。", new RetryListener(this)).show();
        }
    }
}
