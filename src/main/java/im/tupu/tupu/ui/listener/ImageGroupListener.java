package im.tupu.tupu.ui.listener;

import im.tupu.tupu.entity.ImageGroup;

/**
 * 分组线程任务信息回调
 *
 */
public interface ImageGroupListener {

    /** 开始分组 */
    void onGroupStart();

    /** 添加分组 */
    void onGroupAdded(ImageGroup group);

    /** 清空分组 */
    void onGroupCleared();

    /** 移除分组 */
    void onGroupRemoved(ImageGroup group);

    /** 刷新分组 */
    void onGroupRefresh();

    /** 无分组 */
    void onGroupEmpty();

}
