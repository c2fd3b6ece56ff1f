package com.zaltetia.android.ipolice.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog opened on the given day; month is 0-based, as in Calendar.
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
    }
}
