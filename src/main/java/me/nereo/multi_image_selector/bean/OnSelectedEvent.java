/*
 * Immutable value sent through the Event interface, with both fields fixed at construction; a
 * receiver can hand them straight to ImageGridAdapter.select(image, index).
 */
package me.nereo.multi_image_selector.bean;

import io.galvafen.library.core.event.Event;

/**
 * The preview screen selected or unselected a picture: the picture and its index in the list
 * shown, which is the picture grid's list.
 */
public class OnSelectedEvent implements Event {

    private final Image image;
    private final int index;

    public OnSelectedEvent(Image image, int index) {
        this.image = image;
        this.index = index;
    }

    public Image getImage() {
        return image;
    }

    public int getIndex() {
        return index;
    }
}
