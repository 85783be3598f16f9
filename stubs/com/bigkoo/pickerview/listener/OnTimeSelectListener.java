// Small replacement for the Android-PickerView library (com.bigkoo.pickerview): the time picker's callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the chosen date when the picker's confirm button is pressed. */
public interface OnTimeSelectListener {

    /** {@code v} is the confirm button. */
    void onTimeSelect(Date date, View v);
}
