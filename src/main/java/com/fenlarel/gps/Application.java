/*
 * Initialises process-wide state when the app starts: it keeps a static reference to itself, reads
 * the saved settings, enables vector resources, starts analytics and sets a default font for every
 * inflated view through a ViewPump interceptor. The settings then decide which theft-alert
 * services start and whether the notification channel is created with voice alerts, and
 * onTerminate stops both services.
 */
package com.fenlarel.gps;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.helpers.ParkingAlertHelper;
import com.fenlarel.gps.helpers.WireCutAlertHelper;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class Application extends MultiDexApplication {
    private static final String TAG = "Application";
    private static Application app;
    private SettingsPrefs settingsPrefs;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized Application getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this; // for getting the application context statically
        settingsPrefs = new SettingsPrefs(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        FirebaseAnalytics.getInstance(this);

        // Views without their own fontPath attribute get the regular font.
        ViewPump.init(ViewPump.builder().addInterceptor(
                new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/ProximaNova-Regular.otf")
                        .setFontAttrId(R.attr.fontPath)
                        .build())
        ).build());

        // start alert service for theft protection
        if (settingsPrefs.getIsParkingNotification()) ParkingAlertHelper.startService();
        if (settingsPrefs.getIsWireCutNotification()) WireCutAlertHelper.startService();
        Helper.createNotificationChannel(settingsPrefs.getIS_VOICE_NOTIFICATION());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on devices these stops do not
        // run from here.
        ParkingAlertHelper.stopService();
        WireCutAlertHelper.stopService();
    }
}
