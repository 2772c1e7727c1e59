package im.tupu.tupu.ui.enums;

/**
 * 相册类型
 *
 */
public enum AblumType {

    /** 群组相册 */
    GROUP_ABLUM,
    /** 个人相册 */
    PERSONAL_ABLUM
}
