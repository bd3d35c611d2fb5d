/*
 * Follows an event from the Events tab into NotificationMapActivity and checks its marker, camera
 * and info window. The test fetches the same event, and the address for its place, with Jsoup
 * using the logged-in cookies, so the expected values come from the server rather than from fixed
 * text. The second test stops the server after login to check the failure path: a toast and a
 * hidden spinner.
 */
package com.fenlarel.gps.activities;

import static com.fenlarel.gps.fragments.HomeMapFragmentTest.mainOnTab;
import static com.fenlarel.gps.fragments.HomeMapFragmentTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J31 Tapping an event on the Events tab shows it on a map with its info window. */
public class NotificationMapActivityTest extends JobTestBase {

    @Test
    public void tappedEventShowsMarkerAndInfoWindow() throws Exception {
        logIn(FLEET_USER, FLEET_PASSWORD);
        MainActivity main = mainOnTab(3);
        RecyclerView list = main.findViewById(R.id.notification_recycler_view);
        // At least two rows must be bound, because the second row is the one tapped.
        waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(Application.getApp()).getNextStartedActivity();
        assertEquals(NotificationMapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("fragment", intent.getStringExtra("from"));

        // The event as the stand-in serves it, and the address it gives for the event's place.
        JSONObject event = new JSONObject(Jsoup.connect(Helper.getBaseUrl() + "/func/fn_events.php")
                .cookies(new LoginSettings(Application.getApp()).getCookie_var())
                .data("cmd", "load_event_data").data("event_id", intent.getStringExtra("event_id"))
                .ignoreContentType(true).method(Connection.Method.POST).execute().body());
        // Asks gc_post's latlng command for the address at the event's coordinates, using the same
        // session cookies.
        String address = Jsoup.connect(Helper.getBaseUrl() + "/tools/gc_post.php")
                .cookies(new LoginSettings(Application.getApp()).getCookie_var())
                .data("cmd", "latlng").data("lat", event.getString("lat")).data("lng", event.getString("lng"))
                .ignoreContentType(true).method(Connection.Method.POST).execute().body();
        // The list row must show the event's event_desc.
        assertEquals(text(list.getChildAt(1), R.id.noti_event_textView), event.getString("event_desc"));

        NotificationMapActivity activity = Robolectric.buildActivity(NotificationMapActivity.class, intent).setup().get();
        GoogleMap map = map((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.notification_map));
        waitFor(() -> map.getMarkers().size() == 1);
        Marker marker = map.getMarkers().get(0);
        LatLng at = new LatLng(Double.parseDouble(event.getString("lat")), Double.parseDouble(event.getString("lng")));
        assertEquals(at, marker.getPosition());
        // The camera must be centred on the event at zoom 15, with the progress bar gone once the
        // marker is placed.
        assertEquals(at, map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.notification_progress_bar).getVisibility());

        // The info window is the app's own once the address has come.
        waitFor(() -> {
            // The click is repeated inside waitFor because the info window only appears once the
            // address has arrived; each retry clicks again.
            map.performMarkerClick(marker);
            return map.getInfoWindowView() != null;
        });
        View info = map.getInfoWindowView();
        assertEquals(event.getString("name"), text(info, R.id.info_object));
        assertEquals(event.getString("event_desc"), text(info, R.id.info_event));
        assertEquals(event.getString("dt_tracker"), text(info, R.id.info_time));
        assertEquals(event.getString("speed") + " kmph", text(info, R.id.info_speed));
        assertEquals(event.getString("angle") + "°", text(info, R.id.info_angle));
        assertEquals(event.getString("altitude") + " m", text(info, R.id.info_altitude));
        // The position line is each coordinate's Double text followed by a degree sign, so
        // latitude 28.5 and longitude 77.2 read "28.5° 77.2°".
        assertEquals(at.latitude + "° " + at.longitude + "°", text(info, R.id.info_position));
        assertFalse(address.isEmpty());
        assertEquals(address, text(info, R.id.info_add));
    }

    /** An event that cannot be fetched stops the spinner and says so. */
    @Test
    public void eventThatCannotBeFetchedStopsTheSpinner() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        // The server is stopped after login, so the cookies exist but the event load fails. The
        // intent carries only from and event_id.
        server.stop();
        Intent intent = new Intent(Application.getApp(), NotificationMapActivity.class).putExtra("from", "fragment").putExtra("event_id", "1");
        NotificationMapActivity activity = Robolectric.buildActivity(NotificationMapActivity.class, intent).setup().get();
        waitFor(() -> activity.getString(R.string.data_not_found).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.notification_progress_bar).getVisibility());
    }
}
