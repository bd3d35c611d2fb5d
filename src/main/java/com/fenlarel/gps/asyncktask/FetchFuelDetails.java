/*
 * Looks up today's petrol and diesel prices for a latitude and longitude from an external HTTP
 * service, then shows or hides a one-line summary through OnFuelFetched. doInBackground builds a
 * GET URL from the two coordinates and reads data.current_petrol.price, data.current_diesel.price
 * and data.location_state. It returns the formatted text, or an empty string on any failure.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;
import android.util.Log;

import com.fenlarel.gps.callbacks.OnFuelFetched;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchFuelDetails extends AsyncTask<Void, Void, String> {


  private static final String TAG = "FetchFuelDetails";
  private final String lat;
  private final String lng;
  private final OnFuelFetched onFuelFetched;

  public FetchFuelDetails(String lat, String lng, OnFuelFetched onFuelFetched) {
    this.lat = lat;
    this.lng = lng;
    this.onFuelFetched = onFuelFetched;
  }

  @Override
  protected String doInBackground(Void... voids) {

    String completeUrl = "http://service.example:5000/fuel/" + lat + "/" + lng;
    Log.i(TAG, "doInBackground: " + completeUrl);
    try {

      Connection.Response document = Jsoup.connect(completeUrl)
          .ignoreContentType(true)
          .method(Connection.Method.GET)
          .execute();

      JSONObject jsonObject = new JSONObject(document.body());

      String current_petrol = jsonObject.getJSONObject("data").getJSONObject("current_petrol").getString("price");
      String current_diesel = jsonObject.getJSONObject("data").getJSONObject("current_diesel").getString("price");
      String location_state = jsonObject.getJSONObject("data").getString("location_state");

      // For location_state S with petrol 101.5 and diesel 94.2, this yields "Today fuel price in S
      // - P : 101.5 , D : 94.2".
      return String.format("Today fuel price in %s - P : %s , D : %s", location_state, current_petrol, current_diesel);

    } catch (Exception e) {
      e.printStackTrace();

    }
    return "";
  }

  @Override
  protected void onPostExecute(String output) {
    super.onPostExecute(output);
    // The empty string is the failure marker, so any successful result is shown.
    if (!output.equals(""))
      onFuelFetched.showText(output);
    else
      onFuelFetched.hideText();
  }
}
