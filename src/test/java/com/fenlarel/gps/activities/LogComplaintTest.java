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
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(position);
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.ticketTextView, R.id.productKeyTextView, R.id.problemTextView, R.id.statusTextView})
            s.append(((TextView) row.findViewById(id)).getText()).append('|');
        return s.toString();
    }

    @Test
    public void listsVehiclesSendsComplaintAndListsStoredOnes() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        // The vehicle settings the main screen loads after log in.
        new FetchFnSettings(new OnDataLoadedListener() {
            @Override
            public void onSuccess(String message) { }

            @Override
            public void onError(String message) { }
        }).execute();
        MainPrefs settings = new MainPrefs(Application.getApp(), MainPrefs.FN_SETTINGS);
        waitFor(() -> !settings.getData(MainPrefs.KEY_IMEI).isEmpty());

        LogComplaint screen = open();
        Spinner vehicles = screen.findViewById(R.id.imeiSpinner);
        assertEquals(5, vehicles.getCount());
        assertEquals("DL01 Truck Rohini", vehicles.getItemAtPosition(0));
        vehicles.setSelection(2);
        ((EditText) screen.findViewById(R.id.nameEditText)).setText("Ravi");
        ((EditText) screen.findViewById(R.id.mobileEditText)).setText("9811111111");
        ((EditText) screen.findViewById(R.id.bodyEditText)).setText("Reefer temperature not shown");
        screen.findViewById(R.id.submitButton).performClick();

        assertEquals("TKT1001|9811111111|Reefer temperature not shown|Open|", row(screen, 0));
        assertEquals("", ((EditText) screen.findViewById(R.id.bodyEditText)).getText().toString());
        Map<String, String> ticket = server.fleet().tickets.get(0);
        assertEquals("9811111111", ticket.get("ProductKey"));
        assertEquals("Reefer temperature not shown", ticket.get("Problem"));

        assertEquals("TKT1001|9811111111|Reefer temperature not shown|Open|", row(open(), 0));
    }
}
