/*
 * A fluent builder. The static factories bind an instance to one activity, the setters fill its
 * fields, and start copies the fields into intent extras and calls startActivityForResult. The
 * result comes back to that activity's onActivityResult under the request code, where
 * getResultPath reads the output extra. of/with/from, setOutputSize/setMaxSize and
 * getResultPath/getOutputPath are pairs with identical effect.
 */
package im.tupu.tupu.ui.widget.clipImage;

import android.app.Activity;
import android.content.Intent;

import im.tupu.tupu.ui.activity.ClipImageActivity;

/**
 * Opens the clip screen (ClipImageActivity) for one image and reads its result. The screen
 * shows the source image under a clip frame of the given width:height (square when none is
 * given), writes the clipped part as JPEG to the output path, at most the maximum size wide, and
 * returns RESULT_OK with its launch intent, so getResultPath reads the output path from the
 * result.
 * <pre>
 * ClipImageBuilder.of(activity).setSource(path).setOutput(out).setOutputSize(1080).start();
 * </pre>
 */
public class ClipImageBuilder {

    /** The image to clip, a file path. */
    public static final String EXTRA_SOURCE = "clip_image_source";
    /** Where the clipped image is written, a file path; handed back in the result. */
    public static final String EXTRA_OUTPUT = "clip_image_output";
    /** The widest the clipped image is written, in pixels (0: as wide as the clip frame's part). */
    public static final String EXTRA_MAX_SIZE = "clip_image_max_size";
    /** Width and height of the clip frame's ratio (0: square). */
    public static final String EXTRA_WIDTH = "clip_image_width";
    /**
     * The clip screen has to read these same key strings, so the constants are the contract
     * between the two screens.
     */
    public static final String EXTRA_HEIGHT = "clip_image_height";
    /** The request code the result comes back with unless setRequestCode says otherwise. */
    public static final int REQUEST_CODE = 2028;

    /**
     * The activity that launches the clip screen and later receives its result.
     */
    private final Activity activity;
    private String source;
    private String output;
    /**
     * 0 until it is set. start then sends the width in its place, so a builder with neither value
     * set sends 0.
     */
    private int maxSize;
    private int width;
    private int height;
    /**
     * Starts at REQUEST_CODE; only setRequestCode changes it.
     */
    private int requestCode = REQUEST_CODE;

    private ClipImageBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ClipImageBuilder of(Activity activity) {
        return new ClipImageBuilder(activity);
    }

    public static ClipImageBuilder with(Activity activity) {
        return new ClipImageBuilder(activity);
    }

    public static ClipImageBuilder from(Activity activity) {
        return new ClipImageBuilder(activity);
    }

    /**
     * Nothing is checked here. A null source or output goes into the intent unchanged.
     */
    public ClipImageBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public ClipImageBuilder setOutput(String output) {
        this.output = output;
        return this;
    }

    public ClipImageBuilder setOutputSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ClipImageBuilder setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * Width and height set the clip frame's ratio; the width is also the output width when no
     * maximum size is set.
     */
    public ClipImageBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public ClipImageBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public ClipImageBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_OUTPUT, output);
        // A positive maxSize wins; otherwise the frame width is sent. For example, setWidth(800)
        // alone sends 800, while setOutputSize(1080) with setWidth(800) sends 1080.
        intent.putExtra(EXTRA_MAX_SIZE, maxSize > 0 ? maxSize : width);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The clipped image's path from the clip screen's result, or null without one.
     */
    public static String getResultPath(Intent data) {
        // data is dereferenced directly, so it must be non-null. Check the result code before
        // calling.
        return data.getStringExtra(EXTRA_OUTPUT);
    }

    public static String getOutputPath(Intent data) {
        // Same result as getResultPath; both read EXTRA_OUTPUT.
        return getResultPath(data);
    }
}
