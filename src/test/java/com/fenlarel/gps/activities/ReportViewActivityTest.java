/*
 * Generates an HTML report directly with ReportsAsync for one vehicle over the last 24 hours of
 * server time, and waits for onSuccess to hand back the file. It then opens ReportViewActivity
 * with a bare explicit intent and checks that the WebView loaded that report as text/html with
 * JavaScript enabled. The report has to exist first, because the activity receives no extras
 * telling it what to show.
 */
package com.fenlarel.gps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.asyncktask.ReportsAsync;
import com.fenlarel.gps.callbacks.OnReportGeneratedListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** J44: ReportViewActivity, started by its explicit intent, shows the last HTML report generated. */
public class ReportViewActivityTest extends JobTestBase {

    @Test
    public void showsTheLastGeneratedHtmlReport() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        // An HTML report as the Reports screen generates it: one vehicle, general information, the last day.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The range uses the server's clock, not the device's, so it matches the server's data;
        // 86_400_000 ms is one day, making the range the previous 24 hours.
        long now = server.fleet().now();
        File[] report = new File[1];
        new ReportsAsync("html", "5 min", new OnReportGeneratedListener() {
            @Override
            public void onSuccess(File file, String notificationText) { report[0] = file; }

            @Override
            public void onError() { }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", f.format(new Date(now - 86_400_000L)), f.format(new Date(now)),
                "359710040000011", "", "false", "false", "general", "false");
        waitFor(() -> report[0] != null);

        ReportViewActivity view = Robolectric.buildActivity(ReportViewActivity.class,
                new Intent(Application.getApp(), ReportViewActivity.class)).setup().get();
        WebView web = view.findViewById(R.id.webview);
        ShadowWebView.LoadData shown = shadowOf(web).getLastLoadData();
        assertEquals("text/html", shown.mimeType);
        assertTrue(shown.data.contains("DL01 Truck Rohini"));
        assertFalse(shown.data.contains("#"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The server's request log must show the report-generation POST.
        assertTrue(server.fleet().requests.contains("server-a.example POST /func/fn_reports.gen.php report"));
    }
}
