package im.tupu.tupu.ui.listener;

/**
 *
 * 滚动事件监听
 *
 */
public interface ScrollEventListener {
    /** 上滑 */
    void onScrollUp();

    /** 下滑 */
    void onScrollDown();

    /** 停止滚动 */
    void onScrollStop();
}
