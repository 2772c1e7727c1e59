package im.tupu.tupu.ui.listener;

/**
 *
 * 选择监听
 *
 */
public interface SelectionListener {

    /**
     * 当值选中时
     */
    void onValueSelected(int index);
}
