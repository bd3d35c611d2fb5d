/*
 * Edits one field of a tracked object's settings and tells a listener whether the save went
 * through. doInBackground starts from the values in the FnSettingsModel. It overrides just the
 * field named by updateString, either a plain value or a key inside the fcr JSON, then posts the
 * full edit_object form with the session cookies. The Boolean it returns picks which listener
 * method onPostExecute calls.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;
import android.util.Log;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnSettingsObjectsChanged;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * The String arguments given to execute are not read; all input comes through the constructor.
 */
public class ChangeSettingsObjectsTask extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = "ChangeSettingsObjectsTa";
    private final FnSettingsModel fnSettingsModel;
    private final OnSettingsObjectsChanged onSettingsObjectsChanged;
    private final String imei;
    private final String updateString;
    private final String updateValue;

    public ChangeSettingsObjectsTask(FnSettingsModel fnSettingsModel, String imei, String updateValue, String updateString, OnSettingsObjectsChanged onSettingsObjectsChanged) {
        this.fnSettingsModel = fnSettingsModel;
        this.imei = imei;
        this.updateValue = updateValue;
        this.updateString = updateString;
        this.onSettingsObjectsChanged = onSettingsObjectsChanged;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected Boolean doInBackground(String... strings) {
        LoginSettings loginSettings = new LoginSettings(Application.getApp());
        Map<String, String> cookie_var = loginSettings.getCookie_var();

        try {
            // The request must carry every field, so each current value is read first and only the
            // chosen one is replaced below.
            String name = fnSettingsModel.getName();
            String icon = fnSettingsModel.getIcon();
            String plate_number = fnSettingsModel.getPlateNumber();
            String sim_number = fnSettingsModel.getSimNumber();
            String odometer = fnSettingsModel.getOdometer();
            String device = fnSettingsModel.getDevice();
            String vin = fnSettingsModel.getVin();
            String model = fnSettingsModel.getModel();
            String engine_hours = fnSettingsModel.getEngineHours();
            fnSettingsModel.getFuelCost();
            fnSettingsModel.getMileage();
            JSONObject fcr = fnSettingsModel.getFcr();

            // updateString must not be null, because a switch on a null String throws
            // NullPointerException, and this catch does not handle it. An unmatched key leaves
            // every value as it was, and the object is resent unchanged.
            switch (updateString) {
                case "name":
                    name=updateValue;
                    break;
                case "engine_hours":
                    engine_hours=updateValue;
                    break;
                case "odometer":
                    odometer=updateValue;
                    break;
                // A mileage update writes the same figure to both the summer and winter rates in
                // fcr.
                case "mileage":
                    fcr.put("summer", updateValue);
                    fcr.put("winter", updateValue);
                    break;
                case "fuel_cost":
                    fcr.put("cost", updateValue);
                    break;
            }

            // odometer_type and engine_hours_type are always sent as gps and acc, whatever the
            // object held before.
            Connection.Response response = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_settings.objects.php")
                    .cookies(cookie_var)
                    .data("cmd", "edit_object")
                    .data("name", name)
                    .data("imei", imei)
                    .data("icon", icon)
                    .data("plate_number", plate_number)
                    .data("sim_number", sim_number)
                    .data("odometer", odometer)
                    .data("device", device)
                    .data("model", model)
                    .data("vin", vin)
                    .data("odometer_type", "gps")
                    .data("engine_hours_type", "acc")
                    .data("engine_hours", engine_hours)
                    .data("fcr", fcr.toString())
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute();
            Log.i(TAG, "doInBackground: " + response.body());
            // The body is only logged. jsoup throws HttpStatusException, an IOException, for error
            // statuses, so reaching here means the server answered with a non-error status.
            return true;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Runs on the UI thread, so the listener can update views.
        if (aBoolean) {
            onSettingsObjectsChanged.settingsChangedSuccessfully();
        } else {
            onSettingsObjectsChanged.settingsChangedFailed();
        }
    }

}
