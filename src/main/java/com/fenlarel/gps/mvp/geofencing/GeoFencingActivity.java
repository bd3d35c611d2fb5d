/*
 * Lists the user's geofences and walks them through creating a new one. Zones are requested from
 * the presenter on creation and again after a successful add or a reload, and each response
 * replaces the list adapter through showZones. The floating button opens a dialog where the user
 * picks vehicles, a name and entry or exit alerts, then launches a polygon or circle drawing
 * screen for a result. The dialog's state (selected indices, the imei and name arrays, the zone
 * flags and the name field) is held in fields so that onActivityResult can read it once the
 * drawing screen returns. onActivityResult joins the selected imeis and posts the drawn shape with
 * the name and flags through addGeoFenceToServer.
 */
package com.fenlarel.gps.mvp.geofencing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.AddCircleGeoFencingActivity;
import com.fenlarel.gps.activities.AddPolygonGeofenceActivity;
import com.fenlarel.gps.helpers.AllVehicleInfo;
import com.fenlarel.gps.helpers.Constants;
import com.fenlarel.gps.helpers.MultiSelectionSpinner;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoFencingActivity extends AppCompatActivity implements GeoFenceMvpView {

    private static final String TAG = "GeoFencingActivity";
    /**
     * Request code for the polygon screen; the circle screen uses the literal 1338, and
     * onActivityResult tells the two apart by these values.
     */
    private static final int CUSTOM_DRAW = 1337;
    private GeoFenceMvpPresenter geoFencePresenter;
    private RecyclerView geofenceRecyclerView;
    private GeoFencingActivity activity;
    private FloatingActionButton floatingActionButton;
    private Dialog dialog;
    /**
     * Filled in parallel with namesArr each time the dialog opens, so a spinner index picks the
     * matching imei and name from both arrays.
     */
    String[] imeiArr = new String[0];

    String[] namesArr = new String[0];

    /**
     * Set when either dialog button is tapped and read in onActivityResult; while it is empty, no
     * result is posted.
     */
    private List<Integer> selectedIndices = new ArrayList<>();
    /**
     * These flags are reset on every dialog opening, toggled by the two checkboxes, and sent to
     * the server with the new zone.
     */
    private boolean zone_in = false;
    private boolean zone_out = false;
    /**
     * Kept as a field because onActivityResult reads the zone name after the drawing screen
     * returns.
     */
    private EditText geofenceEditText;
    private SettingsPrefs settingsPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_fencing);
        activity = this;
        settingsPrefs = new SettingsPrefs(activity);
        // One Dialog is reused, and each button press gives it fresh content through
        // setContentView.
        dialog = new Dialog(activity);
        geofenceRecyclerView = findViewById(R.id.geofence_recyclerView);
        floatingActionButton = findViewById(R.id.floatingActionButton);
        geofenceRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        geoFencePresenter = new GeoFencePresenter(this, new GeoFenceInteractor());

        geoFencePresenter.loadZones();

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setContentView(R.layout.content_view_choose_geofence_type);
                // Clears the flags from any earlier dialog so they follow only the checkboxes of
                // this new content.
                zone_in = zone_out = false;

                final Button circle_button = dialog.findViewById(R.id.cicrle_button);
                final Button custom_button = dialog.findViewById(R.id.custom_button);
                geofenceEditText = dialog.findViewById(R.id.geofence_name_textView);
                final MultiSelectionSpinner objectsSelectionSpinner = dialog.findViewById(R.id.objects_spinner);
                final CheckBox zoneInCheckBox = dialog.findViewById(R.id.zone_in_check_box);
                final CheckBox zoneOutCheckBox = dialog.findViewById(R.id.zone_out_check_box);

                zoneInCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        zone_in=isChecked;
                    }
                });
                zoneOutCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        zone_out=isChecked;
                    }
                });


                // The imeis come from the "imei" entry of the "fn_settings" prefs and the names
                // from SettingsPrefs; both are parsed as JSON arrays of strings.
                String imeiListJson = new MainPrefs(activity, "fn_settings").getData("imei");
                try {
                    JSONArray namesJsonArray = new JSONArray(settingsPrefs.getDATA());
                    JSONArray imeiJsonArray = new JSONArray(imeiListJson);

                    namesArr = new String[namesJsonArray.length()];
                    imeiArr = new String[imeiJsonArray.length()];

                    // The loop runs over the names' length and reads the imei at the same index,
                    // so both arrays are expected to line up entry for entry. On a JSONException
                    // the trace is printed and no new items are given to the spinner.
                    for (int i = 0; i < namesJsonArray.length(); i++) {
                        namesArr[i] = namesJsonArray.getString(i);
                        imeiArr[i] = imeiJsonArray.getString(i);
                    }
                    objectsSelectionSpinner.setItems(namesArr);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                custom_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, selecting items 0 and 2 leaves imei and name taken from
                        // index 2, while selecting none keeps the defaults set just below.
                        selectedIndices = objectsSelectionSpinner.getSelectedIndicies();
                        String imei = "111111111111111";
                        String name = "DEMO";

                        // keeps the imei and name of the last selected vehicle
                        for (int i : selectedIndices) {
                            imei = imeiArr[i];
                            name = namesArr[i];

                        }

                        // The coordinates stay "0.0" unless an entry in Constants.allVehicleList
                        // has an IMEI contained in the chosen imei; if several match, the last one
                        // wins.
                        String lat = "0.0";
                        String lng = "0.0";
                        for (int i = 0; i < Constants.allVehicleList.size(); i++){
                            AllVehicleInfo allVehicleInfo = Constants.allVehicleList.get(i);
                            if (imei.contains(allVehicleInfo.getIMEI())){
                                lat = allVehicleInfo.getLatitude();
                                lng = allVehicleInfo.getLongitude();
                            }
                        }

                        // The checks run in order (vehicle, then name, then at least one zone
                        // direction), and the first failure shows a toast and launches nothing.
                        if (selectedIndices.size() == 0) {
                            Toast.makeText(activity, getString(R.string.please_select_vehicle), Toast.LENGTH_SHORT).show();
                        } else if (geofenceEditText.getText().toString().isEmpty()) {
                            Toast.makeText(activity, getString(R.string.check_name), Toast.LENGTH_SHORT).show();
                        } else if (!(zone_out || zone_in)) {
                            Toast.makeText(activity, getString(R.string.check_zone), Toast.LENGTH_SHORT).show();
                        } else {


                            // starting the activity using request code and data values
                            Intent intent = new Intent(activity, AddPolygonGeofenceActivity.class);
                            intent.putExtra("imei", imei);
                            intent.putExtra("VehName", name);
                            intent.putExtra("Latitude", lat);
                            intent.putExtra("Longitude", lng);
                            // The dialog stays open; the result arrives in onActivityResult, which
                            // relies on selectedIndices and the name field set here.
                            startActivityForResult(intent, CUSTOM_DRAW);

                        }

                    }
                });

                // Works like the custom button but opens the circle screen under request code
                // 1338.
                circle_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //save the list
                        selectedIndices = objectsSelectionSpinner.getSelectedIndicies();
                        String name = "DEMO";
                        //get vehicle names and imei
                        String imei = "111111111111111";
                        for (int i : selectedIndices) {
                            imei = imeiArr[i];
                            name = namesArr[i];
                        }

                        String lat = "0.0";
                        String lng = "0.0";
                        for (int i = 0; i < Constants.allVehicleList.size(); i++){
                            AllVehicleInfo allVehicleInfo = Constants.allVehicleList.get(i);
                            if (imei.contains(allVehicleInfo.getIMEI())){
                                lat = allVehicleInfo.getLatitude();
                                lng = allVehicleInfo.getLongitude();
                            }
                        }

                        if (selectedIndices.size() == 0) {
                            Toast.makeText(activity, getString(R.string.please_select_vehicle), Toast.LENGTH_SHORT).show();
                        } else if (geofenceEditText.getText().toString().isEmpty()) {
                            Toast.makeText(activity, getString(R.string.check_name), Toast.LENGTH_SHORT).show();
                        } else if (!(zone_out || zone_in)) {
                            Toast.makeText(activity, getString(R.string.check_zone), Toast.LENGTH_SHORT).show();
                        } else {


                            Intent intent = new Intent(activity, AddCircleGeoFencingActivity.class);
                            intent.putExtra("imei", imei);
                            intent.putExtra("VehName", name);
                            intent.putExtra("Latitude", lat);
                            intent.putExtra("Longitude", lng);
                            startActivityForResult(intent, 1338);

                        }
                    }
                });


                // The dialog is dismissed only by added(true), so its inputs survive a failed add.
                dialog.show();
            }
        });

        // change title name
        setTitle("Geofence");
    }

    @Override
    public void showZones(JSONObject data) {

        // Each response builds a new adapter over the whole JSON object, replacing the list rather
        // than updating it.
        geofenceRecyclerView.setAdapter(new GeoFenceRecyclerViewAdapter(activity, data, geoFencePresenter));

    }

    @Override
    public void added(Boolean status) {
        // On failure only a toast is shown and the dialog is kept, so the same inputs can be sent
        // again.
        if (status) {
            dialog.dismiss();
            Toast.makeText(activity, getString(R.string.successfully_added_zone), Toast.LENGTH_SHORT).show();
            geoFencePresenter.loadZones();
        } else {
            Toast.makeText(activity, getString(R.string.error_adding_zone), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void reload() {
        // Re-requests the zone list.
        geoFencePresenter.loadZones();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that comes after the activity was recreated finds no selection and no dialog,
        // so it posts nothing.
        if (selectedIndices.isEmpty()) {
            return;
        }
        // comma-separated imeis of the selected vehicles and the zone name
        final StringBuilder stringBuilder = new StringBuilder();
        String imeis = null;
        String name = null;
        // For example, with imeiArr {"a","b","c"} and indices [0,2], the builder holds "a,c," and
        // the trailing comma is then removed to give "a,c".
        for (int i : selectedIndices) {
            stringBuilder.append(imeiArr[i]).append(",");
        }
        // The isEmpty check above guarantees at least one appended comma to remove.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        imeis = stringBuilder.toString();
        name = geofenceEditText.getText().toString();
        // A zone is posted only when the screen returns RESULT_OK under the polygon code with
        // non-null data; a cancelled drawing posts nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == CUSTOM_DRAW) {
                if (data != null) {
                    // The drawing screen returns its shape as the "lat_lng_string" extra, which is
                    // sent unchanged.
                    String lat_lng = data.getStringExtra("lat_lng_string");
                    // add the geofence to the server
                    geoFencePresenter.addGeoFenceToServer(name, lat_lng, imeis, zone_in, zone_out);

                }
            }
        }

        if (resultCode == RESULT_OK) {
            // This is the circle screen's branch; it reads the same extra and makes the same call
            // as the polygon branch.
            if (requestCode == 1338) {
                if (data != null) {
                    String lat_lng = data.getStringExtra("lat_lng_string");
                    // add the geofence to the server
                    geoFencePresenter.addGeoFenceToServer(name, lat_lng, imeis, zone_in, zone_out);
                }
            }
        }

    }
}
