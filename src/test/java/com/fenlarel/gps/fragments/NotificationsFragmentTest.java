/*
 * Tests the events tab, page 3 of the main pager, against the event list the server holds for the
 * logged-in user. serverEvents fetches that list directly with the app's stored cookies so the
 * screen can be compared with it row by row. fetches counts the app's own load_event_list requests
 * in the server's log, and each refresh step must raise that count by one. The first test covers
 * order, the three refresh triggers, the token shown on long press, the empty list and a failed
 * fetch. The second starts with the user's event rules removed and then restores them.
 */
package com.fenlarel.gps.fragments;

import static com.fenlarel.gps.fragments.HomeMapFragmentTest.mainOnTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.junit.Test;

/** J30 Events tab: the stand-in's events, refresh by swipe, button and menu, the push token, the empty list. */
public class NotificationsFragmentTest extends JobTestBase {

    /** The event list the stand-in serves the logged-in user, asked for directly. */
    public static JSONArray serverEvents() throws Exception {
        // Asks for up to 100 rows in descending order, using the cookies held by LoginSettings.
        // ignoreContentType lets Jsoup accept a JSON body.
        String body = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_events.php")
                .cookies(new LoginSettings(Application.getApp()).getCookie_var())
                .data("cmd", "load_event_list").data("rows", "100").data("sord", "desc")
                .ignoreContentType(true).execute().body();
        // Each row has a cell array, read below as raw time, vehicle name and event text.
        return new JSONObject(body).getJSONArray("rows");
    }

    private long fetches() {
        // Matching by suffix counts only event-list loads, which keeps other requests out of the
        // refresh checks.
        return server.fleet().requests.stream().filter(r -> r.endsWith("fn_events.php load_event_list")).count();
    }

    @Test
    public void eventsListedNewestFirstRefreshedAndTokenShown() throws Exception {
        logIn(FLEET_USER, FLEET_PASSWORD);
        MainActivity main = mainOnTab(3);
        RecyclerView list = main.findViewById(R.id.notification_recycler_view);
        JSONArray events = serverEvents();
        assertTrue(events.length() > 1);
        // Requiring more than one child row makes sure the order check below compares at least one
        // pair.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == events.length() && list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            JSONArray cell = events.getJSONObject(i).getJSONArray("cell");
            View row = list.getChildAt(i);
            // Names are shown upper-cased, and times are shown as Helper.parseDateTime formats
            // them.
            assertEquals(cell.getString(1).toUpperCase(), text(row, R.id.noti_name_textView));
            assertEquals(Helper.parseDateTime(cell.getString(0)), text(row, R.id.noti_time_textView));
            assertEquals(cell.getString(2), text(row, R.id.noti_event_textView));
            if (i > 0)
                assertTrue(cell.getString(0).compareTo(events.getJSONObject(i - 1).getJSONArray("cell").getString(0)) <= 0);
        }

        // Swipe, the button and the menu each fetch again, and the spinner stops when the list is drawn.
        SwipeRefreshLayout swipe = main.findViewById(R.id.notification_swipe_refresh);
        long before = fetches();
        pullToRefresh(swipe);
        // Waiting for exactly before + 1 shows that the swipe triggered a single fetch.
        waitFor(() -> fetches() == before + 1 && !swipe.isRefreshing());
        main.findViewById(R.id.notification_refresh).performClick();
        // The button turns the spinner on straight away, before its fetch returns.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> fetches() == before + 2 && !swipe.isRefreshing());

        // A long press on the button shows the push token the app stored.
        View token = main.findViewById(R.id.fcm_token);
        assertEquals(View.GONE, token.getVisibility());
        main.findViewById(R.id.notification_refresh).performLongClick();
        assertEquals(View.VISIBLE, token.getVisibility());
        // The text shown must be the same token that Firebase Messaging gives the app.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), ((TextView) token).getText().toString());

        // With no events left on the server, the menu refresh shows the no-data text.
        server.fleet().rules(FLEET_USER).clear();
        shadowOf(main).clickMenuItem(R.id.refresh);
        waitFor(() -> fetches() == before + 3 && !swipe.isRefreshing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data_text_view).getVisibility());
        // An empty result hides the swipe layout and shows the no-data text in its place.
        assertEquals(View.GONE, swipe.getVisibility());

        // A fetch that fails stops the spinner too.
        server.stop();
        // With the server stopped this fetch fails, and the spinner must still stop.
        main.findViewById(R.id.notification_refresh).performClick();
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void userWithoutEventsSeesNoDataUntilEventsCome() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        // kept copies the rules before the live map is cleared, so the same rules can be restored
        // later.
        Map<String, Object> rules = server.fleet().rules(FLEET_USER), kept = new LinkedHashMap<>(rules);
        rules.clear();
        MainActivity main = mainOnTab(3);
        MainPrefs stored = new MainPrefs(main, "notification_pref");
        // An empty JSON array stored under event_id shows that the first fetch came back with
        // nothing.
        waitFor(() -> "[]".equals(stored.getData("event_id")));
        View noData = main.findViewById(R.id.no_data_text_view);
        SwipeRefreshLayout swipe = main.findViewById(R.id.notification_swipe_refresh);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, swipe.getVisibility());

        // Once the server has events, the button brings the list back.
        rules.putAll(kept);
        // The button fetches again after the rules are restored, and a non-empty list swaps the
        // no-data text back for the list.
        main.findViewById(R.id.notification_refresh).performClick();
        RecyclerView list = main.findViewById(R.id.notification_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && !swipe.isRefreshing());
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, swipe.getVisibility());
    }
}
