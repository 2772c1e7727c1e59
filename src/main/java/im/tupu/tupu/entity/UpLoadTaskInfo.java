/*
 * Describes an upload job: a flagId, the target GroupInfo, an item count, the list of path
 * strings, progress and status ints, and an isUpLoad flag. Being Serializable, it writes its group
 * along with it, and that works only if GroupInfo is serializable too.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UpLoadTaskInfo implements Serializable{
    private String flagId;
    private GroupInfo groupInfo;
    /**
     * Set independently of stringPathList, so it need not equal the list's size.
     */
    private int upLoadNum;
    /**
     * Declared as ArrayList, so the setter takes only an ArrayList. The list is stored by
     * reference, not copied.
     */
    private ArrayList<String> stringPathList;
    private int progress;
    private int status;
    /**
     * Read with isUpLoad and set with setIsUpLoad. toString leaves this flag out.
     */
    private boolean isUpLoad;

    public String getFlagId() {
        return flagId;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<String> getStringPathList() {
        return stringPathList;
    }

    public int getUpLoadNum() {
        return upLoadNum;
    }

    public boolean isUpLoad() {
        return isUpLoad;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setIsUpLoad(boolean isUpLoad) {
        this.isUpLoad = isUpLoad;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStringPathList(ArrayList<String> stringPathList) {
        this.stringPathList = stringPathList;
    }

    public void setUpLoadNum(int upLoadNum) {
        this.upLoadNum = upLoadNum;
    }

    @Override
    public String toString() {
        return "UpLoadTaskInfo{" +
                "flagId='" + flagId + '\'' +
                ", groupInfo=" + groupInfo +
                ", upLoadNum=" + upLoadNum +
                ", stringPathList=" + stringPathList +
                ", progress=" + progress +
                ", status=" + status +
                '}';
    }
}
