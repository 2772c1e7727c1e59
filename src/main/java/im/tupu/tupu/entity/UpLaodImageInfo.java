/*
 * Describes one image queued for upload: its group and album identifiers, a local path and File, a
 * size kept as strings, the resulting url, a caption, a last flag, two position ints, an
 * upLoadSize count, a flagId, and an UpLoadTaskInfo reference. Each field starts null, false or 0,
 * and the getters and setters store and return values unchanged.
 */
package im.tupu.tupu.entity;

import java.io.File;
import java.io.Serializable;

public class UpLaodImageInfo implements Serializable {
    private String groupId;
    private String path;
    /**
     * Width and height are Strings, so callers must parse them before doing arithmetic. Null here
     * means unset, not zero.
     */
    private String width;
    private String height;
    private String url;
    /**
     * java.io.File serializes only its path, so writing this object out stores the path, not the
     * file's contents.
     */
    private File file;
    private boolean last;
    private String caption;
    private int upLoadSize;
    /**
     * arrayListIndex and index are two separate ints that both start at 0, and nothing here keeps
     * them in step.
     */
    private int arrayListIndex;
    private String albumUuid;
    private int index;
    private String flagId;
    /**
     * Written along with this object when it is serialized, since UpLoadTaskInfo is Serializable
     * too.
     */
    private UpLoadTaskInfo upLoadTaskInfo;

    public String getAlbumUuid() {
        return albumUuid;
    }

    public int getArrayListIndex() {
        return arrayListIndex;
    }

    public String getCaption() {
        return caption;
    }

    public File getFile() {
        return file;
    }

    public String getFlagId() {
        return flagId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    public int getUpLoadSize() {
        return upLoadSize;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public boolean isLast() {
        return last;
    }

    public void setAlbumUuid(String albumUuid) {
        this.albumUuid = albumUuid;
    }

    public void setArrayListIndex(int arrayListIndex) {
        this.arrayListIndex = arrayListIndex;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUpLoadSize(int upLoadSize) {
        this.upLoadSize = upLoadSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints eight fields. albumUuid, flagId, index, arrayListIndex, upLoadSize and
        // upLoadTaskInfo are left out, so two items with the same path cannot be told apart by
        // them in this output.
        return "UpLaodImageInfo{" +
                "groupId='" + groupId + '\'' +
                ", path='" + path + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", url='" + url + '\'' +
                ", file=" + file +
                ", last=" + last +
                ", caption='" + caption + '\'' +
                '}';
    }
}
