/*
 * Offers three places to run work. The main thread is reached through one lazily made Handler. The
 * cached pool starts threads as needed and reuses idle ones. The single-thread executor runs tasks
 * one at a time in the order given. All workers come from the daemon factory and share the name
 * "Tasks".
 */
package io.galvafen.library.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs work on the main thread, on a shared thread pool, or on a serial background queue.
 */
public class Tasks {

    private static Handler handler;
    // daemon threads: idle workers never keep a JVM host (tests, the start command) alive
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "Tasks");
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool(DAEMON);
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(DAEMON);

    private Tasks() {
    }

    /**
     * The handler of the main looper.
     */
    public static synchronized Handler handler() {
        // Synchronized, so concurrent first calls make only one handler. The handler is rebuilt if
        // it ever points at another looper.
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Runs the task on the main thread: at once when called there, else posted to it.
     */
    public static void runOnUiThread(Runnable task) {
        // Running at once keeps main-thread callers synchronous. From other threads the task runs
        // later, when the main looper reaches it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler().post(task);
        }
    }

    /**
     * Runs the task on the shared thread pool.
     */
    public static void runOnThreadPool(Runnable task) {
        THREAD_POOL.execute(task);
    }

    /**
     * Runs the task on a single background thread, after the tasks queued before it.
     */
    public static void runOnQueue(Runnable task) {
        QUEUE.execute(task);
    }
}
