/*
 * A ReminderDialog confirm listener whose sure() does nothing.
 */
package im.tupu.tupu.util;

import io.galvafen.library.ui.dialog.ReminderDialog;

final class EmptySureListener implements ReminderDialog.SureListener {
    @Override
    public void sure() {
    }
}
