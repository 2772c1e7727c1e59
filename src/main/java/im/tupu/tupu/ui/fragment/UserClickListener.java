/*
 * Routes clicks on the profile screen's rows and avatar by view id. Logout goes through a
 * confirmation dialog, the avatar opens a zoomed view of the current user's head image, and each
 * other row starts its own activity.
 */
package im.tupu.tupu.ui.fragment;

import android.content.Intent;
import android.view.View;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.ui.activity.user.AllPhotoActivity;
import im.tupu.tupu.ui.activity.user.ChampionShipsActivity;
import im.tupu.tupu.ui.activity.user.LikesActivity;
import im.tupu.tupu.ui.activity.user.TermServiceActivity;
import im.tupu.tupu.ui.activity.user.UserPersonalAblumActivity;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class UserClickListener extends OnSingleClickListener {
    final UserFragment fragment;

    UserClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_logout:
                fragment.confirmLogout();
                break;
            case R.id.rl_personal_ablum:
                Intent intent = new Intent(fragment.getActivity(), UserPersonalAblumActivity.class);
                fragment.startActivity(intent);
                break;
            case R.id.iv_head_img:
                AlbumUtils.openZoomImage(fragment.headImage, fragment.getActivity(), AppContext.getInstance().getCurrentUser().getHeadimgurl());
                break;
            case R.id.rl_posts:
                // The posts and likes screens both receive the matching count under the same
                // "photo_count" extra, read from AppContext at click time, so it reflects the last
                // user that was applied.
                fragment.startActivity(new Intent(fragment.getActivity(), AllPhotoActivity.class).putExtra("photo_count", AppContext
                        .getInstance().getCurrentUser().getPostsCount()));
                break;
            case R.id.rl_likes:
                fragment.startActivity(new Intent(fragment.getActivity(), LikesActivity.class).putExtra("photo_count", AppContext
                        .getInstance().getCurrentUser().getLikedPostsCount()));
                break;
            case R.id.rl_best_likes:
                fragment.startActivity(new Intent(fragment.getActivity(), ChampionShipsActivity.class));
                break;
            case R.id.ll_term_service:
                fragment.startActivity(new Intent(fragment.getActivity(), TermServiceActivity.class));
                break;
        }
    }
}
