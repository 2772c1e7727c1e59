/*
 * Parses the reply as GroupsUsersDTO. It lets the activity handle the first page, appends the
 * users, and advances currentPage only when pagination reports a next page. onFinish then ends the
 * list's pull-to-refresh.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.GroupsUsersDTO;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;

/**
 * Handles one page of the album's blacklist: page 1 resets the list and the count, every page is
 * appended, and the page number moves on only while the server reports a next page.
 */
class BlacklistLoadHandler extends HttpResponseListener {

    final PersonalAblumBlacklistActivity activity;

    BlacklistLoadHandler(PersonalAblumBlacklistActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        GroupsUsersDTO dto = response.convert(GroupsUsersDTO.class);
        // handleFirstPage runs before appendBlacklist, so a reset on page 1 happens before that
        // page's users are added.
        activity.handleFirstPage(dto);
        activity.appendBlacklist(dto);
        if (dto.getPagination().getHas_next()) {
            // With no next page, currentPage keeps its value; for example, page 3 of 3 stays at 3.
            activity.currentPage++;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.list.onRefreshComplete();
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((HttpResponse) o);
    }
}
