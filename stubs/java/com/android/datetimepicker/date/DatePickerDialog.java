// Stands in for the app's variant of com.android.datetimepicker.date.DatePickerDialog (not
// served): a support DialogFragment that hands on to the platform's DatePickerDialog. As in that
// variant, onDateSet returns whether the date is taken (the dialog stays open when it is not),
// setMonth says how many months, from the initial date's month on, can be picked, and
// setYearRange bounds the years (one year is allowed).
package com.android.datetimepicker.date;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        /** Returns true when the date is taken, which closes the dialog. */
        boolean onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener callBack;
    private int year;
    private int month;
    private int day;
    private int monthCount;
    private int minYear = 1900;
    private int maxYear = 2100;
    private DayPickerView dayPickerView;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    /** Shows count months, starting with the month of the initial date. */
    public void setMonth(int count) {
        monthCount = count;
    }

    public void setYearRange(int startYear, int endYear) {
        minYear = startYear;
        maxYear = endYear;
    }

    /** The month list of the dialog shown last, null before the dialog is first shown. */
    public DayPickerView getmDayPickerView() {
        return dayPickerView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), null, year, month, day);
        final DatePicker picker = dialog.getDatePicker();
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(minYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(maxYear, Calendar.DECEMBER, 31);
        if (monthCount > 0) {
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(year, month, 1);
            if (first.after(min)) {
                min = first;
            }
            Calendar last = (Calendar) first.clone();
            last.add(Calendar.MONTH, monthCount);
            last.add(Calendar.DAY_OF_MONTH, -1);
            if (last.before(max)) {
                max = last;
            }
        }
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        dayPickerView = new DayPickerView(picker, min.get(Calendar.YEAR), min.get(Calendar.MONTH));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picker.clearFocus();
                        year = picker.getYear();
                        month = picker.getMonth();
                        day = picker.getDayOfMonth();
                        if (callBack == null || callBack.onDateSet(DatePickerDialog.this, year, month, day)) {
                            dismiss();
                        }
                    }
                });
            }
        });
        return dialog;
    }
}
