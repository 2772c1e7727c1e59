/*
 * Gives fragments a fixed set-up. The layout is inflated in onCreateView, and the init steps run
 * in onActivityCreated, when getView() is already usable. The EventHub registration made there is
 * undone in onDestroyView, so a fragment whose view is rebuilt registers and unregisters once per
 * view.
 */
package io.galvafen.library.ui.extend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.core.event.EventHub;

/**
 * Base of the app's fragments. Its view is inflated from getLayoutResourceId; once the activity is
 * created it runs initView (getView() is set), initData and initListener, in this order, and then
 * receives EventHub events in its @Subscribe methods until its view is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
        EventHub.register(this);
    }

    @Override
    public void onDestroyView() {
        EventHub.unregister(this);
        super.onDestroyView();
    }

    protected abstract int getLayoutResourceId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
