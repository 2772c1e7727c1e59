/*
 * Binds one row of photos, where each row is a LinearLayout holding one child per post in a
 * PhotoListDTO. bind reuses existing children when their count matches, sizes each photo and loads
 * it from the memory cache or the image loader. It then wires either a numbered selection
 * checkmark or a delete button, depending on the adapter's selectable flag. PhotoLoadListener
 * completes the asynchronous path, and ReloadClickListener3 re-enters loadPhoto.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.image.GImageLoader;

class PhotoGroupHolder {

	final PhotoListAdapter adapter;
	private boolean needsRebuild;
	private LinearLayout container;
	private View childView;
	private int position;

	public PhotoGroupHolder(PhotoListAdapter adapter, View convertView) {
		this.adapter = adapter;
		needsRebuild = true;
		initViews(convertView);
	}

	private void applyPhotoSize(ImageView headView, PostsInfo postsInfo) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headView.getLayoutParams();
		lp.width = postsInfo.getShowWidth();
		lp.height = postsInfo.getShowheight();
		lp.setMargins(adapter.padding, 0, 0, 0);
		headView.setLayoutParams(lp);
	}

	/**
	 * The memory-cache key is the photo URL plus "_", the same key PhotoLoadListener stores under,
	 * so a photo loaded once shows at once on rebind. On a hit, any pending display task for the
	 * view is cancelled so an earlier, slower request cannot overwrite the cached bitmap.
	 */
	final void loadPhoto(final PostsInfo postsInfo, final ImageView headView, final ImageView reloadButton,
			final TextView selectView) {
		final String url = AlbumUtils.buildPhotoUrl(adapter.context, postsInfo.getPhoto());
		final String memoryCacheKey = url + "_";
		Bitmap cachedBitmap = GImageLoader.getInstance().getMemoryCache().get(memoryCacheKey);
		if (cachedBitmap != null) {
			GImageLoader.getInstance().cancelDisplayTask(headView);
			AlbumUtils.hideView(reloadButton);
			headView.setImageBitmap(cachedBitmap);
			if (adapter.selectable) {
				AlbumUtils.showView(selectView);
			}
			return;
		}

		// On a miss the checkmark stays hidden until the load finishes; PhotoLoadListener shows it
		// again on success.
		AlbumUtils.hideView(selectView);
		GImageLoader.getInstance().displayImage(url, headView, PostListUpdater.getImageLoadingOptions(),
				new PhotoLoadListener(this, reloadButton, selectView));
	}

	public void bind(int position) {
		this.position = position;
		PhotoListDTO dto = adapter.dtos.get(this.position);
		// Children are reused only when the count matches; a recycled row with 3 children bound to
		// a 2-post group is cleared and rebuilt.
		if (dto.getList().size() == container.getChildCount()) {
			needsRebuild = false;
		} else {
			needsRebuild = true;
			container.removeAllViews();
		}

		for (int i = 0; i < dto.getList().size(); i++) {
			final PostsInfo postsInfo = dto.getList().get(i);
			if (needsRebuild) {
				childView = adapter.inflater.inflate(R.layout.item_ablum_favour_list, null);
				container.addView(childView);
			} else {
				childView = container.getChildAt(i);
			}

			final ImageView headView = (ImageView) childView.findViewById(R.id.iv_photo);
			// Layout params are rewritten only when the view's current size differs from the
			// post's display size.
			if (headView.getHeight() != postsInfo.getShowheight() || headView.getWidth() != postsInfo.getShowWidth()) {
				applyPhotoSize(headView, postsInfo);
			}
			final ImageView reloadButton = (ImageView) childView.findViewById(R.id.iv_reload);
			TextView likeView = (TextView) childView.findViewById(R.id.tv_favour_count);
			TextView selectView = (TextView) childView.findViewById(R.id.checkmark);
			final ImageView deleteView = (ImageView) childView.findViewById(R.id.iv_delete_photo);

			AlbumUtils.hideView(likeView);
			loadPhoto(postsInfo, headView, reloadButton, selectView);
			reloadButton.setOnClickListener(new ReloadClickListener3(this, headView, postsInfo, reloadButton,
					selectView));

			// The checkmark number is the post's 1-based place in selectedPosts, so it reflects
			// the order of selection.
			if (adapter.selectable) {
				selectView.setOnClickListener(new SelectClickListener(this, selectView, postsInfo));
				if (adapter.selectedPosts.contains(postsInfo)) {
					selectView.setSelected(true);
					selectView.setText((adapter.selectedPosts.indexOf(postsInfo) + 1) + "");
				} else {
					selectView.setSelected(false);
					selectView.setText("");
				}
			} else {
				AlbumUtils.showView(deleteView);
				deleteView.setOnClickListener(new PhotoDeleteClickListener(this, postsInfo));
			}
		}
	}

	public void initViews(View convertView) {
		container = (LinearLayout) convertView;
	}
}
