/*
 * Shows distance totals for the vehicle given by the "imei" extra. Four fixed ranges are fetched
 * in parallel when the screen opens, and each result is written into the text view that names it.
 * A custom range is built up in customDatesModel by the date and time pickers. Choosing dates
 * starts a fetch, choosing times fetches again only if dates exist, and reset restores the
 * layout's original texts and a fresh model.
 */
package com.fenlarel.gps.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.fenlarel.gps.R;
import com.fenlarel.gps.asyncktask.KmAsync;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.DatesModel;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Distance covered by one device today, yesterday, this week and this month, plus a custom date
 * and time range picked with the range pickers.
 */
public class KmSummaryActivity extends AppCompatActivity
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private String imei;
    /**
     * Pads months, days, hours and minutes to two digits, so 7 becomes "07".
     */
    private DecimalFormat mFormat;
    /**
     * Reset replaces this object instead of clearing it, so its dates go back to null and its
     * times to midnight.
     */
    private DatesModel customDatesModel = new DatesModel();
    private Button dateRangeButton, timeRangeButton;
    /**
     * The original layout texts, kept so reset can restore them and so the custom title is rebuilt
     * each time without earlier ranges piling onto it.
     */
    private CharSequence dateRangeHint, timeRangeHint, customTitle;
    private TextView customKmTextView, customTitleTextView;
    private ProgressBar customKmProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_km_summary);
        setTitle(getIntent().getStringExtra("name"));
        imei = getIntent().getStringExtra("imei");
        mFormat = new DecimalFormat("00");

        // Ranges run from midnight of the start date to midnight of the end date, so today's
        // range ends tomorrow.
        DatesModel today = Helper.getFilteredDates(1);
        DatesModel yesterday = Helper.getFilteredDates(2);
        fetchKm(findViewById(R.id.kms_today), today.getStartDate(), today.getEndDate());
        fetchKm(findViewById(R.id.kms_yesterday), yesterday.getStartDate(), yesterday.getEndDate());
        // The week and month totals reuse today's end date, so both run through the end of today.
        fetchKm(findViewById(R.id.kms_week), Helper.getFilteredDates(5).getStartDate(), today.getEndDate());
        fetchKm(findViewById(R.id.kms_this_month), Helper.getFilteredDates(7).getStartDate(), today.getEndDate());

        customKmTextView = findViewById(R.id.custom_km_text_view);
        customTitleTextView = findViewById(R.id.custom_title_text_view);
        customKmProgressBar = findViewById(R.id.custom_km_progress_bar);
        customTitle = customTitleTextView.getText();

        // Captured once, so the date picker always opens at the day the screen was created.
        final Calendar now = Calendar.getInstance();
        dateRangeButton = findViewById(R.id.date_rangebutton);
        timeRangeButton = findViewById(R.id.time_rangebutton);
        dateRangeHint = dateRangeButton.getText();
        timeRangeHint = timeRangeButton.getText();

        dateRangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.newInstance(KmSummaryActivity.this,
                        now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
                        .show(getFragmentManager(), "Datepickerdialog");
            }
        });

        timeRangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker opens at midnight for the start time.
                TimePickerDialog.newInstance(KmSummaryActivity.this, 0, 0, false)
                        .show(getFragmentManager(), "Timepickerdialog");
            }
        });

        findViewById(R.id.reset_kn_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDatesModel = new DatesModel();
                dateRangeButton.setText(dateRangeHint);
                timeRangeButton.setText(timeRangeHint);
                customTitleTextView.setText(customTitle);
                customKmTextView.setText("");
                customKmProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs KmAsync for whole days; it appends " 00:00:00" to both dates. The view's text from the
     * layout is kept as the label in front of the result.
     */
    private void fetchKm(final TextView textView, String from, String to) {
        // Read before the loading text replaces it, so each result still shows the layout's label.
        final CharSequence label = textView.getText();
        textView.setText(label + ": " + getString(R.string.loading));
        // The thread pool lets the four fixed fetches run at the same time, instead of one after
        // another as AsyncTask's default serial executor would run them.
        new KmAsync(new OnDataLoadedListener() {
            @Override
            public void onSuccess(String result) {
                textView.setText(label + ": " + result);
            }

            @Override
            public void onError(String result) {
                textView.setText(label + ": " + result);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imei, from, to, "", "");
    }

    /**
     * The custom range is fetched once dates are chosen, with the chosen times or midnight.
     */
    private void fetchCustomKm() {
        // With no time chosen, both ends take the form "yyyy-MM-dd 00:00:00".
        final String from = customDatesModel.getStartDate() + " " + customDatesModel.getStartTime();
        final String to = customDatesModel.getEndDate() + " " + customDatesModel.getEndTime();
        // Built from customTitle rather than the current text, so repeated fetches show only the
        // latest range.
        customTitleTextView.setText(customTitle + ": " + from + " - " + to);
        customKmTextView.setText("");
        // The progress bar stays visible until KmAsync reports success or an error.
        customKmProgressBar.setVisibility(View.VISIBLE);
        // Unlike fetchKm, from and to already include a time, and the last argument is "custom"
        // instead of "".
        new KmAsync(new OnDataLoadedListener() {
            @Override
            public void onSuccess(String result) {
                customKmProgressBar.setVisibility(View.GONE);
                customKmTextView.setText(result);
            }

            @Override
            public void onError(String result) {
                customKmProgressBar.setVisibility(View.GONE);
                customKmTextView.setText(result);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imei, from, to, "", "custom");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        // The picker's months are zero-based like Calendar's.
        customDatesModel.setStartDate(String.format("%s-%s-%s", year, mFormat.format(monthOfYear + 1), mFormat.format(dayOfMonth)));
        // For example, end month index 2 and day 9 give "yyyy-03-09"; the year is written without
        // padding.
        customDatesModel.setEndDate(String.format("%s-%s-%s", yearEnd, mFormat.format(monthOfYearEnd + 1), mFormat.format(dayOfMonthEnd)));
        dateRangeButton.setText(customDatesModel.getStartDate() + " to " + customDatesModel.getEndDate());
        fetchCustomKm();
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {
        // Hour 9 and minute 5 become "09:05:00"; seconds are always zero.
        customDatesModel.setStartTime(mFormat.format(hourOfDay) + ":" + mFormat.format(minute) + ":00");
        customDatesModel.setEndTime(mFormat.format(hourOfDayEnd) + ":" + mFormat.format(minuteEnd) + ":00");
        timeRangeButton.setText(customDatesModel.getStartTime() + " to " + customDatesModel.getEndTime());
        // Without dates there is no range yet; choosing them later fetches with these times.
        if (customDatesModel.getStartDate() != null)
            fetchCustomKm();
    }
}
