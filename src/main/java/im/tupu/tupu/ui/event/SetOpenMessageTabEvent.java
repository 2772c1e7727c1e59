/*
 * Event object with no explicit constructor, so events starts null and isMessageFragment starts
 * false until the setters run.
 */
package im.tupu.tupu.ui.event;

import io.galvafen.library.core.event.Event;

public class SetOpenMessageTabEvent implements Event {

    private String events;
    private boolean isMessageFragment;

    public String getEvents() {
        return events;
    }

    public boolean isMessageFragment() {
        return isMessageFragment;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public void setMessageFragment(boolean messageFragment) {
        isMessageFragment = messageFragment;
    }

    /**
     * Prints only events; isMessageFragment never appears in this output.
     */
    @Override
    public String toString() {
        return "SetOpenMessageTabEvent{" +
            "events='" + events + '\'' +
            '}';
    }
}
