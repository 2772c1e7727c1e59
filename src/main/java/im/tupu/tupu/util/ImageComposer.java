/*
 * Turns views into bitmaps and stacks them into one tall JPEG. captureView sizes a view to a fixed
 * width and lets it take whatever height it needs. After the delay, composeImages captures the
 * main view on the Tasks handler and puts the blocks in order; stack then paints them onto one
 * canvas, and write saves the result under the data path's share directory. The callback receives
 * the file path, or null.
 */
package im.tupu.tupu.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import im.tupu.tupu.ui.widget.clipImage.StreamUtils;

import io.galvafen.library.Config;
import io.galvafen.library.util.Files;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the long images that are shared (collages, photo cards): views are drawn into bitmaps at
 * a given width and stacked into one JPEG.
 */
public class ImageComposer {

    private ImageComposer() {
    }

    /**
     * Lays the view out at the given width (its own height) and draws it into a bitmap.
     */
    public static ImageItem captureView(View view, int width) {
        // The width is forced and the height left unspecified, so the view reports the full height
        // of its content. Layout has to follow measure before draw so that the children get their
        // positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The height is at least 1 pixel, because Bitmap.createBitmap rejects a zero height, which
        // an empty view measures to. A width of zero or less still throws.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new ImageItem(bitmap);
    }

    /**
     * After delay ms (time for the main view's images to load), captures mainView and stacks the
     * blocks top to bottom on the background colour: the non-fixed items, the main view, then the
     * fixed items. The JPEG goes to a new file whose path the callback gets on the main thread;
     * if it cannot be written the callback gets null.
     */
    public static void composeImages(final List<ImageItem> items, final View mainView, final int width,
                                     final int backgroundColor, final ComposeCallback callback, int delay) {
        Tasks.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> blocks = new ArrayList<>();
                for (ImageItem item : items) {
                    if (!item.isFixed()) {
                        blocks.add(item.getBitmap());
                    }
                }
                // The main view is captured only when the delay ends, so the image shows its state
                // at that moment, not when composeImages was called.
                blocks.add(captureView(mainView, width).getBitmap());
                for (ImageItem item : items) {
                    if (item.isFixed()) {
                        blocks.add(item.getBitmap());
                    }
                }
                callback.onComposed(write(stack(blocks, width, backgroundColor)));
            }
        }, delay);
    }

    private static Bitmap stack(List<Bitmap> blocks, int width, int backgroundColor) {
        int height = 0;
        for (Bitmap block : blocks) {
            height += block.getHeight();
        }
        // The canvas is as tall as the blocks together: blocks 300 and 120 tall give a 420-pixel
        // image, with the second drawn from top 300. Every block starts at x 0, so a narrower
        // block leaves background on its right and a wider one is cut off.
        Bitmap result = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(backgroundColor);
        int top = 0;
        for (Bitmap block : blocks) {
            canvas.drawBitmap(block, 0, top, null);
            top += block.getHeight();
        }
        return result;
    }

    private static String write(Bitmap bitmap) {
        String dir = Config.getDataPath() + "share";
        Files.makeDirs(dir);
        String path = dir + File.separator + StringUtils.randomUUID() + ".jpg";
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Quality is 90. On an IOException, including the file failing to open, the error is
            // logged and the callback gets null instead of a path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            AlbumUtils.logger.e("compose failed", e);
            return null;
        } finally {
            StreamUtils.close(out);
        }
    }
}
