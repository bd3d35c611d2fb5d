/*
 * Tests the complaint screen, which is opened directly by an explicit intent. openWithSettings
 * first runs the same settings fetch the main screen runs after login, then waits until a vehicle
 * IMEI is stored, so the spinner has vehicles to list. send fills the form and submits it. row and
 * rows read the complaint list once its fetches have settled. The tests check the spinner's
 * contents, the ticket the fleet server recorded, and that a newly opened screen lists the stored
 * ticket.
 */
package com.fenlarel.gps.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.asyncktask.FetchFnSettings;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J43: LogComplaint, started by its explicit intent, lists the vehicles, sends a complaint and lists the stored ones. */
public class LogComplaintTest extends JobTestBase {

    private static LogComplaint open() {
        return Robolectric.buildActivity(LogComplaint.class, new Intent(Application.getApp(), LogComplaint.class)).setup().get();
    }

    /** The complaint rows as shown: ticket, key, problem, status. */
    private static String row(LogComplaint screen, int position) {
        RecyclerView list = screen.findViewById(R.id.complaintRecyclerView);
        // Waits until the adapter holds the wanted position. The short idle then lets the
        // RecyclerView lay out its children before getChildAt reads them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(position);
        StringBuilder s = new StringBuilder();
        // Each field is followed by '|', so a row reads like "TKT1001|9811111111|...|Open|" with a
        // trailing bar.
        for (int id : new int[]{R.id.ticketTextView, R.id.productKeyTextView, R.id.problemTextView, R.id.statusTextView})
            s.append(((TextView) row.findViewById(id)).getText()).append('|');
        return s.toString();
    }

    /** Loads the vehicle settings as the main screen does after log in, then opens the screen. */
    private static LogComplaint openWithSettings() {
        // Both callbacks ignore the result. Completion is detected by the stored IMEI below
        // instead.
        new FetchFnSettings(new OnDataLoadedListener() {
            @Override
            public void onSuccess(String message) { }

            @Override
            public void onError(String message) { }
        }).execute();
        MainPrefs settings = new MainPrefs(Application.getApp(), MainPrefs.FN_SETTINGS);
        waitFor(() -> !settings.getData(MainPrefs.KEY_IMEI).isEmpty());
        return open();
    }

    private static void send(LogComplaint screen, String name, String mobile, String problem) {
        ((EditText) screen.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) screen.findViewById(R.id.mobileEditText)).setText(mobile);
        ((EditText) screen.findViewById(R.id.bodyEditText)).setText(problem);
        screen.findViewById(R.id.submitButton).performClick();
    }

    /** The rows once every fetch has ended. */
    private static int rows(LogComplaint screen) {
        // Runs pending background fetches, then the main-looper work that posts their results, so
        // the count is final.
        finishTasks();
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) screen.findViewById(R.id.complaintRecyclerView)).getAdapter().getItemCount();
    }

    /** An empty try sends nothing and keeps no number, so the ticket then sent is listed once. */
    @Test
    public void listsVehiclesSendsComplaintAndListsStoredOnes() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        LogComplaint screen = openWithSettings();
        Spinner vehicles = screen.findViewById(R.id.imeiSpinner);
        // All five of the fleet account's vehicles come from the stored settings.
        assertEquals(5, vehicles.getCount());
        assertEquals("DL01 Truck Rohini", vehicles.getItemAtPosition(0));
        vehicles.setSelection(2);
        // An empty problem text is tried first. The single ticket and the single row below show it
        // sent nothing.
        send(screen, "Ravi", "9811111111", "");
        send(screen, "Ravi", "9811111111", "Reefer temperature not shown");

        // The key column shows the mobile number, which is also what the server receives as
        // ProductKey.
        assertEquals("TKT1001|9811111111|Reefer temperature not shown|Open|", row(screen, 0));
        assertEquals(1, rows(screen));
        // A successful send clears the problem field.
        assertEquals("", ((EditText) screen.findViewById(R.id.bodyEditText)).getText().toString());
        Map<String, String> ticket = server.fleet().tickets.get(0);
        assertEquals("9811111111", ticket.get("ProductKey"));
        assertEquals("Reefer temperature not shown", ticket.get("Problem"));

        // A new screen must list the same ticket once, fetched from the server rather than carried
        // over from the first screen.
        LogComplaint again = open();
        assertEquals("TKT1001|9811111111|Reefer temperature not shown|Open|", row(again, 0));
        assertEquals(1, rows(again));
    }

    /** With no vehicles stored the spinner is empty: the complaint is still sent and listed. */
    @Test
    public void noStoredVehiclesStillSendsTheComplaint() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        // The settings fetch is skipped, so no vehicles are stored and the spinner is empty.
        LogComplaint screen = open();
        send(screen, "Ravi", "9811111111", "No vehicles listed");
        assertEquals("TKT1001|9811111111|No vehicles listed|Open|", row(screen, 0));
    }

    /** On Server 2 the settings come in the positional form: the spinner still lists the viewer's vehicles. */
    @Test
    public void serverTwoListsTheViewersVehicles() {
        // Picking Server 2 on the login screen is remembered, so the login and settings fetch that
        // follow use it.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.server2RadioButton).performClick();
        logIn(VIEWER_USER, VIEWER_PASSWORD);
        LogComplaint screen = openWithSettings();
        Spinner vehicles = screen.findViewById(R.id.imeiSpinner);
        // The viewer account has two vehicles, and the reefer is second.
        assertEquals(2, vehicles.getCount());
        assertEquals("UP16 Reefer Noida", vehicles.getItemAtPosition(1));
        send(screen, "Asha", "9822222222", "No signal");
        waitFor(() -> server.fleet().tickets.size() == 1);
        assertEquals("9822222222", server.fleet().tickets.get(0).get("ProductKey"));
    }
}
