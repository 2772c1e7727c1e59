package im.tupu.tupu.ui.enums;

/**
 *
 * 双击刷新/置顶类型
 *
 */
public enum DoubleClickType {

    /** 刷新首页 */
    REFRESH_HOME,
    /** 刷新消息 */
    REFRESH_MESSAGE,
    /** 刷新我 */
    REFRESH_USER,
    /** 刷新相册 */
    REFRESH_ABLUM,
    /** 刷新相片 */
    REFRESH_PHOTOS,
    /** 相册置顶 */
    TOP_ABLUM,
    /** 相片置顶 */
    TOP_PHOTOS,
    /** 添加照片 */
    ADD_PHOTOS
}
