/*
 * Shows the HTML report held in Constants.htmlValue in a WebView with JavaScript enabled, after
 * escaping characters that loadData would otherwise misread.
 */
package com.fenlarel.gps.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.Constants;

public class ReportViewActivity extends AppCompatActivity {

    /**
     * loadData reads its data like a URL, so '%', '#', '?' and '\'' are percent-encoded while all
     * other characters pass through. For example "50% #1" becomes "50%25 %231".
     */
    public static void webViewLoadData(WebView webView , String data) {
        StringBuilder sb = new StringBuilder(data.length());
        for (char c : data.toCharArray()) {
            switch(c) {
                case '%':sb.append("%25"); break;
                case '#':sb.append("%23"); break;
                case '?':sb.append("%3f"); break;
                case '\'':sb.append("%27"); break;
                default: sb.append(c); break;
            }
        }
        webView.loadData(sb.toString(), "text/html", "utf-8");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportview);

        WebView webView = findViewById(R.id.webview);
        String htmlValue = Constants.htmlValue;
        webView.getSettings().setJavaScriptEnabled(true);
        webViewLoadData(webView,htmlValue);
    }
}
