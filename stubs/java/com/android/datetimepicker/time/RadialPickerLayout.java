// Stands in for com.android.datetimepicker.time.RadialPickerLayout (not served), the clock face of
// TimePickerDialog. The stand-in dialog hands on to the platform's TimePickerDialog, which has no
// such view, so OnTimeSetListener.onTimeSet receives null for it.
package com.android.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;

public class RadialPickerLayout extends FrameLayout {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
