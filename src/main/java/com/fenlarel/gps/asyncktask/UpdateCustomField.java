/*
 * Saves one custom field value for a device by POSTing a hand-built form body with the stored
 * login cookies. The callback fires only if the request completes without an IOException.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnDetailsUpdated;
import com.fenlarel.gps.helpers.AppConfig;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.io.IOException;
import java.net.URLEncoder;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class UpdateCustomField extends AsyncTask<Void, Void, Boolean> {

    private final String imei;
    private final String field_id;
    private final String name;
    private final String value;
    private final OnDetailsUpdated onDetailsUpdated;

    public UpdateCustomField(String imei, String field_id, String name, String value, OnDetailsUpdated onDetailsUpdated) {
        this.imei = imei;
        this.field_id = field_id;
        this.name = name;
        this.value = value;
        this.onDetailsUpdated = onDetailsUpdated;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        LoginSettings loginSettings = new LoginSettings(Application.getApp());
        try {
            // Form values are URL-encoded so that '&', '=' or '+' cannot alter the request
            String encodedName = URLEncoder.encode(String.valueOf(name), "UTF-8");
            // String.valueOf turns a null value into the text "null", so encode never receives
            // null.
            String encodedValue = URLEncoder.encode(String.valueOf(value), "UTF-8");
            // field_id and imei go into the body unencoded, so they must already be free of '&',
            // '=' and '+'.
            Jsoup.connect(AppConfig.BASE_URL + "/func/fn_settings.customfields.php")
                    .cookies(loginSettings.getCookie_var())
                    .requestBody("cmd=save_object_custom_field&field_id=" + field_id + "&imei=" + imei + "&name=" + encodedName + "&value=" + encodedValue + "&data_list=false&popup=false")
                    .method(Connection.Method.POST)
                    .execute();
            // Any completed request counts as success; the response body is not checked.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // On failure nothing is called, so the caller gets no error signal.
        if (success) {
            onDetailsUpdated.success();
        }
    }
}
