/*
 * Lists posts through the library ListAdapter hooks. Each row is a PostPhotoHolder built from the
 * default album content layout and bound with both the position and the post. The constructor
 * reads the screen width, two padding sizes and the current user's id once, and starts a
 * two-thread pool. These values, together with the activity, the callbacks and the flags, are
 * package fields that the holders read. setShowHeader and setShowDetail only change flags, so they
 * take effect on rows bound after the call.
 */
package im.tupu.tupu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.ItemActionListener;
import im.tupu.tupu.ui.listener.PostsChangeListener;

import io.galvafen.library.ui.adapter.ListAdapter;
import io.galvafen.library.ui.adapter.ViewHolder;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PostsAdapter2 extends ListAdapter
{
    private static Logger logger = LoggerFactory.getLogger(PostsAdapter2.class);
    /**
     * Static, so one value is shared by every instance of this adapter.
     */
    static boolean enabled = true;;

    ItemActionListener actionCallback;
    PostsChangeListener postSelectListener;
    Activity activity;
    /**
     * Pixel width from AndroidUtils, read once in the constructor and not updated afterwards.
     */
    int screenWidth = 0;
    int itemPadding, smallPadding;
    ExecutorService executor;
    int userId = 0;
    HashMap<String, Integer> progressMap = new HashMap<String, Integer>();
    boolean showHeader = false, showDetail = true;

    public PostsAdapter2(Activity activity, ItemActionListener actionCallback)
    {
        super(activity);
        this.activity = activity;
        this.actionCallback = actionCallback;
        screenWidth = AndroidUtils.getScreenWidth(activity);
        itemPadding = activity.getResources().getDimensionPixelSize(R.dimen.dp_64);
        smallPadding = activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
        // A fixed pool of two worker threads, created separately for each adapter instance.
        executor = Executors.newFixedThreadPool(2);
        // The current user's id is read once here, so the adapter must be built while AppContext
        // has a current user.
        userId = AppContext.getInstance().getCurrentUser().getId();
    }

    public ViewHolder createHolder(Context context, int position, PostsInfo postsInfo)
    {
        return new PostPhotoHolder(this, LayoutInflater.from(getContext())
                .inflate(R.layout.item_ablum_default_content, null));
    }

    public void setSelectListener(PostsChangeListener postSelectListener)
    {
        this.postSelectListener = postSelectListener;
    }

    public void bindHolder(ViewHolder viewHolder, int position, PostsInfo entity)
    {
        ((PostPhotoHolder) viewHolder).bind(position, entity);
    }

    public void setShowHeader(boolean showHeader)
    {
        this.showHeader = showHeader;
    }

    public void setShowDetail(boolean showDetail)
    {
        this.showDetail = showDetail;
    }

    @Override
    public ViewHolder createView(Context context, int position, Object data)
    {
        return createHolder(context, position, (PostsInfo) data);
    }

    @Override
    public void updateView(ViewHolder holder, int position, Object data)
    {
        bindHolder(holder, position, (PostsInfo) data);
    }
}
