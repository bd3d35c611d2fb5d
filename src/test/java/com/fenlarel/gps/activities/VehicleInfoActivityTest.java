/*
 * Walks the whole UI path from login to VehicleInfoActivity for the parked reefer on either server
 * radio button. It compares the tiles shown with a list built from the server's settings and
 * object record for that IMEI. Tiles are read from laid-out child views, and the tall screen
 * qualifier gives the list the height to lay them all out. The server-two test also checks the
 * settings load request. It then checks that renaming through ChangeSettingsObjectsTask keeps the
 * plate number.
 */
package com.fenlarel.gps.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.asyncktask.ChangeSettingsObjectsTask;
import com.fenlarel.gps.callbacks.OnSettingsObjectsChanged;
import com.fenlarel.gps.fragments.VehicleBottomSheetFragment;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** J10: vehicle info tiles, opened from the action sheet, on either server. */
@Config(qualifiers = "w400dp-h3000dp")
public class VehicleInfoActivityTest extends JobTestBase {

    /**
     * The reefer's IMEI. Its row is the third in the main device list, which the toolbar title
     * check confirms.
     */
    private static final String REEFER = "359710040000033";

    /** Logs in on the chosen server, taps the parked reefer's row, then Vehicle info; returns the tiles as "name=status". */
    private List<String> openVehicleInfo(int serverRadio) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(serverRadio).performClick();
        ((EditText) login.findViewById(R.id.email)).setText(FLEET_USER);
        ((EditText) login.findViewById(R.id.password)).setText(FLEET_PASSWORD);
        login.findViewById(R.id.email_sign_in_button).performClick();
        // Login hands over by starting MainActivity, and that started intent is reused to build
        // the real main screen.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView list = main.findViewById(R.id.devices_recycler_view);
        // Five rows means the whole fleet has loaded.
        waitFor(() -> list.getChildCount() == 5);
        list.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof VehicleBottomSheetFragment) f.requireView().findViewById(R.id.ll_vehicle_info).performClick();
        VehicleInfoActivity info = Robolectric.buildActivity(VehicleInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("UP16 REEFER NOIDA", ((Toolbar) info.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView tiles = info.findViewById(R.id.vehicleInfo_RecyclerView);
        List<String> shown = new ArrayList<>();
        // Only tiles that were laid out exist as children, so any tile below the screen's height
        // would be missing from the list.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            shown.add(((TextView) tile.findViewById(R.id.nameEditText)).getText() + "=" + ((TextView) tile.findViewById(R.id.statusTextView)).getText());
        }
        return shown;
    }

    @SuppressWarnings("unchecked")
    private List<String> expectedTiles() throws Exception {
        // settings holds the fleet's stored settings for the IMEI and object holds its live
        // record. Both supply the expected values.
        Map<String, Object> settings = server.fleet().settings(REEFER), object = server.object(REEFER);
        // eh holds engine seconds as a string. For example, 3725 gives 3725/3600 = 1, 3725%3600/60
        // = 2 and 3725%60 = 5, shown as "01 h 02 m 05 s".
        long eh = Long.parseLong((String) object.get("eh"));
        // The fixed tiles come first, in screen order. ExpiryDate turns the stored yyyy-MM-dd
        // value into day, English month name and year, separated by commas.
        List<String> tiles = new ArrayList<>(List.of("IMEI=" + REEFER, "Plate Number=UP 16 BT 3033", "Sim Number=919810000033",
                "Odometer=" + settings.get("odometer") + " KM",
                "ExpiryDate=" + new SimpleDateFormat("dd, MMMM, yyyy", Locale.ENGLISH).format(
                        new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse((String) settings.get("object_expire_dt"))),
                "Device=FMB920", "Internet=Yes", "GPS=Yes",
                "Engine Hours=" + String.format(Locale.US, "%02d h %02d m %02d s", eh / 3600, eh % 3600 / 60, eh % 60)));
        // Sensor entries from sr follow as name=status, then the settings' custom fields as
        // name=value, in their map's iteration order.
        for (Object s : (List<Object>) object.get("sr"))
            tiles.add(((Map<String, Object>) s).get("name") + "=" + ((Map<String, Object>) s).get("status"));
        for (Object f : ((Map<String, Object>) settings.get("custom_fields")).values())
            tiles.add(((Map<String, Object>) f).get("name") + "=" + ((Map<String, Object>) f).get("value"));
        return tiles;
    }

    @Test
    public void vehicleInfoShowsTheVehiclesTiles() throws Exception {
        assertEquals(expectedTiles(), openVehicleInfo(R.id.server1RadioButton));
    }

    @Test
    public void serverTwoShowsAndResavesThePlateNumber() throws Exception {
        assertEquals(expectedTiles(), openVehicleInfo(R.id.server2RadioButton));
        // On server two the object settings are loaded through the settings endpoint, and the
        // server's request log must record that call.
        assertTrue(server.fleet().requests.contains("server-b.example POST /func/fn_settings.objects.php load_object_data"));

        boolean[] saved = {false};
        // The task saves a new name using the settings model stored in the fn_settings prefs for
        // the reefer. The success callback sets the flag that the test waits on.
        new ChangeSettingsObjectsTask(new FnSettingsModel(new MainPrefs(Application.getApp(), "fn_settings").getData(REEFER)),
                REEFER, "Reefer 2", "name", new OnSettingsObjectsChanged() {
            @Override
            public void settingsChangedSuccessfully() {
                saved[0] = true;
            }

            @Override
            public void settingsChangedFailed() {
            }
        }).execute();
        waitFor(() -> saved[0]);
        // The rename must reach the server without losing the plate number that the stored model
        // carried.
        assertEquals("Reefer 2", server.fleet().settings(REEFER).get("name"));
        assertEquals("UP 16 BT 3033", server.fleet().settings(REEFER).get("plate_number"));
    }
}
