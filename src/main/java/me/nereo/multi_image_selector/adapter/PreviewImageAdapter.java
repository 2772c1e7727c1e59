/*
 * Builds each preview page on demand: a FrameLayout holding a zoomable picture, loaded from its
 * file path, and a centred loading wheel. The loader callbacks never touch the wheel themselves;
 * they post messages to the handler the screen supplied. The page view is the object the pager
 * tracks, which is why isViewFromObject compares by identity and destroyItem removes it directly.
 * The picture list is read by position and size only.
 */
package me.nereo.multi_image_selector.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.galvafen.library.core.image.GImageLoader;

import java.util.List;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.ui.PreviewPhotoActivity;
import me.nereo.multi_image_selector.view.HackyViewPager;
import ui.LoadingView;

/**
 * The preview screen's pages: each picture zoomable, fitted to the screen, with a loading wheel
 * while it decodes. The wheel is shown and hidden through the screen's handler (a message with
 * arg1 1 or 0 and the wheel as obj); a single tap on a picture shows or hides the screen's bars.
 */
public class PreviewImageAdapter extends PagerAdapter {

    private final Handler handler;
    private final Activity activity;
    /**
     * Kept as given, so getCount follows its current size.
     */
    private final List<Image> images;
    /**
     * Each picture is decoded fresh, with no memory or disk cache, scaled exactly to the view and
     * turned by its EXIF data; RGB_565 uses 2 bytes a pixel against 4 for ARGB_8888.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * The pager is the HackyViewPager the pages go into.
     */
    public PreviewImageAdapter(Handler handler, HackyViewPager pager, Activity activity,
            List<Image> images) {
        this.handler = handler;
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity decides.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Built in code, one per instantiated page; destroyItem frees the pages the pager no
        // longer keeps.
        FrameLayout page = new FrameLayout(activity);
        ImageViewTouch imageView = new ImageViewTouch(activity, null);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                // The type check means that in any other activity a tap does nothing.
                if (activity instanceof PreviewPhotoActivity) {
                    ((PreviewPhotoActivity) activity).isShowbar();
                }
            }
        });
        page.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        final LoadingView loadingView = new LoadingView(activity);
        // Hidden until the loader reports a start.
        loadingView.setVisibility(View.GONE);
        page.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        container.addView(page);

        GImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(images.get(position).getPath()),
                imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // 1 asks the handler to show the wheel; every ending callback sends 0, so
                        // a failure or cancellation also hides it.
                        sendLoading(loadingView, 1);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        sendLoading(loadingView, 0);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        sendLoading(loadingView, 0);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        sendLoading(loadingView, 0);
                    }
                });
        return page;
    }

    private void sendLoading(LoadingView loadingView, int show) {
        // obtainMessage ties the message to this handler, so sendMessage delivers it on that
        // handler's thread.
        Message message = handler.obtainMessage();
        message.arg1 = show;
        message.obj = loadingView;
        handler.sendMessage(message);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
