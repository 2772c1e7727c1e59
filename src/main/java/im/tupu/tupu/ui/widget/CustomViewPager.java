/*
 * A ViewPager whose swipe paging can be switched off at run time. A single flag gates both touch
 * paths.
 */
package im.tupu.tupu.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The photo detail pager. setScanScroll(false) stops paging by swipe (the pages then keep the
 * touches), setScanScroll(true) allows it again; setCurrentItem still moves the pager either way.
 */
public class CustomViewPager extends ViewPager {

    private boolean scanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off this returns false before the superclass is asked, so the pager never
        // takes a drag away from the child page.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Both overrides check the flag. Gating interception alone would still let touches that
        // reach the pager directly turn pages.
        return scanScroll && super.onTouchEvent(ev);
    }
}
