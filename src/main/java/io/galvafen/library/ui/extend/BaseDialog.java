/*
 * Frames every dialog the same way. The constructor removes the title and clears the window
 * background, and onCreate runs the subclass steps once per dialog, because Dialog calls onCreate
 * on first show.
 */
package io.galvafen.library.ui.extend;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the app's dialogs: an untitled dialog on a transparent window, so the content view
 * draws its own frame. When first shown it runs beforeInitView (sets the content view),
 * initView, initData and initListener, in this order.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before any content view is set, and the subclass sets one later, in
        // beforeInitView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeInitView();
        initView();
        initData();
        initListener();
    }

    protected abstract void beforeInitView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
