/*
 * Hides the activity's input whenever the photo pager scrolls. The scroll-state and page-selected
 * callbacks do nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoDetailActivity activity;

    PhotoPageChangeListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll frame, so dismissInput is called many times during one swipe.
        activity.dismissInput();
    }

    @Override
    public void onPageSelected(int position) {
    }
}
