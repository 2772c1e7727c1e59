package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.CollectionUtils;

/**
 * The top-right button opens the layout dialog, but only once the list holds posts.
 */
class ChoosePhotoClickListener extends OnSingleClickListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    ChoosePhotoActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ChoosePhotoClickListener(ChoosePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // With an empty list the tap does nothing.
                if (CollectionUtils.isNotEmpty(activity.posts)) {
                    activity.showLayoutDialog();
                }
                break;
        }
    }
}
