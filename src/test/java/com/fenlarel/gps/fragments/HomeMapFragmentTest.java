package com.fenlarel.gps.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandIn;

/** J11 Home map tab (and the helpers the other map tests share). */
public class HomeMapFragmentTest extends JobTestBase {

    public static final String TRUCK = "359710040000011", VAN = "359710040000022", BIKE = "359710040000055";

    /** The fragment of that type with a view in the activity, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    /** The map a SupportMapFragment hands out. */
    public static GoogleMap map(SupportMapFragment fragment) {
        GoogleMap[] m = new GoogleMap[1];
        fragment.getMapAsync(g -> m[0] = g);
        waitFor(() -> m[0] != null);
        return m[0];
    }

    /** Where the stand-in server has the vehicle now. */
    public static LatLng position(StandIn server, String imei) {
        List<?> d = (List<?>) ((List<?>) server.object(imei).get("d")).get(0);
        return new LatLng(Double.parseDouble((String) d.get(2)), Double.parseDouble((String) d.get(3)));
    }

    /** Each vehicle's marker at its position, named, and the camera centred on them all. */
    public static void assertEveryVehicleShown(StandIn server, GoogleMap map) {
        LatLngBounds.Builder all = LatLngBounds.builder();
        for (String imei : server.fleet().imeis()) {
            Marker m = marker(map, imei);
            assertEquals(position(server, imei), m.getPosition());
            assertTrue(m.getSnippet().contains("\n" + server.fleet().settings(imei).get("name") + "\n"));
            all.include(m.getPosition());
        }
        assertEquals(all.build().getCenter(), map.getCameraPosition().target);
    }

    public static Marker marker(GoogleMap map, String imei) {
        for (Marker m : map.getMarkers()) if (m.getSnippet().endsWith("\n" + imei)) return m;
        return null;
    }

    /** Taps a tab of the main screen and lets the pager's scroll finish (Robolectric draws no frames). */
    public static void tapTab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen of the logged-in user, location granted, on the given tab. */
    public static MainActivity mainOnTab(int tab) {
        shadowOf(Application.getApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, tab);
        return main;
    }

    private static GoogleMap homeMap(MainActivity main) {
        waitFor(() -> fragment(main, HomeMapFragment.class) != null);
        return map((SupportMapFragment) fragment(main, HomeMapFragment.class).getChildFragmentManager().findFragmentById(R.id.map1));
    }

    @Test
    public void homeTabShowsFleetRefreshesAndOpensSheet() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        MainActivity main = mainOnTab(1);
        GoogleMap map = homeMap(main);
        waitFor(() -> map.getMarkers().size() == 5);
        assertEveryVehicleShown(server, map);
        // The pin follows the state: moving green, idle and offline orange, parked and never connected red.
        String[][] pins = {{TRUCK, "green"}, {VAN, "orange"}, {"359710040000033", "red"}, {"359710040000044", "orange"}, {BIKE, "red"}};
        for (String[] p : pins)
            assertTrue(shadowOf(marker(map, p[0]).getIcon().getBitmap()).getDescription().contains(p[1] + "_default_marker"));

        TextView countDown = fragment(main, HomeMapFragment.class).getView().findViewById(R.id.textView_countDown);
        int left = Integer.parseInt(countDown.getText().toString().replace(" s", ""));
        assertTrue(left >= 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int after = Integer.parseInt(countDown.getText().toString().replace(" s", ""));
        assertTrue(after < left && after >= left - 3);

        // Five minutes on, the refresh button fetches again and the truck's marker moves.
        LatLng before = marker(map, TRUCK).getPosition();
        server.fleet().setNowOffset(300_000);
        long fetches = server.fleet().requests.stream().filter(r -> r.contains("fn_objects.php")).count();
        main.findViewById(R.id.fab_refresh).performClick();
        waitFor(() -> server.fleet().requests.stream().filter(r -> r.contains("fn_objects.php")).count() > fetches
                && !before.equals(marker(map, TRUCK).getPosition()));
        assertEquals(position(server, TRUCK), marker(map, TRUCK).getPosition());

        map.performMarkerClick(marker(map, VAN));
        waitFor(() -> fragment(main, VehicleBottomSheetFragment.class) != null);
        assertEquals(14f, map.getCameraPosition().zoom, 0);
        assertEquals(position(server, VAN), map.getCameraPosition().target);
        TextView name = fragment(main, VehicleBottomSheetFragment.class).getView().findViewById(R.id.popup_name_text_view);
        assertEquals("HR26 Van Gurugram", name.getText().toString());
    }

    /** Leaves the home tab for the events tab and comes back, so the pager builds a new home view and map. */
    private static GoogleMap showHomeAgain(MainActivity main) {
        tapTab(main, 3);
        assertNull(fragment(main, HomeMapFragment.class));
        tapTab(main, 1);
        return homeMap(main);
    }

    /** The new map is built without location permission: markers still open their sheet. */
    @Test
    public void markersComeBackWhenTheTabIsShownAgain() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        MainActivity main = mainOnTab(1);
        waitFor(() -> homeMap(main).getMarkers().size() == 5);
        shadowOf(Application.getApp()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GoogleMap map = showHomeAgain(main);
        waitFor(() -> map.getMarkers().size() == 5);
        map.performMarkerClick(marker(map, VAN));
        waitFor(() -> fragment(main, VehicleBottomSheetFragment.class) != null);
        // The next poll moves the new map's markers.
        server.fleet().setNowOffset(300_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> position(server, TRUCK).equals(marker(map, TRUCK).getPosition()));
    }

    @Test
    public void vehicleWithoutPositionGetsNoMarkerAndTheOthersKeepTheirOwn() throws Exception {
        logIn(FLEET_USER, FLEET_PASSWORD);
        MainActivity main = mainOnTab(1);
        waitFor(() -> homeMap(main).getMarkers().size() == 5);
        // The van's stored object has no position row (an empty "d").
        MainPrefs objects = new MainPrefs(main, "fn_objects");
        objects.setData(VAN, new JSONObject(objects.getData(VAN)).put("d", new JSONArray()).toString());
        GoogleMap map = showHomeAgain(main);
        waitFor(() -> map.getMarkers().size() == 4);
        assertNull(marker(map, VAN));
        // A poll brings the van back with a position: its slot stays empty until a rebuild, and the
        // other markers move to their own vehicles.
        server.fleet().setNowOffset(300_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> position(server, TRUCK).equals(marker(map, TRUCK).getPosition()));
        assertNull(marker(map, VAN));
        assertEquals(4, map.getMarkers().size());
    }
}
