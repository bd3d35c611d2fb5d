/*
 * Drives the per-vehicle settings screens of MainActivity under Robolectric and checks each saved
 * change against the fleet records the test server keeps. The helpers form a chain. openSettings
 * logs in and stores the activity in main, menu reuses it to reach one vehicle's settings dialog,
 * open taps a row of that dialog, and submit fills in and sends a value. waitForRestart then
 * drains started activities until SplashActivity appears, which is the sign that a save finished.
 * settings, fields and rule read the server's records back so each test can compare them with what
 * the app sent.
 */
package com.fenlarel.gps.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.activities.SplashActivity;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J37: per-vehicle settings (Settings, Device settings, a vehicle), each change read back from the stand-in. */
public class ChangeSettingsTest extends JobTestBase {
    /**
     * IMEIs of three vehicles in the logged-in fleet; each test picks the vehicle whose stored
     * data suits its case.
     */
    private static final String TRUCK = "359710040000011", REEFER = "359710040000033", CAR = "359710040000044";

    /**
     * Set by openSettings and read by every helper; JUnit makes a new instance for each test, so
     * it starts null and the first menu call logs in.
     */
    private MainActivity main;

    /** Logs in and opens Settings once the vehicles and the Events tab beside it have loaded. */
    private void openSettings(Intent intent) {
        // setup() takes the activity through create, start and resume, so its loading begins at
        // once.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The vehicle list is stored under FN_OBJECTS; an empty IMEI entry means the list has not
        // arrived yet.
        MainPrefs objects = new MainPrefs(main, MainPrefs.FN_OBJECTS);
        waitFor(() -> !objects.getData(MainPrefs.KEY_IMEI).isEmpty());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        // Page 4 holds the Settings cards; the notification list gets an adapter only once the
        // pages around it are built, so this waits until the screen can be used.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.notification_recycler_view)).getAdapter() != null);
    }

