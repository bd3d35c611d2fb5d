/*
 * Logs a user in by POSTing a login form and passing the raw Jsoup response to the listener.
 * onPreExecute builds the form, doInBackground sends it, and onPostExecute dispatches the result.
 * Because HTTP errors are ignored, any request that completes, even with an error status, counts
 * as success, so the listener must inspect the response to learn whether the login worked.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.R;
import com.fenlarel.gps.callbacks.OnAsyncTaskFinishedListener;
import com.fenlarel.gps.helpers.Helper;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Represents an asynchronous login task used to authenticate
 * the user.
 */
public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

    private final String mEmail;
    private final String mPassword;
    private final OnAsyncTaskFinishedListener onAsyncTaskFinishedListener;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work has finished.
     */
    private Connection.Response res;
    private Map<String, String> loginFormData;
    private String errorString;

    public UserLoginTask(String email, String password, OnAsyncTaskFinishedListener onAsyncTaskFinishedListener) {
        mEmail = email;
        mPassword = password;
        this.onAsyncTaskFinishedListener = onAsyncTaskFinishedListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loginFormData = new HashMap<>();
        loginFormData.put("cmd", "login");
        loginFormData.put("mobile", "false");
        loginFormData.put("password", mPassword);
        loginFormData.put("remember_me", "true");
        loginFormData.put("username", mEmail);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // maxBodySize(0) and timeout(0) lift Jsoup's body-size and time limits, so a slow
            // server blocks this task rather than failing it.
            res = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_connect.php")
                    .data(loginFormData)
                    .ignoreContentType(true)
                    .ignoreHttpErrors(true)
                    .maxBodySize(0)
                    .timeout(0)
                    .method(Connection.Method.POST)
                    .execute();
        } catch (Exception e) {
            // Any exception, such as a DNS, socket or I/O failure, reaches the listener as this
            // fixed message.
            errorString = "Oops! Failed to Connect to Server.";
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (success) {
            onAsyncTaskFinishedListener.onSuccess(res);
        } else {
            if (errorString != null) {
                onAsyncTaskFinishedListener.onError(errorString);
            } else {
                onAsyncTaskFinishedListener.onError(R.string.internet_error);
            }
        }
    }
}
