// Small replacement for the Android-PickerView library (com.bigkoo.pickerview): a date picker in a dialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Picks a date. {@link #show()} opens an {@link AlertDialog} holding a {@link DatePicker} (starting
 * on today, or on the date last confirmed) with a negative "取消" (cancel) and a positive "确定"
 * (confirm) button. Confirm closes the dialog and hands the chosen day, at 00:00 local time, to the
 * {@link OnTimeSelectListener} together with the confirm button; cancel only closes it.
 */
public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Integer cancelColor;
    private final Calendar selected = Calendar.getInstance();
    private AlertDialog dialog;

    /** Made by {@link com.bigkoo.pickerview.builder.TimePickerBuilder}; a null colour keeps the default. */
    public TimePickerView(Context context, OnTimeSelectListener listener, Integer cancelColor) {
        this.context = context;
        this.listener = listener;
        this.cancelColor = cancelColor;
    }

    /** Opens the dialog, unless it is already showing. */
    public void show() {
        if (isShowing()) {
            return;
        }
        final DatePicker picker = new DatePicker(context);
        picker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                selected.get(Calendar.DAY_OF_MONTH), null);
        final AlertDialog d = new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog = d;
        d.show();
        // The buttons exist once shown; confirm gets its own listener so it can hand on the date.
        Button confirm = d.getButton(DialogInterface.BUTTON_POSITIVE);
        confirm.setOnClickListener(v -> confirm(picker, v));
        Button cancel = d.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancelColor != null && cancel != null) {
            cancel.setTextColor(cancelColor);
        }
    }

    private void confirm(DatePicker picker, View button) {
        picker.clearFocus();
        selected.clear();
        selected.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
        dismiss();
        if (listener != null) {
            listener.onTimeSelect(selected.getTime(), button);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
