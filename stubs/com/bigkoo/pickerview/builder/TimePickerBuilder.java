// Small replacement for the Android-PickerView library (com.bigkoo.pickerview): builds a date picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/** Collects the settings of a {@link TimePickerView} (year, month and day; starts on today). */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private Integer cancelColor;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Text colour (an ARGB colour value) of the cancel button. */
    public TimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, cancelColor);
    }
}
