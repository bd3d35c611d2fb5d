/*
 * Lets the user pick one or more tracked units, a date range, a time range, a report type and
 * three on/off options, then asks ReportsAsync to build the report as HTML, PDF or XLS. onCreate
 * loads unit names and IMEIs from preferences into a multi-select spinner, fills the report-type
 * spinner from language data fetched by FetchLanguage, and wires the three action buttons. Each
 * button first calls fab_init, which parses the button labels into the shared fields dtf, dtt,
 * report_type_value and data_items that the task then receives. HTML results open at once in a
 * chooser, while PDF and XLS results are offered through a notification built by
 * createNotification.
 */
package com.fenlarel.gps.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.R;
import com.fenlarel.gps.asyncktask.FetchLanguage;
import com.fenlarel.gps.asyncktask.ReportsAsync;
import com.fenlarel.gps.callbacks.OnLanguageFetched;
import com.fenlarel.gps.callbacks.OnReportGeneratedListener;
import com.fenlarel.gps.helpers.MapReportTypes;
import com.fenlarel.gps.helpers.MultiSelectionSpinner;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for both range pickers; their callbacks only rewrite the button labels, and
 * fab_init later parses those labels back into the query strings.
 */
public class ReportsActivity extends AppCompatActivity
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener{
    /**
     * IMEIs in the same order as the unit names shown in objectsSelectionSpinner, so a selected
     * spinner index is also an index into this array.
     */
    private String[] imeiArr;
    private Context context;
    /**
     * Comma-joined IMEIs of the selected units, rebuilt from scratch on each button press.
     */
    private StringBuilder imei;
    private SettingsPrefs settingsPrefs;
    private Button dateRangeButton, timeRangeButton;
    /**
     * The three option flags are kept as the strings "true" or "false" because they travel as
     * string arguments to ReportsAsync; each starts as "false" until its switch changes.
     */
    private String coordinatesString = "false";
    /**
     * Start and end of the report period as "yyyy-MM-dd HH:mm:ss", both written only by fab_init.
     */
    private String dtf;
    private String dtt;
    /**
     * Pads a number to at least two digits, so 3 formats as "03"; used for months, days, hours and
     * minutes so the labels keep fixed widths.
     */
    private DecimalFormat mFormat;
    private Spinner data_type_spinner, stopsSpinner;
    private ProgressBar progressBar;
    private MultiSelectionSpinner objectsSelectionSpinner;
    private String addressString = "false";
    private String zonesString = "false";
    /**
     * Language data from FetchLanguage; it stays null until that task succeeds, and MapReportTypes
     * reads both the report labels and their values from it.
     */
    private JSONObject jsonObject;
    private static final String TAG= "ReportsActivity";
    /**
     * Internal report key resolved from the selected label, such as "sensor_graph"; set by
     * fab_init.
     */
    private String report_type_value;
    /**
     * Comma-separated column list for report_type_value, looked up by getDataItem in fab_init.
     */
    private String data_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The "name" extra both titles the screen and decides which unit is preselected below.
        String name = getIntent().getStringExtra("name");
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Calendar now = Calendar.getInstance();
        mFormat = new DecimalFormat("00");
        context = this;
        settingsPrefs = new SettingsPrefs(context);
        objectsSelectionSpinner = findViewById(R.id.objects_spinner);
        // The "imei" entry of the "fn_settings" preferences holds a JSON array of IMEIs that is
        // read alongside the unit names from SettingsPrefs.
        String imei_arr = new MainPrefs(context,"fn_settings").getData("imei");

        try {
            JSONArray unitNamesArray = new JSONArray(settingsPrefs.getDATA());
            JSONArray imeiArray = new JSONArray(imei_arr);
            String[] unitNames =new String[unitNamesArray.length()];
            imeiArr =new String[imeiArray.length()];
            int preselected = -1;
            // Both arrays are read at the same index, so entry i of the names must belong to entry
            // i of the IMEIs. An IMEI list shorter than the names, or malformed JSON, raises
            // JSONException, which is only printed, and setItems is then never reached, so the
            // spinner has no units. The name match ignores case, and with duplicate names the last
            // match is preselected.
            for(int i=0;i<unitNamesArray.length();i++){
                unitNames[i] = unitNamesArray.getString(i);
                imeiArr[i] = imeiArray.getString(i);
                if(unitNames[i].equalsIgnoreCase(name)){
                    preselected =i;
                }
            }
            objectsSelectionSpinner.setItems(unitNames);
            if(preselected != -1) {
                objectsSelectionSpinner.setSelection(preselected);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressBar = findViewById(R.id.report_progressBar);
        dateRangeButton = findViewById(R.id.date_rangebutton);
        timeRangeButton = findViewById(R.id.time_rangebutton);
        data_type_spinner = findViewById(R.id.report_type_spinner);
        stopsSpinner = findViewById(R.id.stop_spinner);

        FloatingActionButton genReportButton = findViewById(R.id.gen_report_fab);
        final FloatingActionButton download_pdf_FloatingActionButton =  findViewById(R.id.down_pdf_fab);
        final FloatingActionButton download_excel_FloatingActionButton  = findViewById(R.id.down_xls_fab);

        // Each switch writes its state into the matching string field, which the buttons read at
        // press time rather than at setup.
        final SwitchCompat coord_switch= findViewById(R.id.show_coordinate_switch);
        final SwitchCompat address_switch= findViewById(R.id.show_address_switch);
        final SwitchCompat zone_switch= findViewById(R.id.zone_switch);

        coord_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton cb, boolean on)
            { coordinatesString = String.valueOf(on); }
        });

        address_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton cb, boolean on)
            { addressString = String.valueOf(on); }
        });

        zone_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton cb, boolean on)
            { zonesString = String.valueOf(on); }
        });

        dateRangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ends of the picker open on today; the chosen range comes back only through
                // onDateSet.
                DatePickerDialog datepickerdialog = DatePickerDialog.newInstance(ReportsActivity.this,
                        now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                datepickerdialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        timeRangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at 00:00, and the false argument asks for a 12-hour display; the chosen
                // range comes back through onTimeSet.
                TimePickerDialog timepickerdialog = TimePickerDialog.newInstance(ReportsActivity.this, 0,0, false);
                timepickerdialog.show(getFragmentManager(), "Timepickerdialog");
            }
        });
        // default range: from yesterday to today
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Uses the same layout as onDateSet so fab_init can slice it by position; Calendar.MONTH
        // is zero-based, hence the + 1 before padding.
        dateRangeButton.setText(String.format("%s-%s-%s to %s-%s-%s", yesterday.get(Calendar.YEAR),
                mFormat.format(yesterday.get(Calendar.MONTH) + 1), mFormat.format(yesterday.get(Calendar.DAY_OF_MONTH)),
                now.get(Calendar.YEAR),
                mFormat.format(now.get(Calendar.MONTH) + 1), mFormat.format(now.get(Calendar.DAY_OF_MONTH))));
        // fab_init slices this label at fixed positions as well, so the resource text has to keep
        // the "HH:mm:ss to HH:mm:ss" shape or report requests fail.
        timeRangeButton.setText(R.string.default_time);

        genReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three buttons run the same steps; only the output format and the success
                // handling differ.
                List<Integer> selection = objectsSelectionSpinner.getSelectedIndicies();
                if(selection.size() ==0){
                    Toast.makeText(context, getString(R.string.please_select_vehicle), Toast.LENGTH_SHORT).show();
                }else {
                    // fab_init fills dtf, dtt, report_type_value and data_items, so it must run
                    // before they are passed below; when it returns false no request is sent.
                    if (fab_init()) {
                        String data_item = "";
                        // Sensor graphs are requested for the ignition sensor; every other report
                        // type sends an empty sensor item.
                        if (report_type_value.equals("sensor_graph"))
                            data_item = "ignition";
                        progressBar.setVisibility(View.VISIBLE);
                        imei = new StringBuilder();
                        for(Integer i : selection){
                            imei.append(imeiArr[i]).append(",");
                        }
                        // Drops the trailing comma: selected indices 0 and 2 over IMEIs A, B, C
                        // give "A,C," and then "A,C". The selection was checked as non-empty
                        // above, so there is always a comma to remove.
                        imei.deleteCharAt(imei.length() - 1);
                        // The first argument picks the output format and the stops spinner text is
                        // passed unchanged; the nine strings given to executeOnExecutor are
                        // positional, so their order is the contract with ReportsAsync and must
                        // match in all three buttons.
                        new ReportsAsync("html", stopsSpinner.getSelectedItem().toString(),
                                new OnReportGeneratedListener() {
                                    @Override
                                    public void onSuccess(File file, String notificationText) {
                                        // HTML is opened right away, so the progress bar is hidden
                                        // here; the PDF and XLS paths leave that to
                                        // createNotification.
                                        progressBar.setVisibility(View.GONE);
                                        Intent htmlIntent = new Intent(Intent.ACTION_VIEW);
                                        // The read grant lets the chosen viewer open the content
                                        // URI that FileProvider builds under the authority named
                                        // by the fileprovider string resource.
                                        htmlIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        htmlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        htmlIntent.setDataAndType(FileProvider.getUriForFile(context,
                                                getString(R.string.fileprovider),
                                                file), "text/html");
                                        Intent chooser = Intent.createChooser(htmlIntent,"Open HTML File");
                                        startActivity(chooser);
                                    }
                                    @Override
                                    public void onError() {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(context, getString(R.string.error_generating_report), Toast.LENGTH_SHORT).show();
                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data_items, dtf, dtt, imei.toString(),
                                data_item, addressString, coordinatesString, report_type_value, zonesString);
                    }
                }
            }
        });

        download_pdf_FloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> selection = objectsSelectionSpinner.getSelectedIndicies();
                if(selection.size() ==0){
                    Toast.makeText(context, getString(R.string.please_select_vehicle), Toast.LENGTH_SHORT).show();
                }else {
                    if (fab_init()) {
                        String data_item = "";
                        if (report_type_value.equals("sensor_graph"))
                            data_item = "ignition";
                        progressBar.setVisibility(View.VISIBLE);
                        imei = new StringBuilder();
                        for(Integer i : selection){
                            imei.append(imeiArr[i]).append(",");
                        }
                        imei.deleteCharAt(imei.length() - 1);
                        new ReportsAsync("pdf", stopsSpinner.getSelectedItem().toString(),
                                new OnReportGeneratedListener() {
                                    @Override
                                    public void onSuccess(File file, String notificationText) {
                                        // Instead of launching the viewer, the chooser is wrapped
                                        // in a notification; FLAG_ACTIVITY_NO_HISTORY keeps the
                                        // viewer out of the back stack once the user leaves it.
                                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        pdfIntent.setDataAndType(FileProvider.getUriForFile(context,
                                                getString(R.string.fileprovider), file),
                                                "application/pdf");
                                        Intent chooser = Intent.createChooser(pdfIntent,"Open PDF");
                                        createNotification(chooser, notificationText);
                                    }
                                    @Override
                                    public void onError() {
                                        // On failure the spinner is cleared and no file or
                                        // notification is produced.
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(context, getString(R.string.error_generating_report), Toast.LENGTH_SHORT).show();
                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data_items, dtf, dtt, imei.toString(),
                                data_item, addressString, coordinatesString, report_type_value, zonesString);
                    }

                }
            }
        });
        download_excel_FloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> selection = objectsSelectionSpinner.getSelectedIndicies();
                if(selection.size() ==0){
                    Toast.makeText(context, getString(R.string.please_select_vehicle), Toast.LENGTH_SHORT).show();
                }else {
                    if(fab_init()){
                        String data_item ="";
                        if (report_type_value.equals("sensor_graph"))
                            data_item = "ignition";
                        progressBar.setVisibility(View.VISIBLE);
                        imei = new StringBuilder();
                        for(Integer i : selection){
                            imei.append(imeiArr[i]).append(",");
                        }
                        imei.deleteCharAt(imei.length() - 1);
                        new ReportsAsync("xls", stopsSpinner.getSelectedItem().toString(),
                                new OnReportGeneratedListener() {
                                    @Override
                                    public void onSuccess(File file, String notificationText) {
                                        // Mirrors the PDF path, with the Excel MIME type so the
                                        // chooser lists spreadsheet apps.
                                        Intent excelIntent = new Intent(Intent.ACTION_VIEW);
                                                excelIntent. setFlags (Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        excelIntent .addFlags (Intent. FLAG_GRANT_READ_URI_PERMISSION);
                                        excelIntent .setDataAndType(FileProvider.getUriForFile(context,
                                                getString(R.string.fileprovider), file),
                                                "application/vnd.ms-excel");
                                        Intent chooser = Intent.createChooser(excelIntent,"Open Excel File");
                                        createNotification(chooser, notificationText);
                                    }
                                    @Override
                                    public void onError() {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(context, getString(R.string.error_generating_report), Toast.LENGTH_SHORT).show();
                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data_items, dtf, dtt, imei.toString(),
                                data_item, addressString, coordinatesString, report_type_value, zonesString);
                    }

                }
            }
        });

        data_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compares the displayed label, so it matches only when the language data names
                // this type "Fuel level graph" in any letter case; for that type only HTML output
                // remains available.
                if(data_type_spinner.getSelectedItem().toString().equalsIgnoreCase("Fuel level graph")){
                    download_excel_FloatingActionButton.hide();
                    download_pdf_FloatingActionButton.hide();
                }else{
                    download_excel_FloatingActionButton.show();
                    download_pdf_FloatingActionButton.show();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Report-type labels arrive asynchronously; until then, or when failed is called or
        // getReportTypes returns null, the spinner stays empty, getSelectedItem gives null, and
        // fab_init returns false through its exception handler.
        new FetchLanguage(new OnLanguageFetched() {
            @Override
            public void languageFetched(String language_data) {
                try {
                    jsonObject = new JSONObject(language_data);
                    String[] reportTypes = MapReportTypes.getReportTypes(jsonObject);
                    if (reportTypes != null) {
                        ArrayAdapter<String> data_typeArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                                reportTypes);
                        data_typeArrayAdapter.setDropDownViewResource
                                (android.R.layout.simple_spinner_dropdown_item);
                        data_type_spinner.setAdapter(data_typeArrayAdapter);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failed() {}
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Validates the range labels and derives the request fields. Returns false with a toast while
     * a label still contains "Date" or "Time", and false without a toast on any exception, such as
     * a label too short to slice or no report type selected.
     */
    private boolean fab_init(){
        try {
            if(dateRangeButton.getText().toString().contains("Date") || timeRangeButton.getText().toString().contains("Time")){
                Toast.makeText(context, getString(R.string.please_set_date_and_time), Toast.LENGTH_LONG).show();
                return false;
            }

            String dateRangeText = dateRangeButton.getText().toString();
            String timeRangeText = timeRangeButton.getText().toString();

            // Slices by fixed positions: in a date label characters 0 to 9 are the start date, 10
            // to 13 are " to ", and 14 onward the end date; in "08:30:00 to 17:45:00" the start is
            // characters 0 to 7 and the end starts at 12.
            dtf = dateRangeText.substring(0, 10) + " " + timeRangeText.substring(0, 8);
            dtt = dateRangeText.substring(14) + " " + timeRangeText.substring(12);

            String reportType = data_type_spinner.getSelectedItem().toString();
            // The spinner shows translated labels, so the internal key is resolved through the
            // same language data that produced them.
            report_type_value = MapReportTypes.getReportTypeValues(jsonObject,reportType);
            // getDataItem returns null for a key it does not list, and that null is passed on as
            // is.
            data_items = getDataItem(report_type_value);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps English labels to report keys by exact, case-sensitive lookup, rebuilding the map on
     * every call; an unknown label yields null.
     */
    private String getReportType(String selectedReportType){
        Map<String, String> reportTypesMap = new HashMap<>();
        reportTypesMap.put("General Information", "general");
        reportTypesMap.put("General Information (merged)", "general_merged");
        reportTypesMap.put("Object Information", "object_info");
        reportTypesMap.put("Drives and Stops", "drives_stops");
        reportTypesMap.put("Travel Sheet", "travel_sheet");
        reportTypesMap.put("Overspeeds", "overspeed");
        reportTypesMap.put("Underspeeds", "underspeed");
        reportTypesMap.put("Zone In/Out", "zone_in_out");
        reportTypesMap.put("Events", "events");
        reportTypesMap.put("Routes", "routes");
        reportTypesMap.put("Service", "service");
        reportTypesMap.put("Driver behavior (RAG)", "rag");
        reportTypesMap.put("Logic sensor information", "logic_sensor_info");
        reportTypesMap.put("Ignition (ACC) graph", "acc_graph");
        reportTypesMap.put("Fuel level graph", "fuellevel_graph");
        reportTypesMap.put("Fuel fillings", "fuelfillings");
        reportTypesMap.put("Fuel thefts", "fuelthefts");
        reportTypesMap.put("Temperature graph", "temperature_graph");
        reportTypesMap.put("Sensor graph", "sensor_graph");
        reportTypesMap.put("Speed Graph", "speed_graph");
        reportTypesMap.put("Altitude Graph", "altitude_graph");

        return reportTypesMap.get(selectedReportType);
    }

    /**
     * Returns the comma-separated columns requested for a report key, rebuilding the map on every
     * call. Graph types and routes map to an empty string, while a key not listed here, null
     * included, yields null; general_merged is the general list plus total, and speed_graph
     * repeats the general list.
     */
    private String getDataItem(String reportType){
        Map<String, String> dataItemMap = new HashMap<>();
        dataItemMap.put("general", "route_start," +
                "route_end," +
                "route_length," +
                "move_duration," +
                "stop_duration," +
                "stop_count," +
                "top_speed," +
                "avg_speed," +
                "overspeed_count," +
                "fuel_consumption," +
                "fuel_cost," +
                "engine_work," +
                "engine_idle," +
                "odometer," +
                "engine_hours," +
                "driver," +
                "trailer");

        dataItemMap.put("general_merged", "route_start," +
                "route_end," +
                "route_length," +
                "move_duration," +
                "stop_duration," +
                "stop_count," +
                "top_speed," +
                "avg_speed," +
                "overspeed_count," +
                "fuel_consumption," +
                "fuel_cost," +
                "engine_work," +
                "engine_idle," +
                "odometer," +
                "engine_hours," +
                "driver," +
                "trailer," +
                "total");

        dataItemMap.put("object_info", "imei," +
                "transport_model," +
                "vin," +
                "plate_number," +
                "odometer," +
                "engine_hours," +
                "driver," +
                "trailer," +
                "gps_device," +
                "sim_card_number");

        dataItemMap.put("drives_stops", "status," +
                "start," +
                "end," +
                "duration," +
                "move_duration," +
                "stop_duration," +
                "route_length," +
                "top_speed," +
                "avg_speed," +
                "fuel_consumption," +
                "fuel_cost," +
                "engine_work," +
                "engine_idle");

        dataItemMap.put("travel_sheet", "time_a," +
                "position_a," +
                "time_b," +
                "position_b," +
                "" +
                "duration,route_length," +
                "fuel_consumption," +
                "fuel_cost, " +
                "total");

        dataItemMap.put("overspeed", "start," +
                "end," +
                "duration," +
                "top_speed," +
                "avg_speed," +
                "overspeed_position");

        dataItemMap.put("underspeed", "start," +
                "end," +
                "duration," +
                "top_speed," +
                "avg_speed," +
                "underspeed_position");

        dataItemMap.put("zone_in_out", "zone_in," +
                "" + "zone_out," +
                "duration," +
                "zone_name," +
                "zone_position");

        dataItemMap.put("events", "time," +
                "event," +
                "event_position," +
                "total");

        dataItemMap.put("service", "service," +
                "last_service," +
                "status");

        dataItemMap.put("rag", "overspeed_score," +
                "harsh_acceleration_score," +
                "harsh_braking_score," +
                "harsh_cornering_score");

        dataItemMap.put("logic_sensor_info", "sensor," +
                "activation_time," +
                "deactivation_time," +
                "duration," +
                "activation_position," +
                "deactivation_position");

        dataItemMap.put("acc_graph", "");

        dataItemMap.put("fuellevel_graph", "");

        dataItemMap.put("fuelfillings", "time," +
                "position," +
                "before," +
                "after," +
                "filled," +
                "sensor," +
                "driver," +
                "total");

        dataItemMap.put("fuelthefts", "time," +
                "position," +
                "before," +
                "after," +
                "stolen," +
                "sensor," +
                "driver," +
                "total");

        dataItemMap.put("temperature_graph", "");

        dataItemMap.put("sensor_graph", "");

        dataItemMap.put("speed_graph", "route_start," +
                "route_end," +
                "route_length," +
                "move_duration," +
                "stop_duration," +
                "stop_count," +
                "top_speed," +
                "avg_speed," +
                "overspeed_count," +
                "fuel_consumption," +
                "fuel_cost," +
                "engine_work," +
                "engine_idle," +
                "odometer," +
                "engine_hours," +
                "driver," +
                "trailer");
        dataItemMap.put("altitude_graph", "");
        dataItemMap.put("routes","");
        return dataItemMap.get(reportType);
    }

    /**
     * The picker passes both ends at once: year, month and day are the start, and year2, month2
     * and day2 the end.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day, int year2, int month2, int day2) {
        // The month is zero-based, so 2 becomes 3 and formats as "03". Each date must come out
        // as exactly 10 characters for fab_init's slicing, which assumes a four-digit year.
        String date = String.format("%s-%s-%s to %s-%s-%s", year,
                mFormat.format(month + 1), mFormat.format(day), year2,
                mFormat.format(month2 + 1), mFormat.format(day2));
        // The button label is the only place the chosen range is kept; fab_init reads it back from
        // here.
        dateRangeButton.setText(date);

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute, int hour2, int minute2) {
        // Seconds are fixed at 00, so hour 8 minute 5 to hour 17 minute 45 becomes "08:05:00 to
        // 17:45:00", which fab_init slices at positions 0 and 12.
        String time = String.format("%s:%s:00 to %s:%s:00", mFormat.format(hour) , mFormat.format(minute),
                mFormat.format(hour2), mFormat.format(minute2));
        timeRangeButton.setText(time);
    }

    /**
     * Posts a notification whose tap launches resultIntent, then advances the stored counter,
     * shows a toast and hides the progress bar.
     */
    void createNotification(Intent resultIntent, String text){
        // The stored counter serves as both request code and notification id, so each report gets
        // its own pending intent and its own notification instead of replacing the previous one;
        // FLAG_IMMUTABLE keeps the wrapped intent from being altered when it is sent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, settingsPrefs.getUNIQUE_NUMBER(),
                resultIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; the channel is re-registered under the
        // same id on every call before the builder posts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.alert_notification_channel_id), name, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // Sound and vibration set on the builder apply below API 26, while on newer systems the
        // channel settings govern; the pattern waits 0 ms, vibrates 100 ms, then pauses 1000 ms.
        notificationBuilder = new NotificationCompat.Builder(context, getString(R.string.alert_notification_channel_id))
                .setSmallIcon(R.drawable.map_view)
                .setContentTitle("Report Generated")
                .setContentText(text)
                .setContentIntent(resultPendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{0,100,1000})
                .setAutoCancel(true);
        if (notificationManager != null) {
            notificationManager.notify(settingsPrefs.getUNIQUE_NUMBER(), notificationBuilder.build());
        }
        // The counter advances even when no manager was available, so the next report always uses
        // a fresh id.
        settingsPrefs.setUNIQUE_NUMBER(settingsPrefs.getUNIQUE_NUMBER() + 1);
        Toast.makeText(context, getString(R.string.data_downloaded), Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }
}
