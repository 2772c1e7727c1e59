/*
 * Fills a row's LinearLayout with one image view per post in a photo group, reusing the existing
 * children when their count already matches. Remote URLs go through GImageLoader with a
 * CacheLoadListener that records the URL once it has loaded. Other paths go to PhotoDisplayHelper
 * and are recorded straight away.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PhotoDisplayHelper;

import io.galvafen.library.core.image.GImageLoader;

class PhotoGridHolder implements PhotoHolder {
    final PhotoGridAdapter adapter;
    private LinearLayout container;
    private View itemView;
    private int position;

    public PhotoGridHolder(PhotoGridAdapter adapter, View container) {
        this.adapter = adapter;
        setContainer(container);
    }

    @Override
    public void bind(int position) {
        this.position = position;
        PhotoListDTO dto = adapter.dataList.get(this.position);
        // If the child count equals the post count, the row is reused in place. Otherwise all
        // children are removed and rebuilt, and the result is stored in the adapter's shared
        // needRebind flag.
        if (dto.getList().size() == container.getChildCount()) {
            adapter.needRebind = false;
        } else {
            adapter.needRebind = true;
            container.removeAllViews();
        }
        for (int i = 0; i < dto.getList().size(); i++) {
            final PostsInfo postsInfo = dto.getList().get(i);
            final ImageView iv_photo;
            if (adapter.needRebind) {
                itemView = adapter.inflater.inflate(R.layout.item_image, null);
                container.addView(itemView);
                iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
                // Freshly inflated views are always sized; reused ones are sized only when their
                // current width or height differs.
                adapter.resizeImage(iv_photo, postsInfo);
            } else {
                itemView = container.getChildAt(i);
                iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
                if (iv_photo.getHeight() != postsInfo.getShowheight() || iv_photo.getWidth() != postsInfo.getShowWidth()) {
                    adapter.resizeImage(iv_photo, postsInfo);
                }
            }
            String photoUrl = postsInfo.getPhoto().getUrl();
            // Any URL starting with "http", https included, counts as remote.
            if (photoUrl.startsWith("http")) {
                String imageUrl = AlbumUtils.buildPhotoUrl(adapter.context, postsInfo.getPhoto());
                GImageLoader.getInstance().displayImage(imageUrl, iv_photo,
                        AlbumUtils.createFadeDisplayOptions(R.drawable.shape_image_loading, 0), new CacheLoadListener(this));
            } else {
                PhotoDisplayHelper.display(adapter.context, iv_photo, photoUrl, null);
                // Local paths are recorded at once rather than after a load callback, and they are
                // skipped if already listed.
                if (!adapter.loadedUrls.contains(photoUrl)) {
                    adapter.loadedUrls.add(photoUrl);
                }
            }
        }
    }

    public void setContainer(View container) {
        this.container = (LinearLayout) container;
    }

}
