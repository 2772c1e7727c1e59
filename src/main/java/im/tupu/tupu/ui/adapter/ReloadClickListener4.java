/*
 * When a photo cell's reload button is tapped, hides it, empties the image view's loader URI tag
 * and reloads the same post through PhotoGroupHolder2.loadPhoto. The clicked button is passed back
 * as the reload view so later load events can show or hide it again.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ReloadClickListener4 extends OnSingleClickListener{
    final PhotoGroupHolder2 adapter;
    final ImageView image;
    final PostsInfo info;

    ReloadClickListener4(PhotoGroupHolder2 adapter,  ImageView image, PostsInfo info){
        this.adapter = adapter;
        this.image = image;
        this.info = info;
    }

  @Override
  public void onSingleClick(View v) {
      AlbumUtils.hideView(v);
      image.setTag(R.string.g_image_loader_uri, "");
      adapter.loadPhoto(info, image, (ImageView)v);
  }
};
