/*
 * HTTP callback for one page of personal albums. On success it converts the body to AblumListDTO,
 * then has the activity cache it, append its groups and advance paging, in that order. Failures
 * with a code above 5 show a toast instead of the base handling, and every finish ends the grid's
 * refresh animation.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.dto.AblumListDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class PersonalAblumResponseListener extends HttpResponseListener {
    final UserPersonalAblumActivity activity;
    final int page;

    PersonalAblumResponseListener(UserPersonalAblumActivity userPersonalAblumActivity, int i) {
        this.activity = userPersonalAblumActivity;
        this.page = i;
    }

    public void handleResponse(HttpResponse httpResponse) {
        AblumListDTO ablumListDTO = httpResponse.convert(AblumListDTO.class);
        // cacheAblums must run before appendGroups. For page 1 it clears the old groups, so
        // appending first would wipe the fresh data.
        this.activity.cacheAblums(this.page, ablumListDTO);
        this.activity.appendGroups(ablumListDTO);
        this.activity.updatePaging(ablumListDTO);
    }

    @Override
    public void onFailure(HttpError httpError) {
        // Codes of 5 or less go to the base class handler; anything higher shows a fixed toast
        // instead.
        if (httpError.getCode() > 5) {
            UIHelper.toastMessage(this.activity, "网络错误");
        } else {
            super.onFailure(httpError);
        }
    }

    @Override
    public void onFinish() {
        this.activity.gridView.onRefreshComplete();
        super.onFinish();
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
