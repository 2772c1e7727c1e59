/*
 * Returns the default display's width in pixels, read from the window manager service of the given
 * context.
 */
package im.tupu.tupu.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {
    public static int getScreenWidth(Context context){
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Point size = new Point();
        manager.getDefaultDisplay().getSize(size);
        return size.x;
    }
}
