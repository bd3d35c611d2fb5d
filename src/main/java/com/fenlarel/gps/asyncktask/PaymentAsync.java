/*
 * Scrapes the server's HTML billing-plan purchase list into a JSON array of plans, each with name,
 * amount, period, count and purchase link. The array is cached in the payment preferences and
 * returned as a string. doInBackground fills jsonArray and errorString. onPostExecute reports the
 * error if one was recorded and otherwise the array.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PaymentAsync extends AsyncTask<Void, Void, Void> {
    /**
     * Filled in place on the background thread and read in onPostExecute; with no rows it
     * serialises as an empty array.
     */
    private final JSONArray jsonArray = new JSONArray();
    private final OnDataLoadedListener loadedListener;
    private LoginSettings loginSettings;
    private String errorString;

    public PaymentAsync(OnDataLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loginSettings = new LoginSettings(Application.getApp());
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Document document = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_billing.php")
                    .data("cmd", "load_billing_plan_purchase_list")
                    .cookies(loginSettings.getCookie_var())
                    .ignoreHttpErrors(true)
                    .ignoreContentType(true)
                    .post();

            // Counts every child node of the body, text nodes included, and uses that count as the
            // upper bound for the row positions tried.
            int no_elements = document.body().childNodes().size();

            // Positions start at 2, so the first child is skipped; for example, with five child
            // nodes, positions 2 through 5 are read. Within each row2 block, column 2 is the name,
            // 3 the count, 4 the period and 5 the amount, and the link sits in column 6.
            for (int i = 2; i <= no_elements; i++) {
                String name = document.body().select("div:nth-child(" + i + ") > div.row2 > div:nth-child(2)").text();
                String amt = document.body().select("div:nth-child(" + i + ") > div.row2 > div:nth-child(5)").text();
                String period = document.body().select("div:nth-child(" + i + ") > div.row2 > div:nth-child(4)").text();
                String num = document.body().select("div:nth-child(" + i + ") > div.row2 > div:nth-child(3)").text();
                String url = document.body().select("div:nth-child(" + i + ") > div.row2 > div:nth-child(6) > a").get(0).attr("href");
                jsonArray.put(new JSONObject().put("name", name).put("amt", amt).put("period", period).put("num", num).put("url", url));
            }

            // The cache is written only when every row parsed, because any exception skips this
            // line.
            new MainPrefs(Application.getApp(), "payment").setData("pay_info", jsonArray.toString());

        } catch (HttpStatusException e) {
            errorString = "Failed to connect to Server";
        } catch (IOException e) {
            errorString = "No Internet Connection";
            e.printStackTrace();
        } catch (JSONException e) {
            errorString = "Failed to parse data";
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (errorString != null) {
            loadedListener.onError(errorString);
        } else {
            loadedListener.onSuccess(jsonArray.toString());
        }
    }
}
