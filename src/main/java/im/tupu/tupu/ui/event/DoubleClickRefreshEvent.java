/*
 * Event object holding a single DoubleClickType, read through getType. Nothing rejects null, so
 * the type may be null.
 */
package im.tupu.tupu.ui.event;

import im.tupu.tupu.ui.enums.DoubleClickType;

import io.galvafen.library.core.event.Event;

public class DoubleClickRefreshEvent implements Event {

    private DoubleClickType type;

    public DoubleClickRefreshEvent(DoubleClickType type) {
        this.type = type;
    }

    public DoubleClickType getType() {
        return type;
    }

    public void setType(DoubleClickType type) {
        this.type = type;
    }
}
