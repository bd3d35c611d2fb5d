/*
 * Binds a zone list, a JSONObject keyed by zone id, to RecyclerView rows. A row position maps to a
 * zone id through the key array captured in the constructor. Each row shows the zone name, a
 * delete button behind a confirmation dialog that calls the presenter's deleteZone, and a map
 * drawn by the holder from that zone's entry.
 */
package com.fenlarel.gps.mvp.geofencing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoFenceRecyclerViewAdapter extends RecyclerView.Adapter<GeoFenceRecyclerViewHolder> {

    private static final String TAG = "GeoFenceRecyclerViewAda";

    private final JSONObject jsonObject;
    private final GeoFencingActivity activity;
    private final JSONArray keysJSONArray;
    private final GeoFenceMvpPresenter geoFencePresenter;

    public GeoFenceRecyclerViewAdapter(GeoFencingActivity activity, JSONObject jsonObject, GeoFenceMvpPresenter geoFencePresenter) {
        this.activity = activity;
        this.jsonObject = jsonObject;
        // names() is null for an empty object. getItemCount then returns 0, so onBindViewHolder
        // never reads the null array.
        this.keysJSONArray = jsonObject.names();
        this.geoFencePresenter = geoFencePresenter;
    }

    @NonNull
    @Override
    public GeoFenceRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GeoFenceRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.geofence_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GeoFenceRecyclerViewHolder holder, int position) {

        // Position i takes the i-th key in names() order; for example, position 0 shows whichever
        // zone id names() lists first.
        final String zone_id = keysJSONArray.optString(position);
        JSONObject dataJsonObject = jsonObject.optJSONObject(zone_id);
        try {
            JSONObject zoneData = dataJsonObject.getJSONObject("data");
            holder.zoneTextView.setText(zoneData.getString("name"));
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new AlertDialog.Builder(activity)
                            .setMessage(Application.getApp().getString(R.string.are_you_sure))
                            .setPositiveButton(Application.getApp().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).setNegativeButton(Application.getApp().getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The row is not removed here; the list refreshes only through the
                            // view's reload after the server delete succeeds.
                            geoFencePresenter.deleteZone(zone_id);
                        }
                    }).show();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called outside the try block, so the map is still drawn even when the name lookup threw.
        holder.setUpMapLocations(dataJsonObject);

    }

    @Override
    public int getItemCount() {
        // Recomputes names() on each call instead of using keysJSONArray; an empty object yields
        // 0.
        if (jsonObject.names() != null) {
            return jsonObject.names().length();
        } else {
            return 0;
        }

    }
}
