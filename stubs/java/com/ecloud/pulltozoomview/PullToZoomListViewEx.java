// Stands in for PullToZoomListViewEx of the app's modified pull-to-zoom library
// (com.ecloud.pulltozoomview, not served; the published one lacks the maker's refresh, load-more,
// keyboard and scroll-position members). A FrameLayout holding a ListView whose first row is the
// header, the view declared inside this one in the layout: pulling the list down at its top
// stretches the header, and letting go far enough calls
// OnRefreshListener.onRefresh(); scrolling to the last row calls onLoadMore() once until
// setLoadMore(true). The list's first visible row and its top are kept as index and scrolledY.
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToZoomListViewEx extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Told when the soft keyboard opens or closes, which the view sees as its height shrinking or
     * growing by more than a quarter.
     */
    public interface OnkeyboardListener {
        void showKeyboard();

        void hideKeyboard();
    }

    /** A pull stretches the header this many times less than the finger moves. */
    private static final float FRICTION = 2.0f;

    private final ListView listView;
    private final FrameLayout headerContainer;
    private View headerView;
    private final int touchSlop;
    /** How far the header must be stretched for a refresh on release. */
    private final int refreshDistance;

    private int headerHeight;
    private boolean beingDragged;
    private float initialY;
    private float lastX;
    private int stretch;

    private boolean refreshing;
    private boolean loadMore = true;
    private int index;
    private int scrolledY;

    private OnRefreshListener onRefreshListener;
    private OnkeyboardListener onkeyboardListener;
    private LoadScrollListener loadScrollListener;

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = Math.round(60 * getResources().getDisplayMetrics().density);
        headerContainer = new FrameLayout(context);
        listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.setOnScrollListener(new ScrollTracker());
        listView.addHeaderView(headerContainer);
        super.addView(listView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view declared inside this one in a layout becomes the header. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        headerView = child;
        headerContainer.addView(child, params);
    }

    public View getHeaderView() {
        return headerView;
    }

    public ListView getPullRootView() {
        return listView;
    }

    public ListView getRefreshListView() {
        return listView;
    }

    /** Sets the header row's size; its height is the one a pull stretches from. */
    public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
        headerHeight = params.height;
        headerContainer.setLayoutParams(params);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }

    /** Scrolls the list back to the kept index and scrolledY. */
    public void setSelectionFromTop() {
        listView.setSelectionFromTop(index, scrolledY);
    }

    public void smoothScrollBy(int distance, int duration) {
        listView.smoothScrollBy(distance, duration);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getScrolledY() {
        return scrolledY;
    }

    public void setScrolledY(int scrolledY) {
        this.scrolledY = scrolledY;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnkeyboardListener(OnkeyboardListener listener) {
        onkeyboardListener = listener;
    }

    /** Also told of the list's scrolling (LoadScrollListener pauses image loading meanwhile). */
    public void setLoadScrollListener(LoadScrollListener listener) {
        loadScrollListener = listener;
    }

    /** Lets reaching the last row call onLoadMore() again. */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** Ends a refresh, so that the next pull can start another. */
    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                lastX = event.getX();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = event.getY() - initialY;
                if (!beingDragged && diff > touchSlop && diff > Math.abs(event.getX() - lastX) && isAtTop()) {
                    initialY = event.getY();
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                stretchHeader(Math.round(Math.max(event.getY() - initialY, 0) / FRICTION));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                boolean refresh = stretch > refreshDistance && !refreshing && onRefreshListener != null;
                // The header snaps back at once here, whereas the published PullToZoomListViewEx
                // animates it back to its height.
                stretchHeader(0);
                if (refresh) {
                    refreshing = true;
                    onRefreshListener.onRefresh();
                }
                return true;
            default:
                return true;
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
    }

    private boolean isAtTop() {
        View first = listView.getChildAt(0);
        return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }

    private void stretchHeader(int amount) {
        if (stretch == 0 && headerHeight == 0) {
            headerHeight = headerContainer.getHeight();
        }
        stretch = amount;
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerContainer.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        }
        params.height = headerHeight + amount;
        headerContainer.setLayoutParams(params);
    }

    /** Keeps index and scrolledY, tells the LoadScrollListener, and asks for more at the last row. */
    private class ScrollTracker implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (loadScrollListener != null) {
                loadScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View first = view.getChildAt(0);
            if (first != null) {
                index = firstVisibleItem;
                scrolledY = first.getTop();
            }
            if (loadScrollListener != null) {
                loadScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (loadMore && onRefreshListener != null && visibleItemCount > 0
                    && firstVisibleItem + visibleItemCount >= totalItemCount) {
                loadMore = false;
                onRefreshListener.onLoadMore();
            }
        }
    }
}
