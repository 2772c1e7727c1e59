/*
 * Builds one configured universal-image-loader on the first getInstance call. Memory and disk
 * caching are on by default, and a downloader passes every network address through the optional
 * UriMapper. displayImage adds a per-view guard in front of the library's own logic.
 */
package io.galvafen.library.core.image;

import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import io.galvafen.library.BaseContext;
import io.galvafen.library.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's image loader, over universal-image-loader, set up on first use. A view remembers the
 * URI last requested for it (tag R.string.g_image_loader_uri); a request for the same URI again is
 * skipped, so clearing that tag makes the next request load anew.
 */
public class GImageLoader extends ImageLoader {

    private static GImageLoader instance;
    /**
     * Static and read at each network fetch, so setting it before or after getInstance takes
     * effect for later downloads.
     */
    private static UriMapper uriMapper;

    /** Maps an image address before it is fetched, for an app that points its image host elsewhere. */
    public interface UriMapper {
        String map(String uri);
    }

    public static void setUriMapper(UriMapper mapper) {
        uriMapper = mapper;
    }

    protected GImageLoader() {
    }

    public static synchronized GImageLoader getInstance() {
        if (instance == null) {
            instance = new GImageLoader();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            instance.init(new ImageLoaderConfiguration.Builder(BaseContext.getInstance())
                    .defaultDisplayImageOptions(options)
                    .imageDownloader(new BaseImageDownloader(BaseContext.getInstance()) {
                        @Override
                        protected InputStream getStreamFromNetwork(String uri, Object extra) throws IOException {
                            // Mapping happens only here, so the caches keep the address passed to
                            // displayImage, not the mapped one.
                            return super.getStreamFromNetwork(uriMapper == null ? uri : uriMapper.map(uri), extra);
                        }
                    })
                    .build());
        }
        return instance;
    }

    @Override
    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options,
            ImageSize targetSize, ImageLoadingListener listener,
            ImageLoadingProgressListener progressListener) {
        // The wrapped view can be null when it is already gone; the request then goes straight to
        // the library.
        View view = imageAware.getWrappedView();
        if (view != null) {
            // A repeat of the same URI returns before the library runs, so its listener gets no
            // callback at all; a null URI never matches.
            if (uri != null && uri.equals(view.getTag(R.string.g_image_loader_uri))) {
                return;
            }
            // The tag is set before loading starts, so a second request during a load, or after a
            // failed one, is also skipped until the tag is cleared.
            view.setTag(R.string.g_image_loader_uri, uri);
        }
        super.displayImage(uri, imageAware, options, targetSize, listener, progressListener);
    }
}