    /** Settings, Device settings, then the vehicle's row: its settings menu. */
    private Dialog menu(String imei) {
        // Only the first call in a test logs in; later calls reuse main, so a test can open menus
        // for several vehicles in a row.
        if (main == null) openSettings(shadowOf(logIn(FLEET_USER, FLEET_PASSWORD)).getNextStartedActivity());
        // Each call reopens the Device settings list, so a dialog left over from an earlier call
        // is never used.
        main.findViewById(R.id.change_device_settings_card_view).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.vehicle_list_recycler_view);
        // Rows fill in asynchronously; scanning before any exist would click nothing, and the
        // method would return the list dialog itself.
        waitFor(() -> list.getChildCount() > 0);
        // Only rows that are laid out are children, so the vehicle must be among them; every row
        // whose IMEI text matches is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.imei_text_view)).getText().toString().equals(imei)) row.performClick();
        }
        // After a match this newest dialog is the vehicle's settings menu.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Idling the main looper runs the posted work that builds the dialog, so getLatestDialog
     * returns the one this row opened.
     */
    private static Dialog open(Dialog menu, int row) {
        menu.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Every value dialog shares value_edit_text and submit_button; callers check the toast, the
     * dialog state or the server afterwards.
     */
    private static void submit(Dialog dialog, String value) {
        ((EditText) dialog.findViewById(R.id.value_edit_text)).setText(value);
        dialog.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app restarts itself (SplashActivity), as it does after a saved change. */
    private void waitForRestart() {
        waitFor(() -> {
            // Drains every queued start, not only the first, because other activities may have
            // started before the restart; it succeeds as soon as one start targets SplashActivity.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(SplashActivity.class.getName())) return true;
            return false;
        });
    }

    private Map<String, Object> settings(String imei) {
        // Read fresh on each call, so the record reflects the latest save.
        return server.fleet().settings(imei);
    }

    /** The vehicle's custom fields on the stand-in, by name: [id, value]. */
    private Map<String, String[]> fields(String imei) {
        // Custom fields are keyed by id, and each holds a name and a value. A vehicle without a
        // custom_fields map gives an empty result, and if a name repeats, the entry iterated last
        // wins.
        Map<String, String[]> byName = new HashMap<>();
        Object fields = settings(imei).get("custom_fields");
        if (fields instanceof Map)
            for (Map.Entry<?, ?> f : ((Map<?, ?>) fields).entrySet())
                byName.put((String) ((Map<?, ?>) f.getValue()).get("name"), new String[]{(String) f.getKey(), (String) ((Map<?, ?>) f.getValue()).get("value")});
        return byName;
    }

    private static void pickDate(int year, int month, int day) {
        // The newest dialog must be the picker that the last click opened. The month is
        // zero-based, so month 2 shows as 03 in the app's text.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renamedVehicleShowsAfterTheRestart() {
        // The name row opens prefilled with the name currently on the server.
        Dialog name = open(menu(REEFER), R.id.change_object_name_relative_layout);
        assertEquals("UP16 Reefer Noida", text(name, R.id.value_edit_text));
        submit(name, "UP16 Reefer Delhi");
        // A successful submit closes the dialog before the restart is awaited.
        assertFalse(name.isShowing());
        waitForRestart();
        assertEquals("UP16 Reefer Delhi", settings(REEFER).get("name"));
        // Checking the SIM number as well shows that the rename left the record's other fields as
        // they were.
        assertEquals("919810000033", settings(REEFER).get("sim_number"));
        // The restarted app reads the settings again and shows the new name.
        MainPrefs stored = new MainPrefs(main, MainPrefs.FN_SETTINGS);
        // A freshly built MainActivity plays the restarted app, and main now points at it.
        openSettings(new Intent(main, MainActivity.class));
        // Waits until the stored settings copy holds the new name before opening the menu, so the
        // header is read from the refreshed data.
        waitFor(() -> stored.getData(REEFER).contains("Delhi"));
        assertEquals("UP16 Reefer Delhi", text(menu(REEFER), R.id.change_settings_header_text_view));
    }

    @Test
    public void objectFieldsReachTheServer() throws Exception {
        Dialog menu = menu(REEFER);
        // An empty value is refused with a toast, and no edit_object request reaches the server.
        submit(open(menu, R.id.change_object_name_relative_layout), "");
        assertEquals(main.getString(R.string.please_enter_value), ShadowToast.getTextOfLatestToast());
        assertFalse(server.fleet().requests.toString().contains("edit_object"));

        Dialog hours = open(menu, R.id.change_engine_hours_relative_layout);
        // The engine hours field is prefilled with the server's current value.
        assertEquals(settings(REEFER).get("engine_hours"), text(hours, R.id.value_edit_text));
        submit(hours, "1234");
        waitForRestart();
        assertEquals("1234", settings(REEFER).get("engine_hours"));

        submit(open(menu, R.id.change_odometer_relative_layout), "50000");
        waitForRestart();
        assertEquals("50000", settings(REEFER).get("odometer"));

        Dialog mileage = open(menu, R.id.change_sett_enter_mileage_relative_layout);
        assertEquals("18", text(mileage, R.id.value_edit_text));
        submit(mileage, "21");
        waitForRestart();
        // One mileage entry is stored as both the summer and the winter rate.
        Map<?, ?> fcr = (Map<?, ?>) settings(REEFER).get("fcr");
        assertEquals("21", fcr.get("summer"));
        assertEquals("21", fcr.get("winter"));

        submit(open(menu, R.id.enter_fuel_cost_relative_layout), "1.25");
        waitForRestart();
        // Fuel cost goes into the same fcr map, under cost.
        assertEquals("1.25", ((Map<?, ?>) settings(REEFER).get("fcr")).get("cost"));

        // The icon is kept on the phone, by vehicle name, in ChangeSettings' own SettingsPrefs (made
        // from the Application it first saw: under Robolectric maybe an earlier test's).
        open(open(menu, R.id.change_icon_relative_layout), R.id.sett_bus_orange);
        waitForRestart();
        // The icon never reaches the server; settingsPrefs is static, so it is read with get(null)
        // through reflection.
        Field prefs = ChangeSettings.class.getDeclaredField("settingsPrefs");
        prefs.setAccessible(true);
        // The key is the vehicle's name when it was saved, and the orange bus row stores the value
        // bus.
        assertEquals("bus", ((SettingsPrefs) prefs.get(null)).getCHOOSE_ICON("UP16 Reefer Noida"));
    }

    /** Opens the overspeed dialog and waits for the stand-in's event list to be read. */
    private Dialog overspeed(String imei) {
        Dialog menu = menu(imei);
        // Counting requests first limits the wait below to requests made by this dialog, not
        // earlier ones.
        int before = server.fleet().requests.size();
        Dialog dialog = open(menu, R.id.over_speed_alert_relative_layout);
        waitFor(() -> server.fleet().requests.subList(before, server.fleet().requests.size()).toString().contains("load_event_data"));
        // A short extra idle lets the dialog copy the loaded events into its fields before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return dialog;
    }

    private static void saveOverspeed(Dialog dialog, String speed, String toast) {
        // Waits for a new toast by count, because the text alone could match a toast from an
        // earlier save.
        int toasts = ShadowToast.shownToastCount();
        submit(dialog, speed);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private Map<?, ?> rule(String id) {
        // Rules are keyed by id strings under the fleet user.
        return (Map<?, ?>) server.fleet().rules(FLEET_USER).get(id);
    }

    @Test
    public void overspeedAlertIsLoadedUpdatedAndCreated() {
        Dialog truck = overspeed(TRUCK);
        waitFor(() -> text(truck, R.id.value_edit_text).equals("60"));
        assertTrue(((CheckBox) truck.findViewById(R.id.enable_alert_check_box)).isChecked());
        // Rule 1 already covers the truck with speed 60; saving 80 updates the speed and leaves
        // both vehicles on the rule.
        saveOverspeed(truck, "80", "Speed Alert Updated");
        assertEquals("80", rule("1").get("checked_value"));
        assertEquals(REEFER + "," + TRUCK, rule("1").get("imei"));

        Dialog reefer = overspeed(REEFER);
        // The reefer shares rule 1, so its dialog shows the speed just saved for the truck.
        waitFor(() -> text(reefer, R.id.value_edit_text).equals("80"));
        // Unticking and saving removes the reefer from the rule's IMEI list but keeps the rule for
        // the truck.
        reefer.findViewById(R.id.enable_alert_check_box).performClick();
        saveOverspeed(reefer, "80", "Speed Alert Updated");
        assertEquals(TRUCK, rule("1").get("imei"));

        // Without an overspeed event the app creates one.
        server.fleet().rules(FLEET_USER).remove("1");
        // With rule 1 gone, the speed field opens empty.
        Dialog car = overspeed(CAR);
        assertEquals("", text(car, R.id.value_edit_text));
        car.findViewById(R.id.enable_alert_check_box).performClick();
        saveOverspeed(car, "70", "Speed Alert Created");
        // The created rule is looked up under the largest numeric key among the rules.
        Map<?, ?> created = rule(String.valueOf(server.fleet().rules(FLEET_USER).keySet().stream().mapToInt(Integer::parseInt).max().getAsInt()));
        assertEquals("overspeed", created.get("type"));
        assertEquals(CAR, created.get("imei"));
        assertEquals("70", created.get("checked_value"));
    }

    @Test
    public void overspeedEventIsFoundByNameAndType() {
        // Opening and dismissing a menu logs in, so the rules can be replaced before the overspeed
        // dialog reads them.
        menu(CAR).dismiss();
        Map<String, Object> rules = server.fleet().rules(FLEET_USER);
        rules.clear();
        // Rule 7 is named like an overspeed event but has another type and must be skipped; rule
        // 8, written in capitals and of type overspeed, is the one shown.
        rules.put("7", new HashMap<>(Map.of("name", "Over speed", "type", "zone_in", "imei", CAR, "checked_value", "30")));
        rules.put("8", new HashMap<>(Map.of("name", "OVER SPEED", "type", "overspeed", "imei", TRUCK, "checked_value", "45")));
        Dialog car = overspeed(CAR);
        waitFor(() -> text(car, R.id.value_edit_text).equals("45"));
        // CAR is not in rule 8's IMEI list, so the box starts unticked.
        assertFalse(((CheckBox) car.findViewById(R.id.enable_alert_check_box)).isChecked());
        saveOverspeed(car, "50", "Speed Alert Updated");
        // Saving with the box unticked changes the speed but does not add CAR to the rule.
        assertEquals(TRUCK, rule("8").get("imei"));
        assertEquals("50", rule("8").get("checked_value"));
        // With no overspeed event, an unticked box creates none for the vehicle.
        rules.clear();
        // The toast still reports a creation, yet afterwards no rule lists CAR.
        saveOverspeed(overspeed(CAR), "50", "Speed Alert Created");
        for (Object r : rules.values()) assertFalse(((Map<?, ?>) r).get("imei").toString().contains(CAR));
    }

    @Test
    public void driverDetailsUpdateTheirFieldsOrAddThem() {
        Dialog driver = open(menu(TRUCK), R.id.drive_details_relative_layout);
        assertEquals("Ravi Kumar", text(driver, R.id.driver_name_edit_text));
        assertEquals("919810010011", text(driver, R.id.driver_mobile_edit_text));
        ((EditText) driver.findViewById(R.id.driver_name_edit_text)).setText("Anil & Sons");
        ((EditText) driver.findViewById(R.id.driver_mobile_edit_text)).setText("919800000001");
        // Name and mobile are sent in one submit; the ampersand in the name checks that the value
        // arrives intact.
        driver.findViewById(R.id.submit_button).performClick();
        waitForRestart();
        assertEquals(main.getString(R.string.driver_mobile_updated), ShadowToast.getTextOfLatestToast());
        Map<String, String[]> fields = fields(TRUCK);
        // The vehicle still has five fields: Driver Name and Driver Mobile keep their ids 1 and 2
        // and are updated in place, not added again.
        assertEquals(5, fields.size());
        assertEquals("1", fields.get("Driver Name")[0]);
        assertEquals("Anil & Sons", fields.get("Driver Name")[1]);
        assertEquals("2", fields.get("Driver Mobile")[0]);
        assertEquals("919800000001", fields.get("Driver Mobile")[1]);

        // A vehicle without these fields gets them added.
        Dialog car = open(menu(CAR), R.id.drive_details_relative_layout);
        // CAR has no driver fields, so its dialog opens empty and the save adds both.
        assertEquals("", text(car, R.id.driver_name_edit_text));
        ((EditText) car.findViewById(R.id.driver_name_edit_text)).setText("Mohan Lal");
        ((EditText) car.findViewById(R.id.driver_mobile_edit_text)).setText("919800000004");
        car.findViewById(R.id.submit_button).performClick();
        waitForRestart();
        assertEquals("Mohan Lal", fields(CAR).get("Driver Name")[1]);
        assertEquals("919800000004", fields(CAR).get("Driver Mobile")[1]);
    }

    @Test
    public void documentAlertsKeepStoredDatesAndSetNewOnes() {
        // Read before the dialog opens, so the kept date can be compared after the save.
        String insurance = fields(TRUCK).get("Insurance Due Date")[1];
        Dialog alerts = open(menu(TRUCK), R.id.set_alert_relative_layout);
        // Stored dates are shown ticked, and no date picker opens by itself.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(DatePickerDialog.class::isInstance).count());
        // Stored dates appear as the label followed by the date.
        assertEquals("Insurance Expiry : " + insurance, text(alerts, R.id.insurance_text_view));
        assertTrue(((CheckBox) alerts.findViewById(R.id.pollution_check_box)).isChecked());
        // Unticking clears the date: the label shows NA and the field is saved empty.
        alerts.findViewById(R.id.pollution_check_box).performClick();
        assertEquals("Pollution Expiry : NA", text(alerts, R.id.pollution_text_view));
        // Ticking a document that has no date opens a date picker, which pickDate confirms.
        alerts.findViewById(R.id.vehicle_fitness_check_box).performClick();
        pickDate(2027, 2, 5);
        assertEquals("Vehicle Fitness Expiry : 2027-03-05", text(alerts, R.id.vehicle_fitness_text_view));
        alerts.findViewById(R.id.submit_button).performClick();
        waitForRestart();
        assertEquals(main.getString(R.string.alerts_updated), ShadowToast.getTextOfLatestToast());
        Map<String, String[]> fields = fields(TRUCK);
        // The untouched insurance date is sent back unchanged.
        assertEquals(insurance, fields.get("Insurance Due Date")[1]);
        assertEquals("", fields.get("Pollution Due Date")[1]);
        assertEquals("2027-03-05", fields.get("Vehicle Fitness Due Date")[1]);
    }

    @Test
    public void oilChangeSetsServiceDateAndOdometer() {
        Dialog oil = open(menu(TRUCK), R.id.oil_change_alert_relative_layout);
        assertTrue(text(oil, R.id.odometer_note_text_view).matches(".* \\d+ KM"));
        // The date button's label starts as the stored service due date.
        assertEquals(fields(TRUCK).get("Service Due Date")[1], text(oil, R.id.choose_date_button));
        oil.findViewById(R.id.choose_date_button).performClick();
        pickDate(2027, 0, 15);
        assertEquals("2027-01-15", text(oil, R.id.choose_date_button));
        ((EditText) oil.findViewById(R.id.odometer_edit_text)).setText("125000");
        oil.findViewById(R.id.submit_button).performClick();
        waitForRestart();
        assertEquals(main.getString(R.string.oil_alert_updated), ShadowToast.getTextOfLatestToast());
        // Service Due Date keeps its id 5, so the field is updated rather than added.
        assertEquals("5", fields(TRUCK).get("Service Due Date")[0]);
        assertEquals("2027-01-15", fields(TRUCK).get("Service Due Date")[1]);
        assertEquals("125000", fields(TRUCK).get("Service Due By Odometer")[1]);
    }
}
