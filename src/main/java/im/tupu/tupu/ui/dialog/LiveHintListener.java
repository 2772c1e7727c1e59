/*
 * Callbacks that AblumHintDialog fires for its two text buttons and its close icon before
 * dismissing.
 */
package im.tupu.tupu.ui.dialog;

public interface LiveHintListener {

    void onOffLive();

    void onOpenLive();

    void onClose();
}
