/*
 * Fetches current weather for a coordinate pair from the OpenWeatherMap API and downloads the
 * matching condition icon, then reports temperature and icon to an OnWeatherFetched callback.
 * doInBackground fills the response JSON and bitmap fields and returns whether the reply's cod was
 * 200. onPostExecute reads those same fields on the UI thread only when that flag is true.
 */
package com.fenlarel.gps.asyncktask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fenlarel.gps.callbacks.OnWeatherFetched;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchWeatherDetails extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "FetchWeatherDetails";
    private final String lat;
    private final String lng;
    private final OnWeatherFetched onWeatherFetched;
    private JSONObject responseJsonObject = new JSONObject();
    private Bitmap bitmap;

    public FetchWeatherDetails(String lat, String lng, OnWeatherFetched onWeatherFetched) {
        this.lat = lat;
        this.lng = lng;
        this.onWeatherFetched = onWeatherFetched;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // units=metric makes main.temp come back in degrees Celsius; lat and lng are inserted
            // into the query exactly as given, without encoding.
            Connection.Response response = Jsoup.connect("https://api.openweathermap.org/data/2.5/weather?lat=" + lat + "&lon=" + lng + "&units=metric&appid=YOUR_OPENWEATHERMAP_API_KEY")
                    .ignoreContentType(true)
                    .method(Connection.Method.GET)
                    .execute();
            responseJsonObject = new JSONObject(response.body());
            // optString turns both a numeric and a string cod into text, so 200 passes in either
            // form.
            if (responseJsonObject.optString("cod").equals("200")) {
                // The icon code from the first weather entry names the image file, so a code of
                // 10d gives the file name 10d.png.
                String iconcode = responseJsonObject.optJSONArray("weather").optJSONObject(0).optString("icon");
                String urlToDownload = "https://openweathermap.org/img/w/"+ iconcode +".png";
                // Stays empty if the download throws, so decodeByteArray gets zero bytes and the
                // bitmap comes back null while the method still returns true.
                byte[] imageByteArray = new byte[0];
                try {
                    URL url = new URL(urlToDownload);
                    InputStream in = (InputStream) url.getContent();
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    ByteArrayOutputStream output = new ByteArrayOutputStream();

                    // Copies the stream in 8192-byte chunks until read returns -1 at end of
                    // stream.
                    while ((bytesRead = in.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                    in.close();

                    imageByteArray = output.toByteArray();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success){
        super.onPostExecute(success);
        try {
            // A false flag covers a non-200 cod, a network error and an unparsable body; in all of
            // these nothing is sent to the callback.
            if(success){
                String temp = responseJsonObject.optJSONObject("main").optString("temp");
                responseJsonObject.optJSONArray("weather").optJSONObject(0).optString("main");
                onWeatherFetched.setTemp(temp);
                onWeatherFetched.setIcon(bitmap);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
