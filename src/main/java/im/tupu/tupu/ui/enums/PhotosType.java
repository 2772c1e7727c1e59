package im.tupu.tupu.ui.enums;

/**
 * 相片类型
 */
public enum PhotosType {
    /** 首页相片 */
    HOME_PHOTOS,
    /** 群相册 */
    GROUP_ABLUM,
    /** 个人相册 */
    PERSONAL_ABUM,
    /** 所有 */
    ALL_PHOTOS,
    /** 喜欢 */
    LIKE_PHOTOS,
    /** 用户所有 */
    USER_PHOTOS,
    /** 精选 */
    CHOICENESS_PHOTOS,
    /** 首页消息 */
    HOME_MESSAGE
}
