/*
 * Shows a bottom sheet of actions for one tracked vehicle. Tapping an action row opens the
 * matching activity, with that vehicle's details passed as intent extras. The host passes the
 * name, coordinates, imei and speed through sendData, which stores them in fields that
 * onCreateView and onClick read later, so it must be called before the sheet is shown. Per-vehicle
 * settings and the live object data come from two MainPrefs stores keyed by imei. Every click,
 * including a refused lock request, ends by removing the sheet from the host activity's fragment
 * manager.
 */
package com.fenlarel.gps.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.HistoryActivity;
import com.fenlarel.gps.activities.KmSummaryActivity;
import com.fenlarel.gps.activities.LiveMapActivity;
import com.fenlarel.gps.activities.LockActivity;
import com.fenlarel.gps.activities.ReportsActivity;
import com.fenlarel.gps.activities.TripInfoActivity;
import com.fenlarel.gps.activities.VehicleInfoActivity;
import com.fenlarel.gps.callbacks.SendDataBetweenFragments;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.mvp.graphs.GraphsActivity;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleBottomSheetFragment extends BottomSheetDialogFragment implements SendDataBetweenFragments,
        View.OnClickListener {
    private static final String TAG = "VehicleBottomSheetFragm";
    private Fragment fragment;
    /**
     * Vehicle details handed in through sendData; they stay null until it is called, and so would
     * the name label and every intent extra built from them.
     */
    private String name, lat, lng, imei, speed;
    private Context context;
    /**
     * Both stores are opened in onCreate and read with the imei as key: the settings store feeds
     * FnSettingsModel and the objects store holds the object JSON parsed for vehicle info.
     */
    MainPrefs fnObjectMainPrefs, fnSettingsMainPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Kept so onClick can remove this sheet through a fragment transaction once an action has
        // been handled.
        fragment = this;
        // Opened here because getContext gives a Context only while the fragment is attached.
        fnSettingsMainPrefs = new MainPrefs(context, "fn_settings");
        fnObjectMainPrefs = new MainPrefs(context, "fn_objects");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_bottom_sheet, container, false);
        /*Initialize views*/
        LinearLayout map, lock, history, kmSummary, graphs, reports, vehicleInfo, tripInfo;
        map = view.findViewById(R.id.ll_map);
        lock = view.findViewById(R.id.ll_lock);
        history = view.findViewById(R.id.ll_history);
        kmSummary = view.findViewById(R.id.ll_km_summary);
        graphs = view.findViewById(R.id.ll_graphs);
        reports = view.findViewById(R.id.ll_reports);
        vehicleInfo = view.findViewById(R.id.ll_vehicle_info);
        tripInfo = view.findViewById(R.id.ll_trip_info);
        /*set onClickListener*/
        map.setOnClickListener(this);
        lock.setOnClickListener(this);
        history.setOnClickListener(this);
        kmSummary.setOnClickListener(this);
        graphs.setOnClickListener(this);
        reports.setOnClickListener(this);
        vehicleInfo.setOnClickListener(this);
        tripInfo.setOnClickListener(this);

        /*Set object Name*/
        TextView name_field = view.findViewById(R.id.popup_name_text_view);
        // The name is read once at inflation, so a later sendData call won't change the label.
        name_field.setText(name);

        return view;
    }

    @Override
    public void sendData(String name, String lat, String lng, String imei, String speed) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.imei = imei;
        this.speed = speed;
    }

    @Override
    public void onClick(View view) {
        // Built on every click from the settings entry for this imei, though only the lock and
        // vehicle info branches read it.
        FnSettingsModel fn = new FnSettingsModel(fnSettingsMainPrefs.getData(imei));
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_graphs:
                // The graphs screen gets upper-case keys DEVICE_NAME and IMEI, unlike the
                // lower-case keys used for the other screens.
                intent = new Intent(context, GraphsActivity.class);
                intent.putExtra("DEVICE_NAME", name);
                intent.putExtra("IMEI", imei);
                startActivity(intent);
                break;
            case R.id.ll_history:
                intent = new Intent(context, HistoryActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("imei", imei);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                startActivity(intent);
                break;
            case R.id.ll_km_summary:
                intent = new Intent(context, KmSummaryActivity.class);
                intent.putExtra("name", name);
                // Only this branch adds a from extra, set to km_summary.
                intent.putExtra("from", "km_summary");
                intent.putExtra("imei", imei);
                startActivity(intent);
                break;
            case R.id.ll_lock:
                LoginSettings accountLoginSettings = new LoginSettings(context);
                // Accounts whose privilege is viewer get a toast instead of the lock screen; the
                // sheet is still removed below.
                if (accountLoginSettings.getPrivileges().equals("viewer")) {
                    Toast.makeText(context, getString(R.string.sorry_you_dont_have_access), Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(context, LockActivity.class);
                    // The lock screen receives the sim number, the model and vin values under the
                    // lock and unlock command keys, and the imei.
                    intent.putExtra("sim_number", fn.getSimNumber());
                    intent.putExtra("lock_cmd", fn.getModel());
                    intent.putExtra("unlock_cmd", fn.getVin());
                    intent.putExtra("imei", imei);
                    startActivity(intent);
                }
                break;
            case R.id.ll_map:
                intent = new Intent(context, LiveMapActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("imei", imei);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                // The live map is the only screen that also receives speed.
                intent.putExtra("speed", speed);
                startActivity(intent);
                break;
            case R.id.ll_reports:
                intent = new Intent(context, ReportsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("imei", imei);
                startActivity(intent);
                break;
            case R.id.ll_trip_info:
                intent = new Intent(context, TripInfoActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("imei", imei);
                startActivity(intent);
                break;
            case R.id.ll_vehicle_info:
                intent = new Intent(context, VehicleInfoActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("imei", imei);
                try {
                    // A JSONException here or on any later required key skips the remaining
                    // extras, but the activity is still started below with whatever was added so
                    // far.
                    JSONObject object = new JSONObject(fnObjectMainPrefs.getData(imei));
                    // Maps the cn code to gps and connection flags: 0 gives no and no, 1 gives no
                    // and yes, 2 gives yes and yes; any other code adds neither extra.
                    if (object.getString("cn").equals("0")) {
                        intent.putExtra("gps", "no");
                        intent.putExtra("connection", "no");
                    } else if (object.getString("cn").equals("2")) {
                        intent.putExtra("gps", "yes");
                        intent.putExtra("connection", "yes");
                    } else if (object.getString("cn").equals("1")) {
                        intent.putExtra("gps", "no");
                        intent.putExtra("connection", "yes");
                    }

                    try {
                        JSONObject sensorsJsonObject = fn.getSensorJsonObject();
                        // names() gives null for an object with no keys, and then no ignition
                        // extras are added at all.
                        JSONArray keys = sensorsJsonObject.names();
                        if (keys != null) {
                            for (int i = 0; i < keys.length(); ++i) {
                                String key = keys.getString(i);
                                // An acc sensor overwrites an earlier gone marker, while a non-acc
                                // sensor listed after it leaves its reading because hasExtra is
                                // then true; so sensors ordered other then acc end with the acc
                                // reading.
                                if (sensorsJsonObject.getJSONObject(key).getString("type").equals("acc")) {
                                    String text_0 = sensorsJsonObject.getJSONObject(key).getString("text_0");
                                    String text_1 = sensorsJsonObject.getJSONObject(key).getString("text_1");
                                    String ignition_status;
                                    // The acc state comes from the eighth entry of the first array
                                    // in d; for example acc 1 picks text_1 and any other value
                                    // picks text_0.
                                    if (object.getJSONArray("d").getJSONArray(0).getJSONObject(7).getString("acc").equals("1")) {
                                        ignition_status = text_1;
                                    } else {
                                        ignition_status = text_0;
                                    }
                                    intent.putExtra("ignition", ignition_status);
                                    intent.putExtra("ignitionText", sensorsJsonObject.getJSONObject(key).getString("name"));
                                } else if (!intent.hasExtra("ignition")) {
                                    // Only mark as gone while no ignition sensor has been found
                                    intent.putExtra("ignitionText", "gone");
                                    intent.putExtra("ignition", "gone");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while reading sensors, such as a missing key or a short d
                        // array, sets both ignition extras to gone, replacing a reading already
                        // added.
                        intent.putExtra("ignitionText", "gone");
                        intent.putExtra("ignition", "gone");
                    }

                    try {
                        intent.putExtra("expiry", fn.getObjectExpireDate());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed expiry lookup is replaced by the text No Data, so the expiry
                        // extra is present whenever this point is reached.
                        intent.putExtra("expiry", "No Data");
                    }

                    intent.putExtra("device", fn.getDevice());
                    intent.putExtra("plate_number", fn.getPlateNumber());
                    intent.putExtra("sim_number", fn.getSimNumber());
                    intent.putExtra("odometer", fn.getOdometer());
                    intent.putExtra("icon", fn.getIcon());

                    // eh is read last, so a missing eh key loses only this extra; everything above
                    // is already on the intent.
                    intent.putExtra("eh", object.getString("eh"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Started even when parsing failed, so the info screen can receive only the name
                // and imei.
                startActivity(intent);
                break;
        }
        // Runs after every branch, including the viewer refusal, so the sheet closes whichever row
        // was tapped.
        getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
