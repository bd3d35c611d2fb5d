/*
 * Builds a vehicle's settings menu as a chain of Android dialogs. showChangeSettingDialog opens a
 * chooser, and each of its rows opens one editor for the vehicle given by imei. The editors
 * prefill from the FnSettingsModel, either from its getters or by scanning its custom-fields JSON
 * for entries with a given display name. On submit they pass the values to background tasks
 * (ChangeSettingsObjectsTask, ChangeOverSpeedAlert, UpdateCustomField), and most successful paths
 * end by relaunching SplashActivity as a new task. The static state shared by all editors is one
 * SettingsPrefs and a calendar date captured at class initialization, which every date picker
 * opens on.
 */
package com.fenlarel.gps.helpers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.SplashActivity;
import com.fenlarel.gps.adapters.OnSpeedLoad;
import com.fenlarel.gps.adapters.OnUpdate;
import com.fenlarel.gps.asyncktask.ChangeOverSpeedAlert;
import com.fenlarel.gps.asyncktask.ChangeSettingsObjectsTask;
import com.fenlarel.gps.asyncktask.LoadOverSpeedInfo;
import com.fenlarel.gps.asyncktask.UpdateCustomField;
import com.fenlarel.gps.callbacks.OnDetailsUpdated;
import com.fenlarel.gps.callbacks.OnSettingsObjectsChanged;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import java.text.DecimalFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. showChangeSettingDialog is the one public entry, and every other
 * method is private and reached from click handlers set up inside this class.
 */
public class ChangeSettings {

    /**
     * Created once when the class is initialized, from the application object rather than a
     * dialog's context. The icon tile handlers write through it.
     */
    private static final SettingsPrefs settingsPrefs = new SettingsPrefs(Application.getApp());

