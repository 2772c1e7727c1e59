/*
 * Wraps one static otto Bus. register and unregister go straight to it, and post hands the
 * bus.post call to Tasks.runOnUiThread.
 */
package io.galvafen.library.core.event;

import com.squareup.otto.Bus;

import io.galvafen.library.util.Tasks;

/**
 * The app's event bus, over otto: a posted event reaches the @Subscribe methods of every
 * registered object that take its type. Delivery always happens on the main thread; a post from
 * another thread is handed to it.
 */
public class EventHub {

    /**
     * otto's default Bus checks that it is used on the main thread, so register and unregister
     * must be called there too.
     */
    private static final Bus bus = new Bus();

    public static void register(Object object) {
        bus.register(object);
    }

    public static void unregister(Object object) {
        bus.unregister(object);
    }

    public static void post(final Event event) {
        Tasks.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
    }
}
