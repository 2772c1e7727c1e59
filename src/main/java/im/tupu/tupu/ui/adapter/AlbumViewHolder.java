/*
 * Binds one album-group card: title, photo count, up to two cover thumbnails, a live marker added
 * to the title after layout, the status icon and the card's margins in the two-column grid. The
 * constructor creates the click listener before initViews, so the status icon can be wired to it.
 * Views are looked up once, while bind runs on every reuse and reads the owning adapter's sizes,
 * flags and group list.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.StringUtils;

import java.util.List;

class AlbumViewHolder {

    final AlbumGroupAdapter owner;
    /**
     * Position last passed to bind; the click listener and the ellipsize task read it later, when
     * they run.
     */
    int position;

    TextView titleView;
    private TextView countView;
    private ImageView leftView;
    private ImageView rightView;
    private ImageView statusView;

    private ImageViewAware leftAware;
    private ImageViewAware rightAware;

    private View albumLayout;
    private View dataLayout;

    private OnSingleClickListener clickListener;
    /**
     * True only when the bound group's live value equals enabled; only then is the title task
     * posted.
     */
    private boolean live;

    public AlbumViewHolder(AlbumGroupAdapter owner, View convertView) {

        this.owner = owner;
        this.live = false;
        this.clickListener = new AlbumItemClickListener(this);
        this.initViews(convertView);

    }

    private void ellipsizeTitle() {

        if (live) {

            // Posting defers the task until after the title has been laid out, because the task
            // reads the TextView's Layout to count lines.
            titleView.post(new TextEllipsizeTask(this));
        }
    }

    private void layoutItem(View root, int position) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();

        boolean bottom = false;

        // Even positions are left-column cards and odd positions are right-column cards; the outer
        // edge gets two margin units and the inner edge one.
        if (position % 2 == 0) {

            params.leftMargin = owner.itemMargin * 2;
            params.rightMargin = owner.itemMargin;
            // Only last-row cards get a bottom margin. With 6 groups, positions 4 and 5 get it;
            // with 5 groups, only position 4 does.
            if (position < owner.groups.size() - 2) {

                bottom = false;
            } else {

                bottom = true;
            }

        } else {

            params.leftMargin = owner.itemMargin;
            params.rightMargin = owner.itemMargin * 2;

            if (position == (owner.groups.size() - 1)) {

                bottom = true;
            } else {

                bottom = false;
            }
        }

        // Every card gets a two-unit top margin, so the gap between rows is also two units.
        params.topMargin = owner.itemMargin * 2;
        params.width = owner.itemWidth;
        if (bottom) {
            params.bottomMargin = owner.itemMargin * 2;
        } else {

            params.bottomMargin = 0;
        }
        root.setLayoutParams(params);
    }

    /**
     * A null or empty URL shows the loading placeholder drawable, so a recycled row does not keep
     * a previous cover. Any other URL is first passed through AlbumUtils.thumbnailUrl128.
     */
    private void loadCover(String url, ImageViewAware imageViewAware) {

        if (StringUtils.isNotEmpty(url)) {

            GImageLoader.getInstance().displayImage(AlbumUtils.thumbnailUrl128(url),
                    imageViewAware,
                    AlbumUtils.createPlainDisplayOptions(R.drawable.shape_image_loading));
        } else {
            GImageLoader.getInstance().displayImage("drawable://shape_image_loading",
                    imageViewAware, AlbumUtils.createPlainDisplayOptions(R.drawable.shape_image_loading));
        }
    }

    /**
     * Only the photo URLs of the first two posts are used. With fewer than two posts, the missing
     * side stays null and gets the placeholder. The list itself must not be null.
     */
    private void loadCovers(List<PostsInfo> posts) {


        String url1 = null;
        String url2 = null;

        for (int i = 0, size = posts.size(); i < size; i++) {
            switch (i) {
                case 0:
                    url1 = posts.get(i).getPhoto().getUrl();
                    break;
                case 1:
                    url2 = posts.get(i).getPhoto().getUrl();
                    break;
            }
        }

        loadCover(url1, leftAware);
        loadCover(url2, rightAware);

    }

    /**
     * Applies the height the adapter measured once, so that all cards match.
     */
    private void setDataHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                dataLayout.getLayoutParams();

        params.height = owner.itemHeight;
        dataLayout.setLayoutParams(params);
    }

    public void bind(int position) {

        this.position = position;

        GroupInfo group = owner.groups.get(position);

        titleView.setText(group.getName());
        countView.setText(group.getPostsCount() + " 照片");

        loadCovers(group.getLatestPosts());

        // Must be set before ellipsizeTitle, which checks it.
        live = StringUtils.equals("enabled", group.getLive());

        this.ellipsizeTitle();

        // The selected state and the status icon are changed only while the adapter is selectable.
        if (owner.selectable) {

            albumLayout.setSelected(true);

            if (owner.subscribable) {

                AlbumUtils.showView(statusView);
                statusView.setSelected(group.isSubscribed());
            } else {

                AlbumUtils.hideView(statusView);
            }
        }

        layoutItem(albumLayout, position);
    }

    public void initViews(View convertView) {

        this.titleView = (TextView) convertView.findViewById(R.id.tv_ablum_name);
        this.countView = (TextView) convertView.findViewById(R.id.tv_photo_count);
        this.leftView = (ImageView) convertView.findViewById(R.id.iv_left);
        this.rightView = (ImageView) convertView.findViewById(R.id.iv_right);
        this.statusView = (ImageView) convertView.findViewById(R.id.iv_status);
        this.albumLayout = convertView.findViewById(R.id.ll_ablum);
        this.dataLayout = convertView.findViewById(R.id.ll_ablum_data);

        // The false argument tells Universal Image Loader not to check the view's actual size;
        // loadCover draws into these wrappers.
        this.leftAware = new ImageViewAware(leftView, false);
        this.rightAware = new ImageViewAware(rightView, false);

        // Only the status icon gets a click listener; the rest of the card has none here.
        this.statusView.setOnClickListener(clickListener);


        this.setDataHeight();
    }

}
