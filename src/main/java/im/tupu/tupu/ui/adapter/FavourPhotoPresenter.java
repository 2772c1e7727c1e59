/*
 * Binds one list row to a group of photos. onPositionChanged maps the list position past an
 * optional header, reuses or rebuilds the row's children, and then sizes, loads and wires
 * listeners for each photo. loadImage tries the memory cache under the URL plus underscore before
 * it starts a load. The listeners it creates read its adapter and its current position back when
 * their events fire.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.image.GImageLoader;

class FavourPhotoPresenter implements PositionListener {
    final BestPrizeAdapter adapter;
    private LinearLayout container;
    private View itemView;
    /**
     * Data index of the row bound last, with the header already subtracted; ImageClickListener
     * reads it at click time.
     */
    int position;

    public FavourPhotoPresenter(BestPrizeAdapter adapter, View container) {
        this.adapter = adapter;
        this.container = (LinearLayout) container;
    }

    /**
     * Sums the photo counts of all groups before outerPosition, then adds innerPosition; groups of
     * 3 and 2 with outer 2 and inner 1 give 6.
     */
    final int getFlatPosition(int innerPosition, int outerPosition) {
        int count = 0;
        for (int i = 0; i < outerPosition; i++) {
            count += adapter.photos.get(i).getList().size();
        }
        return count += innerPosition;
    }

    final void loadImage(PostsInfo postsInfo, ImageView iv_photo, ImageView iv_reload) {
        String imageUrl = AlbumUtils.buildPhotoUrl(adapter.context, postsInfo.getPhoto());
        Bitmap bitmap = GImageLoader.getInstance().getMemoryCache().get(imageUrl + "_");
        // A hit draws the cached bitmap directly. Cancelling this view's pending display task
        // first keeps an older load from replacing it on a recycled view.
        if(bitmap != null) {
            GImageLoader.getInstance().cancelDisplayTask(iv_photo);
            AlbumUtils.hideView(iv_reload);
            iv_photo.setImageBitmap(bitmap);
        } else {
            GImageLoader.getInstance().displayImage(imageUrl, iv_photo, PostListUpdater.getImageLoadingOptions(), new FavourImageLoadListener(this, iv_reload));
        }
    }

    @Override
    public void onPositionChanged(int newPosition) {
        // With a header shown, list row 3 maps to photos index 2; row 0 stays 0.
        position = adapter.showsHeader() && newPosition > 0 ? newPosition - 1 : newPosition;
        PhotoListDTO dto = adapter.photos.get(position);
        // adapter.visible is shared state. False means the existing children match the photo count
        // and are reused by index, and true means they are cleared and inflated anew.
        if (dto.getList().size() == container.getChildCount()) {
            adapter.visible = false;
        } else {
            adapter.visible = true;
            container.removeAllViews();
        }
        for (int i = 0; i < dto.getList().size(); i++) {
            final PostsInfo postsInfo = dto.getList().get(i);
            if (adapter.visible) {
                itemView = adapter.inflater.inflate(R.layout.item_ablum_favour_list, null);
                container.addView(itemView);
            } else {
                itemView = container.getChildAt(i);
            }
            final ImageView iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            final ImageView iv_reload = (ImageView) itemView.findViewById(R.id.iv_reload);

            // Resizes only when the view's current width or height differs from the post's display
            // size.
            if (iv_photo.getHeight() != postsInfo.getShowheight() || iv_photo.getWidth() != postsInfo.getShowWidth()) {
                adapter.sizeImage(iv_photo, postsInfo);
            }
            loadImage(postsInfo, iv_photo, iv_reload);
            iv_reload.setOnClickListener(new ReloadClickListener(this, iv_photo, postsInfo));

            final int idx = i;
            iv_photo.setOnClickListener(new ImageClickListener(FavourPhotoPresenter.this, idx));
            iv_photo.setOnLongClickListener(new ImageLongClickListener(FavourPhotoPresenter.this, postsInfo));

            ImageView ivStickies = (ImageView) itemView.findViewById(R.id.iv_stickies);
            if (postsInfo.isSticky()) {
                AlbumUtils.showView(ivStickies);
            } else {
                AlbumUtils.hideView(ivStickies);
            }
            // 点赞数
            final TextView tv_favour = (TextView) itemView.findViewById(R.id.tv_favour_count);
            tv_favour.setText("" + postsInfo.getLikesCount());
        }
    }

    public void setContainer(View container) {
        this.container = (LinearLayout) container;
    }
}
