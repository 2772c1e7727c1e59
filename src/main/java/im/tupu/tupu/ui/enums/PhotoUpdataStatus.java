package im.tupu.tupu.ui.enums;

/**
 * 图片更新状态
 *
 */
public enum PhotoUpdataStatus {

    /** 更新成功 */
    SUCCESS,
    /** 更新失败 */
    ERROR

}
