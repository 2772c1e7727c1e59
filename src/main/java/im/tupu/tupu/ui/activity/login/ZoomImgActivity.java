/*
 * Full-screen image viewer. It animates a SmoothImageView out from the thumbnail position and size
 * given in the intent, and loads the full image from photo_url. Back and a confirmed single tap
 * run onBackPressed, which plays the reverse animation. ZoomTransformListener then finishes the
 * activity, and onPause turns off the window transition.
 */
package im.tupu.tupu.ui.activity.login;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.R;
import im.tupu.tupu.util.PostListUpdater;
import im.tupu.tupu.ui.widget.SmoothImageView;

import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.lang.reflect.Field;

/**
 * 图片缩放(独立出来的Activity)
 */
public class ZoomImgActivity extends Activity implements View.OnClickListener, it.sephiroth.android.library.imagezoom.ImageViewTouch.OnImageViewTouchSingleTapListener {

    private Logger logger = LoggerFactory.getLogger(ZoomImgActivity.class);
    private int locationX;
    private int locationY;
    private int imageWidth;
    private int imageHeight;
    private SmoothImageView imageView;
    /**
     * Pixels subtracted from locationY; it stays 0 on API 19 and up.
     */
    private float statusBarOffset = 0;

    /**
     * Returns rect.top in pixels. If the reflective fallback throws, the trace is printed and 0 is
     * returned.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        if (statusBarHeight == 0) {
            // Fall back to the internal dimension resource when the frame gives no offset
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object obj = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");
                // The field holds a resource id, read through its string form and resolved to
                // pixels.
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    private ImageLoadingListener loadingListener = new ZoomImageLoadingListener(this);

    /**
     * Package-private so ZoomImageLoadingListener can build its cache key.
     */
    String photoUrl;


    @Override
    public void onBackPressed() {
        // The activity finishes only from this listener's callback, after transformOut.
        imageView.setOnTransformListener(new ZoomTransformListener(this));
        imageView.transformOut();
    }

    @Override
    public void onClick(View v) {
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 19) {
            statusBarOffset = getStatusBarHeight(this);
        }
        setContentView(R.layout.activity_zoom_image);
        // Thumbnail position and size from the caller; each missing extra reads as 0.
        locationX = getIntent().getIntExtra("locationX", 0);
        locationY = getIntent().getIntExtra("locationY", 0);

        imageWidth = getIntent().getIntExtra("width", 0);
        imageHeight = getIntent().getIntExtra("height", 0);

        photoUrl = getIntent().getStringExtra("photo_url");
        imageView = (SmoothImageView) findViewById(R.id.siv_image);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        // Example: with a 50 px offset and locationY 300, the start Y is 250; the float result is
        // truncated to int.
        imageView.setOriginalInfo(imageWidth, imageHeight, locationX, (int) (locationY - statusBarOffset));
        imageView.transformIn();
        imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        imageView.setSingleTapListener(this);

        GImageLoader.getInstance().displayImage(photoUrl, imageView, PostListUpdater.getImageLoadingOptions(),
                loadingListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (isFinishing()) {
            // Requests no window animation for the finish.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSingleTapConfirmed() {
        this.onBackPressed();
    }

    @Override
    public void setTheme(int resid) {
        if (Build.VERSION.SDK_INT < 19) {
            super.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        } else {
            super.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
    }
}
