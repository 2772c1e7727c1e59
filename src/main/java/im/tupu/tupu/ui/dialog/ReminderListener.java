/*
 * Callback for ReminderDialog2, with one method per button.
 */
package im.tupu.tupu.ui.dialog;

public interface ReminderListener {
	void onConfirm();
	void onCancel();
}
