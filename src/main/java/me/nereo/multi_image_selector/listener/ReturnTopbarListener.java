/*
 * Callback with a single method, returnTopbar, that takes no arguments and returns nothing.
 */
package me.nereo.multi_image_selector.listener;

public interface ReturnTopbarListener {

    /**
     * 显示TopBar信息
     */
    void returnTopbar();

}
