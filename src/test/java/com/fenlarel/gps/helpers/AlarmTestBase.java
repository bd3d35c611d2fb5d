package com.fenlarel.gps.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the parking and wire-cut alarm tests: Settings, the vehicle chooser, the service. */
abstract class AlarmTestBase extends JobTestBase {
    static final String TRUCK = "359710040000011", VAN = "359710040000022", REEFER = "359710040000033", CAR = "359710040000044";

    /** Leaves no alarm flagged or sounding for the tests that run next in this JVM. */
    @After
    public void stopAlarms() throws Exception {
        for (Class<?> helper : new Class<?>[]{ParkingAlertHelper.class, WireCutAlertHelper.class}) {
            Method stop = helper.getDeclaredMethod("stopAlarm");
            stop.setAccessible(true);
            stop.invoke(null);
        }
    }

    /** Logs in and opens the app on its Settings tab once the vehicles are loaded. */
    MainActivity openSettings() {
        Intent next = shadowOf(logIn(FLEET_USER, FLEET_PASSWORD)).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        MainPrefs objects = new MainPrefs(main, "fn_objects");
        waitFor(() -> !objects.getData(CAR).isEmpty());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Turns the switch on, ticks the given vehicles in the chooser and saves; returns the rows listed. */
    static List<String> choose(MainActivity main, int switchId, String... imeis) {
        main.findViewById(switchId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView list = chooser.findViewById(R.id.vehicle_list_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String imei = ((TextView) row.findViewById(R.id.imei_text_view)).getText().toString();
            rows.add(imei);
            if (List.of(imeis).contains(imei)) ((CheckBox) row.findViewById(R.id.imei_check_box)).performClick();
        }
        chooser.findViewById(R.id.save_button).performClick();
        return rows;
    }

    /** Runs the service the app asked to start, as the system would. */
    static <S extends Service> ServiceController<S> runService(Class<S> type) {
        Intent start = shadowOf(Application.getApp()).getNextStartedService();
        return Robolectric.buildService(type, start).create().startCommand(0, 1);
    }

    /** A second start of the running service leaves one 10 s check pending on the main looper. */
    static void assertOneCheckPending(ServiceController<?> service) throws Exception {
        service.startCommand(0, 2);
        Field runnable = service.get().getClass().getDeclaredField("runnable");
        Field messages = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        runnable.setAccessible(true);
        messages.setAccessible(true);
        next.setAccessible(true);
        int pending = 0;
        for (Message m = (Message) messages.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m))
            if (m.getCallback() == runnable.get(service.get())) pending++;
        assertEquals(1, pending);
    }

    static String notice(Service service) {
        return shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText().toString();
    }

    /** Lets the service's 10 s check run once and waits for its notice to change. */
    static void poll(Service service, String noticeStart) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> notice(service).startsWith(noticeStart));
    }

    /** Moves the server's clock to the next minute at which the vehicle's param reads the value. */
    void setClockWhen(String imei, String param, String value) {
        for (long m = 0; m < 24 * 60; m++) {
            server.fleet().setNowOffset(m * 60_000);
            Map<?, ?> params = (Map<?, ?>) ((List<?>) ((List<?>) server.object(imei).get("d")).get(0)).get(7);
            if (value.equals(params.get(param))) return;
        }
        throw new AssertionError("never " + param + "=" + value);
    }

    /** The alarm dialog the app shows on opening. */
    static Dialog alarmDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.alert_image_view) != null) return d;
        throw new AssertionError("no alarm dialog");
    }

    /** The helper's shared alarm player. */
    static boolean playing(Class<?> helper) throws Exception {
        Field f = helper.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return ((MediaPlayer) f.get(null)).isPlaying();
    }
}
