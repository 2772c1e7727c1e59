/*
 * Confirm handler for CardShareTask's network dialog; it reports an empty string to the card's
 * listener as the result path.
 */
package im.tupu.tupu.ui.collage;

import io.galvafen.library.ui.dialog.ReminderDialog;

class RetryListener implements ReminderDialog.SureListener {

final CardShareTask task;

        RetryListener(CardShareTask task) {
        this.task = task;
        }

@Override
public void sure() {
        task.card.listener.onResult("");
        }
        }
