/*
 * One static helper lets callers close any Closeable from a finally block without their own null
 * check or a nested try.
 */
package im.tupu.tupu.ui.widget.clipImage;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the clip screen.
 */
public class StreamUtils {

    /**
     * Closes the stream, if there is one, in a finally block: a failure to close is not reported,
     * since the work on the stream has already succeeded or failed.
     */
    public static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that cannot be closed
            }
        }
    }
}
