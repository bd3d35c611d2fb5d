package com.fenlarel.gps.activities;

import static com.fenlarel.gps.fragments.HomeMapFragmentTest.TRUCK;
import static com.fenlarel.gps.fragments.HomeMapFragmentTest.assertEveryVehicleShown;
import static com.fenlarel.gps.fragments.HomeMapFragmentTest.VAN;
import static com.fenlarel.gps.fragments.HomeMapFragmentTest.fragment;
import static com.fenlarel.gps.fragments.HomeMapFragmentTest.marker;
import static com.fenlarel.gps.fragments.HomeMapFragmentTest.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.fragments.HomeMapFragmentTest;
import com.fenlarel.gps.fragments.VehicleBottomSheetFragment;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** J13 All-vehicles map, started by its explicit intent once the main screen has loaded the fleet. */
public class GoogleMapViewActivityTest extends JobTestBase {

    private ActivityController<GoogleMapViewActivity> controller;

    private GoogleMap open() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !new MainPrefs(main.get(), "fn_objects").getData(TRUCK).isEmpty());
        main.pause().stop();
        controller = Robolectric.buildActivity(GoogleMapViewActivity.class).setup();
        return HomeMapFragmentTest.map((SupportMapFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.map1));
    }

    /**
     * Runs the main looper one message at a time with its clock going, as a device's does, until the
     * condition holds: the glide reposts itself with no delay until its 10 s have passed on the clock.
     */
    private static void waitWithClockRunning(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
    }

    /** The glide ends within a few metres of its target. */
    private static boolean near(LatLng a, LatLng b) {
        return Math.abs(a.latitude - b.latitude) < 1e-4 && Math.abs(a.longitude - b.longitude) < 1e-4;
    }

    @Test
    public void showsEveryVehicleFollowsMovingOnesAndOpensSheet() throws Exception {
        GoogleMap map = open();
        assertEquals(5, map.getMarkers().size());
        assertEveryVehicleShown(server, map);

        // Five minutes on, the next 10 s poll glides the moving truck to where it is now.
        server.fleet().setNowOffset(300_000);
        waitWithClockRunning(() -> near(position(server, TRUCK), marker(map, TRUCK).getPosition()));

        map.performMarkerClick(marker(map, VAN));
        waitWithClockRunning(() -> fragment(controller.get(), VehicleBottomSheetFragment.class) != null);
        TextView name = fragment(controller.get(), VehicleBottomSheetFragment.class).getView().findViewById(R.id.popup_name_text_view);
        assertEquals("HR26 Van Gurugram", name.getText().toString());
    }

    @Test
    public void pollingGoesOnAfterTheScreenWasLeftAndReopened() throws Exception {
        GoogleMap map = open();
        controller.pause().stop();
        controller.restart().resume();
        server.fleet().setNowOffset(300_000);
        waitWithClockRunning(() -> near(position(server, TRUCK), marker(map, TRUCK).getPosition()));
    }
}
