/*
 * Feeds the picker's photo grid and keeps the shared path list resultList in step with taps.
 * Positions shift by one when the camera tile shows, which needs both showCamera and folderState
 * 0; getCount, getItem and getItemViewType all apply the same shift, so both values must be set
 * before the grid redraws. Each Image carries an imageNum that markSelection derives from its
 * place in resultList, refreshed by setData, setDefaultSelected and select. Preview opens through
 * openPreview, which passes the picture list through a static holder in ToolsUtils and the
 * selection through an Intent.
 */
package me.nereo.multi_image_selector.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.dialog.ReminderDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.bean.ImageParcelable;
import me.nereo.multi_image_selector.event.PutImageListDataEvent;
import me.nereo.multi_image_selector.ui.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.ui.PreviewPhotoActivity;
import me.nereo.multi_image_selector.utils.ToolsUtils;

/**
 * The picker's grid: a camera tile first (when shown, in the "all" folder only), then the
 * folder's pictures. The selection is the list of paths given to the constructor, shared with
 * the fragment; a selected picture shows its place in the selection on its mark.
 * <ul>
 * <li>crop mode: a tap on a picture hands it to OnImageClick;</li>
 * <li>single mode (no marks): a tap hands it to OnGridOnitemOnClikListener;</li>
 * <li>multi mode: a tap on the mark selects or unselects the picture (the listener is told
 * first, and nothing is added past the limit); a tap on the picture opens the preview screen
 * at that picture.</li>
 * </ul>
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * getViewTypeCount returns 2, so the list recycles camera and picture cells separately and a
     * convertView always has the layout its type inflated.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;

    /** The grid's callbacks to the fragment. */
    public interface OnGridOnitemOnClikListener {
        void onShowDialog(String dialogText);

        void onGridOnitemOnClik(Image imageData, int position);

        void onShowCameraOnClik();
    }

    /** The share choice to carry to the preview screen (0 none, 1 WeChat, 2 moments). */
    public interface OnGetShareDataListener {
        int getShareData();
    }

    /** Crop mode: the picture tapped. */
    public interface OnImageClick {
        void onImageClick(String imageData);
    }

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Ordered paths, changed in place here; their order gives the numbers shown on the marks, e.g.
     * the third path shows 3.
     */
    private final ArrayList<String> resultList;
    private final ReminderDialog reminderDialog;
    private List<Image> images = new ArrayList<>();
    /**
     * select stops adding at this size, and the camera is refused once the selection reaches it.
     */
    private int mDesireImageCount;
    private boolean showCamera;
    private boolean showSelectIndicator = true;
    private boolean crop;
    /**
     * Read only by isCameraShown, which compares it with 0.
     */
    private int folderState;
    private AbsListView.LayoutParams itemLayoutParams;
    private OnGridOnitemOnClikListener onitemOnClikListener;
    private OnGetShareDataListener onGetShareDataListener;
    private OnImageClick onImageClick;

    public ImageGridAdapter(Context context, int desireImageCount, boolean showCamera,
            ArrayList<String> resultList, ReminderDialog reminderDialog) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mDesireImageCount = desireImageCount;
        this.showCamera = showCamera;
        this.resultList = resultList;
        this.reminderDialog = reminderDialog;
    }

    public void setmDesireImageCount(int desireImageCount) {
        this.mDesireImageCount = desireImageCount;
    }

    public void showSelectIndicator(boolean show) {
        this.showSelectIndicator = show;
    }

    public void setOnitemOnClikListener(OnGridOnitemOnClikListener listener) {
        this.onitemOnClikListener = listener;
    }

    public void setOnGetShareDataListener(OnGetShareDataListener listener) {
        this.onGetShareDataListener = listener;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setOnImageClick(OnImageClick onImageClick) {
        this.onImageClick = onImageClick;
    }

    /** The side of the square cells, in pixels. */
    public void setItemSize(int size) {
        // Stored and applied to every cell in getView; until it is called, cells keep the layout
        // params they got when inflated.
        itemLayoutParams = new AbsListView.LayoutParams(size, size);
        notifyDataSetChanged();
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    /** The index of the folder shown, 0 being "all pictures", the only one with the camera. */
    public void setmFolderState(int folderState) {
        this.folderState = folderState;
    }

    public void setData(List<Image> images) {
        // The list is kept as given, and openPreview later passes this same list on.
        this.images = images;
        // Renumbering before the redraw lets the new pictures show their places at once.
        markSelection();
        notifyDataSetChanged();
    }

    /**
     * The selection is the list the adapter was built with, which the fragment hands in again:
     * the pictures' numbers are brought up to date with it.
     */
    public void setDefaultSelected(ArrayList<String> selected) {
        markSelection();
        notifyDataSetChanged();
    }

    /**
     * The preview screen selected or unselected the picture (index: its place in this grid's
     * list): the selection follows it.
     */
    public void select(Image image, int index) {
        // A selected path is removed, and an unselected one is added only below the limit; at 9 of
        // 9 a new picture is not added, so indexOf gives -1 and its number becomes 0.
        if (resultList.contains(image.getPath())) {
            resultList.remove(image.getPath());
        } else if (resultList.size() < mDesireImageCount) {
            resultList.add(image.getPath());
        }
        // This numbers the given Image even when it is not in images; markSelection then renumbers
        // the rest, because a removal shifts later paths down, e.g. removing the first of three
        // turns 2 and 3 into 1 and 2.
        image.setImageNum(resultList.indexOf(image.getPath()) + 1);
        markSelection();
    }

    /** Each picture's number is its 1-based place in the selection, 0 when not selected. */
    private void markSelection() {
        // Only pictures in the current list are renumbered.
        for (Image image : images) {
            image.setImageNum(resultList.indexOf(image.getPath()) + 1);
        }
    }

    private boolean isCameraShown() {
        return showCamera && folderState == 0;
    }

    @Override
    public int getCount() {
        return images.size() + (isCameraShown() ? 1 : 0);
    }

    @Override
    public Image getItem(int position) {
        if (isCameraShown()) {
            // With the camera first, position 0 has no picture and gives null, and position 5 maps
            // to images.get(4).
            return position == 0 ? null : images.get(position - 1);
        }
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isCameraShown() && position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mis_list_item_camera, parent, false);
            }
            // Applied on every bind, so cells inflated before or after setItemSize all end up
            // square at the current size.
            applyItemSize(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCameraClick();
                }
            });
            return convertView;
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mis_list_item_image, parent, false);
        }
        applyItemSize(convertView);
        // Never null here: the camera position returned above, so getItem maps to a picture.
        final Image image = getItem(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        TextView checkmark = (TextView) convertView.findViewById(R.id.checkmark);
        GImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(image.getPath()), imageView);

        // Marks show only in multi mode; in crop or single mode GONE removes the checkmark from
        // the layout.
        if (showSelectIndicator && !crop) {
            // Read from resultList at bind time: a path third in the list shows 3 and the selected
            // state, and an absent path shows empty text.
            int index = resultList.indexOf(image.getPath());
            checkmark.setVisibility(View.VISIBLE);
            checkmark.setSelected(index >= 0);
            checkmark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            checkmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMarkClick(image, position);
                }
            });
        } else {
            checkmark.setVisibility(View.GONE);
        }
        // Rebound on every bind with this bind's image and position, so a recycled cell never acts
        // on the picture it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageTap(image, position);
            }
        });
        return convertView;
    }

    private void applyItemSize(View view) {
        if (itemLayoutParams != null) {
            view.setLayoutParams(itemLayoutParams);
        }
    }

    private void onCameraClick() {
        // A new photo would join the selection, so the camera is refused once it is full.
        if (resultList.size() >= mDesireImageCount) {
            // The message differs when the limit is one; otherwise it includes the limit.
            onitemOnClikListener.onShowDialog(mDesireImageCount == 1 ? "只能选择一张置顶图片"
                    : "一次最多只能选择" + mDesireImageCount + "张");
        } else {
            onitemOnClikListener.onShowCameraOnClik();
        }
    }

    private void onMarkClick(Image image, int position) {
        boolean selected = resultList.contains(image.getPath());
        // Only selecting checks the file, so a picture whose file is gone can still be unselected;
        // a missing file shows the reminder and leaves the selection unchanged.
        if (!selected && !ToolsUtils.checkFilePathExists(image.getPath())) {
            reminderDialog.show();
            reminderDialog.setReaderText("该图片文件已经损坏");
            return;
        }
        // The fragment sees the selection as it was before this tap.
        onitemOnClikListener.onGridOnitemOnClik(image, position);
        select(image, position);
        // A full redraw, because removing one path can change the numbers of other visible marks.
        notifyDataSetChanged();
    }

    private void onImageTap(Image image, int position) {
        // Crop mode wins over the indicator setting, so a crop grid never opens the preview even
        // with marks enabled.
        if (crop) {
            onImageClick.onImageClick(image.getPath());
        } else if (!showSelectIndicator) {
            onitemOnClikListener.onGridOnitemOnClik(image, position);
        } else {
            // The index is looked up in images instead of taken from position, which is one higher
            // when the camera tile comes first; indexOf matches through Image.equals, which
            // compares paths ignoring case.
            openPreview(images.indexOf(image));
        }
    }

    /**
     * Opens the preview screen over this grid's pictures at the given one; the pictures go through
     * ToolsUtils, the selection and the share choice through the Intent. Its result comes back to
     * MultiImageSelectorActivity under RESULT_DATA_CODE.
     */
    private void openPreview(int index) {
        PutImageListDataEvent event = new PutImageListDataEvent();
        event.setImageListData(images);
        ToolsUtils.setPutImageListDataEvent(event);

        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mDesireImageCount);
        intent.putExtra(MultiImageSelectorActivity.IMAGE_LIST_INDEX, index);
        intent.putExtra(MultiImageSelectorActivity.IS_SELECTED_DATA_KEY, new ImageParcelable(getSelectedImages()));
        intent.putExtra(MultiImageSelectorActivity.IS_SHARE_DATA_TYPE,
                onGetShareDataListener != null ? onGetShareDataListener.getShareData() : 0);
        ((Activity) context).startActivityForResult(intent, MultiImageSelectorActivity.RESULT_DATA_CODE);
    }

    /** The selected pictures in selection order, those of other folders made from their paths. */
    private List<Image> getSelectedImages() {
        List<Image> selected = new ArrayList<>();
        // Walks resultList in order so the output keeps selection order, matching each path
        // against the current list first.
        for (int i = 0; i < resultList.size(); i++) {
            String path = resultList.get(i);
            Image found = null;
            for (Image image : images) {
                if (image.getPath().equals(path)) {
                    found = image;
                    break;
                }
            }
            if (found == null) {
                // A picture from another folder is rebuilt from its path with time 0 and given its
                // 1-based place directly, e.g. the third path gets 3.
                found = new Image(path, new File(path).getName(), 0);
                found.setImageNum(i + 1);
            }
            selected.add(found);
        }
        return selected;
    }
}
