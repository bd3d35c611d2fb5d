/*
 * Shows the tracked vehicles as a list that can be filtered by status tab and by a search query.
 * The IMEI list comes from the "imei" entry of the fn_settings preferences, and each vehicle's
 * settings and latest object data are read from the fn_settings and fn_objects preferences under
 * its IMEI. onResume and reloadFromPrefs load the IMEI list and the settings, then updateUI sorts
 * the shown IMEIs into status groups, rebuilds the adapter and refreshes the tab counts. A local
 * "FN_OBJECT_FETCHED" broadcast, registered in onCreate and unregistered in onDestroy, triggers a
 * reload or a redraw. Tab taps, the map and list buttons, swipe refresh and the search view all
 * end in updateUI.
 */
package com.fenlarel.gps.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.fenlarel.gps.R;
import com.fenlarel.gps.adapters.DevicesAdapter;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.receivers.ConnectivityReceiver;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleListFragment extends Fragment {
    private static final String TAG = "VehicleListFragment";
    private RecyclerView recyclerView;

    /**
     * Per-IMEI JSON maps handed to DevicesAdapter; the object map is rebuilt on every updateUI,
     * while the settings map is only added to or overwritten by onResume and reloadFromPrefs.
     */
    private JSONObject fnObjectFullJsonObject,fnSettingsFullJsonObject;
    /**
     * Preference stores keyed by IMEI; fn_settings also holds the "imei" key with the JSON array
     * of all IMEIs.
     */
    private MainPrefs fn_settingsMainPrefs,fn_objectsMainPrefs;
    private Context context;
    private ProgressBar progressBar;
    private final JSONArray searchImeiArray = new JSONArray();
    /**
     * allImeiArray is the full IMEI list and uiImeiArray is the subset currently shown; outside a
     * search both point to the same array object.
     */
    private JSONArray allImeiArray = new JSONArray(),uiImeiArray = new JSONArray();
    /**
     * isFirstTime decides whether a successful broadcast reloads from preferences or only redraws;
     * isSearching keeps a broadcast from discarding an active search filter.
     */
    private boolean isFirstTime = true, isSearching = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Passed to DevicesAdapter on each redraw to choose map or list rows.
     */
    private Boolean showMap = false;
    /**
     * One of "all", "moving", "idle", "parked", "offline" or "expired"; updateUI uses it both to
     * highlight a tab and to choose which status groups go into the list.
     */
    private String type = "all";
    private Button mapViewButton, listViewButton;
    private TextView allTextView, movingTextView, idleTextView, parkedTextView,
                     offlineTextView, expiredTextView;
    private ImageView allImageView, movingImageView, idleImageView, parkedImageView,
                      offlineImageView, expiredImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prefs and the receiver are only set up when a context is available; the same context
        // is checked again in onDestroy and updateUI.
        context = getContext();
        if(context==null) return;
        fn_settingsMainPrefs = new MainPrefs(context, "fn_settings");
        fn_objectsMainPrefs = new MainPrefs(context, "fn_objects");
        fnObjectFullJsonObject = new JSONObject();
        fnSettingsFullJsonObject  = new JSONObject();
        // Registered for the whole fragment lifetime, not only while the view exists, so the
        // receiver can fire when views are absent.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("FN_OBJECT_FETCHED"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (context != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vehicle_list, container, false);
        allTextView = v.findViewById(R.id.all_text_view);
        movingTextView = v.findViewById(R.id.moving_text_view);
        idleTextView = v.findViewById(R.id.idle_text_view);
        parkedTextView = v.findViewById(R.id.parked_text_view);
        offlineTextView = v.findViewById(R.id.offline_text_view);
        expiredTextView = v.findViewById(R.id.expired_text_view);

        allImageView = v.findViewById(R.id.all_image_view);
        movingImageView = v.findViewById(R.id.moving_image_view);
        idleImageView = v.findViewById(R.id.idle_image_view);
        parkedImageView = v.findViewById(R.id.parked_image_view);
        offlineImageView = v.findViewById(R.id.offline_image_view);
        expiredImageView = v.findViewById(R.id.expired_image_view);

        mapViewButton = v.findViewById(R.id.map_view_button);
        listViewButton = v.findViewById(R.id.list_view_button);

        // type of devices
        View allRL = v.findViewById(R.id.all_rl);
        // Each status tab only changes the type filter and redraws; the underlying data is not
        // fetched again.
        allRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "all";
                updateUI();
            }
        });
        View movingRL = v.findViewById(R.id.moving_rl);
        movingRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "moving";
                updateUI();
            }
        });
        View idleRL = v.findViewById(R.id.idle_rl);
        idleRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "idle";
                updateUI();
            }
        });
        View parkedRL = v.findViewById(R.id.parked_rl);
        parkedRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "parked";
                updateUI();
            }
        });
        View offlineRL = v.findViewById(R.id.offline_rl);
        offlineRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "offline";
                updateUI();
            }
        });
        View expiredRL = v.findViewById(R.id.expired_rl);
        expiredRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "expired";
                updateUI();
            }
        });

        // type of view
        mapViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMap = true;
                updateUI();
            }
        });
        listViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMap = false;
                updateUI();
            }
        });

        recyclerView = v.findViewById(R.id.devices_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        progressBar = v.findViewById(R.id.vehicle_list_progress_bar);

        swipeRefreshLayout = v.findViewById(R.id.swipeRefresh);
        // Swipe refresh reloads from local preferences only when connected; offline, the spinner
        // is stopped at once, since nothing else would clear it, and a snackbar is shown.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(ConnectivityReceiver.isConnected()){
                    reloadFromPrefs();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(v, "No internet", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        // The first load also requires a connection; without one the list stays empty until
        // onResume draws it from preferences.
        if(ConnectivityReceiver.isConnected())
            reloadFromPrefs();
        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.app_bar_search);
        // Only reached once onResume has called setHasOptionsMenu(true).
        item.setVisible(true);
        SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search restores the full list before redrawing; isSearching is
                // cleared only here, so later broadcasts again reset the filter.
                uiImeiArray = allImeiArray;
                updateUI();
                isSearching = false;
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke rebuilds the filter from the full list rather than narrowing the
                // previous result, so deleting characters widens the matches again.
                isSearching = true;
                try {
                    uiImeiArray = new JSONArray();

                    for (int i = 0; i < allImeiArray.length(); i++) {
                        String imei = allImeiArray.getString(i);

                        FnSettingsModel settingsModel = new FnSettingsModel(fn_settingsMainPrefs.getData(imei));
                        String vehicleName = settingsModel.getName();

                        // Search in vehicle name and imei
                        if (imei.contains(s) || vehicleName.toLowerCase().contains(s.toLowerCase())) {
                            uiImeiArray.put(allImeiArray.get(i));
                        }
                    }
                    updateUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returning false leaves the default SearchView handling of the query in place.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetch fn_setting data from local to update UI
        String imeiList = fn_settingsMainPrefs.getData("imei");
        Log.i(TAG, "onResume: " + imeiList);
        if (!imeiList.equals("")) {
            try {
                allImeiArray = new JSONArray(imeiList);
                uiImeiArray = allImeiArray;
                for (int i = 0; i < uiImeiArray.length(); i++) {
                    String settingsData = fn_settingsMainPrefs.getData(uiImeiArray.getString(i));
                    if(!settingsData.equals(""))
                        fnSettingsFullJsonObject.put(uiImeiArray.getString(i), Helper.getSettingsObject(settingsData));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        updateUI();
        // Enables the options menu so onPrepareOptionsMenu runs and wires the search view.
        setHasOptionsMenu(true);
    }

    /**
     * Reloads the IMEI list and settings from preferences and redraws; it also stores a JSON array
     * of vehicle names, in IMEI order, through SettingsPrefs.
     */
    void reloadFromPrefs() {
        String imeiList = fn_settingsMainPrefs.getData("imei");
        try {
            if (!imeiList.equals("")) {
                allImeiArray = new JSONArray(imeiList);
                // Resets any search filter, since uiImeiArray now points to the freshly parsed
                // full list.
                uiImeiArray = allImeiArray;
                JSONArray vehicleList = new JSONArray();
                for (int i = 0; i < uiImeiArray.length(); i++) {
                    FnSettingsModel settingsModel = new FnSettingsModel(fn_settingsMainPrefs.getData(uiImeiArray.getString(i)));
                    // The name list is written for every IMEI, even those whose settings entry is
                    // empty, so it stays the same length as the IMEI array.
                    vehicleList.put(settingsModel.getName());

                    String settingsData = fn_settingsMainPrefs.getData(uiImeiArray.getString(i));
                    if(!settingsData.equals(""))
                        fnSettingsFullJsonObject.put(uiImeiArray.getString(i), Helper.getSettingsObject(settingsData));
                }
                SettingsPrefs settingsPrefs = new SettingsPrefs(context);
                settingsPrefs.setDATA(vehicleList.toString());
                updateUI();
                // Toggles instead of clearing: starting from true, the first reload sets it false,
                // so broadcasts then only redraw; a later swipe reload sets it true again and the
                // next successful broadcast reloads once more.
                isFirstTime = !isFirstTime;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to "FN_OBJECT_FETCHED"; only the boolean "isSuccess" extra is read, defaulting to
     * false when missing.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
            if (isSuccess) {
                // Outside a search the filter is reset to the full list before drawing; during a
                // search the filtered list is kept.
                if (!isSearching)
                    uiImeiArray = allImeiArray;
                if(isFirstTime)
                    reloadFromPrefs();
                else
                    updateUI();
            } else
                swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Redraws the tab and button styles, groups the shown IMEIs by status, rebuilds the adapter
     * and updates the counts on each tab. Any exception in the main body is printed and the rest
     * of it skipped, while the final block that hides the progress bar still runs.
     */
    private void updateUI() {
        if(context==null) return;
        try {
            // update selected tab
            Resources resources = context.getResources();
            // Swaps the background and text colour of the map and list buttons so the active view
            // mode looks selected.
            if(showMap) {
                listViewButton.setBackgroundResource(R.drawable.round_button_not_selected);
                mapViewButton.setBackgroundResource(R.drawable.round_button_selected);
                listViewButton.setTextColor(resources.getColor(R.color.black));
                mapViewButton.setTextColor(resources.getColor(R.color.colorWhite));
            } else {
                mapViewButton.setBackgroundResource(R.drawable.round_button_not_selected);
                listViewButton.setBackgroundResource(R.drawable.round_button_selected);
                mapViewButton.setTextColor(resources.getColor(R.color.black));
                listViewButton.setTextColor(resources.getColor(R.color.colorWhite));
            }

            // All six tabs are first reset to the outline look, then the switch fills in only the
            // selected one; an unknown type falls to default and highlights "all".
            allImageView.setImageResource(R.drawable.all_outline_button);
            movingImageView.setImageResource(R.drawable.moving_outline_button);
            idleImageView.setImageResource(R.drawable.idle_outline_button);
            offlineImageView.setImageResource(R.drawable.expired_outline_button);
            expiredImageView.setImageResource(R.drawable.expired_outline_button);
            parkedImageView.setImageResource(R.drawable.parked_outline_button);

            allTextView.setTextColor(resources.getColor(R.color.strong_grey));
            movingTextView.setTextColor(resources.getColor(R.color.strong_grey));
            idleTextView.setTextColor(resources.getColor(R.color.strong_grey));
            parkedTextView.setTextColor(resources.getColor(R.color.strong_grey));
            offlineTextView.setTextColor(resources.getColor(R.color.strong_grey));
            expiredTextView.setTextColor(resources.getColor(R.color.strong_grey));

            switch (type) {
                case "moving":
                    movingImageView.setImageResource(R.drawable.moving_button);
                    movingTextView.setTextColor(resources.getColor(R.color.white));
                    break;
                case "idle":
                    idleImageView.setImageResource(R.drawable.idle_button);
                    idleTextView.setTextColor(resources.getColor(R.color.white));
                    break;
                case "parked":
                    parkedImageView.setImageResource(R.drawable.parked_button);
                    parkedTextView.setTextColor(resources.getColor(R.color.white));
                    break;
                case "offline":
                    offlineImageView.setImageResource(R.drawable.expired_button);
                    offlineTextView.setTextColor(resources.getColor(R.color.white));
                    break;
                case "expired":
                    expiredImageView.setImageResource(R.drawable.expired_button);
                    expiredTextView.setTextColor(resources.getColor(R.color.white));
                    break;
                default:
                    allImageView.setImageResource(R.drawable.all_button);
                    allTextView.setTextColor(resources.getColor(R.color.white));
            }

            // Without a layout there is nothing to refresh, so the method ends here.
            if(swipeRefreshLayout==null)
                return;

            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);

            // Rebuilt from scratch each time, so IMEIs no longer shown drop out of the map passed
            // to the adapter.
            fnObjectFullJsonObject = new JSONObject();

            // sort the vehicles into groups by status
            JSONArray moving = new JSONArray();
            JSONArray parked = new JSONArray();
            JSONArray idle = new JSONArray();
            JSONArray offline = new JSONArray();
            JSONArray expired = new JSONArray();
            JSONArray noData = new JSONArray();
            JSONArray devices = new JSONArray();

            try {
                for (int i = 0; i < uiImeiArray.length(); i++) {
                    String imei = uiImeiArray.getString(i);
                    String objectData = fn_objectsMainPrefs.getData(imei);
                    if (!objectData.equals(""))
                        fnObjectFullJsonObject.put(imei, new JSONObject(objectData));
                    else
                        fnObjectFullJsonObject.put(imei, new JSONObject("{\"v\":true,\"f\":false,\"s\":false,\"evt\":false,\"evtac\":false,\"evtohc\":false,\"a\":\"\",\"l\":[],\"d\":[[\"2021-06-05 19:00:09\",\"2021-06-05 18:37:51\",\"28.7115\",\"77.068783\",\"0\",\"282\",0,{\"pump\":\"0\",\"track\":\"1\",\"bats\":\"1\",\"acc\":\"1\",\"defense\":\"1\",\"batl\":\"3\",\"gpslev\":\"0\",\"alarm\":\"0\",\"mcc\":\"404\",\"mnc\":\"10\",\"lac\":\"536\",\"cellid\":\"54261\",\"gsmlev\":\"4\"}]],\"st\":\"ExpiredDevice\",\"ststr\":\"Offline 145 d 22 h 50 min 13 s\",\"p\":\"concoxgt06\",\"cn\":0,\"o\":0,\"eh\":\"0\",\"sr\":[]}"));
                }

                // Groups by the "st" field of the stored object; a status outside these five codes
                // lands in no group, so that vehicle is neither listed nor counted under any
                // status tab. A missing "st" throws, ending grouping early with the groups built
                // so far.
                for (int i = 0; i < uiImeiArray.length(); i++) {
                    String imei = uiImeiArray.getString(i);
                    String objectData = fn_objectsMainPrefs.getData(imei);
                    if (!objectData.equals("")) {
                        JSONObject jsonObject = new JSONObject(objectData);
                        String status = jsonObject.getString("st");
                        switch (status) {
                            case "m":
                                moving.put(imei);
                                break;
                            case "i":
                                idle.put(imei);
                                break;
                            case "s":
                                parked.put(imei);
                                break;
                            case "off":
                                offline.put(imei);
                                break;
                            case "false":
                                expired.put(imei);
                                break;
                        }
                    } else {
                        // IMEIs with no stored object data are grouped apart and later shown and
                        // counted together with expired ones.
                        noData.put(imei);
                    }
                }

                // Builds the list in fixed order moving, idle, parked, offline, then no-data and
                // expired; with type "all" every group is appended. For example, 2 moving and 3
                // idle with type "idle" gives 3 rows, while "all" gives 5.
                if (type.equals("all") || type.equals("moving"))
                    for (int i = 0; i < moving.length(); i++)
                        devices.put(moving.get(i));
                if (type.equals("all") || type.equals("idle"))
                    for (int i = 0; i < idle.length(); i++)
                        devices.put(idle.get(i));
                if (type.equals("all") || type.equals("parked"))
                    for (int i = 0; i < parked.length(); i++)
                        devices.put(parked.get(i));
                if (type.equals("all") || type.equals("offline"))
                    for (int i = 0; i < offline.length(); i++)
                        devices.put(offline.get(i));
                if (type.equals("all") || type.equals("expired")) {
                    for (int i = 0; i < noData.length(); i++)
                        devices.put(noData.get(i));
                    for (int i = 0; i < expired.length(); i++)
                        devices.put(expired.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new adapter is set on every redraw, so the layout manager state is saved and
            // restored around it to keep the scroll position.
            Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState(); //save recyclerview state
            DevicesAdapter adapter = new DevicesAdapter(context, devices, fnObjectFullJsonObject, fnSettingsFullJsonObject, showMap);
            recyclerView.setAdapter(adapter);
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState); //restore recyclerview state

            // The "All" count uses the full IMEI list, while the other counts come from the shown,
            // possibly searched, list; they need not add up to it.
            allTextView.setText(context.getString(R.string.all) + " (" + allImeiArray.length() + ")");
            movingTextView.setText(context.getString(R.string.moving) + " (" + moving.length() + ")");
            idleTextView.setText(context.getString(R.string.idle) + " (" + idle.length() + ")");
            parkedTextView.setText(context.getString(R.string.parked) + " (" + parked.length() + ")");
            offlineTextView.setText(context.getString(R.string.offline) + " (" + offline.length() + ")");
            // Expired count includes IMEIs without stored object data, matching how they are
            // listed.
            expiredTextView.setText(context.getString(R.string.expired) + " (" + (noData.length() + expired.length()) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs even when the main body failed, so the loading spinner never stays up after a
            // redraw attempt.
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
