/*
 * Names and writes the JPEG files of saved photos. getImageFile picks a fresh path in the public
 * image folder, and seveBitmapFile fills a given file with a bitmap, so callers take a file from
 * the first and pass it to the second.
 */
package io.galvafen.image;

import android.graphics.Bitmap;

import io.galvafen.library.Config;
import io.galvafen.library.util.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for the photos the app saves (downloads, clipped covers).
 */
public class PhotoUtil {

    /**
     * A new file in the app's image folder (Config.getImagePath(), made if missing), named by the
     * current time, e.g. IMG_20160301_142530_123.jpg. The file itself is not created.
     */
    public static File getImageFile() {
        Files.makeDirs(Config.getImagePath());
        // Locale.US keeps the digits ASCII whatever the device language, and the millisecond part
        // gives two saves within one second different names.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        return new File(Config.getImagePath(), name);
    }

    /**
     * Writes the bitmap to the file as JPEG at full quality. Returns false, writing nothing, for
     * a null bitmap (a download that was no image), and false when the file cannot be written.
     */
    public static boolean seveBitmapFile(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress reports false when encoding fails, and that result is returned as is;
            // quality 100 is the top of the 0 to 100 range.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // out stays null when opening the file threw, so there is nothing to close.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the bitmap was written or the write already failed
                }
            }
        }
    }
}
