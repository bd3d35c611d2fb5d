/*
 * Builds the tappable vehicle list from a JSON array of IMEIs and looks each one up in two
 * objects: a status object keyed by IMEI, and a settings object whose string FnSettingsModel
 * parses for the name. Each row shows the upper-cased name, the IMEI and a marker from
 * Helper.getMarker, using the status "st" and the icon stored for the name. Rows whose "d" array
 * has at least one entry become tappable and pass the settings model and IMEI to OnDeviceClick.
 * Binding such rows also records their name, coordinates, IMEI and icon in allVehicleInfos.
 */
package com.fenlarel.gps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;
import com.fenlarel.gps.callbacks.OnDeviceClick;
import com.fenlarel.gps.helpers.AllVehicleInfo;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;
import com.fenlarel.gps.viewHolders.VehicleListRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListRecyclerViewHolder> {

    private static final String TAG = "VehicleListAdapter";

    private final Context context;
    private final JSONArray imeiArray;
    private final JSONObject fnObjectFullJsonObject;
    private final JSONObject fnSettingsFullJsonObject;
    private final SettingsPrefs settingsPrefs;
    private final OnDeviceClick onDeviceClick;

    /**
     * Filled only in onBindViewHolder, with one entry appended on each bind of a row that has data
     * in "d".
     */
    private final List<AllVehicleInfo> allVehicleInfos;
    /**
     * Holds the last entry built; each such bind replaces it.
     */
    private AllVehicleInfo allVehicleInfo;

    @NonNull
    @Override
    public VehicleListRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vehicle_list, parent, false);

        return new VehicleListRecyclerViewHolder(view);
    }

    public VehicleListAdapter(Context context, JSONArray imeiArray, JSONObject fnObjectFullJsonObject, JSONObject fnSettingsFullJsonObject, OnDeviceClick onDeviceClick) {
        this.context = context;
        this.imeiArray = imeiArray;
        this.fnObjectFullJsonObject = fnObjectFullJsonObject;
        this.fnSettingsFullJsonObject = fnSettingsFullJsonObject;
        settingsPrefs = new SettingsPrefs(context);
        this.onDeviceClick = onDeviceClick;
        allVehicleInfos = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleListRecyclerViewHolder holder, int position) {
        try {
            String imei = imeiArray.getString(position);
            // Cleared first, so a recycled holder keeps nothing of the vehicle it showed before.
            holder.deviceNameTextView.setText("");
            holder.imeiTextView.setText(imei);
            holder.vehicleImageView.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            // An IMEI missing from the status object keeps only the IMEI text set above.
            if (fnObjectFullJsonObject.has(imei)) {
                JSONObject jsonObject = fnObjectFullJsonObject.getJSONObject(imei);


                // A missing settings entry makes getString throw; the catch prints it and the row
                // keeps its cleared state.
                FnSettingsModel fnSettingsModel = new FnSettingsModel(
                        Helper.getSettingsObject(
                                fnSettingsFullJsonObject.getString(imei))
                                .toString());
                String deviceName = fnSettingsModel.getName().toUpperCase();


                holder.deviceNameTextView.setText(deviceName);

                holder.imeiTextView.setText(imei);
                String status = jsonObject.getString("st");
                holder.vehicleImageView.setImageResource(Helper.getMarker(status, settingsPrefs.getCHOOSE_ICON(deviceName)));

                // An empty "d" array leaves the row with no listener and not clickable.
                if (jsonObject.getJSONArray("d").length()<1){
                    holder.itemView.setClickable(false);
                }else {

                    // The first element of "d" is an array whose indexes 2 and 3 hold latitude and
                    // longitude; optString yields an empty string if either is absent.
                    JSONArray jsonArray = jsonObject.getJSONArray("d").getJSONArray(0);

                    String latitude = jsonArray.optString(2);
                    String longitude = jsonArray.optString(3);

                    String marker = settingsPrefs.getCHOOSE_ICON(deviceName);

                    allVehicleInfo = new AllVehicleInfo(deviceName,latitude,longitude,imei,marker);

                    allVehicleInfos.add(allVehicleInfo);


                    // setOnClickListener also makes the view clickable again, undoing a
                    // setClickable(false) from an earlier row this holder showed.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            onDeviceClick.clicked(fnSettingsModel, imei);

                        }
                    });
                }



            }

        } catch (Exception e)

        {
            // Any parse or lookup failure is printed, and the row keeps what was set before it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return imeiArray.length();
    }



}
