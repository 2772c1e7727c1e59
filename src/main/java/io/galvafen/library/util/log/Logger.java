/*
 * Forwards messages to logcat at debug, info and error levels under one tag fixed at creation.
 */
package io.galvafen.library.util.log;

import android.util.Log;

/**
 * A logger writing to android.util.Log under the tag of the class it was made for.
 */
public class Logger {

    private final String tag;

    /**
     * Package-private, so loggers are made through LoggerFactory.
     */
    Logger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    public void i(String message) {
        Log.i(tag, message);
    }

    public void e(String message) {
        Log.e(tag, message);
    }

    public void e(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
