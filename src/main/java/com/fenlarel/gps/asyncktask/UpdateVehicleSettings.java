/*
 * Sets a device's odometer or engine-hours value by re-sending its full object settings. It reads
 * the device's cached settings array from the "fn_settings" MainPrefs, keyed by imei, and copies
 * fields by fixed position into an edit_object form. It then overrides the chosen value and POSTs
 * the form with the login cookies. Only a reply of exactly "OK" counts as success; FetchFnSettings
 * then refreshes the settings, and onValueUpdate fires only after that refresh succeeds.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.callbacks.OnValueUpdate;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class UpdateVehicleSettings extends AsyncTask<Void, Void, Boolean> {

    private final String selected;
    private final String value;
    private final String imei;
    private final OnValueUpdate onValueUpdate;

    public UpdateVehicleSettings(String selected, String value, String imei, OnValueUpdate onValueUpdate) {
        this.selected = selected;
        this.value = value;
        this.imei = imei;
        this.onValueUpdate = onValueUpdate;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            String data = new MainPrefs(Application.getApp(), "fn_settings").getData(imei);
            // The cached array must hold an object at index 19 and at least 27 entries, since
            // index 26 is read; otherwise a JSONException makes the task return false.
            JSONArray jsonArray = new JSONArray(data);
            Map<String, String> formData = new HashMap<>();
            formData.put("cmd", "edit_object");
            formData.put("group_id", jsonArray.getString(1));
            formData.put("driver_id", jsonArray.getString(2));
            formData.put("trailer_id", jsonArray.getString(3));
            formData.put("name", jsonArray.getString(4));
            formData.put("imei", imei);
            formData.put("device", jsonArray.getString(10));
            formData.put("sim_number", jsonArray.getString(11));
            formData.put("model", jsonArray.getString(12));
            formData.put("vin", jsonArray.getString(13));
            formData.put("plate_number", jsonArray.getString(14));
            formData.put("icon", jsonArray.getString(5));
            formData.put("map_arrows", jsonArray.getString(6));
            formData.put("map_icon", jsonArray.getString(7));
            formData.put("tail_color", jsonArray.getString(8));
            formData.put("tail_points", jsonArray.getString(9));
            formData.put("fcr", jsonArray.getJSONObject(19).toString());
            formData.put("time_adj", jsonArray.getString(20));
            formData.put("accuracy", jsonArray.getString(21));
            formData.put("unassign_driver", jsonArray.getString(22));
            // These three flags are always sent as "false", whatever the cached settings hold.
            formData.put("accvirt", "false");
            formData.put("accvirt_cn", "false");
            formData.put("forward_loc_data", "false");
            formData.put("forward_loc_data_imei", jsonArray.getString(26));
            formData.put("odometer_type", jsonArray.getString(15));
            formData.put("engine_hours_type", jsonArray.getString(16));
            // Both values default to "false" and are replaced below only when selected names them.
            formData.put("odometer", "false");
            formData.put("engine_hours", "false");
            // This is a substring test, so a label such as "Odometer (km)" matches, and a label
            // containing both names sets both fields to the same value.
            if (selected.contains("Odometer")) {
                formData.put("odometer", value);
            }
            if (selected.contains("Engine Hours")) {
                formData.put("engine_hours", value);
            }

            final Connection.Response res = Jsoup.connect(Helper.getBaseUrl() + "/func/settings.objects.php")
                    .cookies(new LoginSettings(Application.getApp()).getCookie_var())
                    .data(formData)
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute();

            // An exact comparison, so a reply of "OK" with trailing whitespace counts as failure.
            return res.body().equals("OK");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // A false result skips the refresh, so onValueUpdate is never called and the caller gets
        // no error signal.
        if (success) {
            FetchFnSettings fetchFnSettings = new FetchFnSettings(new OnDataLoadedListener() {
                @Override
                public void onSuccess(String message) {
                    onValueUpdate.success();
                }

                @Override
                public void onError(String message) {

                }
            });
            // SERIAL_EXECUTOR queues the refresh behind other serially executed tasks; its empty
            // onError means a failed refresh also produces no callback.
            fetchFnSettings.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }
}
