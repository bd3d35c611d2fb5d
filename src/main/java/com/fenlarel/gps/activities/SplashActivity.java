/*
 * Shows a splash screen, applies the saved locale to the app resources, then after one second
 * opens either the main screen or the login screen depending on a stored login flag, and closes
 * itself.
 */
package com.fenlarel.gps.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.R;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity{

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump take part in view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final SplashActivity context = this;
        SettingsPrefs settingsPrefs =new SettingsPrefs(Application.getApp());
        final MainPrefs mainPrefs = new MainPrefs(Application.getApp(),"main_pref");
        // change locale settings in the app.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The language code comes from SettingsPrefs; updating these Resources here affects
        // strings loaded afterwards.
        conf.setLocale(new Locale(settingsPrefs.getLOCALE()));
        res.updateConfiguration(conf, dm);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // parseBoolean yields true only for "true" in any case, so a missing or other
                // value sends the user to login.
                if(Boolean.parseBoolean(mainPrefs.getData("is_logged_in"))) {
                    //user is already logged in
                    Intent i = new Intent(context, MainActivity.class);
                    startActivity(i);
                }else{
                    //user is not logged in
                    Intent i = new Intent(context, LoginActivity.class);
                    startActivity(i);
                }
                // Finishing removes the splash so Back from the next screen does not return here.
                finish();
            }
        }, 1000);
    }
}
