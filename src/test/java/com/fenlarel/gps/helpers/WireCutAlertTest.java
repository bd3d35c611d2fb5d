/*
 * Tests the wire-cut alarm with helpers from AlarmTestBase. A vehicle is chosen in Settings and
 * WireCutForegroundService is polled until that vehicle's battery reading is zero. The test then
 * checks the notice, the sound, and the alarm dialog that MainActivity shows when it opens. The
 * second test calls checkBatteryChange directly and checks that only the chosen vehicle whose
 * reading is zero is reported, and only once.
 */
package com.fenlarel.gps.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.fenlarel.gps.R;
import com.fenlarel.gps.WireCutForegroundService;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.sharedPrefs.CustomAlertPref;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** J39: the wire-cut alarm. */
public class WireCutAlertTest extends AlarmTestBase {

    @Test
    public void batteryParamReadingZeroRaisesTheWireCutAlarm() throws Exception {
        MainActivity main = openSettings();
        // The never-connected bike reports no battery params, so it is not offered.
        assertEquals(List.of(TRUCK, VAN, REEFER, CAR), choose(main, R.id.wire_cut_switch, CAR));
        ServiceController<WireCutForegroundService> service = runService(WireCutForegroundService.class);
        assertOneCheckPending(service);
        poll(service.get(), "Wire cut detected");
        assertEquals("Wire cut detected : DL08 Car Okhla", notice(service.get()));
        assertTrue(playing(WireCutAlertHelper.class));

        // Opening the app shows the wire-cut alarm without engine access; tapping the image stops it.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog alarm = alarmDialog();
        ImageView image = alarm.findViewById(R.id.alert_image_view);
        assertEquals(R.drawable.wire_cut_alert, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Unlike the parking alarm, this dialog hides the engine access button.
        assertEquals(View.GONE, alarm.findViewById(R.id.engine_access_button).getVisibility());
        // Tapping the image both stops the sound and closes the dialog.
        image.performClick();
        assertFalse(playing(WireCutAlertHelper.class));
        assertFalse(alarm.isShowing());
    }

    @Test
    public void onlyABatteryKeyReadingZeroTriggersOnce() {
        openSettings();
        CustomAlertPref wireCut = new CustomAlertPref("wire_cut");
        // TRUCK is chosen too but must not fire; only CAR reads zero here.
        wireCut.addImei(TRUCK);
        wireCut.addImei(CAR);
        List<String> fired = new ArrayList<>();
        WireCutAlertHelper.checkBatteryChange((imei, name) -> fired.add(imei));
        waitFor(() -> !fired.isEmpty());
        // Idling after the first result lets a second report for CAR show up before the list is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(CAR), fired);
    }
}
