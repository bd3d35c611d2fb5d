/*
 * Reports whether the device has a usable network by asking the system connectivity service,
 * reached through the application context, for its active network.
 */
package com.fenlarel.gps.receivers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlarel.gps.Application;

public class ConnectivityReceiver  {

    public ConnectivityReceiver() {
    }


    public static boolean isConnected() {

        ConnectivityManager cm = (ConnectivityManager) Application.getApp().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }

        // A connection that is still being set up counts as connected, while a missing service or
        // no active network gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
