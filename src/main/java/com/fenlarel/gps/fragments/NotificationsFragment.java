/*
 * Shows the list of notification events in a swipe-to-refresh list and keeps it in step with a
 * background fetch. A refresh can start from the swipe gesture, the floating button or the app-bar
 * refresh item, and each one calls fetchNotification. That method runs FetchNotification on the
 * thread pool with the cookies read in onCreate. When the task reports a JSON success or a string
 * error, updateUI stops the spinner and redraws from the event data held in the notification
 * preferences.
 */
package com.fenlarel.gps.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.R;
import com.fenlarel.gps.adapters.NotificationAdapter;
import com.fenlarel.gps.asyncktask.FetchNotification;
import com.fenlarel.gps.callbacks.OnAsyncTaskFinishedListener;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.util.Map;

import org.json.JSONObject;
import org.jsoup.Connection;

public class NotificationsFragment extends Fragment {
    private Context context;
    RecyclerView notificationRecyclerView;
    TextView noDataTextView;
    /**
     * Session cookies read once in onCreate and passed to every fetch this fragment starts.
     */
    Map<String, String> cookies;
    SwipeRefreshLayout refreshLayout;
    FloatingActionButton refreshButton;


    public NotificationsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        cookies = new LoginSettings(context).getCookie_var();
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        noDataTextView = view.findViewById(R.id.no_data_text_view);
        notificationRecyclerView = view.findViewById(R.id.notification_recycler_view);

        notificationRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        notificationRecyclerView.setItemAnimator(new DefaultItemAnimator());

        noDataTextView = view.findViewById(R.id.no_data_text_view);
        refreshLayout = view.findViewById(R.id.notification_swipe_refresh);
        refreshButton = view.findViewById(R.id.notification_refresh);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchNotification();
                // The spinner is turned on by hand because only the swipe gesture shows it by
                // itself; updateUI turns it off again.
                refreshLayout.setRefreshing(true);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchNotification();
            }
        });
        EditText fcmToken = view.findViewById(R.id.fcm_token);
        fcmToken.setText(new LoginSettings(context).getFCMToken());

        // Long press reveals the FCM token field; returning false leaves the press unconsumed, so
        // releasing it can also fire the click listener and start a refresh.
        refreshButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                fcmToken.setVisibility(View.VISIBLE);
                return false;
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stored data is drawn before fetching, so the list appears at once even if the fetch is
        // slow or fails.
        updateUI();
        fetchNotification();

    }

    void fetchNotification() {
        // Only the JSON success and the string error call updateUI; the other three callbacks do
        // nothing, so in those cases the spinner keeps its state.
        new FetchNotification(cookies, new OnAsyncTaskFinishedListener() {
            @Override
            public void onSuccess(JSONObject result) {
                updateUI();
            }

            @Override
            public void onSuccess(Connection.Response response) {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code) {

            }

            @Override
            public void onError(String errorMessage) {
                // Stops the spinner and shows the stored events.
                updateUI();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.app_bar_search).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            fetchNotification();
            refreshLayout.setRefreshing(true);


        }

        return super.onOptionsItemSelected(item);
    }

    void updateUI() {
        // Clears a spinner started by any of the three refresh paths.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        String eventData = new MainPrefs(context, "notification_pref").getData("event_id");
        // An empty value and an empty JSON array both count as no events; the whole refresh layout
        // is then hidden, so only the floating button and the app-bar item can start a fetch.
        if (eventData.equals("") || eventData.equals("[]")) {
            noDataTextView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            // Layout state is saved before the adapter is replaced and restored after, so each
            // refresh keeps the scroll position instead of jumping back to the top.
            Parcelable recyclerViewState = notificationRecyclerView.getLayoutManager().onSaveInstanceState();
            noDataTextView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            notificationRecyclerView.setAdapter(new NotificationAdapter());

            notificationRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
    }
}
