/*
 * Shows a vehicle's trips from a JSON array of objects, one row each. Each row's distance, start
 * and end times, start and end locations and duration come from the keys length, start, end,
 * start_location, end_location and duration. Tapping a row opens HistoryActivity for the adapter's
 * vehicle name and IMEI, limited to that trip's start and end.
 */
package com.fenlarel.gps.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.HistoryActivity;
import com.fenlarel.gps.viewHolders.TripViewHolder;

import org.json.JSONArray;
import org.json.JSONException;

public class TripAdapter extends RecyclerView.Adapter<TripViewHolder> {

    private final JSONArray fullJsonArray;
    private final Context context;
    /**
     * Same for every row; passed through to HistoryActivity on each tap.
     */
    private final String name, imei;

    public TripAdapter(JSONArray fullJsonArray, Context context, String name, String imei) {
        this.fullJsonArray = fullJsonArray;
        this.context = context;
        this.name = name;
        this.imei = imei;
    }

    @NonNull
    @Override
    public TripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_info_item1, parent, false);

        return new TripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TripViewHolder holder, int position) {
        try {
            // Each getString throws if its key is missing, which ends the bind at that field, so
            // the click listener, set last, is then not attached.
            holder.getDistanceTextView().setText(fullJsonArray.getJSONObject(position).getString("length"));
            holder.getEndTextView().setText(fullJsonArray.getJSONObject(position).getString("end"));
            holder.getStartTextView().setText(fullJsonArray.getJSONObject(position).getString("start"));
            holder.getStartAddressTextView().setText(fullJsonArray.getJSONObject(position).getString("start_location"));
            holder.getEndAddressTextView().setText(fullJsonArray.getJSONObject(position).getString("end_location"));
            holder.getDurationTextView().setText(fullJsonArray.getJSONObject(position).getString("duration"));
            // The listener captures this bind's position and reads the array again when tapped.
            holder.getTripLinearLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(context, HistoryActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("imei", imei);
                        // The from extra is "trip", and dtf and dtt carry the trip's start and end
                        // strings as they appear in the array.
                        intent.putExtra("from", "trip");
                        intent.putExtra("dtf", fullJsonArray.getJSONObject(position).getString("start"));
                        intent.putExtra("dtt", fullJsonArray.getJSONObject(position).getString("end"));
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // One row per array element.
        return fullJsonArray.length();
    }
}
