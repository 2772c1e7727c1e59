/*
 * Handles the server's reply to a like toggle for one post shown by a PhotoDetailHolder. On
 * success it first changes the like count using the liked state captured before the request. It
 * then writes the server's post into the adapter's list, sets the button from the server's liked
 * flag and plays or fades the heart mark. Last it broadcasts a LIKE UpdataEvent. A "Post does not
 * exist." failure shows a toast and broadcasts the photo's deletion and an album refresh.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.dto.PhotoDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;

class LikeResponseListener extends HttpResponseListener {
    final PostsInfo post;
    final PhotoDetailHolder owner;
    final TextView likesText;
    final ImageButton likeButton;
    final ImageView photoMark;
    final int position;

    LikeResponseListener(PhotoDetailHolder owner, PostsInfo post, TextView likesText, int position, ImageButton likeButton, ImageView photoMark) {
        this.owner = owner;
        this.post = post;
        this.likesText = likesText;
        this.position = position;
        this.likeButton = likeButton;
        this.photoMark = photoMark;
    }

    /**
     * post.isLiked() is the state from before the toggle, so a liked post with 10 likes shows "9".
     * The count is read from adapter.posts before updatePostLikes replaces that entry.
     */
    public void onLiked(HttpResponse response) {
        if (post.isLiked()) {
            likesText.setText(((owner.adapter.posts.get(position).getLikesCount()) - 1) + "");
        } else {
            likesText.setText(((owner.adapter.posts.get(position).getLikesCount()) + 1) + "");
        }
        PhotoDTO photo = response.convert(PhotoDTO.class);
        PostListUpdater.updatePostLikes(position, photo.getPost(), owner.adapter.posts);
        // The server's liked flag, not the local guess, decides the button state and which
        // animation plays.
        likeButton.setSelected(photo.getPost().isLiked());
        if (photo.getPost().isLiked()) {
            photoMark.setVisibility(View.VISIBLE);
            owner.playAndHide(photoMark);
        } else {
            owner.fadeOutLater(photoMark);
        }
        // Events carry the post's first group, or null when the post lists no groups.
        GroupInfo group = null;
        if (CollectionUtils.isNotEmpty(photo.getPost().getGroups())) {
            group = photo.getPost().getGroups().get(0);
        }
        EventHub.post(new UpdataEvent(group, photo.getPost(), position, UpdataType.LIKE));
    }

    @Override
    public void onFailure(HttpError error) {
        // Matches the server's exact message text. Any other wording takes the generic branch.
        if (StringUtils.equals(error.getMessage(), "Post does not exist.")) {
            UIHelper.toastMessage(owner.adapter.activity, "照片不存在");
            GroupInfo group = null;
            if (CollectionUtils.isNotEmpty(post.getGroups())) {
                group = post.getGroups().get(0);
            }
            EventHub.post(new UpdataEvent(group, post, UpdataType.DELETE_PHOTO));
            EventHub.post(new UpdataEvent(group, UpdataType.ABLUM));
        } else {
            // Only error codes of 5 or below reach the base class's failure handling. Higher codes
            // are dropped here without any message.
            if (error.getCode() <= 5) {
                super.onFailure(error);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        onLiked((HttpResponse) obj);
    }
}
