/*
 * Feeds a ViewPager with photo detail pages, one per post. instantiateItem binds each page through
 * a PhotoDetailHolder stored in the view's tag, and those holders read this adapter's
 * package-visible posts, caches, listeners, flags and sizes. Bitmaps go through a BitmapLruCache
 * whose limit is a fifth of the runtime's total memory at construction. clearCache empties both
 * the view map and the bitmap cache, and pageAt finds an attached page by its bound position.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.activity.tupu.PhotoDetailActivity;
import im.tupu.tupu.ui.listener.ItemActionListener;
import im.tupu.tupu.ui.listener.KeyboardListener;
import im.tupu.tupu.ui.listener.PositionListener;
import im.tupu.tupu.ui.listener.PostsChangeListener;
import im.tupu.tupu.ui.listener.PostsClickListener;

import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.date.FriendlyDate;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private static Logger log = LoggerFactory.getLogger(PhotoPagerAdapter.class);

    List<PostsInfo> posts;
    private LayoutInflater inflater;
    PhotoDetailActivity activity;

    private HashMap<String, View> viewCache = new HashMap<>();
    ViewPager pager;
    LruCache<String, Bitmap> bitmapCache;

    int position;

    /**
     * Runtime.totalMemory is the heap currently allocated to the process, in bytes, measured when
     * the adapter is created.
     */
    private int cacheSize = (int) Runtime.getRuntime().totalMemory();
    /**
     * clearCache recycles the cached bitmap for each key listed here.
     */
    List<String> loadedKeys = new ArrayList<>();
    int screenWidth = 0;
    int photoSize = 0;

    HashMap<String, Integer> timeCache = new HashMap<>();

    int userId = 0;

    boolean zoomable = true;
    boolean fullscreen = false;

    ItemActionListener actionListener;
    PostsChangeListener tagListener;
    PositionListener detailListener;
    PostsClickListener photoListener;

    FriendlyDate dateFormatter;

    public PhotoPagerAdapter(PhotoDetailActivity activity, List<PostsInfo> posts,
                             ViewPager pager, KeyboardListener keyboardListener,
                             ItemActionListener actionListener,
                             PositionListener detailListener) {

        super();

        this.activity = activity;
        this.posts = posts;
        this.pager = pager;
        this.inflater = LayoutInflater.from(this.activity);
        // cacheSize has already been set by its field initializer when this runs.
        createCache();
        this.screenWidth = AndroidUtils.getScreenWidth(activity);
        photoSize = activity.getResources().getDimensionPixelSize(R.dimen.dp_72);

        // Requires AppContext to have a current user at construction.
        userId = AppContext.getInstance().getCurrentUser().getId();

        this.actionListener = actionListener;
        this.detailListener = detailListener;

    }

    private void createCache() {

        bitmapCache = new BitmapLruCache(this, cacheSize / 5);
    }

    /**
     * Recycles the bitmap of every listed key that the cache returns, then empties the view map
     * and evicts all bitmaps. A get on a key that is missing goes through BitmapLruCache.create
     * and may decode the drawable with that name first.
     */
    public void clearCache() {

        for (String key : loadedKeys) {

            Bitmap bitmap = bitmapCache.get(key);
            if (bitmap != null) {

                bitmap.recycle();
            }
        }

        viewCache.clear();
        bitmapCache.evictAll();
    }

    public void setPosition(int position) {

        this.position = position;
    }

    public void setTagListener(PostsChangeListener tagListener) {

        this.tagListener = tagListener;
    }

    public void setPhotoListener(PostsClickListener photoListener) {

        this.photoListener = photoListener;
    }

    public void setZoomable(boolean zoomable) {

        this.zoomable = zoomable;
    }

    public void setFullscreen(boolean fullscreen) {

        this.fullscreen = fullscreen;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Only detaches the view; its bitmaps stay in the LRU cache.
        container.removeView((View) object);
    }

    /** The page the pager holds for this position, or null when it holds none. */
    public View pageAt(int position) {
        // Scans only the pager's attached children and matches them on the holder's bound
        // position, so every child must carry a PhotoDetailHolder tag.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((PhotoDetailHolder) page.getTag()).position == position) {
                return page;
            }
        }
        return null;
    }

    @Override
    public int getCount() {

        return posts.size();
    }

    @Override
    public int getItemPosition(Object o) {

        int index = posts.indexOf(o);
        return index == -1 ? POSITION_NONE : index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The view map is keyed by position modulo 5, so positions 2 and 7 share the key 2; when
        // there is no entry, a new page is inflated and given its holder.
        View root = viewCache.get("" + position % 5);

        PhotoDetailHolder holder = null;

        if (root == null) {

            root = inflater.inflate(R.layout.item_photo_detail_new, null);
            holder = new PhotoDetailHolder(this, root);
            root.setTag(holder);
        } else {

            holder = (PhotoDetailHolder) root.getTag();
        }

        // The page is bound before it is added, so it is filled when it becomes attached.
        holder.bind(position);
        container.addView(root);
        return root;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
