/*
 * Shows dialogs that let the user pick a date or an integer and writes the choice back into a text
 * view as a string. Both datePicker overloads start the picker at the view's yyyy-MM-dd text, or
 * today when it is empty, and send picker changes and the button press through onDateConfirmed.
 * numberPicker lists each integer from min to max and preselects the one matching the view's text.
 */
package io.galvafen.library.util.date;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUI {
  /**
   * Date Picker
   */
  public static void datePicker(Context mContext, final EditText view) {
    AlertDialog.Builder dialog;
    String[] originValue = null;
    if (view.getText() != null && !view.getText().toString().equals("")) {
      // The text must be in yyyy-MM-dd form, because the three dash-separated parts are read as
      // year, month and day below.
      originValue = view.getText().toString().split("-");
    } else {
      originValue = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()).split("-");
    }
    dialog = new AlertDialog.Builder(mContext);
    final DatePicker picker = new DatePicker(mContext);
    picker.setCalendarViewShown(true);
    // DatePicker months are zero-based, so the text month is lowered by one: a month part of 03
    // becomes index 2.
    picker.init(Integer.valueOf(originValue[0]), Integer.valueOf(originValue[1]) - 1,
        Integer.valueOf(originValue[2]),
        new DatePicker.OnDateChangedListener() {
          @Override
          public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // Each picker change writes to the view, so the field updates even if the dialog is
            // closed without the button.
            onDateConfirmed(year, monthOfYear, dayOfMonth, view);
          }
        });
    dialog.setView(picker);
    dialog.setNeutralButton("确定", new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Writes the final picker state again, which covers a user who never changed the date,
        // then closes the dialog.
        onDateConfirmed(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), view);
        dialog.dismiss();
      }
    });
    dialog.create().show();
  }

  public static void datePicker(Context mContext, final TextView view) {
    AlertDialog.Builder dialog;
    String[] originValue = null;

    if (view.getText() != null && !view.getText().toString().equals("")) {
      originValue = view.getText().toString().split("-");
    } else {
      originValue = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()).split("-");
    }

    dialog = new AlertDialog.Builder(mContext);
    final DatePicker picker = new DatePicker(mContext);
    picker.setCalendarViewShown(true);
    picker.init(Integer.valueOf(originValue[0]), Integer.valueOf(originValue[1]) - 1, Integer.valueOf(originValue[2]),
        new DatePicker.OnDateChangedListener() {

          @Override
          public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            onDateConfirmed(year, monthOfYear, dayOfMonth, view);
          }
        });
    dialog.setView(picker);
    dialog.setNeutralButton("确定", new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        onDateConfirmed(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), view);
        dialog.dismiss();
      }
    });
    dialog.create().show();
  }

  /**
   * Calendar.getInstance starts at the current moment and only year, month and day are replaced.
   * Calendar.MONTH is zero-based like DatePicker, so monthOfYear needs no adjustment.
   */
  static void onDateConfirmed(int year, int monthOfYear, int dayOfMonth, TextView view) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, monthOfYear);
    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    SimpleDateFormat format;
    format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    view.setText(format.format(calendar.getTime()));
  }

  public static void numberPicker(final Context context, final EditText view, int min, int max) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);// 创建alertDialog窗口
    // One entry per integer in the inclusive range: min 1 and max 5 give five strings, 1 to 5.
    // select stays 0 when no entry matches the view text.
    String[] values = new String[max - min + 1];
    int select = 0;
    for (int i = 0; i < values.length; i++) {
      values[i] = String.valueOf(i + min);
      if (view.getText().toString().equals(values[i])) {
        select = i;
      }
    }
    final String[] selectValues = values;
    dialog.setSingleChoiceItems(values, select, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        view.setText(selectValues[which]);
        dialog.dismiss();
      }
    });
    dialog.show();
  }
}
