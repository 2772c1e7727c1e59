/*
 * Plain data with public fields. Equality and hashing go by path with case ignored, so lists and
 * sets treat "/DCIM" and "/dcim" as one folder, and a Folder with a null path equals only itself.
 */
package me.nereo.multi_image_selector.bean;

import java.util.List;

/**
 * A folder of pictures: its name and path, the picture shown for it (the newest) and its
 * pictures. Two Folders are equal when they have the same path.
 */
public class Folder {

    public String name;
    public String path;
    public Image cover;
    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Folder)) {
            return false;
        }
        Folder other = (Folder) o;
        return path != null && path.equalsIgnoreCase(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
