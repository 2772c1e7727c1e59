package im.tupu.tupu.ui.listener;

/**
 *
 * 空界面回调监听
 *
 */
public interface EmptyCallback {
}
