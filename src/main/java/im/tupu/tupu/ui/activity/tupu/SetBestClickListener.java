/*
 * Routes clicks on the set-best screen by view id. Close hides the hint layout, the date row opens
 * the date picker, and the title's right button submits.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class SetBestClickListener extends OnSingleClickListener {
    final SetBestActivity activity;

    SetBestClickListener(SetBestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        // Clicks on any other view id are ignored.
        switch (view.getId()) {
            case R.id.ibtn_close:
                activity.hintLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_date:
                activity.showDatePicker();
                break;
            case R.id.tv_title_right:
                activity.submit();
                break;
        }
    }
}
