package im.tupu.tupu.ui.listener;

import im.tupu.tupu.ui.widget.Observablescrollview.ScrollState;

/**
 *
 * 滚动状态监听
 *
 */
public interface ScrollStateListener {

    /** 重置 */
    void onScrollReset();

    /**
     * 滚动视图位置变化
     *
     * @param scrollY  滚动距离
     */
    void onScrollTo(int scrollY, boolean isShow, boolean isFirst);

    /**
     * 滚动状态变化
     *
     * @param newState
     */
    void onScrollStateChanged(ScrollState newState);

}
