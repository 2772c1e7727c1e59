package io.galvafen.library.core.event;

/**
 * Called back when the event it waits for happens.
 */
public interface EventListener {
    void onEvent();
}
