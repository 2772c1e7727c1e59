/*
 * Holds the views of one album list row and fills them from the group at a given position in the
 * owning adapter's groups list. The constructor looks up the title, count and four image views
 * once and wraps each image view in an ImageViewAware. bind then reads the group, loads four
 * thumbnails into those wrappers and writes the title. The adapter's getView creates one holder
 * per inflated row and reuses it on recycling, so bind must overwrite every view it touches.
 */
package im.tupu.tupu.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.StringUtils;

import java.util.List;

class AlbumItemHolder
{
    final AlbumListAdapter adapter;
    private TextView titleView, numView;
    private ImageView forwardLeftView, forwardRightView, backLeftView, backRightView;
    /**
     * One ImageViewAware per image view, created once in initViews and reused on every bind, so
     * the image loader targets the same wrapper each time the row is recycled.
     */
    private ImageViewAware forwardLeftAware, forwardRightAware, backLeftAware, backRightAware;

    public AlbumItemHolder(AlbumListAdapter adapter, View convertView)
    {
        this.adapter = adapter;
        initViews(convertView);
    }

    /**
     * A non-empty url is shown through its 128 thumbnail url; a null or empty one shows the
     * loading shape drawable instead, so a recycled row does not keep the previous group's picture
     * in that slot.
     */
    private void loadImage(final String url, ImageViewAware aware)
    {
        if (StringUtils.isNotEmpty(url))
        {
            GImageLoader.getInstance().displayImage(AlbumUtils.thumbnailUrl128(url), aware,
                    AlbumUtils.createPlainDisplayOptions(R.drawable.shape_image_loading));
        }
        else GImageLoader.getInstance().displayImage("drawable://shape_image_loading", aware,
                AlbumUtils.createPlainDisplayOptions(R.drawable.shape_image_loading));
    }

    private void loadPhotos(List<PostsInfo> lastestPosts)
    {
        // Slots stay null when the group has fewer than four posts, and loadImage gives them the
        // placeholder; posts past the fourth are ignored. Example: with two posts, forward-left
        // and forward-right get thumbnails and both back slots get the placeholder.
        String front = null, backOfFront = null, backOfBack = null, back = null;
        for (int i = 0; i < lastestPosts.size(); i++)
        {
            switch (i)
            {
                case 0:
                    front = lastestPosts.get(i).getPhoto().getUrl();
                    break;

                case 1:
                    backOfFront = lastestPosts.get(i).getPhoto().getUrl();
                    break;

                case 2:
                    backOfBack = lastestPosts.get(i).getPhoto().getUrl();
                    break;

                case 3:
                    back = lastestPosts.get(i).getPhoto().getUrl();
                    break;

                default:
                    break;
            }
        }
        loadImage(back, backRightAware);
        loadImage(backOfBack, backLeftAware);
        loadImage(backOfFront, forwardRightAware);
        loadImage(front, forwardLeftAware);
    }

    public void bind(int position)
    {
        GroupInfo group = adapter.groups.get(position);

        loadPhotos(group.getLatestPosts());

        titleView.setText("我在「" + group.getName() + "」添加的照片");

        // setText above replaces the whole title on every bind, so the grey suffix appended here
        // shows only for personal albums and never piles up on a recycled row.
        if (AlbumUtils.getAblumType(group) == AblumType.PERSONAL_ABLUM)
        {
            titleView.append(Html.fromHtml("<font color=\"#AAAAAA\">（个人相册）  </font>"));
        }
    }

    public void initViews(View view)
    {
        titleView = (TextView) view.findViewById(R.id.tv_ablum_title);
        forwardLeftView = (ImageView) view.findViewById(R.id.iv_left_forward);
        forwardRightView = (ImageView) view.findViewById(R.id.iv_right_forward);
        backLeftView = (ImageView) view.findViewById(R.id.iv_left_back);
        backRightView = (ImageView) view.findViewById(R.id.iv_right_back);
        numView = (TextView) view.findViewById(R.id.tv_num);

        backLeftAware = new ImageViewAware(backLeftView, false);
        forwardLeftAware = new ImageViewAware(forwardLeftView, false);
        forwardRightAware = new ImageViewAware(forwardRightView, false);
        backRightAware = new ImageViewAware(backRightView, false);

        // The count view is hidden once at creation, and bind never shows it again.
        numView.setVisibility(View.GONE);
    }
}
