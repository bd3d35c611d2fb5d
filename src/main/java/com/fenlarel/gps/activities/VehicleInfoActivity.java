/*
 * Shows one vehicle's stored details as a two-column grid of tiles. onCreate takes the vehicle's
 * imei from the intent and loads its settings from the fn_settings preferences and its object JSON
 * from fn_objects. It copies values into the string fields: connection and GPS status decoded from
 * cn, the expiry date, device, plate, SIM, odometer, engine hours, and the raw service and
 * custom-field JSON. It then builds nine fixed tiles, followed by one tile per service entry and
 * one per custom field, and hands the list to CustomVehicleInfoAdapter.
 */
package com.fenlarel.gps.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;
import com.fenlarel.gps.adapters.CustomVehicleInfoAdapter;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.model.VehicleInfoModel;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc      This activity displays vehicle information like IMEI, plate number, odometer, internet and GPS status, services and custom fields.
 */
public class VehicleInfoActivity extends AppCompatActivity {

    private static final String TAG = "VehicleInfoActivity";
    /**
     * Every value field starts empty, so if parsing stops early the matching tile shows an empty
     * value.
     */
    private String gps_string = "";
    private String plate_number_string = "";
    private String sim_number_string = "";
    private String odometer_string = "";
    private String device_string = "";
    private String connection_string = "";
    private String engine_hours_eh_string = "";
    private String expiryDate = "";
    private String service_string = "";
    private String custom_fields = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle);

        //Obtaining and setting data from intent (final Values)
        final Toolbar toolbar = findViewById(R.id.toolbar);
        String objectName = getIntent().getStringExtra("name");
        toolbar.setTitle(objectName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final String imei = getIntent().getStringExtra("imei");

        //Preferences holding the stored vehicle settings and objects
        final MainPrefs fnSettingsPrefs = new MainPrefs(this, "fn_settings");
        final MainPrefs fnObjectsPrefs = new MainPrefs(this, "fn_objects");

        //Settings of this vehicle, looked up by imei
        final FnSettingsModel fnSettingsModel = new FnSettingsModel(fnSettingsPrefs.getData(imei));

        try {
            //Object data of this vehicle, looked up by imei
            final JSONObject jsonObject = new JSONObject(fnObjectsPrefs.getData(imei));
            // cn "0": no connection, no gps (0)
            // cn "1": connection, no gps (2)
            // cn "2": connection and gps (1)
            int status;
            // getString throws JSONException when cn is absent. That skips every assignment below
            // to the outer catch and leaves all those fields empty.
            final String cn = jsonObject.getString("cn");
            switch (cn) {
                case "0":
                    status = 0;
                    break;
                case "1":
                    status = 2;
                    break;
                case "2":
                    status = 1;
                    break;
                // Any other cn value gives -1, which matches no case below, so the GPS and
                // Internet tiles stay empty.
                default:
                    status = -1;
                    break;
            }

            switch (status) {
                case 0:
                    gps_string = "no";
                    connection_string = "no";
                    break;
                case 1:
                    gps_string = "yes";
                    connection_string = "yes";
                    break;
                case 2:
                    gps_string = "no";
                    connection_string = "yes";
                    break;
            }

            // Any exception from the expiry getter becomes the text "No Data". That text later
            // fails to parse as a date and is shown as it is.
            try {
                expiryDate = fnSettingsModel.getObjectExpireDate();
            } catch (Exception e) {
                expiryDate = "No Data";
            }
            device_string = fnSettingsModel.getDevice();
            plate_number_string = fnSettingsModel.getPlateNumber();
            sim_number_string = fnSettingsModel.getSimNumber();
            // The odometer gets a KM suffix, so 1200 becomes "1200 KM".
            odometer_string = fnSettingsModel.getOdometer() + " KM";
            // eh and sr must both be present. A missing one throws, which also leaves
            // custom_fields unset because it is assigned afterwards.
            engine_hours_eh_string = jsonObject.getString("eh");
            service_string = jsonObject.getString("sr");
            custom_fields = fnSettingsModel.getCustomFields();

        } catch (JSONException e) {
            e.printStackTrace();
        }


        //Creating and filling VehicleInfoModel with (title, value, icon)
        final List<VehicleInfoModel> vehicleInfoModelList = new ArrayList<>();

        // Reformats a yyyy-MM-dd expiry as day, full English month name, year, so month 03 becomes
        // March. Any text that does not parse, including an empty string, keeps its raw form.
        String dateString = expiryDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date strDate = null;
        try {
            strDate = sdf.parse(dateString);

            sdf = new SimpleDateFormat("dd, MMMM, yyyy", Locale.ENGLISH);
            dateString = sdf.format(strDate);
            expiryDate = dateString;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // These nine fixed tiles always come first and in this order, whichever parsing steps
        // succeeded.
        vehicleInfoModelList.add(new VehicleInfoModel("IMEI", imei, R.drawable.vehicle_info_imei));
        vehicleInfoModelList.add(new VehicleInfoModel("Plate Number", plate_number_string, R.drawable.vehicle_info_plate_number));
        vehicleInfoModelList.add(new VehicleInfoModel("Sim Number", sim_number_string, R.drawable.vehicle_info_sim_no));
        vehicleInfoModelList.add(new VehicleInfoModel("Odometer", odometer_string, R.drawable.vehicle_info_odometer));
        vehicleInfoModelList.add(new VehicleInfoModel("ExpiryDate", expiryDate, R.drawable.vehicle_info_expiry_date));
        vehicleInfoModelList.add(new VehicleInfoModel("Device", device_string, R.drawable.vehicle_info_device));
        // Internet and GPS hold yes or no, title-cased for display.
        vehicleInfoModelList.add(new VehicleInfoModel("Internet", Helper.toTitleCase(connection_string), R.drawable.vehicle_info_internet));
        vehicleInfoModelList.add(new VehicleInfoModel("GPS", Helper.toTitleCase(gps_string), R.drawable.vehicle_info_gps));
        // The raw eh text is converted by Helper.getDurationString before display.
        vehicleInfoModelList.add(new VehicleInfoModel("Engine Hours", Helper.getDurationString(engine_hours_eh_string), R.drawable.vehicle_info_engine_hours));

        // service_string must be a JSON array whose elements each add a tile titled by name, with
        // status as its value. If the string is empty or not an array, the parse throws and no
        // service tiles are added.
        try {
            JSONArray jsonArray = new JSONArray(service_string);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                final String serviceTypeName = jsonObject.optString("name");
                final String km = jsonObject.optString("status");
                vehicleInfoModelList.add(new VehicleInfoModel(serviceTypeName, km, R.drawable.expiry_top_round_icon));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The exact text "[]" means there are no custom fields. Otherwise the text is read as an
        // object whose values are themselves objects holding name and value.
        if (!custom_fields.equals("[]")) {
            try {
                final JSONObject jsonObject = new JSONObject(custom_fields);
                final JSONArray jsonArray = jsonObject.names();
                // Iterates over the object's keys; the value under each key supplies one tile.
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject childJsonObject = jsonObject.optJSONObject(jsonArray.optString(i));
                    String name = childJsonObject.optString("name");
                    String value = Helper.toTitleCase(childJsonObject.optString("value"));

                    int icon;
                    // Icons are chosen by an exact, case-sensitive name match; any other name gets
                    // the generic expiry icon.
                    switch (name) {
                        case "Service Due By Odometer":
                            icon = R.drawable.vehicle_engine_top_round_icon;
                            break;
                        case "Service Due Date":
                            icon = R.drawable.vehicle_engine_top_round_icon;
                            break;
                        case "Vehicle Fitness Due Date":
                            icon = R.drawable.vehicle_fitness_top_round_icon;
                            break;
                        case "Insurance Due Date":
                            icon = R.drawable.vehicle_insurance_top_round_icon;
                            break;
                        case "Pollution Due Date":
                            icon = R.drawable.vehicle_puc_top_round_icon;
                            break;
                        default:
                            icon = R.drawable.expiry_top_round_icon;
                            break;
                    }

                    // Unlike the icon match, this check ignores case, so any field whose name
                    // mentions odometer gets a KM suffix after title-casing.
                    if (name.toLowerCase().contains("odometer")) {
                        value = value + " KM";
                    }
                    vehicleInfoModelList.add(new VehicleInfoModel(name, (value), icon));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final RecyclerView vehicleInfoRecyclerView = findViewById(R.id.vehicleInfo_RecyclerView);
        // Two columns, so the tiles fill the grid in pairs, left to right.
        vehicleInfoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        vehicleInfoRecyclerView.setAdapter(new CustomVehicleInfoAdapter(this, vehicleInfoModelList, imei));
    }
}
