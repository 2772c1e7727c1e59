/*
 * Immutable pair of pixel dimensions, fixed in the constructor with no setters. One instance can
 * be handed around without any copy being needed.
 */
package im.tupu.tupu.entity;

/**
 * 描述: 压缩后图片的尺寸, in pixels, as written to the compressed file.
 */
public class BitmapEntity {

    private final int width;
    private final int height;

    public BitmapEntity(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "BitmapEntity{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
