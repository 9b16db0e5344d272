/*
 * Date picker fragment created by newInstance, which stores the theme and starting time in the
 * fragment arguments and sets the listener. onCreateDialog reads those arguments back and shows a
 * wheel-style picker capped at the current moment. On done it copies the picked day into
 * mSelectedDate before calling onDone, so the listener reads the day through getSelectedDate.
 */
package com.teldano.module.zhefengle.app.view.pickview.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog (year, month, day wheels) with done and cancel buttons. After done,
 * {@link #getSelectedDate()} gives the picked day; later dates than today cannot be picked.
 */
public class DatePickerDialog extends BaseDialogFragment {
    /**
     * Argument keys written by newInstance and read back in onCreateDialog.
     */
    private static final String ARG_THEME = "theme";
    private static final String ARG_DATE = "date";

    /**
     * getSelectedDate returns this same object, which the done button overwrites.
     */
    private final Calendar mSelectedDate = Calendar.getInstance();

    /**
     * @param theme       dialog theme, 0 for the default
     * @param initialDate day shown first
     */
    public static DatePickerDialog newInstance(int theme, Calendar initialDate, ActionListener listener) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_THEME, theme);
        // A null initial date falls back to the moment newInstance runs.
        args.putLong(ARG_DATE, initialDate != null ? initialDate.getTimeInMillis() : System.currentTimeMillis());
        dialog.setArguments(args);
        dialog.setActionListener(listener);
        return dialog;
    }

    public Calendar getSelectedDate() {
        return mSelectedDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Each build resets the field to the stored start time.
        mSelectedDate.setTimeInMillis(args.getLong(ARG_DATE, System.currentTimeMillis()));

        final DatePicker picker = new DatePicker(getActivity());
        picker.setCalendarViewShown(false);
        // The cap is taken when the dialog is built, so the day it is built is the last one that
        // can be picked.
        picker.setMaxDate(System.currentTimeMillis());
        picker.init(mSelectedDate.get(Calendar.YEAR), mSelectedDate.get(Calendar.MONTH),
                mSelectedDate.get(Calendar.DAY_OF_MONTH), null);

        int theme = args.getInt(ARG_THEME, 0);
        AlertDialog.Builder builder = theme != 0 ? new AlertDialog.Builder(getActivity(), theme)
                : new AlertDialog.Builder(getActivity());
        return builder.setView(picker)
                .setPositiveButton("确定", (dialog, which) -> {
                    // clearFocus commits a value still being typed into one of the picker's fields
                    // before it is read.
                    picker.clearFocus();
                    // clear() zeroes hour, minute, second and millisecond, so the result is the
                    // start of the picked day; picker months are zero-based like Calendar's, so
                    // they pass straight across.
                    mSelectedDate.clear();
                    mSelectedDate.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    onDone();
                })
                .setNegativeButton("取消", (dialog, which) -> onCancel())
                .create();
    }
}
