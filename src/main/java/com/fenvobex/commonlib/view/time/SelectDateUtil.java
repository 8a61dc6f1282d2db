/*
 * Opens a date picker set to today; when a date is chosen it writes the date into the given
 * TextView and then signals the given Handler. Cancelling the dialog does neither.
 */
package com.fenvobex.commonlib.view.time;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Handler;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期：选中后把 "yyyy-MM-dd" 写进 TextView，再给 Handler 发 what=0。
 */
public class SelectDateUtil {

    private Activity mActivity;
    private Handler mHandler;
    private TextView mTextView;

    public SelectDateUtil(Activity activity, Handler handler, TextView textView) {
        this.mActivity = activity;
        this.mHandler = handler;
        this.mTextView = textView;
    }

    public void GetDate() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence month + 1: month 0 and day 9 come out as
                // -01-09 after the zero-padded four-digit year.
                mTextView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                mHandler.sendEmptyMessage(0);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
