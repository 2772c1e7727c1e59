/*
 * Callback interface with one method that receives the double-clicked view.
 */
package im.tupu.tupu.ui.listener;

import android.view.View;

/**
 * double click listener
 */
public interface DoubleClickListener {

    void onDoubleClick(View view);
}
