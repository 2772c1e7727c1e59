/*
 * Pairs each ImageGroup status code with a priority for ranking batches: 99 for finished, 98 for
 * uploading, 97 for both waiting states and -99 for failed.
 */
package im.tupu.tupu.entity;

/**
 * 条目不同状态对应的优先级枚举类
 * 每一个枚举有状态值和优先级
 */

public enum ImageGroupPriority {

    GROUP_SUCCESS(ImageGroup.GROUP_SUCCESS, 99),            //完成          优先级：99
    GROUP_UPLOADING(ImageGroup.GROUP_UPLOADING, 98),        //正在上传      优先级：98
    GROUP_WAITING(ImageGroup.GROUP_WAITING, 97),            //等待上传      优先级：97
    /**
     * Shares 97 with GROUP_WAITING, so the two waiting states rank equally.
     */
    GROUP_WAITING_WIFI(ImageGroup.GROUP_WAITING_WIFI, 97),  //等待WIFI上传  优先级：97
    GROUP_FAILED(ImageGroup.GROUP_FAILED, -99);             //失败          优先级：-99

    private int status;
    private int priority;


    ImageGroupPriority(int status, int priority) {
        this.status = status;
        this.priority = priority;
    }

    /**
     * 根据status寻找相应的优先级，找不到时返回失败的优先级
     */
    public static int findPriorityByStatus(int status) {

        // Walks the constants in declaration order and returns the priority of the first one whose
        // status matches, so status 2 gives 98. An unknown status such as 1 gets -99, the same as
        // a failure.
        for (ImageGroupPriority item : ImageGroupPriority.values()) {
            if (item.getStatus() == status) {
                return item.getPriority();
            }
        }

        return GROUP_FAILED.getPriority();

    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Enum constants are single shared instances, so calling this changes the priority that every
     * later findPriorityByStatus call sees.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
