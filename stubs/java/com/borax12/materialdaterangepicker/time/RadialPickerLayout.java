// Stand-in for MaterialDateRangePicker's RadialPickerLayout: the time picker of one end of the range, here a
// FrameLayout around an android.widget.TimePicker.
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends FrameLayout {
    private final TimePicker picker;

    RadialPickerLayout(Context context, int hour, int minute, boolean is24HourMode) {
        super(context);
        picker = new TimePicker(context);
        picker.setIs24HourView(is24HourMode);
        picker.setHour(hour);
        picker.setMinute(minute);
        addView(picker);
    }

    int getHours() {
        return picker.getHour();
    }

    int getMinutes() {
        return picker.getMinute();
    }
}
