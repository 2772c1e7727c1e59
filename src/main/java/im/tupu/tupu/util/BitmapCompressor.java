/*
 * Turns a photo file into an upright JPEG no longer than MAX_SIDE on its longest side, and routes
 * an upload group's progress reports to the album screen's listener and adapters. compress reads
 * the image twice: first for its size, then for its pixels. It then scales and rotates the pixels
 * with one Matrix and writes the JPEG. processImageGroup only calls ImageGroupListener methods,
 * while linkAdapters and removeGroup change the two adapters directly. No state is kept between
 * calls.
 */
package im.tupu.tupu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import im.tupu.tupu.entity.BitmapEntity;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.ui.activity.ClipImageActivity;
import im.tupu.tupu.ui.adapter.PhotoUploadAdapter;
import im.tupu.tupu.ui.adapter.PostListAdapter;
import im.tupu.tupu.ui.listener.ImageGroupListener;
import im.tupu.tupu.ui.widget.clipImage.StreamUtils;

import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Prepares photos for upload (compression) and keeps an album screen's upload rows in step with
 * the upload queue. The album screens show an upload group in two adapters: the post list
 * (PostListAdapter, tab 0) and the photo grid (PhotoUploadAdapter, tab 1).
 */
public class BitmapCompressor {

    /** Longest side, in pixels, of an uploaded photo. */
    static final int MAX_SIDE = 1920;
    /**
     * Quality handed to Bitmap.compress, on its 0 to 100 scale.
     */
    static final int JPEG_QUALITY = 85;

    /**
     * Only static methods, so no instances are made.
     */
    private BitmapCompressor() {
    }

    /**
     * Writes a JPEG copy of the photo at path to target, upright (EXIF orientation applied) and
     * scaled down so its longest side is at most MAX_SIDE, and gives the copy's size. A photo that
     * cannot be read or written gives a size of 0 x 0.
     */
    public static BitmapEntity compress(String path, File target) {
        // The first decode sets inJustDecodeBounds, so it fills only outWidth and outHeight and
        // allocates no pixels; the sample size can then be picked before memory for the full image
        // is spent.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        // BitmapFactory leaves the bounds at -1 when the file is not a decodable image, so a
        // non-positive longest side means there is nothing to compress.
        if (longest <= 0) {
            return new BitmapEntity(0, 0);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size makes the decoder shrink the image while reading it; whatever is still
        // above MAX_SIDE after sampling is removed by the matrix scale below.
        options.inSampleSize = ClipImageActivity.computeSampleSize(longest, MAX_SIDE);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new BitmapEntity(0, 0);
        }
        Matrix matrix = new Matrix();
        int decodedLongest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Only shrinks, never enlarges. Example: a 4000 x 3000 photo decoded at 2000 x 1500 gets
        // scale 1920 / 2000 = 0.96 and comes out 1920 x 1440.
        if (decodedLongest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / decodedLongest;
            matrix.postScale(scale, scale);
        }
        // The rotation is posted after the scale, so it turns the already scaled image. For 90 or
        // 270 degrees, createBitmap swaps width and height, so 1920 x 1440 with rotation 90
        // returns 1440 x 1920.
        matrix.postRotate(rotationOf(path));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            // The size returned is that of the rotated, scaled bitmap, which matches the pixel
            // size of the written JPEG.
            result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            return new BitmapEntity(result.getWidth(), result.getHeight());
        } catch (IOException e) {
            AlbumUtils.logger.e("compress failed: " + path, e);
            return new BitmapEntity(0, 0);
        } finally {
            // Runs on every exit from the try, including the successful return.
            StreamUtils.close(out);
        }
    }

    /**
     * Rotation the image's EXIF orientation asks for; 0 when it has none or cannot be read.
     */
    public static int rotationOf(String path) {
        // The ExifInterface constructor throws IOException when the file cannot be read, which
        // gives 0. A missing orientation tag defaults to ORIENTATION_NORMAL and also gives 0.
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Hands one progress report of an upload group to the album screen. A group with no images
     * left is gone (onGroupEmpty). When images finished after lastTime, the screen records the
     * group (onGroupAdded) and loads the album's new posts (onGroupStart). A group fully uploaded
     * then leaves the upload rows (onGroupRemoved) and the album reloads (onGroupRefresh); any
     * other report only redraws the rows (onGroupCleared).
     */
    public static void processImageGroup(ImageGroup group, long lastTime, ImageGroupListener listener) {
        // A null group or one with no images only triggers onGroupEmpty; no other callback runs.
        if (group == null || CollectionUtils.isEmpty(group.getList())) {
            listener.onGroupEmpty();
            return;
        }
        // Both calls run before the status check. A report whose group finished after lastTime and
        // also succeeded therefore calls onGroupAdded, onGroupStart, onGroupRemoved and
        // onGroupRefresh, in that order.
        if (group.finishAt() > lastTime) {
            listener.onGroupAdded(group);
            listener.onGroupStart();
        }
        // Every non-empty report ends in exactly one branch: either onGroupRemoved followed by
        // onGroupRefresh, or onGroupCleared.
        if (group.getStatus() == ImageGroup.GROUP_SUCCESS) {
            listener.onGroupRemoved(group);
            listener.onGroupRefresh();
        } else {
            listener.onGroupCleared();
        }
    }

    /**
     * Clears the upload row from both adapters, so they show the album's posts only.
     */
    public static void linkAdapters(PhotoUploadAdapter photoAdapter, PostListAdapter listAdapter) {
        // Unlike removeGroup, this does not call notifyDataSetChanged on either adapter.
        photoAdapter.setImageGroup(null);
        listAdapter.setGroup(null);
    }

    /**
     * Takes the group's upload row out of the adapter of the current tab (0 the post list, 1 the
     * photo grid), if that adapter shows this group.
     */
    public static void removeGroup(PhotoUploadAdapter photoAdapter, PostListAdapter listAdapter,
                                   int currentTab, ImageGroup group) {
        // Only the current tab's adapter is checked, so the other tab's adapter keeps its row. A
        // tab value other than 0 or 1 changes nothing.
        if (currentTab == 0) {
            if (sameGroup(listAdapter.getGroup(), group)) {
                listAdapter.setGroup(null);
                listAdapter.notifyDataSetChanged();
            }
        } else if (currentTab == 1) {
            if (sameGroup(photoAdapter.getImageGroup(), group)) {
                photoAdapter.setImageGroup(null);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Compares by group UUID rather than by reference, so a freshly loaded ImageGroup for the same
     * upload matches the one the adapter holds. Returns false when the adapter shows no group.
     */
    private static boolean sameGroup(ImageGroup shown, ImageGroup group) {
        return shown != null && StringUtils.equals(shown.getGroupUuid(), group.getGroupUuid());
    }
}
