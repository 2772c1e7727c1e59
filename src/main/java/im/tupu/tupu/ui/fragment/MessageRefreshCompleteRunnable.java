/*
 * Runnable that ends the message list's pull-to-refresh state; the fragment posts it after a 300
 * ms delay.
 */
package im.tupu.tupu.ui.fragment;

class MessageRefreshCompleteRunnable implements Runnable {

    final MessageFragment fragment;

    MessageRefreshCompleteRunnable(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void run() {
        this.fragment.listView.onRefreshComplete();
    }
}
