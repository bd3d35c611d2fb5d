/*
 * Checks the server for the most recent event and reports it only if its id has not been seen
 * before, keeping a comma-joined list of seen ids in the "last_notification_pref" MainPrefs.
 * doInBackground returns true only when the id is new and has just been appended, and
 * onPostExecute then passes the parsed event to onSuccess. When the reply body is empty,
 * onPostExecute builds a UserLoginTask with the stored email and password. On success, its
 * listener starts a fresh fetch that reports to the same finishedListener.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnAsyncTaskFinishedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchNotificationForService extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = "FetchNotificationForSer";
    private final OnAsyncTaskFinishedListener finishedListener;
    private final LoginSettings loginSettings = new LoginSettings(Application.getApp());
    private Connection.Response document;
    private JSONObject jsonObject;


    public FetchNotificationForService(OnAsyncTaskFinishedListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {


        try {


            document = Jsoup
                    .connect(Helper.getBaseUrl() + "/func/fn_events.php")
                    .cookies(loginSettings.getCookie_var())
                    .data("cmd", "load_last_event")
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute();

            // An empty body returns false here, and onPostExecute checks the body again to choose
            // the re-login path over doing nothing.
            if (document.body().isEmpty()) {
                return false;
            }
            jsonObject = new JSONObject(document.body());
            MainPrefs mainPrefs = new MainPrefs(Application.getApp(), "last_notification_pref");

            // Matching is by whole id between commas, so stored "123" does not make "12" count as
            // seen.
            StringBuilder eventsString = new StringBuilder(mainPrefs.getData("event_id"));

            //if the events array doesn't contain existing event id
            if (!(eventsString + ",").contains("," + jsonObject.getString("event_id") + ",")) {
                // Each new id is appended after a comma. With a stored "A" and new ids 5 and then
                // 9, the value becomes "A,5" and then "A,5,9".
                mainPrefs.setData("event_id", eventsString.append(",").append(jsonObject.getString("event_id")).toString());
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {

        // If the request threw, document is null, so document.body() throws and the catch below
        // ends the callback without reporting anything.
        try {
            if (aBoolean) {
                finishedListener.onSuccess(jsonObject);
            } else if (document.body().isEmpty()) {

                // Of this listener's callbacks, only onSuccess(Response) and onError(int) do
                // anything; the rest are empty.
                new UserLoginTask(
                        loginSettings.getEMAIL(),
                        loginSettings.getPSWD(),
                        new OnAsyncTaskFinishedListener() {
                            @Override
                            public void onSuccess(Connection.Response document) {

                                // A new task fetches again off the main thread and reports
                                // through onPostExecute.
                                new FetchNotificationForService(finishedListener).execute();
                            }

                            @Override
                            public void onSuccess(JSONObject jsonObject) {

                            }

                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int code) {
                                // A login failure reaches the original listener with its error
                                // code unchanged.
                                finishedListener.onError(code);
                            }

                            @Override
                            public void onError(String sessionExpired) {

                            }
                        }
                );


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(aBoolean);
    }
}
