/*
 * Saves the user's chosen language on the server with one POST that sends the stored session
 * cookies, then tells OnLanguageChanged whether it worked. The output field carries the result
 * between threads: empty means success, and otherwise it holds the error text.
 */
package com.fenlarel.gps.asyncktask;

import android.content.Context;
import android.os.AsyncTask;

import com.fenlarel.gps.callbacks.OnLanguageChanged;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class LanguageChangedTask extends AsyncTask<Void, Void, Void>{
    private final String language;
    private final OnLanguageChanged onLanguageChanged;
    private final Context context;
    private Map<String, String> cookies;
    String output = "";

    public LanguageChangedTask(Context context, String language, OnLanguageChanged onLanguageChanged) {
        this.context = context;
        this.language = language;
        this.onLanguageChanged = onLanguageChanged;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cookies are read here on the UI thread and kept for the background request.
        LoginSettings loginSettings = new LoginSettings(context);
        cookies = loginSettings.getCookie_var();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Jsoup.connect(Helper.getBaseUrl() + "/func/fn_settings.php")
                    .cookies(cookies)
                    .data("cmd", "save_user_language")
                    .data("language", language)
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute();

        } catch (Exception e) {
            output = "Internet Error";
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(output.isEmpty()) {
            onLanguageChanged.languageChangedSuccessfully();
        }
        else{
            onLanguageChanged.languageChangeFailed(output);
        }
    }

}
