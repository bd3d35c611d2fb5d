/*
 * Fills a trip-summary screen from a JSON string passed in the fragment arguments under "data".
 * Each field is read as a string and shown as sent, in most cases with a unit suffix. Any
 * JSONException is caught and logged, and the inflated view is returned either way.
 */
package com.fenlarel.gps.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlarel.gps.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryInfoFragment extends Fragment {
    private static final String TAG = "HistoryInfoFragment";
    String route_length,duration,top_speed,avg_speed;
    TextView textView_length,textView_duration,textView_tSpeed,textView_aSpeed;
    TextView stopDurationTextView,fuelConsTextView,fuelCostTextView,avgFuelCons100kmTextView,engineWorkTextView,engineIdleTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_info, container, false);
        // Assumes the fragment was created with an arguments Bundle that holds "data"; the string
        // is logged before it is parsed.
        String data=getArguments().getString("data");
        Log.i(TAG, "onCreateView: "+data);
        try {
            // The reads run in order, so a missing key throws at that point. If one of the first
            // four keys is missing, no view is looked up or filled. If a later key is missing,
            // that view and every view after it keep their layout text.
            JSONObject jsonObject=new JSONObject(data);
            route_length=jsonObject.getString("route_length");
            duration=jsonObject.getString("drives_duration");
            top_speed=jsonObject.getString("top_speed");
            avg_speed=jsonObject.getString("avg_speed");
            textView_length=view.findViewById(R.id.history_route_length);
            textView_duration=view.findViewById(R.id.history_moving_duration);
            textView_tSpeed=view.findViewById(R.id.history_top_speed);
            textView_aSpeed=view.findViewById(R.id.history_avg_speed);
            stopDurationTextView=view.findViewById(R.id.history_stop_duration);
            fuelConsTextView=view.findViewById(R.id.history_fuel_consumption);
            fuelCostTextView=view.findViewById(R.id.history_fuel_cost);
            avgFuelCons100kmTextView=view.findViewById(R.id.history_avg_fuel_100km);
            engineWorkTextView=view.findViewById(R.id.history_engine_work);
            engineIdleTextView=view.findViewById(R.id.history_engine_idle);

            // Values are not parsed or rounded, so a route_length of "12.5" is shown as "12.5 km".
            textView_length.setText(String.format("%s km", route_length));
            textView_duration.setText(duration);
            textView_tSpeed.setText(top_speed+" kph");
            textView_aSpeed.setText(avg_speed+" kph");
            // Each of these lines reads one key and sets its view in a single step, so a failure
            // stops at the first missing key.
            String stopDuration=jsonObject.getString("stops_duration");stopDurationTextView.setText(stopDuration);
            String fuel_consumption=jsonObject.getString("fuel_consumption");fuelConsTextView.setText(fuel_consumption+" liters");
            String fuel_cost=jsonObject.getString("fuel_cost");fuelCostTextView.setText(fuel_cost+" INR");
            String fuel_consumption_per_100Km=jsonObject.getString("fuel_consumption_per_100km");avgFuelCons100kmTextView.setText(fuel_consumption_per_100Km+" liters");
            String engine_work_duration=jsonObject.getString("engine_work");engineWorkTextView.setText(engine_work_duration);
            String engine_idle_duration=jsonObject.getString("engine_idle");engineIdleTextView.setText(engine_idle_duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }
}
