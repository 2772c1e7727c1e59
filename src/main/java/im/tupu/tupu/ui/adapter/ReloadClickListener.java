/*
 * Retry handler for the reload image. It hides itself, overwrites the photo view's loader tag with
 * an empty string, and then reruns the presenter's loadImage, which uses the cache or starts a
 * fresh load.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ReloadClickListener extends OnSingleClickListener {
    final FavourPhotoPresenter owner;
    final PostsInfo info;
    final ImageView image;

    ReloadClickListener(FavourPhotoPresenter presenter, ImageView image, PostsInfo info) {
        super();
        this.owner = presenter;
        this.image = image;
        this.info = info;
    }

    @Override
    public void onSingleClick(View v) {
        AlbumUtils.hideView(v);
        image.setTag(R.string.g_image_loader_uri, "");
        owner.loadImage(info, image, (ImageView) v);
    }
}
