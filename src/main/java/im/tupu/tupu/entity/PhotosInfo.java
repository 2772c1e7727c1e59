/*
 * Holds one picture's data: the numeric ID of its group, a caption, pixel height and width, a URL,
 * and a last flag. Every field has a plain getter or setter, and toString prints all six fields.
 * No check links the fields to each other.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

public class PhotosInfo implements Serializable {
    /**
     * groupId is an int here, while TPImage and UpLaodImageInfo keep groupId as a String.
     */
    private int groupId;//所属活动ID
    private String caption;//图片标题
    private int height;//图片高度
    private String url;//图片地址
    private int width;//图片宽度
    /**
     * Starts false, so a photo counts as last only after setLast(true). It is read through isLast.
     */
    private boolean last = false;

    @Override
    public String toString() {
        return "PhotosInfo{" +
                "groupId=" + groupId +
                ", caption='" + caption + '\'' +
                ", height=" + height +
                ", url='" + url + '\'' +
                ", width=" + width +
                ", last=" + last +
                '}';
    }

    public int getGroupId() {
        return groupId;
    }

    public String getCaption() {
        return caption;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isLast() {
        return last;
    }
}
