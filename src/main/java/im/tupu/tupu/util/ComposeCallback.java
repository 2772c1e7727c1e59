package im.tupu.tupu.util;

/**
 * Receives the file ImageComposer.composeImages wrote.
 */
public interface ComposeCallback {

    /**
     * @param path the composed JPEG on disk
     */
    void onComposed(String path);
}
