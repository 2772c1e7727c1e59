package im.tupu.tupu.ui.enums;

/**
 * 更新类型
 *
 */
public enum UpdataType {

    /** 纪念册 */
    ABLUM,
    /** 删除纪念册 */
    DELETE_ABLUM,
    /** 纪念册动态 */
    ACTION_ABLUM,
    /** 修改纪念册 */
    MODIFY_ABLUM,
    /** 精选 */
    CHOICENESS,
    /** 点赞 */
    LIKE,
    /** 留言 */
    CAPTION,
    /** 删除用户 */
    DELETE_MEMBER,
    /** 移除图片 */
    REMOVE_PHOTO,
    /** 删除图片 */
    DELETE_PHOTO,
    /** 删除订阅 */
    DELETE_SUBSCRIBE,
    /** 添加订阅 */
    ADD_SUBSCRIBE,
    /** 解除拉黑 */
    REMOVE_BLACKLIST,
    /** 图片评论数更新 */
    PHOTO_COMMENT_COUNT,
    /** 个人相册live更新 */
    PERSONAL_ABLUM_LIVE,
    /**
     * 纪念册置顶
     */
    ABLUM_STICKIER


}
