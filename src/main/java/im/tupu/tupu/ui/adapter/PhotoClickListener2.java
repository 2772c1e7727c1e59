/*
 * Reloads a post's photo when the tapped view is clicked. The tapped view is hidden, the image
 * view's tag stored under g_image_loader_uri is set to an empty string, and
 * PhotoListHolder.loadImage runs again with the same post, image view and cover view.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class PhotoClickListener2 extends OnSingleClickListener {

    final PhotoListHolder owner;
    final ImageView imageView;
    final PostsInfo post;
    final ImageView coverView;

    PhotoClickListener2(PhotoListHolder owner, ImageView imageView, PostsInfo post, ImageView coverView) {

        this.owner = owner;
        this.imageView = imageView;
        this.post = post;
        this.coverView = coverView;
    }

    @Override
    public void onSingleClick(View view) {

        AlbumUtils.hideView(view);
        imageView.setTag(R.string.g_image_loader_uri, "");
        owner.loadImage(post, imageView, coverView);
    }
}
