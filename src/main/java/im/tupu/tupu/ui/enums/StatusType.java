package im.tupu.tupu.ui.enums;

/**
 * 状态类型
 *
 */
public enum StatusType {

    /** 微博账号 */
    WEIBO_ACCOUNT

}
