package im.tupu.tupu.ui.listener;

import android.view.View;

/**
 * 视图创建监听
 *
 */
public interface ViewAttachListener {

    /**
     * view created
     *
     * @param view 新创建的视图
     */
    void onViewAttached(View view);


    /**
     * view detached
     *
     * @param view 销毁的视图
     */
    void onViewDetached(View view);
}
