/*
 * Fills one page of the photo grid from the upload adapter's dataList. setPage turns the adapter
 * position into a page index and decides whether the existing child views can be reused.
 * bindPhotos then sizes each image view, loads its bitmap and wires the tap, reload and long-press
 * listeners. A bitmap is taken from the loader's memory cache under the key uri plus "_" when
 * present; otherwise it is loaded with a ReloadLoadingListener, which fills that cache entry. The
 * rebuild flag links setPage and bindPhotos, so setPage must run before any binding.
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

class PhotoGridBinder implements PageChangeListener {

    final PhotoUploadAdapter owner;
    /**
     * 父布局
     */
    LinearLayout container;
    /**
     * 当前页数
     */
    int currentPage;
    /**
     * 重新加载
     */
    private boolean rebuild;

    public PhotoGridBinder(PhotoUploadAdapter owner, View parent) {
        this.owner = owner;
        this.rebuild = false;
        initContainer(parent);
    }

    /**
     * Sums the photo counts of pages 0 to page-1 and adds position. For example, pages of 3 and 4
     * photos with page 2 and position 1 give 3+4+1 = 8. page may not exceed dataList.size().
     */
    int countPhotosBefore(int position, int page) {
        int photoCount = 0;
        for (int i = 0; i < page; i++) {
            PhotoListDTO group = owner.dataList.get(i);
            photoCount += group.getList().size();
        }
        photoCount += position;
        return photoCount;
    }

    /**
     * 应用大小,设置margin
     * @param photoView ImageView
     * @param post PostsInfo
     */
    private void applyPhotoSize(ImageView photoView, PostsInfo post) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        params.width = post.getShowWidth();
        params.height = post.getShowheight();
        // Only a left gap of owner.limit is added, so photos in a row are spaced from each other
        // and from the container's left edge.
        params.setMargins(owner.limit, 0, 0, 0);//添加左侧间距
        photoView.setLayoutParams(params);
    }

    /**
     * 绑定照片
     * @param group 相簿
     */
    private void bindPhotos(PhotoListDTO group) {
        for (int i = 0; i < group.getList().size(); i++) {
            PostsInfo photoObj = group.getList().get(i);
            View child;
            // On rebuild every child is inflated and appended in photo order. Otherwise child i is
            // taken to belong to photo i, which holds only because setPage found equal counts.
            if (rebuild) {
                //重新创建子布局
                child = owner.inflater.inflate(R.layout.item_image, null);
                container.addView(child);
            } else {
                child = container.getChildAt(i);
            }
            //照片
            ImageView photoView = (ImageView) child.findViewById(R.id.iv_photo);
            // Before the first layout pass, getWidth and getHeight return 0, so the first bind
            // always applies the sizes. Later binds touch the params only when the size differs.
            if (photoView.getHeight() != photoObj.getShowheight() ||
                    photoView.getWidth() != photoObj.getShowWidth()) {
                applyPhotoSize(photoView, photoObj);
            }
            //重新加载按钮
            ImageView reloadView = (ImageView) child.findViewById(R.id.iv_reload);
            loadPhoto(photoObj, photoView, reloadView);
            // Listeners are recreated on every bind so that they capture this bind's photo and
            // index rather than a reused child's old ones.
            reloadView.setOnClickListener(new ReloadClickListener2(this, photoView, photoObj));
            photoView.setOnClickListener(new PhotoClickListener(this, i));
            ImageView stickiesView = (ImageView) child.findViewById(R.id.iv_stickies);
            if (photoObj.isSticky()) {
                AlbumUtils.showView(stickiesView);
            } else {
                AlbumUtils.hideView(stickiesView);
            }
            //绑定长按
            photoView.setOnLongClickListener(new PhotoLongClickListener(this, photoObj));
        }
    }

    final void loadPhoto(PostsInfo post, ImageView photoView, ImageView reloadView) {
        String uri = AlbumUtils.buildPhotoUrl(owner.activity, post.getPhoto());
        // The "_" suffix matches the key ReloadLoadingListener writes after a successful load.
        Bitmap bmp = GImageLoader.getInstance().getMemoryCache().get(uri + "_");
        if (bmp != null) {
            // Cancels any pending display task on this view so that an older request cannot later
            // replace the cached bitmap.
            GImageLoader.getInstance().cancelDisplayTask(photoView);
            AlbumUtils.hideView(reloadView);
            photoView.setImageBitmap(bmp);
        } else {
            GImageLoader.getInstance().displayImage(
                    uri,
                    photoView,
                    PostListUpdater.getImageLoadingOptions(),
                    new ReloadLoadingListener(this, reloadView)
            );
        }
    }

    @Override
    public void setPage(int page) {
        //对页数进行处理
        if (owner.hasHeader) {
            // With a header, adapter position 0 is the header, so grid page 0 sits at position 1.
            page -= 1;
        }
        this.currentPage = page;
        // A differing child count forces a full rebuild. An equal count reuses the children and
        // only rebinds them.
        if (container.getChildCount() != owner.dataList.get(page).getList().size()) {
            //重新加载
            rebuild = true;
            container.removeAllViews();
        } else {
            rebuild = false;
        }
        bindPhotos(owner.dataList.get(page));
    }

    public void initContainer(View parent) {
        this.container = (LinearLayout) parent;
    }
}
