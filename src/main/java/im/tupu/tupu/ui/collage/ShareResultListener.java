/*
 * PhotoCard reports the composed card path, or an empty string after a failed photo load.
 */
package im.tupu.tupu.ui.collage;

public interface ShareResultListener {
    void onResult(String bitmapPath);
}
