/*
 * Tracks a local batch of images waiting for upload or being uploaded: progress counters, a status
 * code, the local TPImage list and, after success, the uploaded posts. finishAt and lastSelectAt
 * derive timestamps from the image list, and statusString turns the status code into a display
 * label.
 */
package im.tupu.tupu.entity;

import io.galvafen.library.util.CollectionUtils;

import java.util.List;

/**
 * 本地某个条目的数据类
 */

public class ImageGroup {

    /**
     * Counts the images uploaded from the start of list, which finishAt relies on when it reads
     * list at index done - 1.
     */
    private int done;          //已完成上传图片的数量
    private int total;         //整个条目的图片数量
    private String cover;      //整个条目的封面
    private String name;       //整个条目的名称
    private String groupUuid;  //整个条目的UUID
    private int status;        //整个条目的状态
    private List<TPImage> list; //图片列表
    private List<PostsInfo> postsInfoList; //条目上传成功之后的图片列表

    /**
     * Status codes for the batch. No constant takes the value 1, and any value not listed falls to
     * the unknown label in statusString and to the failure priority in ImageGroupPriority.
     */
    public static final int GROUP_WAITING = 0;
    public static final int GROUP_WAITING_WIFI = -1;
    public static final int GROUP_FAILED = -2;
    public static final int GROUP_UPLOADING = 2;
    public static final int GROUP_SUCCESS = 3;


    public ImageGroup() {
    }


    /**
     * 该条目图片上传完成的时间
     */
    public long finishAt() {
        // Returns the last image's update time when the whole batch has succeeded. When the batch
        // is waiting for Wi-Fi after some uploads, it returns the time of image done - 1, so done
        // = 3 reads list index 2. Every other case, including an empty list or done of 0, gives 0.
        // done must not exceed the list size, or the lookup runs past the end.
        if (!CollectionUtils.isEmpty(list)) {
            if (status == GROUP_SUCCESS) {
                return list.get(list.size() - 1).getUpdateAt();
            } else if (done > 0 && status == GROUP_WAITING_WIFI) {
                return list.get(done - 1).getUpdateAt();
            }
        }
        return 0;
    }

    public String getCover() {
        return cover;
    }

    public int getDone() {
        return done;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public List<TPImage> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public List<PostsInfo> getPostsInfoList() {
        return postsInfoList;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Takes the largest selectedAt across the images, starting from 0. For selected times 5, 9 and
     * 7 it returns 9, while an empty list or all-negative times give 0.
     */
    public long lastSelectAt() {
        long result = 0;
        if (!CollectionUtils.isEmpty(list)) {
            for (TPImage image : list) {
                result = image.getSelectedAt() > result ? image.getSelectedAt() : result;
            }
        }
        return result;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public void setList(List<TPImage> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostsInfoList(List<PostsInfo> postsInfoList) {
        this.postsInfoList = postsInfoList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Labels the five GROUP_ constants in Chinese, and labels any other value as an unknown state.
     */
    public String statusString() {

        String result = "";
        switch (status) {
            case GROUP_UPLOADING:
                result = "正在上传到";
                break;
            case GROUP_SUCCESS:
                result = "上传完成";
                break;
            case GROUP_WAITING:
                result = "等待上传";
                break;
            case GROUP_WAITING_WIFI:
                result = "等待Wi-Fi上传";
                break;
            case GROUP_FAILED:
                result = "上传失败";
                break;

            default:
                result = "未知状态";
                break;
        }

        return result;
    }


    @Override
    public String toString() {
        // Leaves out both lists, so the printed form stays short however many images the batch
        // holds.
        return "ImageGroup{" +
                "done=" + done +
                ", total=" + total +
                ", cover='" + cover + '\'' +
                ", name='" + name + '\'' +
                ", groupUuid='" + groupUuid + '\'' +
                ", status=" + status +
                '}';
    }


}
