/*
 * Takes the discarded group out of the adapter's list, which matches by ImageGroup equality. It
 * then redraws the whole list and posts AddImagesEvent so that subscribers reload their image
 * state.
 */
package im.tupu.tupu.ui.adapter;

import im.tupu.tupu.ui.event.AddImagesEvent;

import io.galvafen.library.core.event.EventHub;

class RemoveGroupTask implements Runnable {
    final DiscardReminderListener listener;

    RemoveGroupTask(DiscardReminderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.groups.remove(listener.group);
        listener.adapter.notifyDataSetChanged();
        EventHub.post(new AddImagesEvent());
    }
}
