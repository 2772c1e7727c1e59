/*
 * Builds QR code bitmaps with ZXing and can stamp a logo in the middle. Both public paths encode
 * the text as UTF-8 at error-correction level H. Each set matrix cell becomes an opaque black
 * pixel and each clear cell opaque white, and the bitmap goes to overlayBitmap when a logo is
 * given. saveQrCode repeats this with ZXing's default margin and writes the result to a file as
 * JPEG at quality 100.
 */
package im.tupu.tupu.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
    /**
     * Returns null if the code is null or has a zero size, the code unchanged if the logo is
     * missing or has a zero size, and otherwise a new bitmap with the logo drawn on top; an
     * exception while drawing yields null.
     */
    private static Bitmap overlayBitmap(Bitmap first, Bitmap second) {
        Bitmap dest = null;
        if (first == null) {
            return null;
        }
        if (second == null) {
            return first;
        }

        int fWidth = first.getWidth();
        int fHeight = first.getHeight();
        int sWidth = second.getWidth();
        int sHeight = second.getHeight();

        if (fWidth == 0 || fHeight == 0) {
            return null;
        }

        if (sWidth == 0 || sHeight == 0) {
            return first;
        }

        // scale the logo to a fifth of the code's width, centred
        float scale = fWidth * 1.0f / 5 / sWidth;

        dest = Bitmap.createBitmap(fWidth, fHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(dest);
            canvas.drawBitmap(first, 0, 0, null);
            // Scaling about the centre, then drawing at the unscaled centred offset, keeps the
            // logo centred. For example, a 500 px code and a 200 px logo give scale 0.5, so the
            // logo drawn at 150 shrinks to 100 px spanning 200 to 300.
            canvas.scale(scale, scale, fWidth / 2, fHeight / 2);
            canvas.drawBitmap(second, (fWidth - sWidth) / 2, (fHeight - sHeight)  / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception ex) {
            dest = null;
            ex.getStackTrace();
        }
        return dest;
    }

    public static Bitmap createQrCode(String str, int width, int height, Bitmap logo) {
        // Delegates with a margin of 4.
        return createQrCodeWithMargin(str, width, height, logo, 4);
    }

    public static Bitmap createQrCodeWithMargin(String str, int width, int height, Bitmap logo,
                                                int margin) {
        try {
            // Null or empty text returns null before any encoding.
            if (str == null || "".equals(str)) {
                return null;
            }

            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, margin);
            
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height,
                    hst);		
            
            // Row-major buffer where pixel (x, y) sits at y * width + x, so x 3, y 2 in a 100-wide
            // image is index 203.
            int[] pixels = new int[width * height];
            
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap codeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the buffer has no padding between rows.
            codeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logo != null) {
                codeBitmap = overlayBitmap(codeBitmap, logo);
            }
            return codeBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when JPEG compression reports success; empty text, encoding or file
     * errors, or a null overlay give false.
     */
    public static boolean saveQrCode(String str, int width, int height, Bitmap logo, String path) {

        try {
            if (str == null || "".equals(str)) {
                return false;
            }

            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height,
                    hst);

            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap codeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            codeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            
	        if (logo != null) {
	            codeBitmap = overlayBitmap(codeBitmap, logo);
	        }

            // overlayBitmap can return null, and then nothing is written.
            if (codeBitmap != null) {
                // The stream is handed to compress and closed afterwards.
                FileOutputStream out = new FileOutputStream(path);
                try {
                    return codeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            }

        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
