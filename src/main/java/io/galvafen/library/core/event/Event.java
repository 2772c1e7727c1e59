package io.galvafen.library.core.event;

/**
 * Marks an object that is posted through EventHub to the @Subscribe methods taking its type.
 */
public interface Event {
}
