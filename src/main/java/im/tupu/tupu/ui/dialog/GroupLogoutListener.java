/*
 * Callbacks for GroupLogoutDialog's confirm and clear buttons; the dialog dismisses after each
 * one.
 */
package im.tupu.tupu.ui.dialog;

public interface GroupLogoutListener {

    void onConfirm();

    void onClear();
}
