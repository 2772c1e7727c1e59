/*
 * Event object holding one boolean, isJpush, set at construction and readable or replaceable
 * afterwards through isJpush and setJpush.
 */
package im.tupu.tupu.ui.event;

import io.galvafen.library.core.event.Event;

/**
 * 刷新消息
 *
 */
public class onRefreshMessageEvent implements Event {

    private boolean isJpush;

    public onRefreshMessageEvent(boolean isJpush) {
        this.isJpush = isJpush;
    }

    public boolean isJpush() {
        return isJpush;
    }


    public void setJpush(boolean isJpush) {
        this.isJpush = isJpush;
    }
}
