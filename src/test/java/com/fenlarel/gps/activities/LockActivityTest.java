/*
 * Tests the engine control screen reached from the vehicle list's action sheet. openLock logs in,
 * opens the main screen from the intent the login started and taps the third vehicle row. It then
 * clicks the lock entry in the bottom sheet and builds LockActivity from the queued intent. send
 * walks the two dialogs every command passes through: a yes/no confirmation, then a choice of
 * channel. GPRS sends are checked in the fleet server's recorded commands, SMS sends in the
 * started SENDTO intent, and failures in the status dialog.
 */
package com.fenlarel.gps.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.fragments.VehicleBottomSheetFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J40: engine lock, unlock and a custom command, each confirmed, then sent by GPRS or SMS. */
@Config(qualifiers = "w400dp-h3000dp")
public class LockActivityTest extends JobTestBase {

    /**
     * IMEI of the vehicle at row index 2, which openLock opens. Sent commands are checked against
     * it.
     */
    private static final String REEFER = "359710040000033";

    /** Opens the lock screen from the parked reefer's action sheet. */
    private LockActivity openLock() {
        Intent next = shadowOf(logIn(FLEET_USER, FLEET_PASSWORD)).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.devices_recycler_view);
        // All five rows must be bound before row 2 can be tapped.
        waitFor(() -> list.getChildCount() == 5);
        list.getChildAt(2).performClick();
        // Runs the row tap's work so the bottom sheet fragment has been added before the fragments
        // are searched.
        shadowOf(getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof VehicleBottomSheetFragment) f.requireView().findViewById(R.id.ll_lock).performClick();
        Intent lock;
        while ((lock = shadowOf(main).getNextStartedActivity()) != null && !lock.getComponent().getClassName().equals(LockActivity.class.getName())) ;
        LockActivity activity = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ; // the main screen's permission request
        return activity;
    }

    /** Taps the control, answers the confirmation and, if confirmed, picks the channel. */
    private static void send(LockActivity lock, int control, boolean confirm, int channel) {
        lock.findViewById(control).performClick();
        Dialog confirmation = ShadowDialog.getLatestDialog();
        // Either button closes the confirmation, which the next line checks.
        confirmation.findViewById(confirm ? R.id.yes_btn : R.id.no_btn).performClick();
        assertFalse(confirmation.isShowing());
        // The channel dialog only appears after a yes, so the channel argument is unused when
        // confirm is false.
        if (confirm) ShadowDialog.getLatestDialog().findViewById(channel).performClick();
    }

    @Test
    public void lockByGprsUnlockBySmsAndACustomCommand() {
        LockActivity lock = openLock();
        assertEquals("UP16 Reefer Noida", ((TextView) lock.findViewById(R.id.device_name_text)).getText().toString());

        // Done by hand rather than through send so the confirmation text can be checked: a
        // question followed by the command to be sent.
        lock.findViewById(R.id.engine_lock_btn).performClick();
        assertEquals("Are you sure?\nEicher Pro 2049", text(ShadowDialog.getLatestDialog(), R.id.msg_text));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gprs_btn).performClick();
        // Waits both for the server to record the command and for the status dialog to appear,
        // since the GPRS send is asynchronous.
        waitFor(() -> server.fleet().commands.size() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.status_text_view) != null);
        assertEquals("Command sent", text(ShadowDialog.getLatestDialog(), R.id.status_text_view));
        Map<String, String> sent = server.fleet().commands.get(0);
        // Joins the recorded imei, cmd and gateway fields into one string so a single comparison
        // checks all three.
        assertEquals(REEFER + " Eicher Pro 2049 gprs", sent.get("imei") + " " + sent.get("cmd") + " " + sent.get("gateway"));

        send(lock, R.id.engine_unlock_btn, true, R.id.sms_btn);
        // The SMS channel hands off to the messaging app through a SENDTO intent instead of
        // contacting the server.
        Intent sms = shadowOf(lock).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:919810000033", sms.getDataString());
        assertEquals("MC2A0DRC0000000033", sms.getStringExtra("sms_body"));

        ((EditText) lock.findViewById(R.id.custom_command_EditText)).setText("setdigout 1");
        send(lock, R.id.send_Button, true, R.id.gprs_btn);
        waitFor(() -> server.fleet().commands.size() == 2);
        assertEquals("setdigout 1", server.fleet().commands.get(1).get("cmd"));
    }

    @Test
    public void nothingIsSentUnconfirmedOrEmptyAndAFailedSendIsShown() {
        LockActivity lock = openLock();
        // Declining the confirmation must send nothing.
        send(lock, R.id.engine_lock_btn, false, 0);
        // An empty custom command is refused with a toast before any dialog.
        lock.findViewById(R.id.send_Button).performClick();
        assertEquals("Please enter a value", ShadowToast.getTextOfLatestToast());
        // Runs any posted work before checking that no command was recorded and no SMS intent was
        // started.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, server.fleet().commands.size());
        assertNull(shadowOf(lock).getNextStartedActivity());

        // With the server stopped, the confirmed GPRS send fails and the status dialog reports it.
        server.stop();
        send(lock, R.id.engine_lock_btn, true, R.id.gprs_btn);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.status_text_view) != null);
        assertEquals("Command failed", text(ShadowDialog.getLatestDialog(), R.id.status_text_view));
    }
}
