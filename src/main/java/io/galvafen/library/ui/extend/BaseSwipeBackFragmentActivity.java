package io.galvafen.library.ui.extend;

/**
 * The swipe-back base for screens that host support fragments (getSupportFragmentManager).
 */
public abstract class BaseSwipeBackFragmentActivity extends BaseSwipeBackActivity {
}
