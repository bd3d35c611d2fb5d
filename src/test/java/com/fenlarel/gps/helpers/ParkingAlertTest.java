/*
 * Tests the parking alarm end to end with helpers from AlarmTestBase. A vehicle is chosen in
 * Settings, the foreground service is started and polled, and the vehicle's acc reading turning to
 * 1 raises a notice, a sound and, when MainActivity next opens, an alarm dialog. From the dialog,
 * engine access stops the sound and opens LockActivity for that vehicle. The switch restarts the
 * service on a new app start and stops it when turned off. The other tests check how a reused
 * chooser row keeps its tick and which vehicles checkForIgnitionChange reports.
 */
package com.fenlarel.gps.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.ParkingForegroundService;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.LockActivity;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.sharedPrefs.CustomAlertPref;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** J38: the parking (anti-theft) alarm. */
public class ParkingAlertTest extends AlarmTestBase {

    @Test
    public void ignitionOnOfAChosenVehicleRaisesTheAlarmAndOffersEngineAccess() throws Exception {
        MainActivity main = openSettings();
        choose(main, R.id.parking_switch, REEFER);
        ServiceController<ParkingForegroundService> service = runService(ParkingForegroundService.class);
        // Before any alarm, the notice counts the chosen vehicles; one was picked above.
        assertEquals("1 vehicles enabled", notice(service.get()));
        assertOneCheckPending(service);

        // Sets the reefer's acc reading to 1 on the server, the change the next poll must detect.
        setClockWhen(REEFER, "acc", "1");
        poll(service.get(), "Parking violation");
        assertEquals("Parking violation UP16 Reefer Noida", notice(service.get()));
        assertTrue(playing(ParkingAlertHelper.class));

        // Opening the app shows the alarm; "engine access" lists the vehicle and opens the lock screen.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        // alarmDialog returns the alarm shown by the newly opened MainActivity.
        Dialog alarm = alarmDialog();
        assertEquals("UP16 Reefer Noida", ((TextView) alarm.findViewById(R.id.objects_name_text_view)).getText().toString());
        alarm.findViewById(R.id.engine_access_button).performClick();
        // Engine access stops the sound before the vehicle chooser appears.
        assertFalse(playing(ParkingAlertHelper.class));
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("UP16 Reefer Noida", chooser.getListView().getAdapter().getItem(0));
        // Picking the vehicle starts LockActivity from the reopened activity, with the vehicle's
        // IMEI and SIM number as extras.
        shadowOf(chooser.getListView()).performItemClick(0);
        Intent lock = shadowOf(reopened).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(REEFER, lock.getStringExtra("imei"));
        assertEquals("919810000033", lock.getStringExtra("sim_number"));

        // With the setting on, a new start of the app starts the service again.
        Application.getApp().onCreate();
        // Running the Application's onCreate again acts as a fresh app start; with the switch on,
        // it starts the service.
        assertEquals(ParkingForegroundService.class.getName(), shadowOf(Application.getApp()).getNextStartedService().getComponent().getClassName());

        // Switching off stops it.
        main.findViewById(R.id.parking_switch).performClick();
        // The switch click queues a service start; delivering that intent to the running service
        // with start id 2 makes it stop itself.
        service.withIntent(shadowOf(Application.getApp()).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** A chooser row that the list reuses for another vehicle leaves the first vehicle's tick alone. */
    @Test
    @SuppressWarnings("unchecked")
    public void aReusedChooserRowKeepsTheTickOfItsVehicle() {
        MainActivity main = openSettings();
        // Turning the switch on opens the vehicle chooser once the looper idles.
        main.findViewById(R.id.parking_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView list = chooser.findViewById(R.id.vehicle_list_recycler_view);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        String ticked = ((TextView) row.itemView.findViewById(R.id.imei_text_view)).getText().toString();
        ((CheckBox) row.itemView.findViewById(R.id.imei_check_box)).performClick();
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, 1);
        // Row 0 was ticked and then rebound to position 1; saving must keep only row 0's vehicle,
        // so a tick belongs to a vehicle, not to a row view.
        chooser.findViewById(R.id.save_button).performClick();
        assertEquals(Set.of(ticked), new CustomAlertPref("parking").getAllImei());
    }

    @Test
    public void onlyVehiclesWhoseIgnitionSensorReadsOnTrigger() {
        openSettings();
        CustomAlertPref parking = new CustomAlertPref("parking");
        // Three vehicles are chosen, but only TRUCK and VAN may fire, so REEFER's ignition reading
        // must not count as on.
        for (String imei : new String[]{TRUCK, VAN, REEFER}) parking.addImei(imei);
        // A TreeMap sorts by IMEI, so the printed map compares in a fixed order.
        Map<String, String> fired = new TreeMap<>();
        ParkingAlertHelper.checkForIgnitionChange(fired::put);
        // Results arrive asynchronously; after two arrive, idling lets any late third one appear
        // before the comparison.
        waitFor(() -> fired.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{" + TRUCK + "=DL01 Truck Rohini, " + VAN + "=HR26 Van Gurugram}", fired.toString());
    }
}
