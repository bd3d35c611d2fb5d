/*
 * Downloads the language data from the server as raw text using the saved login cookies and hands
 * it to OnLanguageFetched, or calls failed when the request throws an IOException.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnLanguageFetched;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.io.IOException;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchLanguage extends AsyncTask<Void, Void, Boolean> {
    private String output = "";
    private Map<String, String> cookies;
    private final OnLanguageFetched onLanguageFetched;


    public FetchLanguage(OnLanguageFetched onLanguageFetched) {
        this.onLanguageFetched = onLanguageFetched;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Cookies are read on the main thread in onPreExecute, so they are ready before
        // doInBackground sends them.
        cookies = new LoginSettings(Application.getApp()).getCookie_var();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        try {

            // The body is passed on as it arrives, with no parsing. Without ignoreHttpErrors, a
            // non-success HTTP status makes jsoup throw an HttpStatusException, which is an
            // IOException, so that case also ends in failed().
            output = Jsoup
                    .connect(Helper.getBaseUrl() + "/func/fn_lng.php")
                    .cookies(cookies)
                    .data("cmd", "load_language")
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute().body();
        } catch (IOException e) {
            output = "Internet Error";
            e.printStackTrace();
            return false;
        }


        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            onLanguageFetched.languageFetched(output);
        } else {
            onLanguageFetched.failed();
        }
    }
}
