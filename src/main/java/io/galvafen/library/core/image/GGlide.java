/*
 * Gets Glide's process-wide instance through the application context held by BaseContext, so
 * callers need no context of their own.
 */
package io.galvafen.library.core.image;

import com.bumptech.glide.Glide;

import io.galvafen.library.BaseContext;

/**
 * The app's Glide instance.
 */
public class GGlide {

    public static Glide getGlide() {
        return Glide.get(BaseContext.getInstance());
    }

    /** Drops Glide's memory cache; main thread only. */
    public static void clearMemory() {
        getGlide().clearMemory();
    }
}
