// Stands in for PullToRefreshBase of the app's modified pull-to-refresh library
// (com.handmark.pulltorefresh.library, not served; the published one lacks the maker's
// OnkeyboardListener, setIsRefreshLoadingViewsSize and setMaxiMum). A vertical LinearLayout holding
// a hidden header, the refreshable view (in a FrameLayout) and a hidden footer: pulling the
// refreshable view past its start or end reveals the header or footer, and letting go far enough
// refreshes through the listener. Views declared inside it in a layout go into the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** A pull moves the content this many times less than the finger. */
    static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Told when the soft keyboard opens or closes, which the view sees as its height shrinking or
     * growing by more than a quarter.
     */
    public interface OnkeyboardListener {
        void showKeyboard();

        void hideKeyboard();
    }

    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    /** Height of a loading layout's label area: a pull this far refreshes on release. */
    private final int triggerSize;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private boolean beingDragged;
    private boolean pastTrigger;
    private float initialY;
    private float lastY;
    private float lastX;

    private boolean refreshLoadingViewsSize = true;
    private boolean loadingViewsSized;
    private int fixedMaximumPullScroll = -1;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnkeyboardListener onkeyboardListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerSize = Math.round(60 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        headerLayout = new LoadingLayout(context, true, triggerSize);
        footerLayout = new LoadingLayout(context, false, triggerSize);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, triggerSize));
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, triggerSize));
        // Always starts as PULL_FROM_START here; the published library reads the starting mode and
        // its other options from the layout's ptr attributes, which this stub ignores.
        setMode(Mode.PULL_FROM_START);
    }

    /** Creates the view that scrolls and gets pulled, from the attributes of the layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The FrameLayout the refreshable view fills. */
    final FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
        headerLayout.setVisibility(mode.permitsPullFromStart() ? VISIBLE : INVISIBLE);
        footerLayout.setVisibility(mode.permitsPullFromEnd() ? VISIBLE : INVISIBLE);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setOnkeyboardListener(OnkeyboardListener listener) {
        onkeyboardListener = listener;
    }

    /**
     * Whether a change of this view's size also resizes the header and footer; turned off while
     * the keyboard comes and goes, so the list does not jump.
     */
    public final void setIsRefreshLoadingViewsSize(boolean enabled) {
        refreshLoadingViewsSize = enabled;
    }

    /** Fixes how far a pull can go at its largest, from the screen height, whatever this view's size. */
    public final void setMaxiMum() {
        fixedMaximumPullScroll = Math.round(getResources().getDisplayMetrics().heightPixels / FRICTION);
        refreshLoadingViewsSize();
    }

    /** Shows the header and refreshes, as a pull from the start would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Refreshes as a pull would; doScroll also shows the loading layout while refreshing. */
    public final void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            startRefreshing(doScroll);
        }
    }

    public final void onRefreshComplete() {
        if (refreshing) {
            reset();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            lastX = event.getX();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float diff = event.getY() - lastY;
            if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(event.getX() - lastX)) {
                if (mode.permitsPullFromStart() && diff > 0 && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    beingDragged = true;
                } else if (mode.permitsPullFromEnd() && diff < 0 && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    beingDragged = true;
                }
                if (beingDragged) {
                    initialY = lastY = event.getY();
                    lastX = event.getX();
                }
            }
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                lastX = event.getX();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    pull();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (pastTrigger && (onRefreshListener != null || onRefreshListener2 != null)) {
                        startRefreshing(true);
                    } else {
                        reset();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onkeyboardListener != null && oldh > 0 && Math.abs(h - oldh) > Math.max(h, oldh) / 4) {
            if (h < oldh) {
                onkeyboardListener.showKeyboard();
            } else {
                onkeyboardListener.hideKeyboard();
            }
        }
        if (refreshLoadingViewsSize || !loadingViewsSized) {
            refreshLoadingViewsSize();
        }
        // The refreshable view fills this view exactly; the header and footer sit outside it.
        LayoutParams params = (LayoutParams) refreshableViewWrapper.getLayoutParams();
        if (params.height != h) {
            params.height = h;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /** Sizes the header and footer to the largest pull and hides them beyond this view's edges. */
    private void refreshLoadingViewsSize() {
        int size = Math.max(Math.round(maximumPullScroll() * 1.2f), triggerSize);
        headerLayout.setHeight(size);
        footerLayout.setHeight(size);
        setPadding(getPaddingLeft(), -size, getPaddingRight(), -size);
        loadingViewsSized = true;
    }

    private int maximumPullScroll() {
        return fixedMaximumPullScroll >= 0 ? fixedMaximumPullScroll : Math.round(getHeight() / FRICTION);
    }

    private void pull() {
        int scroll;
        LoadingLayout layout;
        if (currentMode == Mode.PULL_FROM_END) {
            scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
            layout = footerLayout;
        } else {
            scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
            layout = headerLayout;
        }
        int max = Math.max(maximumPullScroll(), triggerSize);
        scrollTo(0, Math.min(max, Math.max(-max, scroll)));
        boolean past = Math.abs(scroll) > triggerSize;
        if (past != pastTrigger) {
            pastTrigger = past;
            if (past) {
                layout.releaseToRefresh();
            } else {
                layout.reset();
            }
        }
    }

    private void startRefreshing(boolean doScroll) {
        refreshing = true;
        pastTrigger = false;
        // Jumps to the loading position and calls the listener at once; the published library
        // scrolls there smoothly and calls the listener when that scroll ends.
        if (currentMode == Mode.PULL_FROM_END) {
            footerLayout.refreshing();
            scrollTo(0, doScroll ? triggerSize : 0);
        } else {
            headerLayout.refreshing();
            scrollTo(0, doScroll ? -triggerSize : 0);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void reset() {
        refreshing = false;
        beingDragged = false;
        pastTrigger = false;
        headerLayout.reset();
        footerLayout.reset();
        // Snaps back with no animation; the published library scrolls back smoothly.
        scrollTo(0, 0);
    }
}
