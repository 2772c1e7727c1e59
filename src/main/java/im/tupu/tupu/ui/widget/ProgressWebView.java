/*
 * A WebView that hosts a horizontal ProgressBar as a child view. It drives the bar from its own
 * WebChromeClient's progress callback.
 */
package im.tupu.tupu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin loading bar along its top edge: it shows the page's load progress and
 * goes away when the page has loaded.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        // Delegating with null attrs keeps all of the bar setup in one constructor.
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // 3 dp converted to pixels and rounded; for example, density 2.0 gives a 6 px bar.
        int height = Math.round(3 * getResources().getDisplayMetrics().density);
        // WebView's absolute LayoutParams place the bar at x 0, y 0, across the full width.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // The chrome client is set here. A caller that later sets its own WebChromeClient replaces
        // this one, and the bar then stops updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again, so each new page load
                // starts the bar afresh.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
