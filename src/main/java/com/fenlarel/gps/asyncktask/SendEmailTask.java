/*
 * Posts a support message to a mail endpoint with the sender's name, phone, email, user id and
 * problem text, then reports the outcome to OnEmailSent. The response is kept in the document
 * field between threads and stays null when the request throws.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.callbacks.OnEmailSent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class SendEmailTask extends AsyncTask<String, Void, Void> {
    private final OnEmailSent onEmailSent;
    Connection.Response document;

    public SendEmailTask(OnEmailSent onEmailSent) {
        this.onEmailSent = onEmailSent;
    }

    @Override
    protected Void doInBackground(String... strings) {
        try {
            document = Jsoup.connect("https://geocoder.example/sendMail")
                    .data("name", strings[0])
                    .data("phone", strings[1])
                    .data("email_id", strings[2])
                    .data("user_id", strings[3])
                    .data("problem", strings[4])
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (document != null) {
            try {
                JSONObject object = new JSONObject(document.body());
                // Only the presence of a success key is checked, not its value, and a body that is
                // not JSON counts as an error.
                if (object.has("success")) {
                    onEmailSent.emailSentSuccessfully();
                } else {
                    onEmailSent.error();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onEmailSent.error();
            }
        } else {
            onEmailSent.error();
        }

    }
}
