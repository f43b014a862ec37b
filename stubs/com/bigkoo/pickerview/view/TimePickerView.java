// Stand-in for Android-PickerView 4.x's TimePickerView: a dialog of number columns for a date/time within a range.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * One NumberPicker per shown column (year, month, day, hours, minutes, seconds). Every change is
 * kept inside the range, and the columns' limits follow it (e.g. the months of the range's last
 * year stop at its month). Hidden time columns are 0 (or the range's limit). "确定" hands the date
 * to the listener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final String mTitle;
    private final Calendar mStart;
    private final Calendar mEnd;
    private Calendar mCurrent;
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar startDate, Calendar endDate, String title) {
        mContext = context;
        mListener = listener;
        mType = type;
        mTitle = title;
        mStart = startDate != null ? (Calendar) startDate.clone() : calendar(1900, 0, 1, 0, 0, 0);
        mEnd = endDate != null ? (Calendar) endDate.clone() : calendar(2100, 11, 31, 23, 59, 59);
        mCurrent = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        mCurrent.set(Calendar.MILLISECOND, 0);
        for (int i = 3; i < FIELDS.length; i++) {
            if (!shown(i)) mCurrent.set(FIELDS[i], 0);
        }
        clamp();
    }

    public void show() {
        LinearLayout columns = new LinearLayout(mContext);
        columns.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = new NumberPicker(mContext);
            if (FIELDS[i] == Calendar.MONTH) picker.setFormatter(value -> String.valueOf(value + 1));
            picker.setOnValueChangedListener((p, oldValue, newValue) -> onPicked());
            mPickers[i] = picker;
            if (shown(i)) columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
        // The columns are shown in an AlertDialog. By default, the library instead lays its wheel
        // panel over the bottom of the activity's window.
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> mListener.onTimeSelect(mCurrent.getTime(), null))
                .show();
    }

    private boolean shown(int column) {
        return mType == null || column >= mType.length || mType[column];
    }

    private void onPicked() {
        Calendar picked = (Calendar) mCurrent.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        picked.set(Calendar.YEAR, mPickers[0].getValue());
        picked.set(Calendar.MONTH, mPickers[1].getValue());
        picked.set(Calendar.DAY_OF_MONTH, Math.min(mPickers[2].getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) picked.set(FIELDS[i], mPickers[i].getValue());
        mCurrent = picked;
        clamp();
        refresh();
    }

    private void clamp() {
        if (mCurrent.before(mStart)) mCurrent = (Calendar) mStart.clone();
        if (mCurrent.after(mEnd)) mCurrent = (Calendar) mEnd.clone();
    }

    /** Sets each column's limits (the range's where the columns before it are at the range's edge) and value. */
    private void refresh() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int value = mCurrent.get(field);
            NumberPicker picker = mPickers[i];
            picker.setMinValue(atStart ? mStart.get(field) : mCurrent.getActualMinimum(field));
            picker.setMaxValue(atEnd ? mEnd.get(field) : mCurrent.getActualMaximum(field));
            picker.setValue(value);
            atStart = atStart && value == mStart.get(field);
            atEnd = atEnd && value == mEnd.get(field);
        }
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c;
    }
}
