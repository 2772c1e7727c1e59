/*
 * Binds one row of PhotoListAdapter2: a LinearLayout container holding one item_image child per
 * post in the row's PhotoListDTO. bindPosition reuses the existing children when their count
 * matches and otherwise rebuilds them. For each post it then resizes the photo, shows it from the
 * memory cache or starts a load, and attaches reload, click and long-click listeners. Finally it
 * sets the row's bottom margin.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.image.GImageLoader;

import java.util.List;

class PhotoListHolder implements PositionBindable {

    final PhotoListAdapter2 adapter;
    LinearLayout container;

    /**
     * Row index in adapter.photos from the last bindPosition call.
     */
    int position;
    /**
     * True when the last bindPosition discarded the container's children and inflated new ones.
     */
    private boolean rebuild;

    public PhotoListHolder(PhotoListAdapter2 adapter, View itemView) {
        this.adapter = adapter;
        this.rebuild = false;
        bindViews(itemView);
    }

    /**
     * Converts a photo's index inside a row to its index across all rows by adding the sizes of
     * every earlier row. For example, with rows of 3, 2 and 4 posts, innerPosition 1 in row 2
     * gives 3 + 2 + 1 = 6. The cost grows with position.
     */
    int getGlobalPosition(int innerPosition, int position) {
        int plusPosition = 0;
        for (int i = 0; i < position; i++) {
            List<PostsInfo> list = adapter.photos.get(i).getList();
            plusPosition += list.size();
        }
        plusPosition += innerPosition;
        return plusPosition;
    }

    private void updateMargin(View parent, int position) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
        // Only the last row gets the bottom spacing, and only when the adapter enables it. Other
        // rows are reset to 0 because a recycled container keeps its earlier params.
        if (position == adapter.photos.size() - 1 && adapter.bottomMarginEnabled) {
            params.bottomMargin = adapter.spacing;
        } else {
            params.bottomMargin = 0;
        }
        parent.setLayoutParams(params);
    }


    /**
     * Sizes the photo to the post's display size and applies the adapter's left margin. The
     * photo's params must be RelativeLayout params, or the cast fails.
     */
    private void resizeImage(ImageView photo, PostsInfo post) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photo.getLayoutParams();
        lp.width = post.getShowWidth();
        lp.height = post.getShowheight();

        if (adapter.leftMargin != 0) {
            lp.setMargins(adapter.leftMargin, 0, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        photo.setLayoutParams(lp);
    }

    /**
     * Shows the bitmap cached under the photo URL plus "_" when present; otherwise it starts a
     * load with a CoverLoadingListener that is given the row's reload icon.
     */
    final void loadImage(PostsInfo post, ImageView photo, final ImageView reload) {
        String photoUrl = AlbumUtils.buildPhotoUrl(adapter.context, post.getPhoto());
        String cacheKey = photoUrl + "_";
        Bitmap cachedImage =
                GImageLoader.getInstance().getMemoryCache().get(cacheKey);
        if (cachedImage != null) {
            // Cancels any pending load for this view first, so a late result cannot overwrite the
            // cached bitmap.
            GImageLoader.getInstance().cancelDisplayTask(photo);
            AlbumUtils.hideView(reload);
            photo.setImageBitmap(cachedImage);
        } else {
            GImageLoader.getInstance().displayImage(photoUrl, photo, PostListUpdater
                    .getImageLoadingOptions(), new CoverLoadingListener(this, reload));
        }
    }

    @Override
    public void bindPosition(int position) {
        this.position = position;

        // Children are reused only when their count matches the group's post count. For example, a
        // recycled row with 3 children bound to a group of 2 is cleared and rebuilt with 2 new
        // item_image views.
        if (container.getChildCount() != adapter.photos.get(position).getList().size()) {
            rebuild = true;
            container.removeAllViews();
        } else {
            rebuild = false;
        }

        final PhotoListDTO dto = adapter.photos.get(position);
        for (int j = 0; j < dto.getList().size(); j++) {
            final PostsInfo post = dto.getList().get(j);
            View innerView;
            if (rebuild) {
                innerView = adapter.inflater.inflate(R.layout.item_image, null);
                container.addView(innerView);
            } else {
                innerView = container.getChildAt(j);
            }

            ImageView photo = (ImageView) innerView.findViewById(R.id.iv_photo);
            final ImageView reload = (ImageView) innerView.findViewById(R.id.iv_reload);

            // getWidth and getHeight are 0 before layout, so freshly inflated photos with a
            // nonzero display size are resized; reused ones are resized only when their size
            // differs.
            if (photo.getHeight() != post.getShowheight() || photo.getWidth() != post.getShowWidth()) {
                resizeImage(photo, post);
            }

            loadImage(post, photo, reload);
            // New listeners are attached on every bind so that they refer to the current post and
            // index j, not to those of an earlier bind.
            reload.setOnClickListener(new PhotoClickListener2(this, photo, post, reload));
            photo.setOnClickListener(new PageClickListener(this, j));
            photo.setOnLongClickListener(new PostLongClickListener3(this, post));
        }

        // The container's params must be LinearLayout params for updateMargin's cast to succeed.
        updateMargin(container, position);
    }

    /**
     * Called once from the constructor; later binds fail if item_all_photo has no ll_photo view.
     */
    public void bindViews(final View parent) {
        container = (LinearLayout) parent.findViewById(R.id.ll_photo);
    }

}
