/*
 * Handles the server reply to a like request. On success it converts the body to a PhotoDTO and
 * broadcasts a LIKE UpdataEvent carrying the post, its first group and the list position. On
 * failure it either reports a deleted post or shows an error toast. onFinish hides the loading
 * indicator.
 */
package im.tupu.tupu.util;

import android.app.Activity;

import im.tupu.tupu.dto.PhotoDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;

final class LikeResponseListener extends HttpResponseListener {
	final int position;
	final PostsInfo post;
	final Activity activity;

	LikeResponseListener(final int position, final Activity activity, final PostsInfo post) {
		this.position = position;
		this.activity = activity;
		this.post = post;
	}

	@Override
	public void onSuccess(Object obj) {
		handleLikeResponse((HttpResponse) obj);
	}

	public void handleLikeResponse(HttpResponse response) {
		GroupInfo group = null;
		PhotoDTO photoDTO = response.convert(PhotoDTO.class);
		// The group stays null when the post has no groups, and only the first group is passed on.
		if (CollectionUtils.isNotEmpty(photoDTO.getPost().getGroups())) {
			group = photoDTO.getPost().getGroups().get(0);
		}
		EventHub.post(new UpdataEvent(group, photoDTO.getPost(),
				position, UpdataType.LIKE));
	}

	@Override
	public void onFailure(HttpError error) {
		// Matches the exact server message. The toast says the photo does not exist, and a
		// DELETE_PHOTO event built from the locally held post lets listeners drop it.
		if (StringUtils.equals(error.getMessage(), "Post does not exist.")) {
			UIHelper.toastMessage(activity, "照片不存在");
			GroupInfo group = null;
			if (CollectionUtils.isNotEmpty(post.getGroups())) {
				group = post.getGroups().get(0);
			}
			EventHub.post(new UpdataEvent(group, post, UpdataType.DELETE_PHOTO));
		} else if(error.getCode() > 5) {
			UIHelper.toastMessage(activity, "操作失败，请重试");
		} else{
			super.onFailure(error);
		}
	}


	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onFinish() {
		super.onFinish();
		UIHelper.hideLoading();
	}
}
