/*
 * Dispatches single clicks on ContendBestActivity by view id. The best-entry row opens the profile
 * of the signed-in user from AppContext within the championship's group and passes the activity's
 * isAdmin flag. The title's right button opens the share dialog. Other ids are ignored.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ContendBestClickListener extends OnSingleClickListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    ContendBestActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ContendBestClickListener(ContendBestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_best:
                // The profile shown is the current user's, not a winner read from the
                // championship.
                AlbumUtils.openUserInfo(activity, AppContext.getInstance().getCurrentUser(), activity.championship.getGroup(), activity.isAdmin);
                break;
            case R.id.tv_title_right:
                activity.showShareDialog();
                break;
        }
    }
}
