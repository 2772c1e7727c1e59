package im.tupu.tupu.ui.listener;

/**
 *
 * 滚动事件监听
 *
 */
public interface PageScrollListener extends ScrollEventListener {

    /** 开始滚动 */
    void onScrollStart();

    /** 结束滚动 */
    void onScrollEnd();

}
