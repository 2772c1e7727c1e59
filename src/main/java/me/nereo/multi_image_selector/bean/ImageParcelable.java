/*
 * Flattens a list of Images into a Parcel and rebuilds it, which lets the grid pass its selection
 * to the preview screen. writeToParcel writes the count and then four fields for each picture, and
 * createFromParcel reads them back in the same order, so the two methods must change together.
 */
package me.nereo.multi_image_selector.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a list of Images in an Intent (path, name, time and selection number of each).
 */
public class ImageParcelable implements Parcelable {

    private final List<Image> imageList;

    public ImageParcelable(List<Image> imageList) {
        this.imageList = imageList;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageList.size());
        for (Image image : imageList) {
            dest.writeString(image.path);
            dest.writeString(image.name);
            dest.writeLong(image.time);
            dest.writeInt(image.getImageNum());
        }
    }

    public static final Creator<ImageParcelable> CREATOR = new Creator<ImageParcelable>() {
        @Override
        public ImageParcelable createFromParcel(Parcel source) {
            int size = source.readInt();
            List<Image> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so path, name and time are read in the
                // order they were written.
                Image image = new Image(source.readString(), source.readString(), source.readLong());
                image.setImageNum(source.readInt());
                list.add(image);
            }
            return new ImageParcelable(list);
        }

        @Override
        public ImageParcelable[] newArray(int size) {
            return new ImageParcelable[size];
        }
    };
}
