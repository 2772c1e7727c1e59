/*
 * Immutable EventHub event carrying one StatusType. Subscribers read getStatusType to decide
 * whether the change concerns them, and toString names the type for logs.
 */
package im.tupu.tupu.ui.event;

import im.tupu.tupu.ui.enums.StatusType;

import io.galvafen.library.core.event.Event;

/**
 * Tells the screens that a status of the given type changed, such as the Weibo account binding.
 */
public class StatusChangeEvent implements Event {

    private final StatusType statusType;

    public StatusChangeEvent(StatusType statusType) {
        this.statusType = statusType;
    }

    public StatusType getStatusType() {
        return statusType;
    }

    @Override
    public String toString() {
        return "StatusChangeEvent{" +
                "statusType=" + statusType +
                '}';
    }
}
