// Stands in for LoadScrollListener of the app's modified pull-to-zoom library
// (com.ecloud.pulltozoomview, not served): pauses image loading while the list scrolls or flings
// (as asked) and resumes it when the list stops, through Universal Image Loader's own listener.
package com.ecloud.pulltozoomview;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class LoadScrollListener extends PauseOnScrollListener {

    public LoadScrollListener(boolean pauseOnScroll, boolean pauseOnFling, ImageLoader imageLoader) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
    }
}
