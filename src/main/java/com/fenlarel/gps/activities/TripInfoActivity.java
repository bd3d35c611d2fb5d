/*
 * Lets the user pick a date range for one tracked device and lists the trips found in it. onCreate
 * reads the device name and imei from the launching intent and precomputes ranges for today,
 * yesterday, this week and last week. It shows each range on its row and wires each row to
 * fetchTripsByDateModel. A custom row does the same after a date-range picker and then a
 * time-range picker. fetchTripsByDateModel hides the selection form, shows a progress bar and runs
 * TripInfoAsyncTask; its callback either fills the recycler view with a TripAdapter or restores
 * the form with a toast. The imei field is shared between onCreate and every fetch.
 */
package com.fenlarel.gps.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.fenlarel.gps.R;
import com.fenlarel.gps.adapters.TripAdapter;
import com.fenlarel.gps.asyncktask.TripInfoAsyncTask;
import com.fenlarel.gps.callbacks.OnTripInfoAsyncFinishedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.DatesModel;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

/**
 * @desc      This activity handles vehicle Trip Information selection... this displays date selection and lists the trips found.
 */
public class TripInfoActivity extends AppCompatActivity {
    private static final String TAG = "TripInfoActivity";
    private Context context;
    private RecyclerView recyclerView;

    private ProgressBar progressBar;
    /**
     * Passed unchanged to every TripInfoAsyncTask as its stops argument.
     */
    String stops = "30";
    /**
     * Pads numbers to two digits, so month 3 becomes "03" and hour 7 becomes "07", keeping dates
     * and times fixed-width.
     */
    private final DecimalFormat mFormat = new DecimalFormat("00"); //it is used for decimal format
    /**
     * Captured once when the activity is created. The this-week end date and the pickers' initial
     * values come from it, while the today and yesterday ranges read a fresh Calendar instead.
     */
    private final Calendar now = Calendar.getInstance();  //Current instant of time.
    /**
     * Set from the intent in onCreate and sent with every trip request and to the adapter;
     * getStringExtra gives null if the launching intent lacks the extra.
     */
    private String imei = "";   //IMEI of the tracked device

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump interceptors act on the views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_info);

        //Obtaining and setting data from intent (final Values)
        final Toolbar toolbar = findViewById(R.id.toolbar);
        String objectName = getIntent().getStringExtra("name");
        toolbar.setTitle(objectName);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar has been called,
        // so these two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imei = getIntent().getStringExtra("imei");

        // Kept in a field because the adapter and toasts are created inside anonymous listeners,
        // where this would not refer to the activity.
        context = this;
        progressBar = findViewById(R.id.history_progress_bar);
        // set up the recycler view
        recyclerView = findViewById(R.id.trip_info_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        //Finding all views into which we want to perform certain operations
        final LinearLayout todayLayout = findViewById(R.id.today_linearlayout);
        final LinearLayout yesterdayLayout = findViewById(R.id.yesterday_linearlayout);
        final LinearLayout thisWeekLayout = findViewById(R.id.this_week_linearlayout);
        final LinearLayout lastWeekLayout = findViewById(R.id.last_week_linearlayout);
        final LinearLayout customDateLayout = findViewById(R.id.custom_date_linearlayout);

        final TextView todayTextView = findViewById(R.id.today_text_view);
        final TextView yesterdayTextView = findViewById(R.id.yesterday_text_view);
        final TextView thisWeekTextView = findViewById(R.id.this_week_text_view);
        final TextView lastWeekTextView = findViewById(R.id.last_week_text_view);
        final TextView customTextView = findViewById(R.id.custom_text_view);

        //Filling DatesModel with startDate and endDate
        final DatesModel todayDatesModel = new DatesModel();
        // Today runs from day offset 0 to offset +1. No start or end time is set here, so the
        // request uses whatever times the DatesModel holds on its own.
        todayDatesModel.setStartDate(Helper.addDays(Calendar.getInstance().getTime(), 0));
        todayDatesModel.setEndDate(Helper.addDays(Calendar.getInstance().getTime(), 1));
        todayTextView.setText(todayDatesModel.getStartDate() + " - " + todayDatesModel.getEndDate());

        //Filling DatesModel with startDate and endDate
        final DatesModel yesterdayDatesModel = new DatesModel();
        // Yesterday is the one-day range from offset -1 to offset 0, ending where today's range
        // begins.
        yesterdayDatesModel.setStartDate(Helper.addDays(Calendar.getInstance().getTime(), -1));
        yesterdayDatesModel.setEndDate(Helper.addDays(Calendar.getInstance().getTime(), 0));
        yesterdayTextView.setText(yesterdayDatesModel.getStartDate() + " - " + yesterdayDatesModel.getEndDate());

        //Filling DatesModel with startDate and endDate
        final DatesModel thisWeekDatesModel = new DatesModel();
        // cal is pointed at the start of the current week so its year, month and day can be
        // formatted below; the last-week range reuses it as its end.
        Date weekStartDate = Helper.getWeekStartDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(weekStartDate);
        thisWeekDatesModel.setEndTime("00:00:00");
        thisWeekDatesModel.setStartTime("00:00:00");
        // The range ends at the start of tomorrow, so with midnight as the end time it includes all
        // of today.
        thisWeekDatesModel.setEndDate(Helper.addDays(now.getTime(), 1));
        // Calendar months are zero-based, so the +1 turns March (2) into "03", giving the
        // YYYY-MM-DD form the request expects.
        thisWeekDatesModel.setStartDate(String.format("%s-%s-%s", cal.get(Calendar.YEAR), mFormat.format(cal.get(Calendar.MONTH) + 1), mFormat.format(cal.get(Calendar.DAY_OF_MONTH))));
        thisWeekTextView.setText(thisWeekDatesModel.getStartDate() + " - " + thisWeekDatesModel.getEndDate());

        //Filling DatesModel with startDate and endDate
        final DatesModel lastWeekDatesModel = new DatesModel();
        lastWeekDatesModel.setEndTime("00:00:00");
        lastWeekDatesModel.setStartTime("00:00:00");
        // Last week starts seven days before the current week's start and ends at that start, both
        // at midnight, so the two week ranges meet without overlapping.
        lastWeekDatesModel.setStartDate(Helper.addDays(weekStartDate, -7));
        lastWeekDatesModel.setEndDate(String.format("%s-%s-%s", cal.get(Calendar.YEAR), mFormat.format(cal.get(Calendar.MONTH) + 1), mFormat.format(cal.get(Calendar.DAY_OF_MONTH))));
        lastWeekTextView.setText(lastWeekDatesModel.getStartDate() + " - " + lastWeekDatesModel.getEndDate());

        // Each preset row sends the range computed once above.
        todayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchTripsByDateModel(todayDatesModel);
            }
        });

        yesterdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchTripsByDateModel(yesterdayDatesModel);
            }
        });

        thisWeekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchTripsByDateModel(thisWeekDatesModel);
            }
        });

        lastWeekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchTripsByDateModel(lastWeekDatesModel);
            }
        });

        customDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker returns a start and an end date; they are kept in a fresh DatesModel
                // and sent only after a time range is also picked.
                DatePickerDialog d = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
                        //dates used with TimePickerDialog should be stored in DatesModel
                        final DatesModel customDatesModel = new DatesModel();
                        // monthOfYear is zero-based like Calendar, hence the +1 before padding.
                        customDatesModel.setStartDate(String.format("%s-%s-%s", year, mFormat.format(monthOfYear + 1), mFormat.format(dayOfMonth)));
                        customDatesModel.setEndDate(String.format("%s-%s-%s", yearEnd, mFormat.format(monthOfYearEnd + 1), mFormat.format(dayOfMonthEnd)));

                        //Popping TimePickerDialog for time selection
                        //it returns the date+selected time.. we store it into DatesModel
                        TimePickerDialog t = TimePickerDialog.newInstance
                                (
                                        new TimePickerDialog.OnTimeSetListener() {
                                            @Override
                                            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {
                                                // Seconds are fixed at 00, so picking 9:05 to 17:30
                                                // yields 09:05:00 and 17:30:00.
                                                customDatesModel.setStartTime(mFormat.format(hourOfDay) + ":" + mFormat.format(minute) + ":00");
                                                customDatesModel.setEndTime(mFormat.format(hourOfDayEnd) + ":" + mFormat.format(minuteEnd) + ":00");
                                                // The custom row's label is updated before the fetch
                                                // and shows the full date-time range that is sent.
                                                customTextView.setText(customDatesModel.getStartDate() + " " + customDatesModel.getStartTime() + " - " + customDatesModel.getEndDate() + " " + customDatesModel.getEndTime());
                                                fetchTripsByDateModel(customDatesModel);
                                            }
                                        },
                                        now.get(Calendar.HOUR_OF_DAY),                //Setting Current Hour
                                        now.get(Calendar.MINUTE),                     //Setting Current Minute
                                        false
                                );
                        // The time picker is opened from inside the date callback, so dismissing
                        // the date picker without confirming never starts a fetch.
                        t.show(getFragmentManager(), "TimePickerDialog");
                    }
                },
                        now.get(Calendar.YEAR),        //Setting Current Year
                        now.get(Calendar.MONTH),       //Setting Current Month
                        now.get(Calendar.DAY_OF_MONTH) //Setting Current Day
                );
                d.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }

    /**
     * Hides the selection form so that no other range can be chosen while the request runs. The
     * form comes back only on an empty result or an error, so once trips are listed it stays
     * hidden.
     */
    private void fetchTripsByDateModel(DatesModel datesModel) {
        findViewById(R.id.trip_info_form_linear_layout).setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        final String tripInfoStartDate = datesModel.getStartDate() + " " + datesModel.getStartTime();//YYYY-MM-DD hh:mm:ss
        final String tripInfoEndDate = datesModel.getEndDate() + " " + datesModel.getEndTime();
        // Runs on the thread pool executor rather than AsyncTask's default serial one, so it does
        // not queue behind other AsyncTasks in the app.
        new TripInfoAsyncTask(imei, tripInfoStartDate, tripInfoEndDate, stops, new OnTripInfoAsyncFinishedListener() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                // An empty array is handled like a failure: the form is restored with a no-data
                // toast. Any rows are shown in a new TripAdapter given the device name and imei.
                if (jsonArray.length() > 0) {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Read again from the intent; this is the same extra used for the toolbar
                    // title.
                    final String name = getIntent().getStringExtra("name");
                    final TripAdapter tripAdapter = new TripAdapter(jsonArray, context, name, imei);
                    recyclerView.setAdapter(tripAdapter);
                } else {
                    progressBar.setVisibility(View.GONE);
                    findViewById(R.id.trip_info_form_linear_layout).setVisibility(View.VISIBLE);
                    Toast.makeText(context, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                // Errors end the same way as an empty result but with a generic message; the error
                // text itself is not shown.
                progressBar.setVisibility(View.GONE);
                findViewById(R.id.trip_info_form_linear_layout).setVisibility(View.VISIBLE);
                Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
