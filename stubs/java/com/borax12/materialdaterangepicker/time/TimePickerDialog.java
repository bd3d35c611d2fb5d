// Stand-in for MaterialDateRangePicker's TimePickerDialog: a dialog fragment built in code, with a "From" and a
// "To" time picker and an OK button that reports both times.
package com.borax12.materialdaterangepicker.time;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class TimePickerDialog extends DialogFragment {
    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }

    private OnTimeSetListener listener;
    /**
     * Unlike the library's dialog, these values and the listener are not saved with the instance
     * state, so a fragment the system recreates loses them.
     */
    private int hour, minute;
    private boolean is24HourMode;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.hour = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout column = new LinearLayout(getActivity());
        column.setOrientation(LinearLayout.VERTICAL);
        RadialPickerLayout start = new RadialPickerLayout(getActivity(), hour, minute, is24HourMode);
        RadialPickerLayout end = new RadialPickerLayout(getActivity(), hour, minute, is24HourMode);
        Button ok = new Button(getActivity());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (listener != null) listener.onTimeSet(start, start.getHours(), start.getMinutes(), end.getHours(), end.getMinutes());
            dismiss();
        });
        for (View v : new View[]{label("From"), start, label("To"), end, ok}) column.addView(v);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(column);
        return scroll;
    }

    private TextView label(String text) {
        TextView label = new TextView(getActivity());
        label.setText(text);
        return label;
    }
}
