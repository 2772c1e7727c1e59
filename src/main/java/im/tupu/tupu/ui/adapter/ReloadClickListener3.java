/*
 * Retries a photo load when its reload button is tapped. It hides the button, resets the photo
 * view's tag under g_image_loader_uri, and re-enters PhotoGroupHolder.loadPhoto. The retry
 * therefore goes through the same cache check and load listener as the first attempt.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ReloadClickListener3 extends OnSingleClickListener {

	final PhotoGroupHolder holder;
	final ImageView photoView;
	final PostsInfo info;
	final ImageView reloadView;
	final TextView checkView;

	ReloadClickListener3(PhotoGroupHolder holder, ImageView photoView, PostsInfo info, ImageView reloadView,
			TextView checkView) {
		this.holder = holder;
		this.photoView = photoView;
		this.info = info;
		this.reloadView = reloadView;
		this.checkView = checkView;
	}

	@Override
	public void onSingleClick(View v) {
		AlbumUtils.hideView(v);
		photoView.setTag(R.string.g_image_loader_uri, "");
		holder.loadPhoto(info, photoView, reloadView, checkView);
	}

}
