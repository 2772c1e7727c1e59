/*
 * Wraps the single group that a create-album reply carries. getGroup returns null when the reply
 * held none, because the field has no default.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.GroupInfo;

/**
 * Reply to creating an album: the album the server made.
 */
public class CreateAblumDTO {

    private GroupInfo group;

    public GroupInfo getGroup() {
        return group;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    @Override
    public String toString() {
        return "CreateAblumDTO{" +
                "group=" + group +
                '}';
    }
}
