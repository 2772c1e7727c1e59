// Stands in for com.android.datetimepicker.date.DayPickerView (not served), the month list of
// DatePickerDialog: here the platform DatePicker that dialog hands on to.
package com.android.datetimepicker.date;

import android.widget.DatePicker;

public class DayPickerView {

    private final DatePicker picker;
    private final int firstYear;
    private final int firstMonth;

    DayPickerView(DatePicker picker, int firstYear, int firstMonth) {
        this.picker = picker;
        this.firstYear = firstYear;
        this.firstMonth = firstMonth;
    }

    /**
     * Moves the picker, once it has been laid out, to the month at position (0 is the first month
     * that can be picked); the picked day stays when it is in that month, else the month's first
     * day is picked.
     */
    public void postSetSelection(final int position) {
        picker.post(new Runnable() {
            @Override
            public void run() {
                int months = firstMonth + position;
                int year = firstYear + months / 12;
                int month = months % 12;
                if (picker.getYear() != year || picker.getMonth() != month) {
                    // The library's postSetSelection only scrolls its month list. Here the picked
                    // date itself changes, and OK reports it.
                    picker.updateDate(year, month, 1);
                }
            }
        });
    }
}
