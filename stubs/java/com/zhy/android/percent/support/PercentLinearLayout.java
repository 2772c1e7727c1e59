// Stands in for com.zhy.android.percent.support.PercentLinearLayout (percent-support-extends, not
// served): a plain LinearLayout; the code uses it only as a layout it shows and hides.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Children's percent attributes are ignored, unlike the library.
 */
public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
