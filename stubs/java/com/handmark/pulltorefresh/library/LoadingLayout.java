// Part of the stand-in for the app's modified pull-to-refresh library
// (com.handmark.pulltorefresh.library, not served): the header or footer that a pull reveals, with
// a spinner while refreshing and a label saying what letting go will do.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadingLayout extends FrameLayout {

    private final boolean header;
    private final LinearLayout content;
    private final ProgressBar spinner;
    private final TextView label;

    LoadingLayout(Context context, boolean header, int contentHeight) {
        super(context);
        this.header = header;
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        label = new TextView(context);
        label.setPadding(contentHeight / 6, 0, 0, 0);
        content.addView(spinner);
        content.addView(label);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight,
                header ? Gravity.BOTTOM : Gravity.TOP));
        reset();
    }

    void setHeight(int height) {
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            requestLayout();
        }
    }

    void reset() {
        spinner.setVisibility(View.GONE);
        // Labels are fixed and there is no pull indicator image; the published library takes its
        // labels from string resources and shows an arrow or a rotating image.
        label.setText(header ? "下拉刷新…" : "上拉刷新…");
    }

    void releaseToRefresh() {
        label.setText("放开以刷新…");
    }

    void refreshing() {
        spinner.setVisibility(View.VISIBLE);
        label.setText("正在载入…");
    }
}
