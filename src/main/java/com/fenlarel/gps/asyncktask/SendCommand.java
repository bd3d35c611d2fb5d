/*
 * Sends a custom ASCII command to one tracker over GPRS through the server's command endpoint,
 * then tells OnCommandSentListener whether the request went through. doInBackground takes the IMEI
 * first and the command text second.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnCommandSentListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class SendCommand extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = "SendCommand";
    private final OnCommandSentListener onCommandSentListener;

    public SendCommand(OnCommandSentListener onCommandSentListener) {
        this.onCommandSentListener = onCommandSentListener;
    }


    @Override
    protected Boolean doInBackground(String... strings) {
        // Success means only that the POST completed without an IOException, and the reply body is
        // not examined. An HTTP error status also raises an IOException in jsoup here, so it is
        // reported as a failure.
        try {
            Jsoup.connect(Helper.getBaseUrl() + "/func/fn_cmd.php")
                    .cookies(new LoginSettings(Application.getApp()).getCookie_var())
                    .data("cmd", "exec_cmd_gprs")
                    .data("imei", strings[0])
                    .data("name", "Custom")
                    .data("type", "ascii")
                    .data("cmd_", strings[1])
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            onCommandSentListener.onCommandSent();
        } else {
            onCommandSentListener.onCommandFailed();
        }
    }
}
