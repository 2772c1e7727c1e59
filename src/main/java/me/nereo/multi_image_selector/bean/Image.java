/*
 * Plain picture record with public fields and a selection number that the adapters set. Equality
 * and hashing go by path with case ignored, so List.indexOf and contains find a picture by its
 * path, and an Image with a null path equals only itself.
 */
package me.nereo.multi_image_selector.bean;

/**
 * One picture of the media store: its file path, display name and the time it was added.
 * imageNum is the picture's 1-based place in the selection (0 when not selected); two Images
 * are equal when they name the same file.
 */
public class Image {

    public String path;
    public String name;
    public long time;
    /**
     * Not part of equality, so two Images with the same path but different numbers still match.
     */
    private int imageNum;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        Image other = (Image) o;
        return path != null && path.equalsIgnoreCase(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
