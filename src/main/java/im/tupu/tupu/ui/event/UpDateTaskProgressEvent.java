/*
 * Event object pairing a flag ID string with an integer progress value. The only constructor sets
 * both, and the setters can change either later.
 */
package im.tupu.tupu.ui.event;

import io.galvafen.library.core.event.Event;

/**
 * 进度的通信
 *
 */
public class UpDateTaskProgressEvent implements Event {

    private String flagId;
    private int progress;

    /**
     * No bounds check: a negative or very large progress is stored unchanged.
     */
    public UpDateTaskProgressEvent(String flagId, int progress) {
        this.flagId = flagId;
        this.progress = progress;
    }

    public String getFlagId() {
        return flagId;
    }

    public int getProgress() {
        return progress;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
