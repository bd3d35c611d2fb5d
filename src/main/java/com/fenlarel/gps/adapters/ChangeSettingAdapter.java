/*
 * Lists one row per IMEI in the given array and opens the change-settings dialog for a vehicle
 * when its row is tapped. Each bind looks the IMEI up in two JSON objects keyed by IMEI: the state
 * object gives the status code for the marker icon and the data rows, and the settings string
 * becomes a FnSettingsModel that supplies the shown name. The row count comes from the IMEI array
 * alone, so entries in the two objects whose IMEI is not in the array are never shown. A row gets
 * a click listener only when its state object holds at least one data row.
 */
package com.fenlarel.gps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.AllVehicleInfo;
import com.fenlarel.gps.helpers.ChangeSettings;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;
import com.fenlarel.gps.viewHolders.ChangeSettingViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeSettingAdapter extends RecyclerView.Adapter<ChangeSettingViewHolder> {

    private static final String TAG = "ChangesettingAdapter";

    private final Context context;
    private final JSONArray imeiArray;
    /**
     * Keyed by IMEI; each value needs a "st" status string and a "d" array of data rows, where
     * each row is itself a positional array.
     */
    private final JSONObject fnObjectsFullObject;
    /**
     * Keyed by IMEI; each value is a string that Helper.getSettingsObject turns into the source
     * text for FnSettingsModel.
     */
    private final JSONObject fnSettingsFullObject;

    private final SettingsPrefs settingsPrefs;
    private AllVehicleInfo allVehicleInfo;
    private final List<AllVehicleInfo> allVehicleInfos;

    DecimalFormat mFormat = new DecimalFormat("00");
    Calendar mCalendar = Calendar.getInstance();
    int year = mCalendar.get(Calendar.YEAR);
    int month = mCalendar.get(Calendar.MONTH);
    int dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);

    public ChangeSettingAdapter(Context context, JSONArray array, JSONObject fnObjectObject, JSONObject fnSettingObject) {
        this.context = context;
        settingsPrefs = new SettingsPrefs(context);
        this.imeiArray = array;
        this.fnObjectsFullObject = fnObjectObject;
        this.fnSettingsFullObject = fnSettingObject;
        allVehicleInfos = new ArrayList<>();
    }

    @Override
    public ChangeSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_setting, parent, false);
        return new ChangeSettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChangeSettingViewHolder holder, int position) {

        try {

            String imei = imeiArray.getString(position);
            // Cleared first, so a recycled holder keeps nothing of the vehicle it showed before.
            holder.getTextView_name().setText("");
            holder.getTextView_imei().setText(imei);
            holder.getVehicleIconImageView().setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            // An IMEI with no entry in fnObjectsFullObject gets no name, icon or listener set in
            // this bind.
            if (fnObjectsFullObject.has(imei)) {

                JSONObject fnObject = fnObjectsFullObject.getJSONObject(imei);
                // getString throws when the IMEI has no settings entry, and the catch at the end
                // then ends the bind for this row, which stays cleared.
                Object settingObj = Helper.getSettingsObject(fnSettingsFullObject.getString(imei));

                FnSettingsModel fnSettingsModel = new FnSettingsModel(settingObj.toString());
                // The upper-cased name is also the key used to look up the chosen icon in
                // SettingsPrefs, so the stored choice is found only under this form.
                String name = fnSettingsModel.getName().toUpperCase();
                holder.getTextView_name().setText(name);
                holder.getTextView_imei().setText(imeiArray.getString(position));
                String st = fnObject.getString("st");

                // Helper.getMarker combines the status code with the chosen icon to pick a
                // drawable resource id.
                int markerDrawable = Helper.getMarker(st, settingsPrefs.getCHOOSE_ICON(name));
                holder.getVehicleIconImageView().setImageResource(markerDrawable);

                JSONArray deviceDataArray = fnObject.getJSONArray("d");
                if (deviceDataArray.length() < 1) {
                    holder.itemView.setClickable(false);
                } else {
                    JSONArray dataArray2d = deviceDataArray.getJSONArray(0);
                    // Positions 2 and 3 of the first data row are taken as latitude and longitude;
                    // optString returns an empty string for a missing position instead of
                    // throwing.
                    String lat = dataArray2d.optString(2);
                    String lng = dataArray2d.optString(3);
                    String choosenIcon = settingsPrefs.getCHOOSE_ICON(name);
                    allVehicleInfo = new AllVehicleInfo(name, lat, lng, imei, choosenIcon);
                    allVehicleInfos.add(allVehicleInfo);

                    // The listener captures this bind's fnSettingsModel and imei, so a tap opens
                    // the dialog for the vehicle bound at that moment, not for a later one.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChangeSettings.showChangeSettingDialog(context, fnSettingsModel, imei);
                        }
                    });
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // For an empty IMEI array the list shows no rows, whatever the two JSON objects hold.
        return imeiArray.length();
    }


}
