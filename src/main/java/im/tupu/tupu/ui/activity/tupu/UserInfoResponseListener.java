/*
 * Fills UserInfoActivity with a user's profile and a pageable grid of their personal groups.
 * handleResponse stores the user and canManage. On page 1 it binds the header and resets the list,
 * then appends the groups and either advances page or turns off pull-up loading. onFinish stops
 * the refresh and shows or hides the album count with a matching background, based on whether any
 * groups are loaded.
 */
package im.tupu.tupu.ui.activity.tupu;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.UserDTO;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.CollectionUtils;

class UserInfoResponseListener extends HttpResponseListener {
    final UserInfoActivity activity;

    UserInfoResponseListener(UserInfoActivity activity) {
        this.activity = activity;
    }


    public void handleResponse(HttpResponse response) {
        UserDTO dto = response.convert(UserDTO.class);
        activity.userInfo = dto.getUser();
        // canManage is recomputed from every page's response, not just the first.
        activity.canManage = activity.userInfo.isUserInGroup();

        // Page 1 means a fresh load, so the header is rebound and groupList cleared. Later pages
        // only append.
        if (activity.page == 1) {
            activity.bindUserInfo(activity.userInfo);

            // Concatenating with an empty string turns the count into text for setText.
            activity.countView.setText(activity.userInfo.getInGroupPostsCount() + "");
            // The format string is filled with the user's pronoun and the pagination total. For
            // example, a total of 4 puts 4 into the count text.
            activity.personalAlbumCountView.setText(String.format(activity.getResources().getString(R.string.user_personal_ablum_count),
                    AlbumUtils.pronounFor(activity.userInfo), dto.getPagination().getTotal()));
            activity.groupList.clear();
        }

        activity.groupList.addAll(dto.getPersonalGroups());
        activity.adapter.notifyDataSetChanged();

        // With more pages, page++ sets up the next request. Otherwise PULL_FROM_START leaves only
        // pull-down refresh, so no further pages are requested.
        if (dto.getPagination().getHas_next())
            activity.page++;
        else
            activity.gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    @Override
    public void onFailure(HttpError error) {
        // Codes of 5 or below go to the base handler; anything larger shows a network error toast.
        if (error.getCode() <= 5) {
            super.onFailure(error);
        } else {
            UIHelper.toastMessage(activity, "网络错误");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.gridView.onRefreshComplete();

        // After every load, a non-empty list gets a white grid and a visible album count. An empty
        // one gets a grey background and hides the count.
        if (CollectionUtils.isNotEmpty(activity.groupList)) {
            activity.gridView.getRefreshableView().setBackgroundResource(R.color.white);
            AlbumUtils.showView(activity.personalAlbumCountView);
        } else {
            activity.gridView.setBackgroundResource(R.color.bg_grey);
            AlbumUtils.hideView(activity.personalAlbumCountView);
        }
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((HttpResponse) t);
    }
}
