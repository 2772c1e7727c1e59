/*
 * Retries one grid photo: it hides the tapped reload button, empties the photo view's loader URI
 * tag and asks the binder to load the photo again.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ReloadClickListener2 extends OnSingleClickListener {

    final PhotoGridBinder owner;

    final ImageView photoView;

    final PostsInfo post;

    ReloadClickListener2(PhotoGridBinder owner, ImageView photoView, PostsInfo post) {
        this.owner = owner;
        this.photoView = photoView;
        this.post = post;
    }

    @Override
    public void onSingleClick(View v) {
        AlbumUtils.hideView(v);
        photoView.setTag(R.string.g_image_loader_uri, "");
        // The tapped view is passed back as the reload view, so it must be an ImageView.
        owner.loadPhoto(post, photoView, (ImageView) v);
    }
}
