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

/**
 * Resubmits a device's whole cached settings record with the odometer or engine hours changed,
 * then refreshes the cache.
 */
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
            // The cached fn_settings entry for this imei is a positional JSON array, and each
            // index below maps to one form field. A missing index or a wrong type throws
            // JSONException, and the task returns false.
            String data = new MainPrefs(Application.getApp(), "fn_settings").getData(imei);
            JSONArray jsonArray = new JSONArray(data);
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("cmd", "edit_object");
            stringStringMap.put("group_id", jsonArray.getString(1));
            stringStringMap.put("driver_id", jsonArray.getString(2));
            stringStringMap.put("trailer_id", jsonArray.getString(3));
            stringStringMap.put("name", jsonArray.getString(4));
            stringStringMap.put("imei", imei);
            stringStringMap.put("device", jsonArray.getString(10));
            stringStringMap.put("sim_number", jsonArray.getString(11));
            stringStringMap.put("model", jsonArray.getString(12));
            stringStringMap.put("vin", jsonArray.getString(13));
            stringStringMap.put("plate_number", jsonArray.getString(14));
            stringStringMap.put("icon", jsonArray.getString(5));
            stringStringMap.put("map_arrows", jsonArray.getString(6));
            stringStringMap.put("map_icon", jsonArray.getString(7));
            stringStringMap.put("tail_color", jsonArray.getString(8));
            stringStringMap.put("tail_points", jsonArray.getString(9));
            // Index 19 must be a JSON object; it is sent as its JSON text.
            stringStringMap.put("fcr", jsonArray.getJSONObject(19).toString());
            stringStringMap.put("time_adj", jsonArray.getString(20));
            stringStringMap.put("accuracy", jsonArray.getString(21));
            stringStringMap.put("unassign_driver", jsonArray.getString(22));
            stringStringMap.put("accvirt", "false");
            stringStringMap.put("accvirt_cn", "false");
            stringStringMap.put("forward_loc_data", "false");
            stringStringMap.put("forward_loc_data_imei", jsonArray.getString(26));
            stringStringMap.put("odometer_type", jsonArray.getString(15));
            stringStringMap.put("engine_hours_type", jsonArray.getString(16));
            // Both values default to "false". selected is matched case-sensitively, and text that
            // contains both labels sets both fields to the same value.
            stringStringMap.put("odometer", "false");
            stringStringMap.put("engine_hours", "false");
            if (selected.contains("Odometer")) {
                stringStringMap.put("odometer", value);
            }
            if (selected.contains("Engine Hours")) {
                stringStringMap.put("engine_hours", value);
            }

            final Connection.Response res = Jsoup.connect(Helper.getBaseUrl() + "/func/settings.objects.php")
                    .cookies(new LoginSettings(Application.getApp()).getCookie_var())
                    .data(stringStringMap)
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute();

            // Only a body of exactly "OK" counts as saved.
            return res.body().equals("OK");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            // The cache is fetched again before onValueUpdate fires, so listeners read the new
            // values. If that fetch fails, success is never reported.
            FetchFnSettings fetchFnSettings = new FetchFnSettings(new OnDataLoadedListener() {
                @Override
                public void onSuccess(String imei) {
                    onValueUpdate.success();
                }

                @Override
                public void onError(String imei) {

                }
            });
            // SERIAL_EXECUTOR runs this fetch after any tasks already queued on that executor.
            fetchFnSettings.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }
}
