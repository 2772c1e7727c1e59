/*
 * Event that carries a list of Image objects. PreviewPhotoActivity receives it from the bus and
 * appends a non-empty list to its pages. The list is stored by reference, and toString prints it.
 */
package me.nereo.multi_image_selector.event;

import io.galvafen.library.core.event.Event;

import java.util.List;

import me.nereo.multi_image_selector.bean.Image;

public class PutImageListDataEvent implements Event {
	
	List<Image> imageListData;

    public List<Image> getImageListData() {
        return imageListData;
    }

    public void setImageListData(List<Image> imageListData) {
        this.imageListData = imageListData;
    }

    @Override
    public String toString() {
        return "PutImageListDataEvent{" +
                "imageListData=" + imageListData +
                '}';
    }
}
