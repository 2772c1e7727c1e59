/*
 * ListView adapter with one row per photo group; each row view carries a PhotoGridHolder as its
 * tag, and that holder lays out the group's images. Holders add each displayed URL to loadedUrls
 * once, and isAllSelected compares that count with the selection count set from outside.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.PostsInfo;

import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private Logger logger = LoggerFactory.getLogger(PhotoGridAdapter.class);
    List<PhotoListDTO> dataList;
    Context context;
    LayoutInflater inflater;
    /**
     * Applied as each image's left margin in resizeImage.
     */
    private int leftMargin = 0;
    private int selectedCount;
    /**
     * PhotoGridHolder.bind writes this on every bind; it is true when the holder had to rebuild
     * the row's children.
     */
    boolean needRebind = true;

    /**
     * Distinct URLs loaded or displayed so far, emptied by clearLoadedUrls.
     */
    List<String> loadedUrls = new ArrayList<>();

    public PhotoGridAdapter(Context context, List<PhotoListDTO> dataList, int dp) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        this.leftMargin = dp;
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        PhotoHolder iHolder;
        // A view without a tag is treated as fresh, so only views that were inflated here with a
        // holder get reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_ll_image, parent, false);
            iHolder = new PhotoGridHolder(this, convertView);
            convertView.setTag(iHolder);
        } else {
            iHolder = (PhotoHolder) convertView.getTag();
        }
        iHolder.bind(position);
        return convertView;
    }

    final void resizeImage(ImageView imageView, PostsInfo postsInfo) {
        // Casts to RelativeLayout params, so the image's parent in item_image must be a
        // RelativeLayout or this throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = postsInfo.getShowWidth();
        params.height = postsInfo.getShowheight();
        params.setMargins(leftMargin, 0, 0, 0);
        imageView.setLayoutParams(params);
    }

    public List<PhotoListDTO> getDataList() {
        return dataList;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * True when the selection count equals the number of distinct loaded URLs, for example 4
     * selected out of 4 loaded.
     */
    public boolean isAllSelected() {
        return selectedCount == loadedUrls.size();
    }

    public void clearLoadedUrls() {
        loadedUrls.clear();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
