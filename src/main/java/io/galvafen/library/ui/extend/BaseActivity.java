/*
 * Gives each screen a fixed start-up and tear-down. It enters the AppManager stack before the init
 * steps run and joins EventHub only after them. On destroy it leaves both, in reverse order,
 * before the platform teardown.
 */
package io.galvafen.library.ui.extend;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.galvafen.library.AppManager;
import io.galvafen.library.BaseContext;
import io.galvafen.library.core.event.EventHub;

/**
 * Base of the app's screens. On create it runs, in this order, beforeInitView (sets the content
 * view), initView, initData and initListener; it keeps itself on the AppManager stack and
 * receives EventHub events in its @Subscribe methods while it lives.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        beforeInitView();
        initView();
        initData();
        initListener();
        // Registered last, so no event reaches a subscriber before its views and data are set up.
        EventHub.register(this);
    }

    @Override
    protected void onDestroy() {
        EventHub.unregister(this);
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** The running application. */
    public BaseContext getAppContext() {
        // Casts the application, so the manifest's application class must be a BaseContext or this
        // throws ClassCastException.
        return (BaseContext) getApplication();
    }

    protected abstract void beforeInitView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
