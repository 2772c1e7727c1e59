/*
 * Pairs two lists of strings, one for joined and one for left. Both are null until set, and the
 * setters keep the caller's own list references rather than copies.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;
import java.util.List;

public class RecentMemebershipChangesInfo implements Serializable{
    private List<String> joined;
    private List<String> left;

    public List<String> getJoined() {
        return joined;
    }

    public List<String> getLeft() {
        return left;
    }

    public void setJoined(List<String> joined) {
        this.joined = joined;
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }
}
