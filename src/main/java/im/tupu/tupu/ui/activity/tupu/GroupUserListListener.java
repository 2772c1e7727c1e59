/*
 * Handles one page of the album member list for AllGroupUserActivity. The raw response is cached,
 * then converted to GroupsUsersDTO. On the first page the user list is cleared and the group's
 * member count is synced to the pagination total; the title is redrawn only if that count changed.
 * New users are then appended, and page moves forward only while the server reports a next page.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.dto.GroupsUsersDTO;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;

class GroupUserListListener extends HttpResponseListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AllGroupUserActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    GroupUserListListener(AllGroupUserActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        // The key joins the group id and the current user id; group 12 and user 7 give
        // "ablum_user_list12_7". Every page is written to this same key, so it holds the latest
        // page's raw text.
        AlbumUtils.cacheString("ablum_user_list" + activity.groupInfo.getId() + "_" + AppContext.getInstance().getCurrentUser().getId(), response.getResponse());
        GroupsUsersDTO dto = response.convert(GroupsUsersDTO.class);
        if (activity.page == 1) {
            activity.users.clear();
            // Comparing first means a count of 20 against a total of 20 skips both setMembersCount
            // and updateTitle.
            if (activity.groupInfo.getMembersCount() != dto.getPaginationInfo().getTotal()) {
                activity.groupInfo.setMembersCount(dto.getPaginationInfo().getTotal());
                activity.updateTitle();
            }
        }
        activity.appendUsers(dto);
        // When has_next is false, page stays at its current value.
        if (dto.getPaginationInfo().getHas_next()) activity.page++;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.listView.onRefreshComplete();
        // These run on every finish, so the refresh indicator and loading UI end after failures
        // too.
        UIHelper.hideLoading();
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((HttpResponse) o);
    }
}