    /**
     * Pads to at least two digits, so a month or day of 3 is written as "03"; 12 stays "12". The
     * date pickers use it to build their yyyy-MM-dd style text.
     */
    static DecimalFormat mFormat = new DecimalFormat("00");
    /**
     * Read once at class initialization. The year, month and dayOfMonth fields below are snapshots
     * of it, are never refreshed, and are the starting date of every DatePickerDialog in this
     * class.
     */
    static Calendar mCalendar = Calendar.getInstance();
    static int year = mCalendar.get(Calendar.YEAR);
    /**
     * Zero-based, as Calendar.MONTH is, which is the form DatePickerDialog takes for its initial
     * month.
     */
    static int month = mCalendar.get(Calendar.MONTH);
    static int dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);

    /**
     * Opens the chooser for one vehicle. Every row handler only forwards the same context,
     * fnSettings and imei to one editor method. Nothing here dismisses the chooser, so each editor
     * opens on top of it.
     */
    public static void showChangeSettingDialog(final Context context, final FnSettingsModel fnSettings, final String imei) {

        Dialog chooseSettingDialog = new Dialog(context);
        // Has to come before setContentView, because Android refuses window feature requests once
        // content has been added.
        chooseSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chooseSettingDialog.setContentView(R.layout.choose_setting_dialog);

        // findViewById on the dialog works only after setContentView above. Each id must exist in
        // choose_setting_dialog, or the setOnClickListener calls below throw a
        // NullPointerException.
        RelativeLayout changeIcon = chooseSettingDialog.findViewById(R.id.change_icon_relative_layout);
        RelativeLayout changeObjectName = chooseSettingDialog.findViewById(R.id.change_object_name_relative_layout);
        RelativeLayout changeEngineHours = chooseSettingDialog.findViewById(R.id.change_engine_hours_relative_layout);
        RelativeLayout changeOdometer = chooseSettingDialog.findViewById(R.id.change_odometer_relative_layout);
        RelativeLayout changeFuelCost = chooseSettingDialog.findViewById(R.id.enter_fuel_cost_relative_layout);
        RelativeLayout changeMileage = chooseSettingDialog.findViewById(R.id.change_sett_enter_mileage_relative_layout);
        RelativeLayout changeOverspeedAlert = chooseSettingDialog.findViewById(R.id.over_speed_alert_relative_layout);
        RelativeLayout changeDriverDetails = chooseSettingDialog.findViewById(R.id.drive_details_relative_layout);
        RelativeLayout setAlerts = chooseSettingDialog.findViewById(R.id.set_alert_relative_layout);
        RelativeLayout oilChangeAlert = chooseSettingDialog.findViewById(R.id.oil_change_alert_relative_layout);

        TextView settingsHeader = chooseSettingDialog.findViewById(R.id.change_settings_header_text_view);
        // The header shows the model's name, which is also the value the icon picker stores its
        // choice under.
        settingsHeader.setText(fnSettings.getName());

        changeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeObjectIcon(context, fnSettings, imei);
            }
        });

        changeObjectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeObjectName(context, fnSettings, imei);
            }
        });

        changeEngineHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEngineHours(context, fnSettings, imei);
            }
        });

        changeOdometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOdometer(context, fnSettings, imei);
            }
        });

        changeFuelCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFuelCost(context, fnSettings, imei);
            }
        });

        changeMileage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMileage(context, fnSettings, imei);
            }
        });

        changeOverspeedAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOverspeed(context, fnSettings, imei);
            }
        });

        changeDriverDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDriverDetails(context, fnSettings, imei);
            }
        });

        setAlerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAlerts(context, fnSettings, imei);
            }
        });

        oilChangeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oilChangeAlert(context, fnSettings, imei);
            }
        });

        chooseSettingDialog.show();

    }

    /**
     * Lets the user pick a marker icon from a grid of tiles. The choice is saved locally through
     * SettingsPrefs and is not sent through any server task here.
     */
    private static void changeObjectIcon(final Context context, final FnSettingsModel fnSettings, final String imei) {

        // Captured once and passed as the first argument of every setCHOOSE_ICON call. The imei is
        // not passed, so the stored choice is tied to this name.
        final String name = fnSettings.getName();
        final Dialog changeIconDialog = new Dialog(context);
        changeIconDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeIconDialog.setContentView(R.layout.choose_settingicon_dialog);

        TextView settingsHeader = changeIconDialog.findViewById(R.id.choose_change_setting_icon_TextView);
        settingsHeader.setText(name);

        ImageView carGreen = changeIconDialog.findViewById(R.id.sett_car_green);
        ImageView busOrange = changeIconDialog.findViewById(R.id.sett_bus_orange);
        ImageView bikeGreen = changeIconDialog.findViewById(R.id.sett_bike_green);
        ImageView ambulanceOrange = changeIconDialog.findViewById(R.id.settambulanceorange);
        ImageView scootyOrange = changeIconDialog.findViewById(R.id.settscootyorange);
        ImageView buildozerGreen = changeIconDialog.findViewById(R.id.settbuildozergreen);
        ImageView truckGreenOrange = changeIconDialog.findViewById(R.id.setttruckgreenorange);
        ImageView tracktorGreen = changeIconDialog.findViewById(R.id.setttracktorgreen);
        ImageView femalhumanOrange = changeIconDialog.findViewById(R.id.settfemalehumanorange);
        ImageView dogGreen = changeIconDialog.findViewById(R.id.settdoggreen);
        ImageView boatGreen = changeIconDialog.findViewById(R.id.settboatgreen);
        ImageView malehumanOrange = changeIconDialog.findViewById(R.id.settmalehumanorange);
        ImageView craneGreen = changeIconDialog.findViewById(R.id.settcranegreen);
        ImageView tankerOrange = changeIconDialog.findViewById(R.id.setttankerorange);
        ImageView catOrange = changeIconDialog.findViewById(R.id.settcatorange);
        ImageView autoOrange = changeIconDialog.findViewById(R.id.settautoorange);

        // Each tile writes one fixed token string and closes the picker. The tokens are stored
        // verbatim, so editing a literal changes what gets stored.
        carGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "car");
                // Only this picker is dismissed. The chooser from showChangeSettingDialog stays
                // open underneath it.
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        busOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "bus");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        bikeGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "bike");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        ambulanceOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "ambulance");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        scootyOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "scooty");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        buildozerGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "buildozer");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        truckGreenOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "truck");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        tracktorGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "tracktor");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        femalhumanOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "femalehuman");
                changeIconDialog.dismiss();

            }
        });

        tankerOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "tanker");
                changeIconDialog.dismiss();

            }
        });

        boatGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "boat");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        malehumanOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "malehuman");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        craneGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "crane");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        dogGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "dog");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        catOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "cat");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });

        autoOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPrefs.setCHOOSE_ICON(name, "auto");
                changeIconDialog.dismiss();
                startSplashActivity(context);
            }
        });


        // The tile listeners are all attached before the dialog is shown, so no tap can reach a
        // tile without a handler.
        changeIconDialog.show();

    }

    /**
     * Relaunches SplashActivity, which is the common end of a successful edit.
     * FLAG_ACTIVITY_NEW_TASK is required because the given Context need not be an Activity, and
     * starting an activity from a non-Activity context without that flag throws.
     */
    private static void startSplashActivity(Context context) {
        Intent i = new Intent(context, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Plain text editor for the object name. It prefills from the model, refuses an empty value,
     * and sends the new name through ChangeSettingsObjectsTask with the key "name". The engine
     * hours, odometer, mileage and fuel cost editors below follow the same pattern with their own
     * keys.
     */
    private static void changeObjectName(final Context context, final FnSettingsModel fnSettingsModel, final String imei) {

        // round_dialog is a style resource that all editor dialogs share. The chooser and icon
        // picker use the default dialog theme instead.
        final Dialog changeObjectNameDialog = new Dialog(context, R.style.round_dialog);
        changeObjectNameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeObjectNameDialog.setContentView(R.layout.change_object_name_dialog);

        final EditText objectNameEditText = changeObjectNameDialog.findViewById(R.id.value_edit_text);
        objectNameEditText.setText(fnSettingsModel.getName());
        TextView cancel = changeObjectNameDialog.findViewById(R.id.cancel_button);
        TextView submit = changeObjectNameDialog.findViewById(R.id.submit_button);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeObjectNameDialog.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check compares against "" exactly. Only a completely empty box is refused; a
                // value made of spaces passes and is sent.
                String newObjectName = objectNameEditText.getText().toString();
                if (!newObjectName.equals("")) {
                    // Closed before the request starts, not after its result arrives.
                    changeObjectNameDialog.dismiss();
                    // The fourth argument names the setting being changed, and the third is the
                    // raw text from the box. executeOnExecutor with THREAD_POOL_EXECUTOR runs the
                    // task on AsyncTask's shared pool, so it does not wait behind tasks queued on
                    // the default serial executor.
                    new ChangeSettingsObjectsTask(fnSettingsModel, imei, newObjectName, "name", new OnSettingsObjectsChanged() {
                        @Override
                        public void settingsChangedSuccessfully() {
                            startSplashActivity(context);
                        }

                        @Override
                        public void settingsChangedFailed() {

                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // The message text comes from the application's resources, while the toast is
                    // shown with the context the dialog was opened from.
                    Toast.makeText(context, Application.getApp().getString(R.string.please_enter_value), Toast.LENGTH_SHORT).show();
                }

            }
        });

        changeObjectNameDialog.show();


    }

    /**
     * Same flow as changeObjectName, with the key "engine_hours" and the box prefilled from
     * getEngineHours.
     */
    private static void changeEngineHours(final Context context, final FnSettingsModel fnSettingsModel, final String imei) {

        final Dialog changeEngineHoursDialog = new Dialog(context, R.style.round_dialog);
        changeEngineHoursDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeEngineHoursDialog.setContentView(R.layout.change_engine_hours_dialog);

        final EditText engineHoursEditText = changeEngineHoursDialog.findViewById(R.id.value_edit_text);
        engineHoursEditText.setText(fnSettingsModel.getEngineHours());
        TextView cancel = changeEngineHoursDialog.findViewById(R.id.cancel_button);
        TextView submit = changeEngineHoursDialog.findViewById(R.id.submit_button);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEngineHoursDialog.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String engineHours = engineHoursEditText.getText().toString();
                if (!engineHours.equals("")) {
                    changeEngineHoursDialog.dismiss();
                    // The typed text is sent unchanged; no number parsing or range check happens
                    // here.
                    new ChangeSettingsObjectsTask(fnSettingsModel, imei, engineHours, "engine_hours", new OnSettingsObjectsChanged() {
                        @Override
                        public void settingsChangedSuccessfully() {
                            startSplashActivity(context);
                        }

                        @Override
                        public void settingsChangedFailed() {

                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(context, Application.getApp().getString(R.string.please_enter_value), Toast.LENGTH_SHORT).show();
                }

            }
        });

        changeEngineHoursDialog.show();

    }

    /**
     * Same flow as changeObjectName, with the key "odometer" and the box prefilled from
     * getOdometer.
     */
    private static void changeOdometer(final Context context, final FnSettingsModel fnSettingsModel, final String imei) {

        final Dialog changeOdometerDialog = new Dialog(context, R.style.round_dialog);
        changeOdometerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeOdometerDialog.setContentView(R.layout.change_odometer_alert_dialog);

        final EditText odometerEditText = changeOdometerDialog.findViewById(R.id.value_edit_text);
        odometerEditText.setText(fnSettingsModel.getOdometer());
        TextView cancel = changeOdometerDialog.findViewById(R.id.cancel_button);
        TextView submit = changeOdometerDialog.findViewById(R.id.submit_button);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOdometerDialog.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String odometer = odometerEditText.getText().toString();
                if (!odometer.equals("")) {
                    changeOdometerDialog.dismiss();
                    // As with engine hours, the text goes out exactly as typed, apart from the
                    // empty check above.
                    new ChangeSettingsObjectsTask(fnSettingsModel, imei, odometer, "odometer", new OnSettingsObjectsChanged() {
                        @Override
                        public void settingsChangedSuccessfully() {
                            startSplashActivity(context);
                        }

                        @Override
                        public void settingsChangedFailed() {

                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(context, Application.getApp().getString(R.string.please_enter_value), Toast.LENGTH_SHORT).show();
                }

            }
        });

        changeOdometerDialog.show();

    }

    /**
     * Same flow as changeObjectName, with the key "mileage" and the box prefilled from getMileage.
     */
    private static void changeMileage(final Context context, final FnSettingsModel fnSettingsModel, final String imei) {

        final Dialog changeMileageDialog = new Dialog(context, R.style.round_dialog);
        changeMileageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeMileageDialog.setContentView(R.layout.change_mileage_dialog);

        final EditText mileageEditText = changeMileageDialog.findViewById(R.id.value_edit_text);
        mileageEditText.setText(fnSettingsModel.getMileage());
        TextView cancel = changeMileageDialog.findViewById(R.id.cancel_button);
        TextView submit = changeMileageDialog.findViewById(R.id.submit_button);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMileageDialog.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mileage = mileageEditText.getText().toString();
                if (!mileage.equals("")) {
                    changeMileageDialog.dismiss();
                    new ChangeSettingsObjectsTask(fnSettingsModel, imei, mileage, "mileage", new OnSettingsObjectsChanged() {
                        @Override
                        public void settingsChangedSuccessfully() {
                            startSplashActivity(context);
                        }

                        @Override
                        public void settingsChangedFailed() {

                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(context, Application.getApp().getString(R.string.please_enter_value), Toast.LENGTH_SHORT).show();
                }

            }
        });

        changeMileageDialog.show();

    }

    /**
     * Same flow as changeObjectName, with the key "fuel_cost" and the box prefilled from
     * getFuelCost.
     */
    private static void changeFuelCost(final Context context, final FnSettingsModel fnSettingsModel, final String imei) {

        final Dialog changeFuelCostDialog = new Dialog(context, R.style.round_dialog);
        changeFuelCostDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeFuelCostDialog.setContentView(R.layout.change_fuel_cost_dialog);

        final EditText fuelCostEditText = changeFuelCostDialog.findViewById(R.id.value_edit_text);
        fuelCostEditText.setText(fnSettingsModel.getFuelCost());
        TextView cancel = changeFuelCostDialog.findViewById(R.id.cancel_button);
        TextView submit = changeFuelCostDialog.findViewById(R.id.submit_button);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFuelCostDialog.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fuelCost = fuelCostEditText.getText().toString();
                if (!fuelCost.equals("")) {
                    changeFuelCostDialog.dismiss();
                    new ChangeSettingsObjectsTask(fnSettingsModel, imei, fuelCost, "fuel_cost", new OnSettingsObjectsChanged() {
                        @Override
                        public void settingsChangedSuccessfully() {
                            startSplashActivity(context);
                        }

                        @Override
                        public void settingsChangedFailed() {

                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(context, Application.getApp().getString(R.string.please_enter_value), Toast.LENGTH_SHORT).show();
                }

            }
        });

        changeFuelCostDialog.show();

    }

    /**
     * Unlike the plain editors, this one does not prefill from the model. It fetches the current
     * over-speed alert for the imei and fills the speed box and checkbox when that result arrives.
     * On submit it sends the fetched object, the checkbox state and the typed speed to
     * ChangeOverSpeedAlert.
     */
    private static void changeOverspeed(final Context context, final FnSettingsModel fnSettingsModel, final String imei) {

        final Dialog changeOverspeedAlertDialog = new Dialog(context, R.style.round_dialog);
        changeOverspeedAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeOverspeedAlertDialog.setContentView(R.layout.change_over_speed_alert_dialog);

        final EditText speedEditText = changeOverspeedAlertDialog.findViewById(R.id.value_edit_text);
        final CheckBox enableCheckBox = changeOverspeedAlertDialog.findViewById(R.id.enable_alert_check_box);

        // A one-element array, so the anonymous listener can change a value that the submit
        // handler reads later. A captured local has to be effectively final and could not be
        // reassigned.
        final boolean[] checkboxStatus = {false};

        // Registered before the load below is started. When showData calls setChecked, that change
        // passes through here too, so checkboxStatus matches what the box shows.
        enableCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkboxStatus[0] = isChecked;
            }
        });

        TextView cancel = changeOverspeedAlertDialog.findViewById(R.id.cancel_button);
        TextView submit = changeOverspeedAlertDialog.findViewById(R.id.submit_button);

        // Holds the fetched alert object. It stays null until showData runs, and submit passes
        // whatever it holds at that moment, including null if the fetch has not reported yet.
        final JSONObject[] overspeedObject = {null};

        LoadOverSpeedInfo loadOverSpeedInfo = new LoadOverSpeedInfo(imei, new OnSpeedLoad() {
            @Override
            public void showData(JSONObject speedObject) {
                try {

                    overspeedObject[0] = speedObject;
                    // checked_value becomes the speed shown. If a key is missing, getString throws
                    // JSONException and the rest of this block is skipped, so the checkbox is left
                    // as it was.
                    String speed = overspeedObject[0].getString("checked_value");
                    speedEditText.setText(speed);
                    String overSpeedImeis = overspeedObject[0].getString("imei");
                    // A substring test on the "imei" string. With imei "222", a value of "111,222"
                    // ticks the box and "111" leaves it clear. setChecked also fires the listener
                    // above.
                    enableCheckBox.setChecked(overSpeedImeis.contains(imei));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Started after both listeners exist and before the dialog is shown. Its result arrives
        // later through showData.
        loadOverSpeedInfo.execute();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOverspeedAlertDialog.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String speed = speedEditText.getText().toString();
                if (!speed.equals("")) {
                    changeOverspeedAlertDialog.dismiss();
                    // Read from the mirror array rather than the CheckBox. It holds the last state
                    // the listener recorded, either from the user or from showData.
                    boolean isEnable = checkboxStatus[0];
                    // The result text from ChangeOverSpeedAlert is only shown as a toast. Unlike
                    // the other editors, this path does not relaunch SplashActivity.
                    ChangeOverSpeedAlert changeOverSpeedAlert = new ChangeOverSpeedAlert(overspeedObject[0], isEnable, speed, imei, new OnUpdate() {
                        @Override
                        public void showText(String message) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    });

                    changeOverSpeedAlert.execute();

                } else {
                    Toast.makeText(context, Application.getApp().getString(R.string.please_enter_value), Toast.LENGTH_SHORT).show();
                }
            }
        });

        changeOverspeedAlertDialog.show();

    }

    /**
     * Edits the two custom fields named "Driver Name" and "Driver Mobile". It finds them in the
     * model's custom-fields JSON, prefills the two boxes, and on submit saves the name and then
     * the mobile, in that order, through UpdateCustomField.
     */
    private static void changeDriverDetails(Context context, FnSettingsModel fnSettingsModel, String imei) {

        final Dialog changeDriverDetailsDialog = new Dialog(context, R.style.round_dialog);
        changeDriverDetailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeDriverDetailsDialog.setContentView(R.layout.change_driver_details);

        final EditText driverNameEditText = changeDriverDetailsDialog.findViewById(R.id.driver_name_edit_text);
        final EditText driverMobileEditText = changeDriverDetailsDialog.findViewById(R.id.driver_mobile_edit_text);
        TextView submit = changeDriverDetailsDialog.findViewById(R.id.submit_button);
        TextView cancel = changeDriverDetailsDialog.findViewById(R.id.cancel_button);

        // The field ids keep this "false" string when no field with the matching name is found,
        // and that string is what UpdateCustomField then receives.
        String driverNameFieldId = "false";
        String driverMobileFieldId = "false";
        try {
            // Expects a JSON object keyed by field id, where each value is an object with "name"
            // and "value" strings. For example, {"7":{"name":"Driver Name","value":"X"}} fills the
            // name box with X and sets driverNameFieldId to "7". A parse error, or a field without
            // either string, stops the scan, but matches found before it are kept.
            JSONObject customFields = new JSONObject(fnSettingsModel.getCustomFields());
            for (int k = 0; k < customFields.length(); k++) {
                // names() lists the object's keys, and indexing it by k visits each field once.
                // Matching uses the exact display name, and if two fields share a name, the one
                // visited later wins.
                String fieldId = customFields.names().getString(k);
                JSONObject object = customFields.getJSONObject(fieldId);
                String fieldName = object.getString("name");
                String fieldValue = object.getString("value");
                if (fieldName.equals("Driver Name")) {
                    driverNameEditText.setText(fieldValue);
                    driverNameFieldId = fieldId;
                }
                if (fieldName.equals("Driver Mobile")) {
                    driverMobileEditText.setText(fieldValue);
                    driverMobileFieldId = fieldId;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Effectively final copies for the submit listener, because the originals are reassigned
        // in the loop.
        final String finalDriverNameFieldId = driverNameFieldId;
        final String finalDriverMobileFieldId = driverMobileFieldId;

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The mobile update is created only inside the name update's success callback. The
                // mobile is therefore not sent unless saving the name reports success, and the
                // toast and relaunch wait for both. Each box's text is read when its request is
                // built.
                UpdateCustomField updateDriverName = new UpdateCustomField(imei, finalDriverNameFieldId, "Driver Name", driverNameEditText.getText().toString(), new OnDetailsUpdated() {
                    @Override
                    public void success() {
                        Toast.makeText(context, Application.getApp().getString(R.string.driver_name_updated), Toast.LENGTH_SHORT).show();

                        UpdateCustomField updateDriverMobile = new UpdateCustomField(imei, finalDriverMobileFieldId, "Driver Mobile", driverMobileEditText.getText().toString(), new OnDetailsUpdated() {
                            @Override
                            public void success() {

                                Toast.makeText(context, Application.getApp().getString(R.string.driver_mobile_updated), Toast.LENGTH_SHORT).show();
                                startSplashActivity(context);

                            }
                        });

                        updateDriverMobile.execute();

                    }
                });

                updateDriverName.execute();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDriverDetailsDialog.dismiss();
            }
        });

        changeDriverDetailsDialog.show();

    }

    /**
     * Edits three expiry dates stored as custom fields: "Insurance Due Date", "Pollution Due Date"
     * and "Vehicle Fitness Due Date". Each has a checkbox. Ticking it picks a date, unticking
     * clears it, and submit saves all three one after another.
     */
    private static void setAlerts(final Context context, FnSettingsModel fnSettingsModel, String imei) {

        final Dialog setAlertDialog = new Dialog(context, R.style.round_dialog);
        setAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setAlertDialog.setContentView(R.layout.set_alerts_dialog_layout);

        final TextView insuranceTextView = setAlertDialog.findViewById(R.id.insurance_text_view);
        final TextView pollutionTextView = setAlertDialog.findViewById(R.id.pollution_text_view);
        final TextView vehicleFitnessTextView = setAlertDialog.findViewById(R.id.vehicle_fitness_text_view);
        final CheckBox insuranceCheckBox = setAlertDialog.findViewById(R.id.insurance_check_box);
        final CheckBox pollutionCheckBox = setAlertDialog.findViewById(R.id.pollution_check_box);
        final CheckBox vehicleFitnessCheckBox = setAlertDialog.findViewById(R.id.vehicle_fitness_check_box);
        final TextView submit = setAlertDialog.findViewById(R.id.submit_button);
        final TextView cancel = setAlertDialog.findViewById(R.id.cancel_button);

        // One-element holders for the chosen dates. An empty string means no date, and that is
        // what gets sent for an unticked box.
        final String[] insuranceDate = {""};
        final String[] vehicleFitnessDate = {""};
        final String[] pollutionDate = {""};
        // Set while the stored dates are preloaded below, so ticking their boxes opens no picker.
        final boolean[] preloading = {true};

        // Ticking opens a picker at the class's captured date, and only onDateSet fills the date.
        // If the picker is closed without choosing, the box stays ticked and the date stays empty.
        // Unticking shows NA and empties the date.
        insuranceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (preloading[0]) return;

                if (isChecked) {
                    DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {

                            // The picker's month is zero-based, hence the +1. With picker month 0
                            // and day 5, mFormat gives "01" and "05", and the text becomes the
                            // year followed by -01-05.
                            String dateText = String.format("%s-%s-%s", selectedYear, mFormat.format(selectedMonth + 1), mFormat.format(selectedDay));

                            insuranceTextView.setText("Insurance Expiry : " + dateText);
                            insuranceDate[0] = dateText;

                        }
                    }, year, month, dayOfMonth);

                    mDatePicker.show();
                } else {
                    insuranceTextView.setText("Insurance Expiry : NA");
                    insuranceDate[0] = "";
                }

            }
        });

        // Same rules as the insurance listener, applied to the pollution label and date.
        pollutionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (preloading[0]) return;

                if (isChecked) {
                    DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {

                            String dateText = String.format("%s-%s-%s", selectedYear, mFormat.format(selectedMonth + 1), mFormat.format(selectedDay));

                            pollutionTextView.setText("Pollution Expiry : " + dateText);
                            pollutionDate[0] = dateText;

                        }
                    }, year, month, dayOfMonth);

                    mDatePicker.show();
                } else {
                    pollutionTextView.setText("Pollution Expiry : NA");
                    pollutionDate[0] = "";
                }

            }
        });

        // Same rules again, for the vehicle fitness label and date.
        vehicleFitnessCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (preloading[0]) return;

                if (isChecked) {
                    DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {

                            String dateText = String.format("%s-%s-%s", selectedYear, mFormat.format(selectedMonth + 1), mFormat.format(selectedDay));

                            vehicleFitnessTextView.setText("Vehicle Fitness Expiry : " + dateText);
                            vehicleFitnessDate[0] = dateText;

                        }
                    }, year, month, dayOfMonth);

                    mDatePicker.show();
                } else {
                    vehicleFitnessTextView.setText("Vehicle Fitness Expiry : NA");
                    vehicleFitnessDate[0] = "";
                }

            }
        });

        // These keep "false" when the field is missing, as in changeDriverDetails. A field that
        // exists with an empty value still records its id, but leaves its box unticked and its
        // date empty.
        String insuranceFieldId = "false";
        String pollutionFieldId = "false";
        String vehicleFitnessFieldId = "false";
        try {
            JSONObject customFields = new JSONObject(fnSettingsModel.getCustomFields());
            for (int i = 0; i < customFields.length(); i++) {
                String fieldId = customFields.names().getString(i);
                JSONObject object = customFields.getJSONObject(fieldId);
                String fieldName = object.getString("name");
                String fieldValue = object.getString("value");
                if (fieldName.equals("Insurance Due Date")) {
                    insuranceFieldId = fieldId;
                    if (!fieldValue.equals("")) {
                        insuranceTextView.setText("Insurance Expiry : " + fieldValue);
                        // The listener returns early during preloading and does not set the date,
                        // so insuranceDate is assigned directly on the following line.
                        insuranceCheckBox.setChecked(true);
                        insuranceDate[0] = fieldValue;
                    }

                }
                if (fieldName.equals("Pollution Due Date")) {
                    pollutionFieldId = fieldId;
                    if (!fieldValue.equals("")) {
                        pollutionTextView.setText("Pollution Expiry : " + fieldValue);
                        pollutionCheckBox.setChecked(true);
                        pollutionDate[0] = fieldValue;
                    }
                }

                if (fieldName.equals("Vehicle Fitness Due Date")) {
                    vehicleFitnessFieldId = fieldId;
                    if (!fieldValue.equals("")) {
                        vehicleFitnessTextView.setText("Vehicle Fitness Expiry : " + fieldValue);
                        vehicleFitnessCheckBox.setChecked(true);
                        vehicleFitnessDate[0] = fieldValue;
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared after the try/catch rather than inside it, so ticking a box opens a picker even
        // if parsing failed part-way.
        preloading[0] = false;

        final String finalInsuranceFieldId = insuranceFieldId;
        final String finalPollutionFieldId = pollutionFieldId;
        final String finalVehicleFitnessFieldId = vehicleFitnessFieldId;
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three chained updates. Pollution is built and sent only after insurance reports
                // success, fitness only after pollution, and the toast and relaunch only after all
                // three.
                UpdateCustomField insuranceUpdate = new UpdateCustomField(imei, finalInsuranceFieldId, "Insurance Due Date", insuranceDate[0], new OnDetailsUpdated() {
                    @Override
                    public void success() {

                        UpdateCustomField pollutionUpdate = new UpdateCustomField(imei, finalPollutionFieldId, "Pollution Due Date", pollutionDate[0], new OnDetailsUpdated() {
                            @Override
                            public void success() {

                                UpdateCustomField vehicleFitnessUpdate = new UpdateCustomField(imei, finalVehicleFitnessFieldId, "Vehicle Fitness Due Date", vehicleFitnessDate[0], new OnDetailsUpdated() {
                                    @Override
                                    public void success() {
                                        Toast.makeText(context, Application.getApp().getString(R.string.alerts_updated), Toast.LENGTH_SHORT).show();
                                        startSplashActivity(context);
                                    }
                                });

                                vehicleFitnessUpdate.execute();

                            }
                        });

                        pollutionUpdate.execute();

                    }
                });

                insuranceUpdate.execute();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAlertDialog.dismiss();
            }
        });
        setAlertDialog.show();

    }

    /**
     * Edits the "Service Due Date" and "Service Due By Odometer" custom fields. The date comes
     * from a picker button and the odometer target from a text box, and submit saves the date
     * first, then the odometer value.
     */
    private static void oilChangeAlert(Context context, FnSettingsModel fnSettingsModel, String imei) {

        final Dialog oilChangeAlertDialog = new Dialog(context, R.style.round_dialog);
        oilChangeAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        oilChangeAlertDialog.setContentView(R.layout.set_oil_change_dialog);

        final Button chooseDate = oilChangeAlertDialog.findViewById(R.id.choose_date_button);
        final EditText odometerEditText = oilChangeAlertDialog.findViewById(R.id.odometer_edit_text);
        TextView submit = oilChangeAlertDialog.findViewById(R.id.submit_button);
        TextView cancel = oilChangeAlertDialog.findViewById(R.id.cancel_button);
        TextView odometerNoteText = oilChangeAlertDialog.findViewById(R.id.odometer_note_text_view);

        // Holders read by the submit handler. serviceDue changes only through preloading and the
        // picker; odoMeterValue is refreshed from the box at submit.
        final String[] serviceDue = {""};
        final String[] odoMeterValue = {""};


        String dateFieldId = "false";
        String odometerFieldId = "false";
        String odometer = fnSettingsModel.getOdometer();
        // Appends the model's current odometer and " KM" to the note's layout text. For example, a
        // note of "Current:" with odometer 1200 becomes "Current: 1200 KM". Each call builds a new
        // dialog and content view, so the suffix is not stacked.
        String note = odometerNoteText.getText().toString();
        odometerNoteText.setText(note + " " + odometer + " KM");


        try {
            // Same custom-fields scan as the other editors, matched on these two display names.
            // Ids stay "false" when a field is absent.
            JSONObject customFields = new JSONObject(fnSettingsModel.getCustomFields());
            for (int i = 0; i < customFields.length(); i++) {
                String fieldId = customFields.names().getString(i);
                JSONObject object = customFields.getJSONObject(fieldId);
                String fieldName = object.getString("name");
                String fieldValue = object.getString("value");
                if (fieldName.equals("Service Due Date")) {
                    dateFieldId = fieldId;
                    if (!fieldValue.equals("")) {
                        // A stored date replaces the button's label. With no stored date, the
                        // layout's label stays and serviceDue remains empty.
                        chooseDate.setText(fieldValue);
                        serviceDue[0] = fieldValue;
                    }

                }
                if (fieldName.equals("Service Due By Odometer")) {
                    odometerFieldId = fieldId;
                    if (!fieldValue.equals("")) {
                        odometerEditText.setText(fieldValue);
                        odoMeterValue[0] = fieldValue;
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        chooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens at the date captured at class initialization, not at the stored service
                // date shown on the button.
                DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {

                        // Same format as the expiry pickers: zero-based month plus one, month and
                        // day padded to two digits, joined by hyphens after the year.
                        String dateText = String.format("%s-%s-%s", selectedYear, mFormat.format(selectedMonth + 1), mFormat.format(selectedDay));

                        chooseDate.setText(dateText);
                        serviceDue[0] = dateText;

                    }

                }, year, month, dayOfMonth);

                mDatePicker.show();

            }
        });

        final String finalDateFieldId = dateFieldId;
        final String finalOdometerFieldId = odometerFieldId;
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again at submit, so whatever is in the box, typed or prefilled, is what
                // gets sent.
                odoMeterValue[0] = odometerEditText.getText().toString();
                // The odometer update is created only inside the date update's success callback.
                // The toast and relaunch follow only after the second update succeeds.
                UpdateCustomField serviceDueDateUpdate = new UpdateCustomField(imei, finalDateFieldId, "Service Due Date", serviceDue[0], new OnDetailsUpdated() {
                    @Override
                    public void success() {

                        UpdateCustomField updateOdometerValue = new UpdateCustomField(imei, finalOdometerFieldId, "Service Due By Odometer", odoMeterValue[0], new OnDetailsUpdated() {
                            @Override
                            public void success() {
                                Toast.makeText(context, Application.getApp().getString(R.string.oil_alert_updated), Toast.LENGTH_SHORT).show();
                                startSplashActivity(context);
                            }
                        });

                        updateOdometerValue.execute();

                    }
                });

                serviceDueDateUpdate.execute();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oilChangeAlertDialog.dismiss();
            }
        });

        // Shown only after the picker, submit and cancel handlers are attached.
        oilChangeAlertDialog.show();

    }


}
