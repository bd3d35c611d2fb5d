/*
 * Checks the map-type menu, the traffic toggle and the my-location button on the home tab's map,
 * the live map and the history map. Each test gets a GoogleMap, through the HomeMapFragmentTest
 * helpers or getMapAsync, and then runs the static helpers, which tap the views and assert the
 * resulting map state. pickMapType has package access so other tests can reuse it. checkMyLocation
 * takes the activity that owns the button, because the settings request and its result pass
 * through that activity.
 */
package com.fenlarel.gps.activities;

import static com.fenlarel.gps.fragments.HomeMapFragmentTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.fragments.HomeMapFragment;
import com.fenlarel.gps.fragments.HomeMapFragmentTest;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J23 Map controls on the home, live and history screens (the event and all-vehicles screens: their own tests). */
public class MapControlsTest extends JobTestBase {

    /** Taps the map-type button and picks an entry of its menu; the type is applied and kept. */
    static void pickMapType(View root, GoogleMap map, int item, int type) {
        // Idles the main looper so the popup is on screen before the latest popup window is read.
        // Every menu row whose id matches is clicked, and the chosen type must be both applied to
        // the map and stored in LoginSettings.
        root.findViewById(R.id.fab_maps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == item) list.performItemClick(null, i, 0);
        assertEquals(type, map.getMapType());
        assertEquals(type, new LoginSettings(root.getContext()).getMapType());
    }

    /** The list of the shown popup menu (appcompat's, drawn in a popup window). */
    private static ListView list(View v) {
        // Searches the view tree depth-first and returns the first ListView found. It returns null
        // when there is none, for example at a leaf that is not a ViewGroup.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /**
     * Taps twice, expecting on and then off, which shows the button toggles rather than sets.
     */
    private static void toggleTraffic(View root, GoogleMap map) {
        root.findViewById(R.id.fab_traffic_button).performClick();
        assertTrue(map.isTrafficEnabled());
        root.findViewById(R.id.fab_traffic_button).performClick();
        assertFalse(map.isTrafficEnabled());
    }

    /**
     * With a provider on, the my-location button centres on the last fix; with none, it asks for the settings,
     * and once the user turns location on there and answers OK, it centres on the fix.
     */
    private static void checkMyLocation(Activity activity, View button, GoogleMap map) {
        // Runs three phases. With GPS on and a fix at 28.5, 77.2, the camera must centre there.
        // With both providers off, a resolution request with code 20001 and the location settings
        // screen must follow. With GPS back on and a new fix at 28.6, a RESULT_OK for 20001 must
        // recentre on 28.6, 77.2, which proves the new fix is used and not the first one.
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.5);
        fix.setLongitude(77.2);
        shadowOf(lm).simulateLocation(fix);
        button.performClick();
        waitFor(() -> new LatLng(28.5, 77.2).equals(map.getCameraPosition().target));

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        button.performClick();
        waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        assertEquals(20001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix.setLatitude(28.6);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(activity).callOnActivityResult(20001, Activity.RESULT_OK, null);
        waitFor(() -> new LatLng(28.6, 77.2).equals(map.getCameraPosition().target));
    }

    @Test
    public void homeMapTypeTrafficAndMyLocation() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        MainActivity main = HomeMapFragmentTest.mainOnTab(1);
        waitFor(() -> fragment(main, HomeMapFragment.class) != null);
        View root = fragment(main, HomeMapFragment.class).getView();
        GoogleMap map = HomeMapFragmentTest.map((SupportMapFragment) fragment(main, HomeMapFragment.class).getChildFragmentManager().findFragmentById(R.id.map1));
        // Five markers mean the home map has drawn the whole fleet before its controls are tested.
        waitFor(() -> map.getMarkers().size() == 5);
        pickMapType(root, map, R.id.hybrid, GoogleMap.MAP_TYPE_HYBRID);
        toggleTraffic(root, map);
        checkMyLocation(main, root.findViewById(R.id.fab_current_location), map);
    }

    @Test
    public void liveAndHistoryMapControls() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        MainActivity main = HomeMapFragmentTest.mainOnTab(0);
        // Waits until the main screen has stored the reefer's object data, then opens that
        // vehicle's live map.
        waitFor(() -> !new MainPrefs(main, "fn_objects").getData("359710040000033").isEmpty());
        Intent intent = new Intent(main, LiveMapActivity.class).putExtra("name", "UP16 Reefer Noida").putExtra("imei", "359710040000033")
                .putExtra("lat", "28.6692").putExtra("lng", "77.4538").putExtra("speed", "0");
        LiveMapActivity live = Robolectric.buildActivity(LiveMapActivity.class, intent).setup().get();
        GoogleMap liveMap = HomeMapFragmentTest.map((SupportMapFragment) live.getSupportFragmentManager().findFragmentById(R.id.map2));
        View root = live.getWindow().getDecorView();
        pickMapType(root, liveMap, R.id.satellite, GoogleMap.MAP_TYPE_SATELLITE);
        toggleTraffic(root, liveMap);
        checkMyLocation(live, root.findViewById(R.id.fab_your_location), liveMap);

        // HistoryActivity is built from the same intent. Its map is a framework MapFragment from
        // getFragmentManager, so the map is captured through getMapAsync into a one-element array
        // the lambda can write to.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        GoogleMap[] historyMap = new GoogleMap[1];
        ((MapFragment) history.getFragmentManager().findFragmentById(R.id.history_map)).getMapAsync(g -> historyMap[0] = g);
        waitFor(() -> historyMap[0] != null);
        pickMapType(history.getWindow().getDecorView(), historyMap[0], R.id.terrain, GoogleMap.MAP_TYPE_TERRAIN);
    }
}
