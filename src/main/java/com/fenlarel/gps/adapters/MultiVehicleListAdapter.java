/*
 * Builds a checkbox list of vehicles from a list of ImeiCheckModel entries and looks each IMEI up
 * in two JSON objects. One object is keyed by IMEI and holds a status field "st"; the other is
 * keyed by IMEI and holds a settings string that FnSettingsModel parses for the name. Each row
 * shows the upper-cased name, the IMEI and a marker that Helper.getMarker picks from the status
 * and the icon stored in SettingsPrefs for that name. Toggling a checkbox records the state in the
 * model and reports the IMEI to OnCheckBoxClick through addImei or removeImei.
 */
package com.fenlarel.gps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;
import com.fenlarel.gps.callbacks.OnCheckBoxClick;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.model.ImeiCheckModel;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;
import com.fenlarel.gps.viewHolders.MultiVehicleListViewHolder;

import java.util.List;

import org.json.JSONObject;

public class MultiVehicleListAdapter extends RecyclerView.Adapter<MultiVehicleListViewHolder> {

    private static final String TAG = "MultiVehicleListAdapter";

    private final Context context;
    /**
     * Sets row order and count; each entry also carries the checked state that binding restores.
     */
    private final List<ImeiCheckModel> imeiCheckModels;
    private final JSONObject fnObjectFullJsonObject;
    private final JSONObject fnSettingsFullJsonObject;
    private final SettingsPrefs settingsPrefs;
    private final OnCheckBoxClick onCheckBoxClick;

    @NonNull
    @Override
    public MultiVehicleListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_vehicle_list, parent, false);

        return new MultiVehicleListViewHolder(view);
    }

    /**
     * SettingsPrefs is created here from the context, once per adapter, and is read on each bind
     * for the chosen icon.
     */
    public MultiVehicleListAdapter(Context context, List<ImeiCheckModel> imeiCheckModels, JSONObject fnObjectFullJsonObject, JSONObject fnSettingsFullJsonObject, OnCheckBoxClick onCheckBoxClick) {
        this.context = context;
        this.imeiCheckModels = imeiCheckModels;
        this.fnObjectFullJsonObject = fnObjectFullJsonObject;
        this.fnSettingsFullJsonObject = fnSettingsFullJsonObject;
        this.onCheckBoxClick = onCheckBoxClick;
        settingsPrefs = new SettingsPrefs(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiVehicleListViewHolder holder, int position) {
        try {
            ImeiCheckModel imeiCheckModel = imeiCheckModels.get(position);
            String imei = imeiCheckModel.getImei();
            // Only IMEIs present in the status object get their views filled; a missing settings
            // entry for the IMEI makes getString throw, and the catch below prints it.
            if (fnObjectFullJsonObject.has(imei)) {
                JSONObject jsonObject = fnObjectFullJsonObject.getJSONObject(imei);


                FnSettingsModel fnSettingsModel = new FnSettingsModel(
                        Helper.getSettingsObject(
                                fnSettingsFullJsonObject.getString(imei))
                                .toString());
                // The upper-cased name is both shown and passed to getCHOOSE_ICON.
                String deviceName = fnSettingsModel.getName().toUpperCase();


                holder.deviceNameTextView.setText(deviceName);

                holder.imeiTextView.setText(imei);
                String status = jsonObject.getString("st");
                holder.vehicleImageView.setImageResource(Helper.getMarker(status,settingsPrefs.getCHOOSE_ICON(deviceName)));
                // The checked state lives in ImeiCheckModel, not in the view, so it survives
                // recycling. The listener of the holder's previous row is dropped first.
                holder.imeiCheckBox.setOnCheckedChangeListener(null);
                // Without clearing the listener above, this call would fire the old listener and
                // change the checked state and callback for the row the holder showed before.
                holder.imeiCheckBox.setChecked(imeiCheckModel.isChecked());
                // The listener captures this bind's model and IMEI, so a toggle updates only the
                // row now shown.
                holder.imeiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            imeiCheckModel.setChecked(true);
                            onCheckBoxClick.addImei(imei);
                        }else {
                            imeiCheckModel.setChecked(false);
                            onCheckBoxClick.removeImei(imei);
                        }
                    }
                });
            }

        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return imeiCheckModels.size();
    }


}
