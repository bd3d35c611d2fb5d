/*
 * Shows a bar chart of one report metric per day for a single vehicle. The report type and period
 * spinners each call triggerGraphChange on selection, which asks the presenter for data using the
 * vehicle's imei, the selected label and the current datesModel. Results come back through
 * showGraph, or through showGraphTemp from background threads, which moves the work to the UI
 * thread. showGraph turns each [date, summary] pair into a bar, stripping unit suffixes and
 * mapping blanks to zero. datesModel is shared state that the period listener replaces before each
 * request.
 */
package com.fenlarel.gps.mvp.graphs;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.DatesModel;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONArray;

public class GraphsActivity extends AppCompatActivity implements GraphsMvpView {

    private static final String TAG = "GraphsActivity";
    private GraphsMvpPresenter graphsMvpPresenter;

    private Activity activity;
    private Spinner reportTypeSpinner, periodSpinner;
    private BarChart chart;
    private String imei, device_name;
    private DatesModel datesModel;
    private final RectF onValueSelectedRectF = new RectF();



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump so that its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_graphs);
        reportTypeSpinner = findViewById(R.id.reportTypeSpinner);
        periodSpinner = findViewById(R.id.periodSpinner);
        chart = findViewById(R.id.chart);

        graphsMvpPresenter = new GraphsPresenter(this, new GraphsInteractor());

        setUpReportTypeSpinner();

        // DEVICE_NAME becomes the screen title, and IMEI is sent with every graph request.
        device_name = getIntent().getStringExtra("DEVICE_NAME");
        imei = getIntent().getStringExtra("IMEI");

        // The spinner and datesModel are both set for period index 2, so they agree before any
        // selection callback fires.
        periodSpinner.setSelection(2, true);

        datesModel = Helper.getGraphFilteredDates(2);

        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // initialize dates for the selected period
                datesModel = Helper.getGraphFilteredDates(position);

                triggerGraphChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        reportTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                triggerGraphChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        setTitle(device_name);


        // chart coding
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
        // The bars start at zero on the left axis; the right axis is hidden.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        XYMarkerView mv = new XYMarkerView(activity, R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart


        // chart listener
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if (e == null)
                    return;

                // Reuses the single RectF field rather than allocating one per selection; the
                // point from getPosition is returned to MPPointF's pool right after.
                RectF bounds = onValueSelectedRectF;
                chart.getBarBounds((BarEntry) e, bounds);
                MPPointF position = chart.getPosition(e, YAxis.AxisDependency.LEFT);

                MPPointF.recycleInstance(position);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * This is the only path to loadGraph, so graphs load only through the spinner listeners.
     */
    private void triggerGraphChange() {
        // Trigger a request on every change of spinner - Report Type & Period
        final String spinnerType = reportTypeSpinner.getSelectedItem().toString();
        graphsMvpPresenter.loadGraph(imei, spinnerType, datesModel);
    }

    private void setUpReportTypeSpinner() {

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);

        // showGraph and the switch in FetchDistanceGraph compare these exact labels, so renaming
        // one means renaming all three.
        adapter.add("Distance Report (km)");
        adapter.add("Move Duration (hour)");
        adapter.add("Stop Duration (hour)");
        adapter.add("Stop Count (number)");
        adapter.add("Top Speed (kph)");
        adapter.add("Average Speed (kph)");
        adapter.add("Overspeed Count (number)");
        adapter.add("Fuel Consumption (liters)");
        adapter.add("Avg. fuel cons. (100 km) (liters)");
        adapter.add("Fuel Cost (EUR)");
        adapter.add("Engine Work (hours)");
        adapter.add("Engine Idle (hours)");


        reportTypeSpinner.setAdapter(adapter);
    }

    @Override
    public void showGraph(JSONArray jsonArray, String report_type, boolean is_animate) {


        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {

                // A missing or non-array element gives null here; the next line then throws, and
                // the catch skips that day.
                JSONArray innerJsonArray = jsonArray.optJSONArray(i);

                // Index 1 of each pair holds the summary text.
                String data_value = innerJsonArray.optString(1);

                // find the type and remove " km"
                if (report_type.equals("Distance Report (km)")) {

                    if (data_value.equals("")) {
                        data_value = "0";
                    } else {
                        // For example, "12.5 km" becomes "12.5", and a blank becomes "0".
                        data_value = data_value.replace(" km", "");
                    }

                }


                if (report_type.equals("Stop Count (number)") || report_type.equals("Overspeed Count (number)")) {
                    if (data_value.equals("")) {
                        data_value = "0";
                    }
                }

                if (report_type.equals("Top Speed (kph)") || report_type.equals("Average Speed (kph)")) {

                    if (data_value.equals("")) {
                        data_value = "0";
                    } else {
                        data_value = data_value.replace(" kph", "");
                    }

                }

                if (report_type.equals("Fuel Consumption (liters)") || report_type.equals("Avg. fuel cons. (100 km) (liters)")) {
                    if (data_value.equals("")) {
                        data_value = "0";
                    } else {
                        data_value = data_value.replace(" liters", "");
                    }
                }


                if (report_type.equals("Fuel Cost (EUR)")) {
                    if (data_value.equals("")) {
                        data_value = "0";
                    } else {
                        // Strips either the " BDT" or the " EUR" suffix, whichever the value
                        // carries.
                        data_value = data_value.replace(" BDT", "").replace(" EUR", "");
                    }
                }


                if (report_type.equals("Move Duration (hour)") || report_type.equals("Stop Duration (hour)") || report_type.equals("Engine Work (hours)") || report_type.equals("Engine Idle (hours)")) {
                    // duration calculation
                    if (data_value.equals("")) {
                        // A blank duration is first turned into "0 s" so that parseDuration gets a
                        // duration string; its result must parse as a float, or the catch skips
                        // that day.
                        data_value = "0 s";
                    }

                    data_value = Helper.parseDuration(data_value);

                }


                // x is i + 1, so the first day sits at 1; a skipped day leaves an empty slot at
                // its x. The pair is attached to the entry as its data.
                values.add(new BarEntry(i + 1, Float.parseFloat(data_value), innerJsonArray));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Once a data set exists, its values are replaced in place and the chart is notified;
        // otherwise the first call builds the data set.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(values, "Data Set");
            set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
            set1.setDrawValues(false);
            // value labels are not drawn on the bars

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            chart.setData(data);
            // setFitBars pads the x range so the first and last bars are not cut off at the edges.
            chart.setFitBars(true);
        }

        chart.invalidate();

        // Only the final result from onPostExecute asks for animation, so the per-day partial
        // redraws appear without it.
        if (is_animate)
            chart.animateY(1500);


    }

    @Override
    public void showGraphTemp(final JSONArray jsonArray, final String report_type, final boolean animate) {
        // The chart must be touched on the UI thread, and FetchDistanceGraph calls this method
        // from doInBackground.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GraphsActivity.this.showGraph(jsonArray, report_type, animate);
            }
        });

    }
}
