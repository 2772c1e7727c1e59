/*
 * Hands a local path to Glide, which loads and decodes it and sets the result on the image view.
 * Glide.with scopes the load to the given context.
 */
package im.tupu.tupu.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * Shows a photo that is still a local file (a path, not an http URL) in an image view.
 */
public class PhotoDisplayHelper {

    private PhotoDisplayHelper() {
    }

    /**
     * Loads the file at path into the view; the listener, when given, hears how the load went.
     */
    public static void display(Context context, ImageView imageView, String path,
                               RequestListener<String, GlideDrawable> listener) {
        Glide.with(context).load(path).listener(listener).into(imageView);
    }
}
