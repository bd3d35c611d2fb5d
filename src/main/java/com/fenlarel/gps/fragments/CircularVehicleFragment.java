/*
 * Summarises the stored fleet. On resume, on a successful "FN_OBJECT_FETCHED" local broadcast, and
 * on pull-to-refresh while online, updateUI does the work. It reads the IMEI list from the
 * "fn_settings" prefs to get the total, gets the vehicle data from Helper.getSortedImeiArray,
 * counts the states, and rebuilds the pie, the count views and the device list. The receiver lives
 * from onCreate to onDestroy, so updateUI returns early while the context or the view fields are
 * unset.
 */
package com.fenlarel.gps.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.fenlarel.gps.R;
import com.fenlarel.gps.adapters.DevicesAdapter;
import com.fenlarel.gps.callbacks.OnImeiData;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.receivers.ConnectivityReceiver;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Fleet status: a pie of the stored vehicles by state, the count of each state and the sorted
 * vehicle list. Redrawn from the stored prefs on every successful "FN_OBJECT_FETCHED" broadcast.
 */
public class CircularVehicleFragment extends Fragment {

    private Context context;
    private MainPrefs fn_settingsMainPrefs;
    private PieChartView pieChartView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView movingTextView, idleTextView, stopTextView, inactiveTextView, noDataTextView,
                     totalTextView, emptyTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Without a context, the prefs and the receiver are never set up; onDestroy and updateUI
        // both check context for this case.
        if (context == null) return;
        fn_settingsMainPrefs = new MainPrefs(context, "fn_settings");
        // Registered here and unregistered in onDestroy, so broadcasts arrive for the fragment's
        // whole life, not only while it is visible.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("FN_OBJECT_FETCHED"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_circular_vehicle, container, false);
        pieChartView = v.findViewById(R.id.pieChart);
        movingTextView = v.findViewById(R.id.moving_text);
        idleTextView = v.findViewById(R.id.idle_text);
        stopTextView = v.findViewById(R.id.stop_text);
        inactiveTextView = v.findViewById(R.id.inactive_text);
        noDataTextView = v.findViewById(R.id.no_data_text);
        totalTextView = v.findViewById(R.id.total_text);
        emptyTextView = v.findViewById(R.id.no_data_text_view);

        recyclerView = v.findViewById(R.id.devices_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = v.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the spinner is stopped right away, because no broadcast will arrive to
                // end it.
                if (ConnectivityReceiver.isConnected()) {
                    // updateUI redraws from the stored prefs and stops the spinner itself.
                    updateUI();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(v, "No internet", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from stored data each time the fragment returns to the front, before any new
        // broadcast arrives.
        updateUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (context != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A failed fetch only stops the spinner and leaves the last drawing in place.
            if (intent.getBooleanExtra("isSuccess", false))
                updateUI();
            else if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Counts the stored vehicles by "st" and redraws the pie, the counts and the list. Vehicles
     * with no stored object data, "st" "false" or any other state count as no data.
     */
    private void updateUI() {
        // Returns early until onCreateView has set the views, and also when onCreate found no
        // context.
        if (context == null || swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(false);

        int total = 0;
        try {
            // The total comes from the stored "imei" JSON array; an empty string or unparsable
            // JSON leaves it at 0.
            String imeiList = fn_settingsMainPrefs.getData("imei");
            if (!imeiList.equals(""))
                total = new JSONArray(imeiList).length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A final copy, so the callback below can read it.
        final int allCount = total;

        Helper.getSortedImeiArray(context, false, new OnImeiData() {
            @Override
            public void data(JSONArray imeiArray, JSONObject objectsJSON, JSONObject settingsJSON) {
                int moving = 0, idle = 0, stop = 0, inactive = 0;
                try {
                    for (int i = 0; i < imeiArray.length(); i++) {
                        // getJSONObject and getString throw when an entry or its "st" is missing,
                        // and the exception ends the loop. That vehicle and all vehicles after it
                        // stay uncounted and fall into noData.
                        switch (objectsJSON.getJSONObject(imeiArray.getString(i)).getString("st")) {
                            case "m":
                                moving++;
                                break;
                            case "i":
                                idle++;
                                break;
                            case "s":
                                stop++;
                                break;
                            case "off":
                                inactive++;
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Vehicles not in any of the four states count as no data. With 10 stored
                // vehicles, of which 3 are moving, 2 idle, 1 stopped and 1 inactive, noData is 3.
                int noData = allCount - moving - idle - stop - inactive;

                List<SliceValue> slices = new ArrayList<>();
                addSlice(slices, moving, R.color.colorMoving);
                addSlice(slices, idle, R.color.colorIdle);
                addSlice(slices, stop, R.color.colorStopped);
                addSlice(slices, inactive, R.color.colorOffline);
                addSlice(slices, noData, R.color.grey_for_icons_color);
                PieChartData pieChartData = new PieChartData(slices);
                pieChartData.setHasLabels(true);
                pieChartData.setHasCenterCircle(true);
                pieChartView.setPieChartData(pieChartData);

                movingTextView.setText(String.valueOf(moving));
                idleTextView.setText(String.valueOf(idle));
                stopTextView.setText(String.valueOf(stop));
                inactiveTextView.setText(String.valueOf(inactive));
                noDataTextView.setText(String.valueOf(noData));
                totalTextView.setText(String.valueOf(allCount));
                emptyTextView.setVisibility(allCount == 0 ? View.VISIBLE : View.GONE);

                // A new adapter is built on each redraw, so the list always matches the data just
                // counted.
                recyclerView.setAdapter(new DevicesAdapter(context, imeiArray, objectsJSON, settingsJSON, false));
            }
        });
    }

    /**
     * A zero count adds no slice, so the pie shows only the states that occur; with no vehicles at
     * all, the slice list is empty.
     */
    private void addSlice(List<SliceValue> slices, int count, int colorRes) {
        if (count > 0)
            slices.add(new SliceValue(count, ContextCompat.getColor(context, colorRes)));
    }
}
