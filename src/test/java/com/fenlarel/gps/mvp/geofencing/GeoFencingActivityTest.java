/*
 * Drives the geofence screen reached from the Settings tab: the list with map thumbnails, the add
 * dialog's checks, the polygon and circle editors, and deletion. Each change is checked against
 * the zones and rules the test server keeps for the fleet user. open logs in, waits for the
 * vehicle data, and keeps the started GeoFencingActivity in zones, which addDialog, row and
 * returnResult use afterwards. Each editor is built as its own activity from the intent the list
 * started, and its result is handed back to zones through returnResult.
 */
package com.fenlarel.gps.mvp.geofencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.AddCircleGeoFencingActivity;
import com.fenlarel.gps.activities.AddPolygonGeofenceActivity;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.helpers.MultiSelectionSpinner;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J41: geofences (list with thumbnails, add by polygon or circle with zone in/out rules, delete). */
public class GeoFencingActivityTest extends JobTestBase {
    /**
     * The first vehicle in the spinner, the one pickTruck ticks.
     */
    static final String TRUCK = "359710040000011";

    /**
     * Set by open and used by every other helper.
     */
    private GeoFencingActivity zones;

    /** Logs in, lets Main load the vehicles, taps the Settings tab's geofence card and opens what it starts. */
    private RecyclerView open() {
        Intent next = shadowOf(logIn(FLEET_USER, FLEET_PASSWORD)).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        MainPrefs settings = new MainPrefs(main, MainPrefs.FN_SETTINGS);
        // Waits until the truck appears in both the settings data and the stored IMEI list before
        // the Settings tab is used.
        waitFor(() -> new SettingsPrefs(main).getDATA().contains("DL01 Truck") && settings.getData("imei").contains(TRUCK));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The card starts GeoFencingActivity; its intent is taken from the queue and built by
        // hand, extras and all.
        main.findViewById(R.id.geofence_card_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GeoFencingActivity.class.getName(), intent.getComponent().getClassName());
        zones = Robolectric.buildActivity(GeoFencingActivity.class, intent).setup().get();
        RecyclerView list = zones.findViewById(R.id.geofence_recyclerView);
        // The list fills from the server asynchronously, so rows are read only after at least one
        // zone has loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** FAB: the add dialog. */
    private Dialog addDialog() {
        zones.findViewById(R.id.floatingActionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Ticks the first vehicle (DL01 Truck) in the dialog's vehicle spinner. */
    private static void pickTruck(Dialog dialog) {
        ((MultiSelectionSpinner) dialog.findViewById(R.id.objects_spinner)).performClick();
        // The spinner opens an AlertDialog of vehicles; clicking item 0 ticks the first one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    private static GoogleMap map(MapView view) {
        // getMapAsync answers through a callback, so a one-element array carries the map out.
        // Idling the looper runs the callback, and if it has not run, null is returned.
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static GoogleMap editorMap(AppCompatActivity editor) {
        // The editor's map lives in a SupportMapFragment whose root view is the MapView.
        return map((MapView) ((SupportMapFragment) editor.getSupportFragmentManager().findFragmentById(R.id.map)).getView());
    }

    /** The row at a position, scrolled into view. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling first makes the holder exist, because findViewHolderForAdapterPosition gives
        // null for rows that are not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Hands the editor's result back to the list, as Android does when the editor finishes. */
    private void returnResult(Intent started, Activity editor) {
        shadowOf(zones).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void addByPolygonThroughTheEditorThenDelete() {
        RecyclerView list = open();
        // The server holds two zones for this user to begin with.
        assertEquals(2, list.getAdapter().getItemCount());
        GeoFenceRecyclerViewHolder first = (GeoFenceRecyclerViewHolder) row(list, 0);
        assertEquals("North Depot Yard", first.zoneTextView.getText().toString());
        GoogleMap thumb = map(first.itemView.findViewById(R.id.map_view));
        // The first thumbnail draws the stored zone as a four-point polygon, with its first vertex
        // and fill colour as stored.
        assertEquals(4, thumb.getPolygons().get(0).getPoints().size());
        assertEquals(new LatLng(28.7365, 77.1130), thumb.getPolygons().get(0).getPoints().get(0));
        assertEquals(Color.parseColor("#AAFF0000"), thumb.getPolygons().get(0).getFillColor());

        Dialog dialog = addDialog();
        pickTruck(dialog);
        ((EditText) dialog.findViewById(R.id.geofence_name_textView)).setText("Test Yard");
        ((CheckBox) dialog.findViewById(R.id.zone_in_check_box)).setChecked(true);
        // custom_button opens the polygon editor, passing the chosen vehicle's IMEI and name in
        // the intent.
        dialog.findViewById(R.id.custom_button).performClick();
        Intent started = shadowOf(zones).getNextStartedActivityForResult().intent;
        assertEquals(AddPolygonGeofenceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TRUCK, started.getStringExtra("imei"));
        assertEquals("DL01 Truck Rohini", started.getStringExtra("VehName"));

        // Taps on the editor's map draw the zone through MDMBuilder's drawing manager.
        AddPolygonGeofenceActivity editor = Robolectric.buildActivity(AddPolygonGeofenceActivity.class, started).setup().get();
        GoogleMap map = editorMap(editor);
        // Each tap adds one vertex, so three taps make one polygon with three points.
        map.performMapClick(new LatLng(28.60, 77.20));
        map.performMapClick(new LatLng(28.60, 77.21));
        map.performMapClick(new LatLng(28.59, 77.21));
        assertEquals(1, map.getPolygons().size());
        assertEquals(3, map.getPolygons().get(0).getPoints().size());
        // Saving sets RESULT_OK on the editor, and the vertices travel back in its result intent.
        editor.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        returnResult(started, editor);

        // The zone is posted after the result comes back, and the list then reloads with three
        // rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(zones.getString(R.string.successfully_added_zone), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        String id = null;
        for (Map.Entry<String, Object> z : server.fleet().zones(FLEET_USER).entrySet())
            if ("Test Yard".equals(((Map<?, ?>) z.getValue()).get("name"))) id = z.getKey();
        // Vertices are stored as lat,lng pairs joined by commas, in tap order, written without
        // trailing zeros, so 28.60 appears as 28.6.
        assertEquals("28.6,77.2,28.6,77.21,28.59,77.21", ((Map<?, ?>) server.fleet().zones(FLEET_USER).get(id)).get("vertices"));
        Map<?, ?> zoneIn = null;
        // Only the zone-in box was ticked, so a zone-in rule must exist and no zone-out rule may.
        for (Object r : server.fleet().rules(FLEET_USER).values()) {
            Map<?, ?> rule = (Map<?, ?>) r;
            assertFalse("Test Yard Zone Out Auto Event".equals(rule.get("name")));
            if ("Test Yard Zone In Auto Event".equals(rule.get("name"))) zoneIn = rule;
        }
        assertEquals("zone_in", zoneIn.get("type"));
        assertEquals(TRUCK, zoneIn.get("imei"));
        // The rule refers to the new zone by its id.
        assertEquals(id, zoneIn.get("zones"));
        GeoFenceRecyclerViewHolder added = (GeoFenceRecyclerViewHolder) row(list, 2);
        assertEquals("Test Yard", added.zoneTextView.getText().toString());
        assertEquals(3, map(added.itemView.findViewById(R.id.map_view)).getPolygons().get(0).getPoints().size());

        // Delete asks first; "yes" is the dialog's negative button.
        added.deleteButton.performClick();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(zones.getString(R.string.are_you_sure), shadowOf(sure).getMessage().toString());
        // Confirming deletes the zone on the server and drops its row from the list.
        sure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNull(server.fleet().zones(FLEET_USER).get(id));
    }

    @Test
    public void dialogChecksVehicleThenNameThenZoneInOrOut() {
        open();
        Dialog dialog = addDialog();
        // The checks run in order: with no vehicle picked, the vehicle message shows whatever else
        // is missing.
        dialog.findViewById(R.id.custom_button).performClick();
        assertEquals(zones.getString(R.string.please_select_vehicle), ShadowToast.getTextOfLatestToast());
        pickTruck(dialog);
        // The circle button runs the same checks; with a vehicle but no name, the name message
        // shows.
        dialog.findViewById(R.id.cicrle_button).performClick();
        assertEquals(zones.getString(R.string.check_name), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.geofence_name_textView)).setText("Yard");
        // A box ticked in an earlier dialog is not ticked in this new one, and does not count.
        ((CheckBox) dialog.findViewById(R.id.zone_out_check_box)).setChecked(true);
        // A new dialog must open with both zone boxes clear.
        dialog = addDialog();
        pickTruck(dialog);
        ((EditText) dialog.findViewById(R.id.geofence_name_textView)).setText("Yard");
        assertFalse(((CheckBox) dialog.findViewById(R.id.zone_out_check_box)).isChecked());
        dialog.findViewById(R.id.custom_button).performClick();
        // With neither zone box ticked, neither editor button goes on.
        assertEquals(zones.getString(R.string.check_zone), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.cicrle_button).performClick();
        assertEquals(zones.getString(R.string.check_zone), ShadowToast.getTextOfLatestToast());
        // No editor was started: every queued start lacks a component, so none targets an editor
        // activity.
        for (Intent i; (i = shadowOf(zones).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
    }

    /** An editor's result that comes back after the screen was made anew (rotation, process death) posts nothing. */
    @Test
    public void resultAfterTheScreenWasRecreatedPostsNothing() {
        open();
        int before = server.fleet().zones(FLEET_USER).size();
        // A new GeoFencingActivity built from the same intent has no add of its own in progress.
        GeoFencingActivity fresh = Robolectric.buildActivity(GeoFencingActivity.class, zones.getIntent()).setup().get();
        // A result with valid vertices, delivered straight to the new screen, must not create a
        // zone.
        fresh.onActivityResult(1338, Activity.RESULT_OK, new Intent().putExtra("lat_lng_string", "28.6,77.2,28.6,77.21,28.59,77.21"));
        // finishTasks lets any background post complete before the zone count is compared.
        finishTasks();
        assertEquals(before, server.fleet().zones(FLEET_USER).size());
    }

    @Test
    public void circleIsSavedAsThirtySixPointsAtTheRadius() {
        RecyclerView list = open();
        Dialog dialog = addDialog();
        pickTruck(dialog);
        ((EditText) dialog.findViewById(R.id.geofence_name_textView)).setText("Round");
        ((CheckBox) dialog.findViewById(R.id.zone_out_check_box)).setChecked(true);
        dialog.findViewById(R.id.cicrle_button).performClick();
        Intent started = shadowOf(zones).getNextStartedActivityForResult().intent;
        assertEquals(AddCircleGeoFencingActivity.class.getName(), started.getComponent().getClassName());

        AddCircleGeoFencingActivity editor = Robolectric.buildActivity(AddCircleGeoFencingActivity.class, started).setup().get();
        LatLng centre = new LatLng(28.65, 77.15);
        // One tap sets the centre; the radius is in metres, the unit the distance check below
        // uses.
        editorMap(editor).performMapClick(centre);
        ((EditText) editor.findViewById(R.id.radius)).setText("500");
        editor.findViewById(R.id.save).performClick();
        String[] v = shadowOf(editor).getResultIntent().getStringExtra("lat_lng_string").split(",");
        // 36 lat,lng pairs give 72 numbers, and each point must lie within half a metre of 500 m
        // from the centre.
        assertEquals(72, v.length);
        for (int i = 0; i < v.length; i += 2)
            assertEquals(500, SphericalUtil.computeDistanceBetween(centre, new LatLng(Double.parseDouble(v[i]), Double.parseDouble(v[i + 1]))), 0.5);

        // Handing the result back posts the zone and, since the zone-out box was ticked, a
        // zone-out rule.
        returnResult(started, editor);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        boolean zoneOut = false;
        for (Object r : server.fleet().rules(FLEET_USER).values())
            zoneOut |= "Round Zone Out Auto Event".equals(((Map<?, ?>) r).get("name")) && "zone_out".equals(((Map<?, ?>) r).get("type"));
        assertTrue(zoneOut);
    }
}
