/*
 * Handles the group user list response. The raw body is cached under a key built from the group id
 * and user id, then converted to GroupsUsersDTO and bound to the group screen. Loading is hidden
 * on finish.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.GroupsUsersDTO;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;

class UserListResponseListener extends HttpResponseListener {
    final GroupActivity activity;

    UserListResponseListener(GroupActivity activity) {
        this.activity = activity;
    }

    public void handleUserList(HttpResponse response) {
        // For example, groupId 12 and userId 7 give the cache key ablum_user_list12_7.
        AlbumUtils.cacheString("ablum_user_list" + activity
                .groupId + "_" + activity.userId, response
                .getResponse());
        activity.bindGroupUsers(response.convert(GroupsUsersDTO.class));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        UIHelper.hideLoading();
    }

    @Override
    public void onSuccess(Object obj) {
        handleUserList((HttpResponse) obj);
    }
}
