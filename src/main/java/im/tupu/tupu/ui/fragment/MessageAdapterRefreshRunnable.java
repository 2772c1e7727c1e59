/*
 * Runnable posted by the message fragment to tell its list adapter that the events changed, so the
 * list redraws.
 */
package im.tupu.tupu.ui.fragment;

class MessageAdapterRefreshRunnable implements Runnable {

    final MessageFragment fragment;

    MessageAdapterRefreshRunnable(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
