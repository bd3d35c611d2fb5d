/*
 * Builds the settings screen from stored preferences and writes each change straight back to them.
 * onCreate prepares SettingsPrefs and LoginSettings. onCreateView looks up every control, hides
 * the account-changing cards for viewer accounts and sets each switch from its stored value before
 * attaching its listener. The alert switches also start or stop their helper services and let the
 * user choose the vehicles an alert covers. Card and image taps open dialogs, open the geofencing
 * activity or restart the main activity with a new default home screen.
 */
package com.fenlarel.gps.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.callbacks.OnDeviceClick;
import com.fenlarel.gps.callbacks.OnDevicesChosen;
import com.fenlarel.gps.callbacks.OnImeiData;
import com.fenlarel.gps.helpers.ChangeSettings;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.helpers.ParkingAlertHelper;
import com.fenlarel.gps.helpers.WireCutAlertHelper;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.mvp.geofencing.GeoFencingActivity;
import com.fenlarel.gps.sharedPrefs.CustomAlertPref;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsFragmentV2 extends Fragment {
    private static final String TAG = "SettingsFragmentV2";
    private SettingsPrefs settingsPrefs;
    private Context context;
    /**
     * Supplies the privilege level, the e-mail shown on the logout card and the e-mail passed when
     * the notification token is removed.
     */
    private LoginSettings loginSettings;


    public SettingsFragmentV2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        settingsPrefs = new SettingsPrefs(context);
        loginSettings = new LoginSettings(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_v2, container, false);

        SwitchCompat notificationSwitch = view.findViewById(R.id.notification_alert_switch);
        SwitchCompat voiceNotificationAlertSwitch = view.findViewById(R.id.voice_notification_alert_switch);

        SwitchCompat parkingSwitch = view.findViewById(R.id.parking_switch);

        SwitchCompat wireCutSwitch = view.findViewById(R.id.wire_cut_switch);

        SwitchCompat timeFormatSwitch = view.findViewById(R.id.date_time_format_switch);

        CardView notificationCardView = view.findViewById(R.id.notification_card_view);

        CardView parkingAlertCardView = view.findViewById(R.id.parking_card_view);
        CardView wireCutAlertCardView = view.findViewById(R.id.wire_cut_alert_card_view);
        CardView geofencingCardView = view.findViewById(R.id.geofence_card_view);
        CardView changeDeviceSettingsCardView = view.findViewById(R.id.change_device_settings_card_view);

        CardView changePasswordCardView = view.findViewById(R.id.change_password_card_view);
        CardView languageCardView = view.findViewById(R.id.language_card_view);
        CardView logoutCardView = view.findViewById(R.id.logout_card_view);

        ImageView listViewImageView = view.findViewById(R.id.default_list_view_image_view);
        ImageView homeViewImageView = view.findViewById(R.id.default_home_view_image_view);
        ImageView fleetStatusImageView = view.findViewById(R.id.default_fleet_status);

        TextView listViewTextView = view.findViewById(R.id.list_view_text_view);
        TextView homeTextView = view.findViewById(R.id.home_text_view);
        TextView fleetTextView = view.findViewById(R.id.fleet_status_text_view);
        TextView logoutTextView = view.findViewById(R.id.logout_text_view);

        LinearLayout listViewLinearLayout = view.findViewById(R.id.list_view_ll);
        LinearLayout homeViewLinearLayout = view.findViewById(R.id.home_view_ll);
        LinearLayout fleetStatusLinearLayout = view.findViewById(R.id.fleet_view_ll);


        // Only the seven cards listed are hidden for viewer accounts; the logout card, the time
        // format switch and the default home choices stay visible, and listeners attached below to
        // hidden cards simply cannot be reached.
        if (loginSettings.getPrivileges().equals("viewer")) {
            notificationCardView.setVisibility(View.GONE);
            parkingAlertCardView.setVisibility(View.GONE);
            wireCutAlertCardView.setVisibility(View.GONE);
            geofencingCardView.setVisibility(View.GONE);
            changeDeviceSettingsCardView.setVisibility(View.GONE);
            changePasswordCardView.setVisibility(View.GONE);
            languageCardView.setVisibility(View.GONE);


        }
        // Each switch gets its stored value before its listener is attached; in the other order,
        // opening the screen would run the listeners and, for example, start or stop alert
        // services or change the token.
        notificationSwitch.setChecked(settingsPrefs.getIS_NOTIFICATION());
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On fetches and sets a token, off removes the token for the logged-in e-mail; in
                // both cases the stored flag is written after that call.
                if (isChecked) {
                    Helper.fetchAndSetToken();
                } else {
                    Helper.removeToken(loginSettings.getEMAIL());
                }
                settingsPrefs.setIS_NOTIFICATION(isChecked);

            }
        });

        voiceNotificationAlertSwitch.setChecked(settingsPrefs.getIS_VOICE_NOTIFICATION());
        voiceNotificationAlertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The notification channel is created with the new voice setting before the flag
                // is saved.
                Helper.createNotificationChannel(isChecked);
                settingsPrefs.setIS_VOICE_NOTIFICATION(isChecked);

            }
        });

        parkingSwitch.setChecked(settingsPrefs.getIsParkingNotification());
        parkingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CustomAlertPref parkingPref = new CustomAlertPref("parking");
                    // A copy of the stored IMEIs is given to the chooser as the preselected
                    // vehicles, while each add or remove in the dialog is written to the parking
                    // preference at once, not when the dialog closes.
                    ArrayList<String> selectedList = new ArrayList<>(parkingPref.getAllImei());
                    Helper.showChooseMultipleVehicle(context, false, selectedList, new OnDevicesChosen() {
                        @Override
                        public void imeiAdded(String imei) {
                            parkingPref.addImei(imei);
                        }

                        @Override
                        public void imeiRemoved(String imei) {
                            parkingPref.removeImei(imei);
                        }
                    });
                    // The service is started straight after the chooser is shown, without waiting
                    // for the user to finish choosing.
                    ParkingAlertHelper.startService();
                } else {
                    // Switching off only stops the service; the stored IMEIs are left in place and
                    // come back preselected the next time the switch is turned on.
                    ParkingAlertHelper.stopService();
                }
                settingsPrefs.setIsParkingNotification(isChecked);

            }
        });
        wireCutSwitch.setChecked(settingsPrefs.getIsWireCutNotification());
        // Hides the wire-cut card when the sorted IMEI array comes back empty; otherwise the card
        // stays visible, and the switch listener below is attached whatever the result.
        Helper.getSortedImeiArray(context, true, new OnImeiData() {
            @Override
            public void data(JSONArray imeiArray, JSONObject objectsJSON, JSONObject settingsJSON) {
                if (imeiArray.length() == 0) {
                    wireCutAlertCardView.setVisibility(View.GONE);
                }
            }
        });
        wireCutSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Same flow as the parking switch, but with the wire_cut preference, true
                    // passed to the chooser and the wire-cut helper service.
                    CustomAlertPref pref = new CustomAlertPref("wire_cut");
                    ArrayList<String> selectedList = new ArrayList<>(pref.getAllImei());
                    Helper.showChooseMultipleVehicle(context, true, selectedList, new OnDevicesChosen() {
                        @Override
                        public void imeiAdded(String imei) {
                            pref.addImei(imei);
                        }

                        @Override
                        public void imeiRemoved(String imei) {
                            pref.removeImei(imei);
                        }
                    });
                    WireCutAlertHelper.startService();
                } else {
                    WireCutAlertHelper.stopService();
                }
                settingsPrefs.setIsWireCutNotification(isChecked);


            }
        });

        timeFormatSwitch.setChecked(settingsPrefs.getIs12HoursFormat());
        timeFormatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the stored flag changes here; nothing on this screen is redrawn.
                settingsPrefs.setIs12HoursFormat(isChecked);
            }
        });

        geofencingCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, GeoFencingActivity.class));
            }
        });

        changeDeviceSettingsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser hands back the device's settings model and IMEI, and both go
                // unchanged to the change-settings dialog.
                Helper.showChooseVehicle(context, new OnDeviceClick() {
                    @Override
                    public void clicked(FnSettingsModel deviceData, String imei) {
                        ChangeSettings.showChangeSettingDialog(context, deviceData, imei);
                    }
                });
            }
        });

        changePasswordCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.showChangePasswordDialog(context);
            }
        });

        languageCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is read at click time here, unlike the default-home listeners
                // below, which share the activity captured once in onCreateView.
                Helper.showLanguageDialog(context, getActivity());
            }
        });
        // Shows the account as e-mail, then the privilege in brackets, then the logout label, for
        // example a viewer account ends with "( viewer )  - Logout".
        logoutTextView.setText(loginSettings.getEMAIL() + " ( " + loginSettings.getPrivileges() + " )  - Logout");
        logoutCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.signOut(context);
            }
        });


        //for default home screen selection
        switch (settingsPrefs.getDefaultHome()) {
            case "list_view":
                listViewLinearLayout.setBackgroundColor(Color.parseColor("#0079FD"));
                listViewTextView.setTextColor(Color.WHITE);

                break;
            case "home_view":
                homeViewLinearLayout.setBackgroundColor(Color.parseColor("#0079FD"));
                homeTextView.setTextColor(Color.WHITE);

                break;
            case "fleet_status_view":
                fleetStatusLinearLayout.setBackgroundColor(Color.parseColor("#0079FD"));
                fleetTextView.setTextColor(Color.WHITE);

                break;
        }
        // Captured once while the view is built and shared by the three default-home listeners
        // below.
        FragmentActivity activity = getActivity();

        listViewImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is saved before the activity is finished and MainActivity started
                // again, so the new value is already stored when the new MainActivity starts.
                settingsPrefs.setDefaultHome("list_view");
                Toast.makeText(context, getString(R.string.default_home_screen_changed), Toast.LENGTH_SHORT).show();
                activity.finish();
                activity.startActivity(new Intent(context, MainActivity.class));

            }
        });


        homeViewImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same steps as the list view option, storing home_view instead.
                settingsPrefs.setDefaultHome("home_view");
                Toast.makeText(context, getString(R.string.default_home_screen_changed), Toast.LENGTH_SHORT).show();
                activity.finish();
                activity.startActivity(new Intent(context, MainActivity.class));
            }
        });
        fleetStatusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps again, storing fleet_status_view.
                settingsPrefs.setDefaultHome("fleet_status_view");
                Toast.makeText(context, getString(R.string.default_home_screen_changed), Toast.LENGTH_SHORT).show();
                activity.finish();
                activity.startActivity(new Intent(context, MainActivity.class));
            }
        });


        return view;
    }

}
