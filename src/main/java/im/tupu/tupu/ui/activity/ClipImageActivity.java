/*
 * initData reads the source path, output path, width limit and aspect from the intent. It then
 * posts ClipImageLoadRunnable to run after layout. Done shows a non-cancelable dialog and starts
 * ClipImageSaveTask, which relies on cropBitmap. cropBitmap uses scale, rotation, imageWidth and
 * imageHeight as set when the image was loaded. It posts ClipImageClearRunnable back through
 * runOnUiThread, since it runs off the UI thread.
 */
package im.tupu.tupu.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.ui.widget.clipImage.ClipImageBuilder;
import im.tupu.tupu.ui.widget.clipImage.ClipImageView;

import io.galvafen.library.ui.extend.BaseActivity;
import io.galvafen.library.util.AndroidUtils;

import java.io.IOException;

/**
 * Clips the image ClipImageBuilder names to the clip border (its width:height, square when none)
 * and writes it as JPEG to the output path, at most the maximum size wide; RESULT_OK returns the
 * starting intent. The image is shown sampled down; the clip is read again from the file.
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    private Topbar topbar;
    ClipImageView clipImageView;
    ProgressDialog progressDialog;
    /** The image to crop. */
    String imagePath;
    /** Where the crop is written. */
    String sourcePath;
    int maxSize;
    /** EXIF rotation of the image, in degrees. */
    int rotation;
    /** The file's height and width, stored crossed (imageWidth holds the height). */
    int imageWidth;
    int imageHeight;
    /** Sample size the shown bitmap was decoded with. */
    int scale = 1;

    /**
     * Largest power of two that still leaves size at least target: 4000 for 1000 gives 4.
     */
    public static int computeSampleSize(int size, int target) {
        int sample = 1;
        // A target of 0 or less means no limit and yields 1. A size already under twice the target
        // also yields 1.
        if (target > 0) {
            while (size / (sample * 2) >= target) {
                sample *= 2;
            }
        }
        return sample;
    }

    /**
     * A bitmap shown at full size is clipped as shown. Otherwise the clip border is mapped back to
     * the file (through the shown bitmap, the sample size and the rotation), only that region is
     * decoded and it is turned upright, no wider than maxSize.
     */
    final Bitmap cropBitmap() throws IOException {
        // A scale of 1 means the shown bitmap is the file at full resolution, so the view's own
        // clip is already exact.
        if (scale <= 1) {
            return clipImageView.clip();
        }
        RectF rect = new RectF(clipImageView.getClipBorder());
        Matrix viewToShown = new Matrix();
        // The inverted image matrix maps the clip border from view coordinates into pixels of the
        // shown bitmap.
        clipImageView.getImageMatrix().invert(viewToShown);
        viewToShown.mapRect(rect);

        // Swapped back, so fileWidth and fileHeight are the file's real width and height.
        int fileWidth = imageHeight;
        int fileHeight = imageWidth;
        Matrix fileToRotated = new Matrix();
        fileToRotated.setRotate(rotation);
        RectF bounds = new RectF(0, 0, fileWidth, fileHeight);
        // Rotating the file rectangle gives the upright bounds, and shifting by their corner keeps
        // the coordinates non-negative. For example, a 4000x3000 file rotated 90 spans x from
        // -3000 to 0, so the shift is +3000.
        fileToRotated.mapRect(bounds);
        fileToRotated.postTranslate(-bounds.left, -bounds.top);
        Matrix shownToFile = new Matrix();
        fileToRotated.invert(shownToFile);
        // preScale applies first: shown pixels are enlarged to the full upright image, then
        // un-rotated into file pixels. For example, with scale 4, shown x 100 becomes upright x
        // 400.
        shownToFile.preScale(scale, scale);
        shownToFile.mapRect(rect);

        Rect region = new Rect();
        rect.round(region);
        region.intersect(0, 0, fileWidth, fileHeight);
        boolean isRotate = (rotation == 90 || rotation == 270);
        // Width of the upright output: for a 90 or 270 rotation, the file region's height becomes
        // the width.
        int outWidth = isRotate ? region.height() : region.width();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at the largest power-of-two reduction that stays at least maxSize wide. For
        // example, a region 3000 wide with maxSize 800 decodes at sample 2, giving 1500.
        options.inSampleSize = computeSampleSize(outWidth, maxSize);
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(imagePath, false);
        Bitmap part = decoder.decodeRegion(region, options);
        decoder.recycle();
        runOnUiThread(new ClipImageClearRunnable(this));

        Matrix output = new Matrix();
        output.postRotate(rotation);
        int decodedWidth = isRotate ? part.getHeight() : part.getWidth();
        // If the decoded width still exceeds maxSize, a final scale brings it exactly to the
        // limit. For example, 1500 with maxSize 800 scales by about 0.533; with maxSize 0 no scale
        // is applied.
        if (maxSize > 0 && decodedWidth > maxSize) {
            float s = (float) maxSize / decodedWidth;
            output.postScale(s, s);
        }
        Bitmap clipped = Bitmap.createBitmap(part, 0, 0, part.getWidth(), part.getHeight(), output, true);
        // createBitmap can return its source when the matrix changes nothing, so part is recycled
        // only when a new bitmap was made.
        if (clipped != part) {
            part.recycle();
        }
        return clipped;
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_clip_image);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        clipImageView = (ClipImageView) findViewById(R.id.clip_image_view);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在保存");
        progressDialog.setCancelable(false);
    }

    @Override
    protected void initData() {
        imagePath = getIntent().getStringExtra(ClipImageBuilder.EXTRA_SOURCE);
        sourcePath = getIntent().getStringExtra(ClipImageBuilder.EXTRA_OUTPUT);
        // 0 when absent, which cropBitmap treats as no width limit.
        maxSize = getIntent().getIntExtra(ClipImageBuilder.EXTRA_MAX_SIZE, 0);
        int width = getIntent().getIntExtra(ClipImageBuilder.EXTRA_WIDTH, 0);
        int height = getIntent().getIntExtra(ClipImageBuilder.EXTRA_HEIGHT, 0);
        // Both values must be positive; otherwise the view keeps its default aspect.
        if (width > 0 && height > 0) {
            clipImageView.setAspect(width, height);
        }
        topbar.getTv_title_left().setText("取消");
        topbar.getTv_title_right().setText("完成");
        // The clip border is known only after layout.
        clipImageView.post(new ClipImageLoadRunnable(this));
    }

    @Override
    protected void initListener() {
        topbar.getTv_title_left().setOnClickListener(this);
        topbar.getTv_title_right().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                // Cancel only sets RESULT_CANCELED. Done keeps the modal progress dialog up while
                // the task runs, so a second tap cannot start another save.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_title_right:
                progressDialog.show();
                new ClipImageSaveTask(this).execute();
                break;
        }
    }
}
