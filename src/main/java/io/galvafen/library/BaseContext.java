/*
 * Holds the running Application in a static field set in onCreate. Before that, getInstance
 * returns null, so Config, CacheManager and the loaders need the application created first.
 */
package io.galvafen.library;

import android.app.Application;

/**
 * The application base: keeps the running instance for code that has no context at hand.
 */
public class BaseContext extends Application {

    private static BaseContext instance;

    public static BaseContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
