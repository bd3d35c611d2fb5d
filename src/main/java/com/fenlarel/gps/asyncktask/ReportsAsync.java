/*
 * Generates a device report on the server in a chosen file format, saves the converted result to a
 * timestamped file in the app's external Downloads folder, and hands the file to
 * OnReportGeneratedListener. onPreExecute normalises the stop duration to minutes and prepares the
 * folder on the UI thread. doInBackground runs the generate and save-as requests and writes the
 * bytes. onPostExecute sends onError when no file came back and onSuccess with the file and its
 * path otherwise.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;
import android.os.Environment;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.R;
import com.fenlarel.gps.callbacks.OnReportGeneratedListener;
import com.fenlarel.gps.helpers.Constants;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class ReportsAsync extends AsyncTask<String, Void, File> {
    private static final String TAG = "ReportsAsync";
    private final OnReportGeneratedListener listener;
    private final String format;
    private final LoginSettings loginSettings;
    private File reportsDir;
    private String filename;
    /**
     * Holds text such as 30 min or 2 hr until onPreExecute replaces it with a count of minutes.
     */
    private String duration;

    public ReportsAsync(String format, String duration, OnReportGeneratedListener listener) {
        this.format = format;
        this.duration = duration;
        this.listener = listener;

        loginSettings = new LoginSettings(Application.getApp());
    }

    @Override
    protected void onPreExecute() {
        // Expects a number, a space and a unit: 30 min becomes 30 and 2 hr becomes 120, while any
        // other unit leaves the text unchanged.
        String[] durationArray = duration.split(" ");
        if (durationArray[1].equals("min"))
            duration = durationArray[0];
        else if (durationArray[1].equals("hr"))
            duration = String.valueOf(Integer.parseInt(durationArray[0]) * 60);

        // The folder is named after the app inside the app-specific Downloads directory; mkdir
        // creates only this last level, and its result is not checked.
        reportsDir = new File(Application.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + Application.getApp().getString(R.string.app_name));

        if (!reportsDir.exists()) {
            reportsDir.mkdir();
        }
    }

    @Override
    protected File doInBackground(String... params) {

        try {
            // 60000 * 60 ms gives each request up to one hour, and bodies are capped at 10 MiB
            // (1024 * 1024 * 10 bytes).
            Connection.Response data_report = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_reports.gen.php")
                    .data("cmd", "report")
                    .data("data_items", params[0])
                    .data("dtf", params[1])
                    .data("dtt", params[2])
                    .data("format", format)
                    .data("imei", params[3])
                    .data("name", "")
                    .data("sensor_names", params[4])
                    .data("show_addresses", params[5])
                    .data("show_coordinates", params[6])
                    .data("speed_limit", "")
                    .data("stop_duration", duration)
                    .data("type", params[7])
                    .data("zone_ids", "")
                    .data("zones_addresses", params[8])
                    .maxBodySize(1024 * 1024 * 10)
                    .timeout(60000 * 60)
                    .ignoreHttpErrors(true)
                    .ignoreContentType(true)
                    .cookies(loginSettings.getCookie_var())
                    .method(Connection.Method.POST)
                    .execute();
            // The generated report is posted back to the save-as endpoint, which returns the
            // content in the requested format; this second reply is what gets written to disk.
            Connection.Response document = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_saveas.php?format=" + format)
                    .data("filename", "report")
                    .data("content", data_report.body())
                    .maxBodySize(1024 * 1024 * 10)
                    .timeout(60000 * 60)
                    .cookies(loginSettings.getCookie_var())
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute();

            DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
            Date date = new Date();
            // Builds the path as folder/gps_report_type_yyyy_MM_dd_HH_mm_ss.format. The timestamp
            // only goes down to the second, so two reports of the same type in one second share a
            // name and the later one overwrites the first.
            filename = reportsDir.toString() + "/gps_report_" + params[7] + "_" + dateFormat.format(date) + "." + format;
            File file = new File(filename);
            file.createNewFile();
            // try-with-resources closes the stream even when the write throws; the IOException
            // then makes the method return null.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                bos.write(document.bodyAsBytes());
                bos.flush();
            }
            // Stores the converted body as text in a shared static field, replacing the previous
            // report's content.
            Constants.htmlValue = document.body();

            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onPostExecute(File file) {
        if (file == null)
            listener.onError();
        else
            listener.onSuccess(file, filename);
    }
}
