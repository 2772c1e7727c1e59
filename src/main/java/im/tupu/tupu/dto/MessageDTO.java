/*
 * Holds the event list shown in the message center, stored and returned as the same reference. The
 * class is Serializable, and its toString labels it MessageInfo rather than by its class name.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.EventsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心DTO
 */
public class MessageDTO implements Serializable {

    public List<EventsInfo> getEvents() {
        return events;
    }

    public void setEvents(List<EventsInfo> events) {
        this.events = events;
    }

    private List<EventsInfo> events;

    @Override
    public String toString() {
        return "MessageInfo{" +
                "events=" + events +
                '}';
    }
}
