/*
 * Event object holding one group UUID string, read back through getGroupUuid. Nothing checks it,
 * so it may be null.
 */
package im.tupu.tupu.ui.event;

import io.galvafen.library.core.event.Event;

/**
 * 跳转到相册
 *
 */
public class JumpToAlbumEvent implements Event {

    private String groupUuid;

    public JumpToAlbumEvent(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }
}
