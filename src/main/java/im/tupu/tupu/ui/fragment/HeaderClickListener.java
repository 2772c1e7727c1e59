/*
 * Click handler for the album screen's header that starts the matching activity for each of three
 * view ids and ignores any other id.
 */
package im.tupu.tupu.ui.fragment;

import android.content.Intent;
import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.activity.login.SurpriseActivity;
import im.tupu.tupu.ui.activity.tupu.CreateAblumActivity;
import im.tupu.tupu.ui.activity.tupu.CreatePersonalAblumActivity;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

/**
 * Handles header clicks. The surprise screen opens with a fade transition, and the other actions
 * open the shared and the personal album creation screens.
 */
class HeaderClickListener extends OnSingleClickListener {
    final AlbumFragment fragment;

    HeaderClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tupu:
                fragment.startActivity(new Intent(fragment.getActivity(), SurpriseActivity.class));
                // Comes right after startActivity so the fade animations replace the default
                // transition for this launch only.
                fragment.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.ll_create_ablum:
                fragment.startActivity(new Intent(fragment.getActivity(), CreateAblumActivity.class));
                break;
            case R.id.ll_create_personal_ablum:
                fragment.startActivity(new Intent(fragment.getActivity(), CreatePersonalAblumActivity.class));
                break;
        }
    }
}
