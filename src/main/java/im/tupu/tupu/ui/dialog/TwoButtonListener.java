/*
 * Callback for TwoButtonDialog, with one method per button.
 */
package im.tupu.tupu.ui.dialog;

public interface TwoButtonListener {
	void onConfirm();
	void onCancel();
}
