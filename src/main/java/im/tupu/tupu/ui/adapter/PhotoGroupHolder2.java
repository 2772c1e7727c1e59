/*
 * Binds one row of the grouped photo list, a container with one item_image child per photo in the
 * row's group. bindPosition decides whether the existing children can be reused, then bindGroup
 * sizes each photo view and starts its load. bindGroup also attaches fresh reload, click and
 * long-click listeners for that binding. Photos come from a memory-cache entry when one exists,
 * otherwise from the image loader, whose ImageLoadListener4 fills that entry. photoIndex turns a
 * tap into a flat index across rows.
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

class PhotoGroupHolder2 implements RowHolder {
    final PhotoListAdapter3 adapter;
    LinearLayout container;
    int position;
    private boolean rebuild;

    public PhotoGroupHolder2(PhotoListAdapter3 adapter, View convertView) {
        this.adapter = adapter;
        rebuild = false;
        setContainer(convertView);
    }

    /**
     * Sums the photo counts of the rows before outer, then adds inner. For rows of 3 and 2 photos,
     * inner 1 in row 2 gives 3 + 2 + 1 = 6. Every earlier row is walked on each call.
     */
    int photoIndex(int inner, int outer) {
        int result = 0;
        for (int i = 0; i < outer; i++) {
            result += adapter.items.get(i).getList().size();
        }
        return result + inner;
    }

    /**
     * Sets the view to the post's display size and uses the adapter's position value as its left
     * margin. The view's layout params must be RelativeLayout params, or the cast throws.
     */
    private void applyLayout(ImageView photoView, PostsInfo photo) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        params.width = photo.getShowWidth();
        params.height = photo.getShowheight();
        params.setMargins(adapter.position, 0, 0, 0);
        photoView.setLayoutParams(params);
    }

    private void bindGroup(PhotoListDTO group) {
        for (int j = 0; j < group.getList().size(); j++) {
            PostsInfo photo = group.getList().get(j);
            View convertView;
            // A rebuild inflates and appends children in order, so child j matches photo j. On
            // reuse, child j is expected to exist because bindPosition has already compared the
            // child count with the group size.
            if (rebuild) {
                convertView = adapter.inflater.inflate(R.layout.item_image, null);
                container.addView(convertView);
            } else {
                convertView = container.getChildAt(j);
            }
            ImageView photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            ImageView reloadView = (ImageView) convertView.findViewById(R.id.iv_reload);
            // Layout is only reapplied when the size differs. A view not yet measured reports 0,
            // so it gets its params on its first bind.
            if (photoView.getHeight() != photo.getShowheight() || photoView.getWidth() != photo.getShowWidth()) {
                applyLayout(photoView, photo);
            }
            loadPhoto(photo, photoView, reloadView);
            // Listeners are replaced on every bind, so a recycled cell never acts on a photo from
            // its previous row.
            reloadView.setOnClickListener(new ReloadClickListener4(this, photoView, photo));
            photoView.setOnClickListener(new ImageClickListener2(this, j));
            photoView.setOnLongClickListener(new ImageLongClickListener2(this, photo));
        }
    }

    final void loadPhoto(PostsInfo photo, ImageView photoView, ImageView reloadView) {
        String path = AlbumUtils.buildPhotoUrl(adapter.context, photo.getPhoto());
        // On a cache hit, any pending display into this view is cancelled first so it cannot later
        // overwrite the cached bitmap. The reload button is hidden and the loader is not used.
        Bitmap b = GImageLoader.getInstance().getMemoryCache().get(path + "_");
        if (b != null) {
            GImageLoader.getInstance().cancelDisplayTask(photoView);
            AlbumUtils.hideView(reloadView);
            photoView.setImageBitmap(b);
        } else {
            GImageLoader.getInstance().displayImage(path, photoView, PostListUpdater.getImageLoadingOptions(), new ImageLoadListener4(this, reloadView));
        }
    }

    @Override
    public void bindPosition(int position) {
        this.position = position;
        // For example, a reused row with 3 children bound to a group of 2 photos is cleared and
        // refilled with 2. With equal counts the children are rebound in place.
        if (container.getChildCount() != adapter.items.get(position).getList().size()) {//若有未加载布局重新加载
            rebuild = true;
            container.removeAllViews();
        } else {
            rebuild = false;
        }
        bindGroup(adapter.items.get(position));
    }

    public void setContainer(View v) {
        container = (LinearLayout) v;
    }
}
