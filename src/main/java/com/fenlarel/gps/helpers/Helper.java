/*
 * Static helpers for a vehicle-tracking Android app. They turn stored device JSON into sorted
 * vehicle lists and readable sensor values, build yyyy-MM-dd date ranges for report and graph
 * filters, draw map marker bitmaps, and show dialogs for password, language, time zone, vehicle
 * choice and live-location sharing. Shared state lives in the SharedPreferences files "main_pref",
 * "fn_settings" and "fn_objects" and in one static LoginSettings; getBaseUrl reads the stored
 * server key, and getSettingsObject and shareLocation both depend on it. Push tokens are
 * registered with a notification server through setNewToken and removed through removeToken, which
 * signOut calls before it clears every preference file. createNotificationChannel deletes all
 * notification channels and rebuilds them through createCustomNotificationChannel.
 */
package com.fenlarel.gps.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenlarel.gps.Application;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.ContactUsActivity;
import com.fenlarel.gps.activities.LoginActivity;
import com.fenlarel.gps.activities.SplashActivity;
import com.fenlarel.gps.adapters.MultiVehicleListAdapter;
import com.fenlarel.gps.adapters.VehicleListAdapter;
import com.fenlarel.gps.asyncktask.ChangeSettingsTask;
import com.fenlarel.gps.callbacks.OnCheckBoxClick;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.callbacks.OnDeviceClick;
import com.fenlarel.gps.callbacks.OnDevicesChosen;
import com.fenlarel.gps.callbacks.OnImeiData;
import com.fenlarel.gps.callbacks.OnSettingsChanged;
import com.fenlarel.gps.fragments.VehicleBottomSheetFragment;
import com.fenlarel.gps.model.DatesModel;
import com.fenlarel.gps.model.ImeiCheckModel;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.mariuszgromada.math.mxparser.Expression;

/**
 * this class includes various helper methods
 */
public class Helper {

    public static final String PARKING_SHARED_PREF = "PARKING_SHARED_PREF";
    public static final String PARKING_ALARM_PLAYING = "parking_alarm_playing";
    public static final String PARKING_IMEI_NAME = "parking_imei";
    public static final String IMEI_NAME = "IMEI_NAME";
    public static final String ALARM_PLAYING = "ALARM_PLAYING";

    public static final String CURRENT_PETROL = "current_petrol";
    public static final String CURRENT_DIESEL = "current_diesel";

    public static final String WIRE_CUT = "wire_cut";
    public static final String WIRE_CUT_SHARED_PREF = "wire_cut_shared_pref";

    public static final String MAP_TYPE = "Map Type";

    public static final String INSURANCE_DUE_DATE = "Insurance Due Date";
    public static final String SERVICE_DUE_DATE = "Service Due Date";
    public static final String POLLUTION_DUE_DATE = "Pollution Due Date";
    public static final String VEHICLE_FITNESS_DUE_DATE = "Vehicle Fitness Due Date";
    public static final String SERVICE_DUE_BY_ODOMETER = "Service Due By Odometer";
    public static final String DRIVER_NAME = "Driver Name";
    public static final String DRIVER_MOBILE = "Driver Mobile";

    public static final String VIEWER = "viewer";
    public static final String PRIVILEGES = "privileges";
    public static final String EXPIRED = "expired";
    public static final String PARKED = "parked";
    public static final String PARKING = "parking";
    public static final String CUSTOM = "custom";
    public static final String DTF = "dtf";
    public static final String DTT = "dtt";
    public static final String FROM = "from";
    public static final String TRIP = "trip";
    public static final String LIST_VIEW = "list_view";

    public static final String MOVING = "moving";
    public static final String IDLE = "idle";
    public static final String OFFLINE = "offline";
    public static final String ALL = "all";

    public static final String LOCATION_STATE = "location_state";

    public static final String LAT_LNG_STRING = "lat_lng_string";

    public static final String CONTACT_NUMBER_1 = "910000000001";
    public static final String CONTACT_NUMBER_2 = "910000000002";
    public static final String EMAIL_1 = "support@company.example";
    public static final String EMAIL_2 = "help@company.example";

    public static final String WHATSAPP_NUMBER = "910000000001";

    public static final String STOP_SERVICE_ACTION = "stop_service_action";

    public static final String FLEET_STATUS_VIEW = "fleet_status_view";
    public static final String HOME_VIEW = "home_view";

    public static final String PRICE = "price";
    public static final String ZERO_TIME = "00:00:00";

    public static final int CIRCLE_DRAW = 1338;

    /**
     * Plain string keys kept in this array order; nothing in this class reads them, so any
     * consumer that indexes into the array depends on the order staying as it is.
     */
    public static String[] poiStrings = {"poi_atm", "poi_bank", "poi_charging_station", "poi_chemist", "poi_cng", "poi_hospital", "poi_hotel", "poi_mall", "poi_night_shelter", "poi_parking", "poi_petrol_pump", "poi_police_station", "poi_resturants"};

    /**
     * Ids of the two alert channels that createNotificationChannel rebuilds on every call, with
     * low and high importance respectively; anything posting to them must use these exact strings.
     */
    public static final String ALERT_UPDATE_CHANNEL_ID = "alert_update_channel_id";
    public static final String ALERT_VIOLATION_CHANNEL_ID = "alert_violation_channel_id";

    private static final String TAG = "Helper";
    /**
     * One instance bound to the application context, created when the class loads; makePopupMap
     * and setNewToken write through it, so those calls need Application.getApp() to be ready
     * before Helper is first touched.
     */
    private static final LoginSettings loginSettings = new LoginSettings(Application.getApp());

    public static final String DATA = "data";


    /**
     * @param duration duration such as "1 h 20 min 5 s"
     * @return duration in hours
     */
    public static String parseDuration(String duration) {
        // The branches run from the fullest form to the shortest, and each one splits on the unit
        // words with their surrounding spaces. For example, "1 h 20 min 30 s" gives h="1", m="20",
        // sec="30", so 1 + 20/60 + 30/3600 ≈ 1.3417, returned as a float string. Every branch
        // needs an "s", so input such as "1 h 20 min" falls through to "0". A number that fails to
        // parse throws NumberFormatException to the caller.
        String hours;
        if (duration.contains("h") && duration.contains("min") && duration.contains("s")) {
            String h = duration.split(" h ")[0];
            String m = duration.split(" h ")[1].split(" min ")[0];
            String sec = duration.split(" h ")[1].split(" min ")[1].split(" s")[0];
            hours = String.valueOf(Float.parseFloat(h) + Float.parseFloat(m) / 60.0F + Float.parseFloat(sec) / 3600.0F);
        } else if (duration.contains("min") && duration.contains("s")) {
            String m = duration.split(" min ")[0];
            String sec = duration.split(" min ")[1].split(" s")[0];
            hours = String.valueOf(Float.parseFloat(m) / 60.0F + Float.parseFloat(sec) / 3600.0F);
        } else if (duration.contains("s")) {
            hours = String.valueOf(Float.parseFloat(duration.split(" s")[0]) / 3600.0F);
        } else {
            hours = "0";
        }
        return hours;
    }

    /**
     * @return all dates from startDate (inclusive) to endDate (exclusive), both in "yyyy-MM-dd"
     */
    public static List<Date> getDatesBetween(String startDate, String endDate) throws ParseException {
        // The ENGLISH locale keeps the pattern digits unlocalized. A string not in yyyy-MM-dd form
        // throws ParseException straight to the caller, and each parsed Date is local midnight of
        // that day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date start = formatter.parse(startDate);
        Date end = formatter.parse(endDate);

        List<Date> datesInRange = new ArrayList<>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(start);

        Calendar endCalendar = new GregorianCalendar();
        endCalendar.setTime(end);

        // before() leaves the end date out, so a start two days before the end yields [start,
        // start+1 day], and a start equal to or after the end yields an empty list.
        while (calendar.before(endCalendar)) {
            datesInRange.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return datesInRange;
    }

    /**
     * Calendar rolls months and years over, so the last day of a month comes back as the first of
     * the next month in yyyy-MM-dd.
     */
    public static String getNextDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return formatter.format(calendar.getTime());
    }

    /**
     * Splits the text at its first digit
     *
     * @return text before the first digit and text from the first digit on
     */
    public static String[] splitAtFirstDigit(String text) {
        // The loop walks the text one character at a time until the first 0–9 digit, then takes
        // the rest in one substring. For example, "KA01AB" gives ["KA", "01AB"]. Text with no
        // digit gives [text, ""], and text that starts with a digit gives ["", text].
        StringBuilder prefix = new StringBuilder();
        StringBuilder suffix = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            if (ch.matches("\\d")) {
                suffix.append(text.substring(i));
                break;
            }
            prefix.append(ch);
        }
        return new String[]{prefix.toString(), suffix.toString()};
    }

    /**
     * Builds and connects a Play services client, then asks whether the device's location settings
     * satisfy a high-accuracy request. The outcome either replays the click on view or starts the
     * system dialog that lets the user turn location on.
     */
    public static void locationSettingsRequest(final Context context, final View view) {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        // High accuracy, with a 30-second interval and a 5-second fastest interval, is the
        // requirement being checked; lowering it could let the check pass while GPS is off.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30000);
        locationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // setAlwaysShow(true) makes Play services offer the enable-location dialog whenever a
        // change is needed.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(googleApiClient, builder.build());

        // The result callback is attached only on API 22 and above; on older devices the check is
        // still sent but nothing reacts to its result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult result) {

                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // When settings already satisfy the request, the click on the given
                            // view is replayed, so whatever action the caller put behind that view
                            // goes ahead without a second tap.
                            view.callOnClick();
                            break;
                        // context must be an Activity here. The user's choice comes back through
                        // that Activity's onActivityResult with request code 20001, so the caller
                        // has to handle that code to retry. A failed intent send is swallowed.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            try {
                                // Show the dialog by calling startResolutionForResult()
                                status.startResolutionForResult((Activity) context, 20001);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        // The settings cannot be fixed through a dialog in this case, so nothing
                        // happens and view is not clicked.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            });
        }
    }

    /**
     * @param expressionString input expression
     * @return evaluated string expression upto 2 decimal places
     */
    public static String evalExp(String expressionString) {

        // Evaluates a flat arithmetic string with +, -, * and / (no parentheses) by turning it
        // into two stacks and reducing them by precedence, division first, then multiplication,
        // then addition. The result is formatted to two decimals.
        Log.d(TAG, "evalExp() called with: input = [" + expressionString + "]");

        Stack<Integer> ops = new Stack<>();
        Stack<Double> operands = new Stack<>();
        Stack<Integer> exOps = new Stack<>();
        Stack<Double> exOperands = new Stack<>();

        // The leading "0" gives a first operand to any leading sign, and every "-" becomes "+-",
        // so subtraction turns into adding a negated number and only +, * and / remain as binary
        // operators. For example, "5-3" becomes "05+-3".
        expressionString = ("0" + expressionString).replaceAll("-", "+-");

        String holder = "";
        Log.i(TAG, "evalExp: flag 1");
        // Digits and dots collect in holder. Each operator pushes holder parsed as a double, then
        // the operator's char code. After the rewrite a '-' can only follow '+', when holder is
        // empty, so it simply marks the next number as negative.
        for (int i = 0; i < expressionString.length(); i++) {
            Log.i(TAG, "evalExp: for loop ");
            char ch = expressionString.charAt(i);

            // means it a minus so make chars negative
            if (ch == '-') {
                holder = "-" + holder;
            } else if (ch == '+' || ch == '*' || ch == '/') {
                operands.push(Double.parseDouble(holder));
                ops.push((int) ch);
                holder = "";
            } else {
                holder += ch;
            }
        }

        Log.i(TAG, "evalExp: flag 2");

        // The last number has no operator after it, so it is pushed here; operands now always hold
        // one more entry than ops.
        operands.push(Double.parseDouble(holder));

        // The index into this array is the precedence level: division, then multiplication, then
        // addition. Each level is worked off fully before the next level starts.
        char[] priority = new char[]{'/', '*', '+'};

        Log.i(TAG, "evalExp: flag ");

        for (int level = 0; level < 3; level++) {
            boolean calculated = false;

            // Operators are popped from the right. A non-matching operator moves its right operand
            // to exOperands and itself to exOps, and puts its left operand back so it can pair
            // with the next operator to the left. The first match is computed, and the scan stops
            // there.
            while (!ops.isEmpty()) {
                int opr = ops.pop();

                double b = operands.pop();
                double a = operands.pop();

                if (opr == priority[level]) {
                    if (level == 0) {
                        double c = a / b;
                        exOperands.push(c);
                        calculated = true;
                        break;
                    } else if (level == 1) {
                        double c = a * b;
                        exOperands.push(c);
                        calculated = true;
                        break;
                    } else if (level == 2) {
                        double c = a + b;
                        exOperands.push(c);
                        calculated = true;
                        break;
                    }
                } else {
                    exOperands.push(b);
                    operands.push(a);
                    exOps.push(opr);
                }
            }

            // Popping the parked stacks back reverses them a second time, which restores the
            // original left-to-right order with the computed value in place of the reduced pair.
            while (!exOperands.isEmpty()) {
                operands.push(exOperands.pop());
            }

            while (!exOps.isEmpty()) {
                ops.push(exOps.pop());
            }

            // After a reduction the same level runs again, until no operator of that kind is left.
            // For example, "2*3+4" reduces to "6+4" at the multiplication level, and the addition
            // level then gives 10, returned as "10.00".
            if (calculated) {
                level--;
            }

        }

        // String.format without a locale uses the device's default locale, so the decimal
        // separator follows the device setting.
        return String.format("%.2f", operands.pop());
    }

    /**
     * type "m" selects the green icon and "i" the orange one; any other type gets the red icon.
     * Only the default branch also maps "off" to orange. Unknown vehicle types fall through to the
     * default markers, and a null vehicleType throws NullPointerException from the string switch.
     */
    public static int getMarker(String type, String vehicleType) {
        switch (vehicleType) {
            case "ambulance":
                return "m".equals(type) ? R.drawable.settambulancegreen : "i".equals(type) ? R.drawable.settambulanceorange : R.drawable.settambulancered;
            case "auto":
                return "m".equals(type) ? R.drawable.settautogreen : "i".equals(type) ? R.drawable.settautoorange : R.drawable.settautored;
            case "bike":
                return "m".equals(type) ? R.drawable.sett_bike_green : "i".equals(type) ? R.drawable.settbikeorange : R.drawable.settbikered;
            case "boat":
                return "m".equals(type) ? R.drawable.settboatgreen : "i".equals(type) ? R.drawable.settboatorange : R.drawable.settboatred;
            case "bus":
                return "m".equals(type) ? R.drawable.sett_bus_green : "i".equals(type) ? R.drawable.settbusorange : R.drawable.settbusred;
            case "buildozer":
                return "m".equals(type) ? R.drawable.settbuildozergreen : "i".equals(type) ? R.drawable.settbuildozerorange : R.drawable.settbuildozerred;
            case "car":
                return "m".equals(type) ? R.drawable.sett_car_green : "i".equals(type) ? R.drawable.settcarorange : R.drawable.settcarred;
            case "cat":
                return "m".equals(type) ? R.drawable.settcatgreen : "i".equals(type) ? R.drawable.settcatorange : R.drawable.settcatred;
            case "crane":
                return "m".equals(type) ? R.drawable.settcranegreen : "i".equals(type) ? R.drawable.settcraneorange : R.drawable.settcranered;
            case "dog":
                return "m".equals(type) ? R.drawable.settdoggreen : "i".equals(type) ? R.drawable.settdogorange : R.drawable.settdogred;
            case "femalehuman":
                return "m".equals(type) ? R.drawable.settfemalehumangreen : "i".equals(type) ? R.drawable.settfemalehumanorange : R.drawable.settfemalehumanred;
            case "malehuman":
                return "m".equals(type) ? R.drawable.settmalehumangreen : "i".equals(type) ? R.drawable.settmalehumanorange : R.drawable.settmalehumanred;
            case "scooty":
                return "m".equals(type) ? R.drawable.settscootygreen : "i".equals(type) ? R.drawable.settscootyorange : R.drawable.settscootyred;
            case "tanker":
                return "m".equals(type) ? R.drawable.setttankergreen : "i".equals(type) ? R.drawable.setttankerorange : R.drawable.setttankerred;
            case "tracktor":
                return "m".equals(type) ? R.drawable.setttracktorgreen : "i".equals(type) ? R.drawable.setttracktorange : R.drawable.setttracktred;
            case "truck":
                return "m".equals(type) ? R.drawable.setttruckgreen : "i".equals(type) ? R.drawable.setttruckgreenorange : R.drawable.setttruckred;
            case "default":
            default:
                return "m".equals(type) ? R.drawable.green_default_marker : "off".equals(type) || "i".equals(type) ?
                        R.drawable.orange_default_marker :
                        R.drawable.red_default_marker;
        }
    }

    /**
     * @param originalArray sort by x
     * @return sorted array
     */
    public static JSONArray sortJsonArray(JSONArray originalArray) {
        // Copies the objects out, sorts them ascending by their integer "x" field, and returns a
        // new array; originalArray itself is left in its old order. Collections.sort is stable, so
        // points with equal x keep their relative order.
        JSONArray sortedJsonArray = new JSONArray();
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        for (int i = 0; i < originalArray.length(); i++) {
            try {
                jsonValues.add(originalArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(jsonValues, new Comparator<JSONObject>() {

            private static final String KEY_NAME = "x";

            @Override
            public int compare(JSONObject a, JSONObject b) {
                Integer valA = null;
                Integer valB = null;

                // If reading a's x throws, valA stays null and the pair compares as equal.
                try {
                    valA = a.getInt(KEY_NAME);
                    valB = b.getInt(KEY_NAME);
                } catch (JSONException e) {
                }

                return valA != null ? valA.compareTo(valB) : 0;
            }
        });

        for (int i = 0; i < originalArray.length(); i++) {
            sortedJsonArray.put(jsonValues.get(i));
        }
        return sortedJsonArray;
    }

    /**
     * position indexes into sensors.names(), the key order of the sensors object. The sensor's
     * value is worked out by getSensorValueFromType, and a column is added to linearLayout only
     * when the value is readable. Any exception, such as a position out of range or a missing
     * field, is swallowed, and nothing is added.
     */
    public static void checkAndSetSensor(int position, JSONObject sensors, JSONArray data,
                                         LinearLayout linearLayout) {
        try {
            // getting sensor object
            JSONObject sensor = sensors.getJSONObject(sensors.names().getString(position));

            String sensorName = sensor.getString("name");

            String value = getSensorValueFromType(sensorName, sensor.getString("result_type"),
                    sensor.getString("units"), sensor, data);

            // A sensor that cannot be read gives "NA" and its units.
            if (!value.equals("NA " + sensor.getString("units"))) {

                // density converts dp to pixels for the 70dp column, the 30dp icon and the 5dp
                // padding; at density 2.0 these become 140, 60 and 10 px.
                float scale = Application.getApp().getResources().getDisplayMetrics().density;

                LinearLayout innerLayout = new LinearLayout(Application.getApp());
                innerLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) (70 * scale), LinearLayout.LayoutParams.MATCH_PARENT);
                p.gravity = Gravity.CENTER;
                innerLayout.setLayoutParams(p);

                ImageView imageView = new ImageView(Application.getApp());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (30 * scale), (int) (30 * scale));
                layoutParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(layoutParams);

                int padding = (int) (5 * scale);
                imageView.setPadding(padding, padding, padding, padding);

                imageView.setImageResource(getDrawable(sensorName));
                // SRC_ATOP tints only the icon's opaque pixels with the primary colour and keeps
                // its transparent background.
                imageView.setColorFilter(ContextCompat.getColor(Application.getApp(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                innerLayout.addView(imageView);

                TextView textView = new TextView(Application.getApp());
                LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                textViewLayoutParams.gravity = Gravity.CENTER;
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setLayoutParams(textViewLayoutParams);
                textView.setTextColor(Color.parseColor("#3d3c3c"));
                // The label reads "name : value"; the single-argument setTextSize is in sp, so 8
                // here scales with the user's font setting.
                textView.setText(String.format("%s : %s", sensorName, value));
                textView.setTextSize(8);

                innerLayout.addView(textView);

                linearLayout.addView(innerLayout);

            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Matching is exact and case-sensitive against upper-case sensor names; any other name,
     * including a lower-case one, gets the default sensor icon.
     */
    private static int getDrawable(String name) {

        switch (name) {
            case ("FUEL"):
                return R.drawable.fuel_cost;

            case ("AC"):
                return R.drawable.ac_on;

            case ("OIL CHANGE"):
                return R.drawable.ic_oil_change;

            case ("TEMPERATURE"):
                return R.drawable.temperature;

            case ("BATT"):
                return R.drawable.battery_charge_on;

            case ("ENGINE HOURS"):
                return R.drawable.vehicle_info_engine_hours;

            case ("DOOR"):
                return R.drawable.ic_door;

            case ("IGNITION"):
                return R.drawable.ic_ignition;

            case ("TYRE PRESSURE"):
                return R.drawable.ic_tyre_pressure;

            case ("SERVICE DUE"):
                return R.drawable.ic_service_due;

            case ("GSM LEVEL"):
                return R.drawable.gsm_signal;

            case ("GPS LEVEL"):
                return R.drawable.ic_gps;

            case ("EXTERNAL VOLTAGE"):
                return R.drawable.external_voltage;

            default:
                return R.drawable.default_sensor;
        }

    }

    /**
     * Returns the sensor value for the given result type, followed by its units
     *
     * @param sensorName name of the sensor
     */
    public static String getSensorValueFromType(String sensorName, String resultType, String units, JSONObject sensor, JSONArray data) {
        // Sends each result type to its reader. value stays "NA" for an unknown type or when
        // reading fails, and " " plus units is always appended, which produces the "NA units" text
        // that checkAndSetSensor filters out.
        String value = "NA";
        try {
            switch (resultType) {

                case ("logic"):
                    value = getSensorValueForResultTypeLogic(sensor, data);
                    break;

                case ("percentage"):

                    String param = sensor.getString("param");
                    double setLv = sensor.getDouble("lv");
                    double setHv = sensor.getDouble("hv");
                    // Parameter values are read from the object at index 7 of data, the same slot
                    // the logic and value readers use.
                    double val = data.getJSONObject(7).getDouble(param);
                    // For example, lv 10, hv 60 and a reading of 35 give (25 × 100) / 50 = 50.
                    // Readings above hv are capped at 100, while readings below lv come out
                    // negative. The int cast truncates toward zero, so 49.9 becomes 49.
                    double res = ((val - setLv) * 100) / (setHv - setLv);

                    value = String.valueOf((int) (res > 100 ? 100 : res));

                    break;

                case ("value"):
                    value = getSensorValueForResultTypeValue(sensor, data);
                    break;

                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value + " " + units;
    }

    /**
     * Only the exact string "1" selects text_1; "0" and every other string select text_0. If any
     * field is missing, the method returns "", and the caller then shows just the units.
     */
    public static String getSensorValueForResultTypeLogic(JSONObject sensor, JSONArray data) {
        String value = "";
        try {
            String text_0 = sensor.getString("text_0");
            String text_1 = sensor.getString("text_1");
            String str_val = data.getJSONObject(7).getString(sensor.getString("param"));
            if (str_val.equals("1")) {
                value = text_1;
            } else {
                value = text_0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * For example, 3725 seconds gives 1 h, 2 m and 5 s, formatted as "01 h 02 m 05 s". Hours above
     * 99 print with all their digits, and text that is not an integer throws NumberFormatException
     * to the caller.
     */
    public static String getDurationString(String secondsText) {
        int seconds = Integer.parseInt(secondsText);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;


        return twoDigitString(hours) + " h " + twoDigitString(minutes) + " m " + twoDigitString(seconds) + " s";
    }

    /**
     * Pads 0–9 with a leading zero, so 7 becomes "07", and returns larger numbers unchanged.
     */
    private static String twoDigitString(int number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    /**
     * Builds the same 70dp column as checkAndSetSensor, but the caller supplies the label text and
     * the icon directly, and the text is 9sp instead of 8sp.
     */
    public static void addSensorLinearLayoutItem(String name, String value, int drawableId, LinearLayout linearLayout) {
        float scale = Application.getApp().getResources().getDisplayMetrics().density;
        LinearLayout innerLayout = new LinearLayout(Application.getApp());
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) (70 * scale), LinearLayout.LayoutParams.MATCH_PARENT);
        p.gravity = Gravity.CENTER;
        innerLayout.setLayoutParams(p);
        ImageView imageView = new ImageView(Application.getApp());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (30 * scale), (int) (30 * scale));
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        int padding = (int) (5 * scale);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(drawableId);
        imageView.setColorFilter(ContextCompat.getColor(Application.getApp(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        innerLayout.addView(imageView);
        TextView textView = new TextView(Application.getApp());
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textViewLayoutParams.gravity = Gravity.CENTER;
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setLayoutParams(textViewLayoutParams);
        textView.setTextColor(Color.parseColor("#3d3c3c"));
        textView.setText(String.format("%s : %s", name, value));
        textView.setTextSize(9);
        innerLayout.addView(textView);
        linearLayout.addView(innerLayout);
    }

    /**
     * @param text input string
     * @return title case of text
     */
    public static String toTitleCase(String text) {
        // Capitalizes the first non-whitespace character after each whitespace run and lower-cases
        // the rest of the word, keeping the spacing as it is. For example, "hELLO  wORLD" becomes
        // "Hello  World".
        if (text == null) {
            return null;
        }

        final StringBuilder result = new StringBuilder(text);
        final int len = result.length();
        boolean nextTitleCase = true;

        for (int i = 0; i < len; i++) {
            char c = result.charAt(i);
            if (nextTitleCase) {
                if (!Character.isWhitespace(c)) {
                    // first character of a word
                    result.setCharAt(i, Character.toTitleCase(c));
                    nextTitleCase = false;
                }
            } else {

                if (Character.isWhitespace(c)) {
                    nextTitleCase = true;
                } else {
                    result.setCharAt(i, Character.toLowerCase(c));
                }
            }
        }
        return result.toString();
    }

    /**
     * Steps back one day at a time until the day is Monday, keeping the current time of day. On a
     * Monday it returns now, and on a Sunday it goes back six days.
     */
    public static Date getWeekStartDate() {
        Calendar calendar = Calendar.getInstance();
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -1);
        }
        return calendar.getTime();
    }

    /**
     * Builds graph ranges with both times at "00:00:00": 0 is this week, 1 is last week, 2 is this
     * month and 3 is last month. Any other option returns a DatesModel with none of these fields
     * set.
     */
    public static DatesModel getGraphFilteredDates(int option) {

        Log.d(TAG, "getGraphFilteredDates() called with: index = [" + option + "]");

        Calendar calendar = Calendar.getInstance();
        DecimalFormat df = new DecimalFormat("00");
        DatesModel datesModel = new DatesModel();

        switch (option) {

            case 0: {

                Date date = getWeekStartDate();

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                // The end is tomorrow, so today's data falls inside a range that starts this
                // week's Monday.
                datesModel.setEndDate(addDays(calendar.getTime(), 1));
                datesModel.setStartDate(String.format("%s-%s-%s", cal.get(Calendar.YEAR), df.format(cal.get(Calendar.MONTH) + 1), df.format(cal.get(Calendar.DAY_OF_MONTH))));

                break;
            }

            case 1: {

                Date date = getWeekStartDate();

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                // Last week runs from the Monday seven days back up to this week's Monday.
                datesModel.setStartDate(Helper.addDays(date, -7));
                datesModel.setEndDate(String.format("%s-%s-%s", cal.get(Calendar.YEAR), df.format(cal.get(Calendar.MONTH) + 1), df.format(cal.get(Calendar.DAY_OF_MONTH))));

                break;
            }

            case 2: {
                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                // Month to date starts on day "01" of the current month; like option 0, it ends
                // tomorrow.
                datesModel.setStartDate(String.format("%s-%s-01", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1)));
                datesModel.setEndDate(addDays(calendar.getTime(), 1));
                break;
            }

            case 3: {

                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                datesModel.setEndDate(String.format("%s-%s-01", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1)));

                // addMonth gives a date one month back, substring(0, 8) keeps its "yyyy-MM-" part,
                // and "01" is appended, so the range covers the whole previous month up to the
                // first of this month.
                datesModel.setStartDate(addMonth(calendar.getTime(), -1).substring(0,8).concat("01"));

                break;
            }
        }


        return datesModel;
    }

    /**
     * The popup is anchored to fab; a menu choice changes the live map type and also reports it to
     * the caller.
     */
    public static void makePopupMap(Context context, FloatingActionButton fab, GoogleMap googleMap, OnDataLoadedListener listener) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(context, fab);

        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.menu_map, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.normal:
                        // Each choice first saves the type in loginSettings, so the map can open
                        // with it next time, then tells the listener the type's name, then applies
                        // it to googleMap.
                        loginSettings.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        listener.onSuccess("normal");
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;

                    case R.id.hybrid:
                        loginSettings.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        listener.onSuccess("hybrid");
                        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        break;

                    case R.id.satellite:
                        loginSettings.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        listener.onSuccess("satellite");
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;

                    case R.id.terrain:
                        loginSettings.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        listener.onSuccess("terrain");
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        break;

                    default:
                        break;
                }
                // Returning true marks every click as handled, including ids that fall to default.
                return true;
            }
        });

        popup.show();
    }

    /**
     * Inflates the marker layout, sets its label and icon, colours them by movement state, then
     * measures and draws the layout into a bitmap that can be used as a map marker icon.
     */
    public static Bitmap createBitmapFromLayoutWithText(String text, boolean showVehicleName, String movingType, int markerResId) {//Inflate the layout into a view and configure it
        Context context = Application.getApp();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        inflater.inflate(R.layout.layout_with_text, relativeLayout, true);

        TextView view = relativeLayout.findViewById(R.id.textView);
        TextView distanceTextView = relativeLayout.findViewById(R.id.distance_text_view);
        RelativeLayout relativeLayout1 = relativeLayout.findViewById(R.id.distance_relative_layout);

        if (showVehicleName) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        view.setText(text);

        ImageView imageView = relativeLayout.findViewById(R.id.marker_img);

        // The label's background in the layout must be a shape drawable, or this cast throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();

        imageView.setImageDrawable(ContextCompat.getDrawable(context, markerResId));

        // "i" is idle, "m" is moving and "off" is offline; any other state uses the stopped
        // colour. A null movingType throws NullPointerException.
        int color;
        switch (movingType) {
            case ("i"): {
                color = ContextCompat.getColor(Application.getApp(), R.color.colorIdle);
                break;
            }
            case ("m"): {
                color = ContextCompat.getColor(Application.getApp(), R.color.colorMoving);
                break;
            }
            case ("off"): {
                color = ContextCompat.getColor(Application.getApp(), R.color.colorOffline);
                break;
            }
            default: {
                color = ContextCompat.getColor(Application.getApp(), R.color.colorStopped);
                break;
            }
        }

        // The border is 2 px in the state colour, and the text uses the same colour.
        drawable.setStroke(2, color);

        view.setTextColor(color);

        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Measuring with UNSPECIFIED lets the layout take its natural size. The view needs
        // layout() before draw(); without it the measured size is never applied.
        relativeLayout.measure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        relativeLayout.layout(0, 0,
                relativeLayout.getMeasuredWidth(),
                relativeLayout.getMeasuredHeight());

        // The bitmap is exactly the measured size; a layout measuring zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getMeasuredWidth(),
                relativeLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        relativeLayout.draw(canvas);

        return bitmap;
    }

    public static String addressfilter(String address) {
        String text;
        String prefix;
        String hexDigits;
        int escapeIndex;

        text = address;
        escapeIndex = text.indexOf("\\u");

        // The loop runs only while six characters, the escape and four hex digits, fit from the
        // escape onward. Each pass searches again from the start of the rebuilt text, and non-hex
        // digits throw NumberFormatException to the caller.
        while (escapeIndex > -1 && escapeIndex <= text.length() - 6) {
            int escapeStart = escapeIndex;
            int hexStart = escapeIndex + 2;
            int hexEnd = hexStart + 4;

            hexDigits = text.substring(hexStart, hexEnd);
            prefix = text.substring(0, escapeStart);
            text = prefix + (char) Integer.parseInt(hexDigits, 16) + text.substring(hexEnd);
            escapeIndex = text.indexOf("\\u");
        }

        text = text.replace("\"", "");

        return text;
    }

    /**
     * Reads SERVER_KEY from "main_pref" on each call, so a changed key takes effect on the next
     * call. An empty key or "Server 1" selects the first host; any other value selects the second
     * host.
     */
    public static String getBaseUrl() {
        MainPrefs mainPrefs = new MainPrefs(Application.getApp(), "main_pref");
        String server_key = mainPrefs.getData("SERVER_KEY");

        if (server_key.equals("")) {
            return "http://server-a.example";
        }

        if (server_key.equals("Server 1")) {
            return "http://server-a.example";
        }

        return "http://server-b.example";

    }

    // number of days between the given date and now
    public static long compareDates(String expirationDate) {
        // Returns the whole days between the given date's local midnight and now, without sign. A
        // date ten days ahead and one ten days past both give 10. toDays truncates, so a date
        // about 36 hours away gives 1. Parse failures return 0, the same as for today.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            Date expiringDate = formatter.parse(expirationDate);
            long diff = expiringDate.getTime() - Calendar.getInstance().getTimeInMillis();
            return Math.abs(TimeUnit.MILLISECONDS.toDays(diff));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Settings text is parsed as a JSONObject for the first host and as a JSONArray otherwise.
     * Callers get an Object and must check its type. Text of the other shape, or empty text,
     * throws JSONException.
     */
    public static Object getSettingsObject(String settings) throws JSONException {
        Object settingsObject;
        if (getBaseUrl().equals("http://server-a.example")) {
            settingsObject = new JSONObject(settings);
        } else {
            settingsObject = new JSONArray(settings);
        }
        return settingsObject;
    }

    /**
     * @param option position in spinner
     * @return model containing start date , end date , start time ,and end time.
     */
    public static DatesModel getFilteredDates(int option) {
        // Builds report ranges by spinner position: 0 last hour, 1 today, 2 yesterday, 3 the day
        // before, 4 three days ago, 5 week to date, 6 last week, 7 month to date, 8 last month.
        // Positions above 8 return an empty model.
        Calendar calendar = Calendar.getInstance();
        DecimalFormat df = new DecimalFormat("00");
        DatesModel datesModel = new DatesModel();

        switch (option) {

            case 0: { // last hour
                // MONTH is zero-based, hence the +1. DecimalFormat("00") pads month, day and time
                // to two digits, while the year prints as it is.
                datesModel.setEndDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                datesModel.setEndTime(df.format(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + df.format(calendar.get(Calendar.MINUTE)) + ":" + df.format(calendar.get(Calendar.SECOND)));
                // Only the last-hour range uses real times. Subtracting an hour also rolls the
                // date back, so at 00:30 the start is 23:30 of the previous day.
                calendar.add(Calendar.HOUR, -1);
                datesModel.setStartDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                datesModel.setStartTime(df.format(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + df.format(calendar.get(Calendar.MINUTE)) + ":" + df.format(calendar.get(Calendar.SECOND)));
                break;
            }
            case 1: { // today
                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                // Today runs from today's midnight to tomorrow's midnight.
                datesModel.setStartDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                calendar.add(Calendar.DATE, 1);
                datesModel.setEndDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                break;
            }
            case 2: { //yesterday
                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                // Yesterday runs from yesterday's midnight to today's midnight; the end is written
                // before the calendar is moved back.
                datesModel.setEndDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                calendar.add(Calendar.DATE, -1);
                datesModel.setStartDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                break;
            }
            case 3: { // before yesterday
                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                // Each range is one day long: the calendar moves back to the end day, then one
                // more day to the start day.
                calendar.add(Calendar.DATE, -1);
                datesModel.setEndDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                calendar.add(Calendar.DATE, -1);
                datesModel.setStartDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                break;
            }

            case 4: { // three days ago
                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                // Three days ago runs from three days back to two days back.
                calendar.add(Calendar.DATE, -2);
                datesModel.setEndDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                calendar.add(Calendar.DATE, -1);
                datesModel.setStartDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                break;
            }

            case 5: { // Week to date
                Date date = getWeekStartDate();

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                // Unlike the graph version, the week-to-date end is today rather than tomorrow.
                datesModel.setEndDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                datesModel.setStartDate(String.format("%s-%s-%s", cal.get(Calendar.YEAR), df.format(cal.get(Calendar.MONTH) + 1), df.format(cal.get(Calendar.DAY_OF_MONTH))));

                break;
            }

            case 6: { // Last week
                Date date = getWeekStartDate();

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                // Last week runs from the Monday seven days back to this week's Monday, the same
                // as graph option 1.
                datesModel.setStartDate(Helper.addDays(date, -7));
                datesModel.setEndDate(String.format("%s-%s-%s", cal.get(Calendar.YEAR), df.format(cal.get(Calendar.MONTH) + 1), df.format(cal.get(Calendar.DAY_OF_MONTH))));

                break;
            }

            case 7: { // Month to date
                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                // Month to date runs from day "01" of this month to today.
                datesModel.setStartDate(String.format("%s-%s-01", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1)));
                datesModel.setEndDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                break;
            }

            case 8: { // Last Month
                datesModel.setEndTime("00:00:00");
                datesModel.setStartTime("00:00:00");
                // The previous month's first day comes from addMonth's "yyyy-MM-" prefix plus
                // "01"; the end is the first of this month.
                datesModel.setEndDate(String.format("%s-%s-01", calendar.get(Calendar.YEAR), df.format(calendar.get(Calendar.MONTH) + 1)));
                datesModel.setStartDate(addMonth(calendar.getTime(), -1).substring(0,8).concat("01"));
                break;
            }
        }
        return datesModel;
    }

    /**
     * Turns a raw parameter from data index 7 into a display value. It applies a formula, or
     * interpolates in a calibration table, and then maps the result through the sensor's
     * dictionary. Any exception ends processing, and the value reached so far is returned.
     */
    public static String getSensorValueForResultTypeValue(JSONObject sensor, JSONArray data) {
        JSONArray calibration;
        String value = "NA";
        double val;

        try {
            String param = sensor.getString("param");

            // A missing parameter returns "0" right away, skipping calibration and dictionary.
            if (!data.getJSONObject(7).has(param)) {
                return "0";
            }

            val = data.getJSONObject(7).getDouble(param);

            Boolean data_list = sensor.getBoolean("data_list");

            String sensName = sensor.getString("name");

            calibration = sensor.getJSONArray("calibration");

            // Without calibration points the value comes from the formula, or, if the formula is
            // empty, the raw string is returned as it is. Both returns skip the dictionary lookup
            // below.
            if (calibration.length() == 0) {
                String formula = sensor.getString("formula");
                if (!formula.equals("")) {

                    // Every "x" character in the formula is replaced by the reading's numeric
                    // text. For example, "x*0.1" with 250 becomes "250.0*0.1", which mXparser
                    // evaluates to 25.0 and returns as "25.0". A formula it cannot parse gives
                    // "NaN".
                    formula = formula.replace("x", String.valueOf(val));

                    Expression e = new Expression(formula);
                    value = String.valueOf(e.calculate());

                    return value;
                } else {
                    value = data.getJSONObject(7).getString(sensor.getString("param"));
                    return value;
                }
            }

            // Sorting by x first means each adjacent pair of points forms an interval, which the
            // loop below scans in order.
            calibration = sortJsonArray(calibration);

            boolean checkBounds = false;

            // linear interpolation between the two calibration points around the value
            for (int j = 0; j < calibration.length(); j++) {
                // The last index is skipped because each step reads point j and point j + 1.
                if (j == calibration.length() - 1) {
                    continue;
                }

                JSONObject point1 = calibration.getJSONObject(j);
                JSONObject point2 = calibration.getJSONObject(j + 1);
                double x1 = point1.getDouble("x");
                double x2 = point2.getDouble("x");
                // The first interval that contains val is used. For example, points (0, 0) and
                // (100, 50) with val 40 give fraction 0.4 and y = 0 + 50 × 0.4 = 20.
                if (val >= x1 && val <= x2) {
                    double y1 = getCalibrationY(x1, calibration);
                    double y2 = getCalibrationY(x2, calibration);
                    double fraction = (val - x1) / (x2 - x1);
                    double res = y1 + (y2 - y1) * fraction;

                    // "%.0f" rounds half up to a whole number, so 20.5 becomes "21", and the
                    // ENGLISH locale keeps plain digits.
                    value = String.format(Locale.ENGLISH, "%.0f", res);

                    checkBounds = true;
                    break;
                }

            }

            // Outside the table the value is clamped: below the first x it takes the first point's
            // y, and above the last x it takes the last point's y, each as its stored string.
            if (!checkBounds) {
                JSONObject point = calibration.getJSONObject(0);
                double x1 = point.getDouble("x");
                if (val < x1) {
                    value = point.getString("y");
                }

                point = calibration.getJSONObject(calibration.length() - 1);
                x1 = point.getDouble("x");

                if (val > x1) {
                    value = point.getString("y");
                }
            }

            if (Objects.requireNonNull(value).equals("NA")) {

                JSONObject lastPoint = calibration.getJSONObject(calibration.length() - 1);
                double x1 = lastPoint.getDouble("x");

                if (val > x1) {
                    value = calibration.getJSONObject(calibration.length() - 1).getString("y");
                } else if (val < calibration.getJSONObject(0).getDouble("x")) {
                    value = calibration.getJSONObject(0).getString("y");
                }
            }

            // Getting values from sensor's dictionary

            JSONArray dictionary = sensor.getJSONArray("dictionary");

            // Only the integer parts are compared, so a value of "1" matches a param_value of
            // "1.0" and is replaced by that entry's text. A sensor with no dictionary, or a value
            // that is not numeric, throws, and the catch returns the value computed so far.
            for (int j = 0; j < dictionary.length(); j++) {
                JSONObject dictionaryEntry = dictionary.getJSONObject(j);

                // checking for both (value & param_value) as integers
                int dict_value = (int) Double.parseDouble(dictionaryEntry.getString("param_value"));
                int sensor_value = (int) Double.parseDouble(value);
                if (dict_value == sensor_value) {
                    value = dictionaryEntry.getString("text");
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * The exact double comparison works because x comes from the same calibration points. If more
     * than one point has this x, the last one wins; if none does, the result is 0.0. JSON errors
     * are rethrown unchecked and end up in the caller's catch.
     */
    private static double getCalibrationY(double x, JSONArray calibration) {
        double res = 0.0;
        for (int i = 0; i < calibration.length(); i++) {
            try {
                JSONObject point = calibration.getJSONObject(i);
                if (point.getDouble("x") == x) {
                    res = point.getDouble("y");
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    /**
     * Saves the token locally first, so it is kept even when the server call fails. It then posts
     * user_id, the stored email, and device_id as form data to the notification server on a
     * background AsyncTask.
     */
    public static void setNewToken(String token) {
        loginSettings.setFCMToken(token);
        Log.d(TAG, "setNewToken() called with: token = [" + token + "]");

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", loginSettings.getEMAIL());
                    map.put("device_id", token);

                    String url = "http://" + "notification.server-b.example" + ":5000/storeDeviceId";

                    // ignoreHttpErrors stops non-2xx replies from throwing, and the response is
                    // never read, so only network IOExceptions are logged.
                    Jsoup.connect(url).ignoreContentType(true).ignoreHttpErrors(true)
                            .data(map).method(Connection.Method.POST).execute();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();

    }

    /**
     * @param fragment bottom sheet fragment
     */
    public static void showBottomSheetDialogFragment(String name, String lat, String lng, String imei, String speed, VehicleBottomSheetFragment fragment, Context context) {
        // The data is handed to the fragment before it is shown. context must be a
        // FragmentActivity; a wrong context, or showing after the activity has saved its state,
        // throws, and the error is only logged.
        try {
            fragment.sendData(name, lat, lng, imei, speed);
            fragment.show(((FragmentActivity) context).getSupportFragmentManager(), fragment.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the user out: it unregisters the push token, clears every local store, and restarts at
     * the login screen.
     */
    public static void signOut(Context context) {
        LoginSettings loginSettings = new LoginSettings(context);

        // The email is read before clearAll wipes it. Token removal finishes asynchronously, after
        // the preferences are already gone.
        removeToken(loginSettings.getEMAIL());

        MainPrefs mainPrefs = new MainPrefs(context, "main_pref");
        MainPrefs settPrefs = new MainPrefs(context, "fn_settings");
        MainPrefs objPrefs = new MainPrefs(context, "fn_objects");

        // All three preference files and the login settings are cleared, dropping cached vehicles,
        // settings and the server key.
        mainPrefs.clearAll();
        settPrefs.clearAll();
        objPrefs.clearAll();
        loginSettings.clearAll();

        // The flag is written after clearAll so that it survives the wipe.
        mainPrefs.setData("is_logged_in", "false");

        ((Activity) context).finish();
        ((Activity) context).finishAffinity();

        // The login screen is started from the context of the activity being finished, after every
        // activity in its affinity has been told to finish.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param email user email or account id
     */
    public static void removeToken(String email) {

        // Asks Firebase for this device's current token. Only on success is a background post sent
        // with user_id and device_id to the remove endpoint; if the token fetch fails, nothing is
        // sent.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {

                        String token = task.getResult();

                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected Void doInBackground(Void... voids) {
                                try {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("user_id", email);
                                    map.put("device_id", token);

                                    String url = "http://" + "notification.server-b.example" + ":5000/removeDeviceId";

                                    // As in setNewToken, HTTP errors do not throw; the reply body
                                    // is only logged.
                                    String successOutput = Jsoup.connect(url).ignoreContentType(true).ignoreHttpErrors(true)
                                            .data(map).method(Connection.Method.POST).execute().body();

                                    Log.i(TAG, "doInBackground: " + successOutput);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        }.execute();

                    }

                });
    }

    /**
     * Uses the weighted luminance 0.299 R + 0.587 G + 0.114 B over 255. A colour counts as light
     * only when darkness is below 0.1, which means luminance above about 229.5. White gives
     * darkness 0 and is light; grey 128 gives about 0.5 and is not.
     */
    public static boolean isColorLight(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;

        return darkness < 0.1;
    }

    /**
     * days may be negative. Calendar carries across months and years, so adding 1 to the last day
     * of a year formats the first of the next year.
     */
    public static String addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);

        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
    }

    /**
     * Moves the date back one calendar month and formats it as yyyy-MM-dd. Calendar clamps the
     * day, so a 31st lands on the last day of the shorter month.
     */
    public static String addMonth(Date date, int i) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
    }

    /**
     * Fetches the current Firebase token and passes it to setNewToken; a failed fetch does
     * nothing.
     */
    public static void fetchAndSetToken() {

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        String newToken = task.getResult();
                        setNewToken(newToken);
                    }

                });
    }

    /**
     * Recreates the notification channels that don't depend on fcm data.
     * Event channels with their own sounds are created only when insideApp is true.
     **/
    public static void createNotificationChannel(boolean insideApp) {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs only on API 26 and above. Every existing channel is deleted first, because
            // Android keeps a channel's sound fixed once it is created, so only fresh channels
            // pick up the sounds set below.
            final NotificationManager notificationManager = Application.getApp().getSystemService(NotificationManager.class);

            // remove these channels to reset updated sound :
            for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
                try {
                    notificationManager.deleteNotificationChannel(channel.getId());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // These three channels are rebuilt on every call. The two alert channels pass 0, so
            // they keep the system default sound.
            createCustomNotificationChannel(notificationManager, ALERT_UPDATE_CHANNEL_ID, "Updates Service Channel", NotificationManager.IMPORTANCE_LOW, 0);
            createCustomNotificationChannel(notificationManager, ALERT_VIOLATION_CHANNEL_ID, "Alert Violation", NotificationManager.IMPORTANCE_HIGH, 0);
            createCustomNotificationChannel(notificationManager, "event_notification", "Event Notification", NotificationManager.IMPORTANCE_HIGH, R.raw.notificationsound);

            // When insideApp is false, the thirteen event channels stay deleted after the loop
            // above, so any notification posted to them gets no channel until the next call with
            // true.
            if (insideApp) {
                createCustomNotificationChannel(notificationManager, "event_overspeed", "Event Overspeed", NotificationManager.IMPORTANCE_HIGH, R.raw.overspeed_voice);
                createCustomNotificationChannel(notificationManager, "event_ignition_on", "Event Ignition On", NotificationManager.IMPORTANCE_HIGH, R.raw.ignition_on);
                createCustomNotificationChannel(notificationManager, "event_ignition_off", "Event Ignition Off", NotificationManager.IMPORTANCE_HIGH, R.raw.ignition_off);
                createCustomNotificationChannel(notificationManager, "event_ac_on", "Event Ac On", NotificationManager.IMPORTANCE_HIGH, R.raw.ac_on);
                createCustomNotificationChannel(notificationManager, "event_ac_off", "Event Ac Off", NotificationManager.IMPORTANCE_HIGH, R.raw.ac_off);
                createCustomNotificationChannel(notificationManager, "event_engine_locked", "Event Engine Locked", NotificationManager.IMPORTANCE_HIGH, R.raw.engine_locked);
                createCustomNotificationChannel(notificationManager, "event_engine_unlocked", "Event Engine Unlocked", NotificationManager.IMPORTANCE_HIGH, R.raw.engine_unlocked);
                createCustomNotificationChannel(notificationManager, "event_gps_offline", "Event Gps Offline", NotificationManager.IMPORTANCE_HIGH, R.raw.gps_offline);
                createCustomNotificationChannel(notificationManager, "event_gps_wire_cut_alert", "Event Gps Wire Cut Alert", NotificationManager.IMPORTANCE_HIGH, R.raw.gps_wire_cut_alert);
                createCustomNotificationChannel(notificationManager, "event_moving", "Event Moving", NotificationManager.IMPORTANCE_HIGH, R.raw.moving);
                createCustomNotificationChannel(notificationManager, "event_stopped", "Event Stopped", NotificationManager.IMPORTANCE_HIGH, R.raw.stopped);
                createCustomNotificationChannel(notificationManager, "event_zone_in", "Event Zone In", NotificationManager.IMPORTANCE_HIGH, R.raw.zone_in);
                createCustomNotificationChannel(notificationManager, "event_zone_out", "Event Zone Out", NotificationManager.IMPORTANCE_HIGH, R.raw.zone_out);
            }
        }

    }

    /**
     * creates custom notification channel
     *
     * @param notificationManager notificaiton manager
     * @param id                  channel id
     * @param name                name of channel
     * @param importance          importance level of channel
     * @param soundFile           <br>
     *                            sound file location:<br>
     *                            <br>
     *                            0 :default device sound will be played<br>
     *                            <br>
     *                            you have to create resource first and use its id <br>
     *                            <br>
     *                            example : R.raw.notificationsound
     */
    static void createCustomNotificationChannel(NotificationManager notificationManager, String id, String name, int importance, int soundFile) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Every channel gets vibration. A nonzero soundFile is a raw resource id, played with
            // notification usage attributes; 0 leaves the system default sound.
            NotificationChannel channel = new NotificationChannel(id, name, importance);

            channel.enableVibration(true);

            if (soundFile != 0) {
                // An android.resource URI built from the package name and the numeric resource id
                // points the channel at the bundled sound.
                String soundPath = "android.resource://" + Application.getApp().getPackageName() + "/" + soundFile;
                channel.setSound(Uri.parse(soundPath), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }

            // A null manager throws NullPointerException here, not later inside the system call.
            Objects.requireNonNull(notificationManager).createNotificationChannel(channel);

        }
    }


    /**
     * Draws only the distance label into a bitmap, using the same measure, layout and draw steps
     * as the marker version above.
     */
    public static Bitmap createBitmapFromLayoutWithText(String text) {// converting text to bitmap

        Context context = Application.getApp();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        inflater.inflate(R.layout.layout_distance_text, relativeLayout, true);

        TextView distanceTextView = relativeLayout.findViewById(R.id.distance_text_view);
        distanceTextView.setText(text);

        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        relativeLayout.measure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        relativeLayout.layout(0, 0,
                relativeLayout.getMeasuredWidth(),
                relativeLayout.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getMeasuredWidth(),
                relativeLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        relativeLayout.draw(canvas);

        return bitmap;
    }


    /**
     * makes a call to contact_1
     */
    public static void openCall1() {
        // ACTION_DIAL opens the dialer with the number filled in and places no call.
        // FLAG_ACTIVITY_NEW_TASK is required because the application context is not an Activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CONTACT_NUMBER_1));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Application.getApp().startActivity(intent);
    }

    /**
     * Opens Whatsapp chat window with the number defined in constant WHATSAPP_NUMBER
     */
    public static void openWhatsapp() {
        LoginSettings loginSettings = new LoginSettings(Application.getApp());
        // The prefilled message carries the stored user id, and Uri.encode escapes its spaces and
        // line breaks for the query string.
        String message = "Hello, " + "\n" +
                "User Id : " + loginSettings.getEMAIL() + "\n" +
                "I need your help , please contact me";
        String url = "https://api.whatsapp.com/send?phone=" + WHATSAPP_NUMBER + "&text=" + Uri.encode(message);
        // for native intent on various devices :
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));
        // Opened as ACTION_VIEW, so the system picks the chat app or a browser. The NEW_TASK flag
        // is set because this uses the application context.
        Application.getApp().startActivity(i);
    }

    public static void openContactUs() {
        // Starts the contact screen from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(Application.getApp(), ContactUsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Application.getApp().startActivity(intent);
    }

    /**
     * Collects the old password and the new one twice, checks them, and sends them through
     * ChangeSettingsTask; a successful change signs the user out.
     */
    public static void showChangePasswordDialog(Context context) {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_password_dialog);

        EditText oldPswdEditText = dialog.findViewById(R.id.old_pswd_edit_text);
        EditText newPswdEditText = dialog.findViewById(R.id.new_pswd_edit_text);
        EditText newPswdEditText2 = dialog.findViewById(R.id.new_pswd_edit_text2);

        CheckBox showPassCheckbox = dialog.findViewById(R.id.show_pass_checkbox);
        TextView cancelButton = dialog.findViewById(R.id.cancel_button);
        TextView submitButton = dialog.findViewById(R.id.submit_button);


        cancelButton.setOnClickListener(view -> dialog.dismiss());

        // A null transformation shows all three fields as plain text; unchecking restores the dot
        // masking.
        showPassCheckbox.setOnCheckedChangeListener((compoundButton, b) -> {

            if (b) {
                oldPswdEditText.setTransformationMethod(null);
                newPswdEditText.setTransformationMethod(null);
                newPswdEditText2.setTransformationMethod(null);
            } else {
                oldPswdEditText.setTransformationMethod(new PasswordTransformationMethod());
                newPswdEditText.setTransformationMethod(new PasswordTransformationMethod());
                newPswdEditText2.setTransformationMethod(new PasswordTransformationMethod());
            }
        });


        submitButton.setOnClickListener(view -> {

            if (oldPswdEditText.getText().toString().equals("")) {
                oldPswdEditText.setError(context.getString(R.string.enter_old_pswd));
            }

            if (newPswdEditText.getText().toString().equals("")) {
                newPswdEditText.setError(context.getString(R.string.enter_new_pswd));
            }

            if (newPswdEditText2.getText().toString().equals("")) {
                newPswdEditText2.setError(context.getString(R.string.enter_new_pswd));
                // An empty confirmation field stops the submit. An empty first new-password field
                // also stops it at the length check below, since its length is 0.
                return;
            }

            // New passwords need at least 6 characters.
            if (newPswdEditText.getText().toString().length() < 6) {
                newPswdEditText.setError(context.getString(R.string.pswd_length_constraint));
                return;
            }

            if (newPswdEditText.getText().toString().equals(newPswdEditText2.getText().toString())) {

                // The dialog closes before the task runs. On success the user is signed out so
                // they log in again with the new password; on failure the server's message is
                // shown.
                dialog.dismiss();

                // executing async task to change settings
                new ChangeSettingsTask(context, new OnSettingsChanged() {
                    @Override
                    public void settingsChangedSuccessfully(String result) {
                        Toast.makeText(context, Application.getApp().getString(R.string.password_changed_relogin), Toast.LENGTH_SHORT).show();
                        // logging out user from app
                        signOut(context);
                    }

                    @Override
                    public void settingsChangedFailed(String result) {
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    }

                }, oldPswdEditText.getText().toString(), newPswdEditText.getText().toString(), "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                Toast.makeText(context, context.getString(R.string.pswd_not_matched), Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    public static void showLanguageDialog(Context context, FragmentActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.select_language);

        // The selection index stands for both the display name in R.array.lang and the locale code
        // in the switch below, so the two lists must keep the same order and length of twelve.
        final String[] lang_list = context.getResources().getStringArray(R.array.lang);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_singlechoice, context.getResources().getStringArray(R.array.lang));
        builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss());
        final SettingsPrefs settingsPrefs = new SettingsPrefs(context);
        final Resources res = context.getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();
        final Configuration conf = res.getConfiguration();

        // The stored language name preselects its row; a name not in the list preselects the first
        // row.
        int selectedIndex = 0;
        String old_lang = settingsPrefs.getLanguage();
        for (int i = 0; i < lang_list.length; i++) {
            if (lang_list[i].equals(old_lang)) {
                selectedIndex = i;
                break;
            }
        }

        builder.setSingleChoiceItems(adapter, selectedIndex, (dialogInterface, which) -> {
            dialogInterface.dismiss();
            String locale = "en";
            // Index 0 maps to "en" and 11 to "ne"; any index outside 0–11 also keeps "en".
            switch (which) {
                case 0:
                    locale = "en";
                    break;
                case 1:
                    locale = "hi";
                    break;
                case 2:
                    locale = "bn";
                    break;
                case 3:
                    locale = "mr";
                    break;
                case 4:
                    locale = "te";
                    break;
                case 5:
                    locale = "ta";
                    break;
                case 6:
                    locale = "gu";
                    break;
                case 7:
                    locale = "kn";
                    break;
                case 8:
                    locale = "or";
                    break;
                case 9:
                    locale = "ml";
                    break;
                case 10:
                    locale = "as";
                    break;
                case 11:
                    locale = "ne";
                    break;
            }

            String selectedLanguage = lang_list[which];

            // Updates the current resources right away, then saves both the code and the display
            // name so setUpLocale can restore them on the next start.
            conf.setLocale(new Locale(locale));
            res.updateConfiguration(conf, dm);

            settingsPrefs.setLOCALE(locale);
            settingsPrefs.setLanguage(selectedLanguage);
            // Restarting at the splash screen and finishing every activity in the affinity
            // rebuilds all screens in the new language.
            Intent intent = new Intent(context, SplashActivity.class);
            activity.startActivity(intent);
            activity.finishAffinity();

        });

        builder.show();
    }

    /**
     * Shows dialog for settings time zone
     *
     * @param context context
     */
    public static void showTimeZoneDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.time_zone);
        // The index picked from R.array.time_zone is mapped to an offset string in the switch
        // below, so both lists must keep the same order of 39 entries.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, context.getResources().getStringArray(R.array.time_zone));
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setAdapter(adapter, (dialogInterface, which) -> {
            dialogInterface.dismiss();

            String timeZone = "";
            // Offsets run from "- 12 hours" at 0 to "+ 14 hours" at 38; any other index sends an
            // empty string.
            switch (which) {
                case 0:
                    timeZone = "- 12 hours";
                    break;
                case 1:
                    timeZone = "- 11 hours";
                    break;
                case 2:
                    timeZone = "- 10 hours - 30 minutes";
                    break;
                case 3:
                    timeZone = "- 10 hours";
                    break;
                case 4:
                    timeZone = "- 9 hours";
                    break;
                case 5:
                    timeZone = "- 8 hours";
                    break;
                case 6:
                    timeZone = "- 7 hours";
                    break;
                case 7:
                    timeZone = "- 6 hours";
                    break;
                case 8:
                    timeZone = "- 5 hours";
                    break;
                case 9:
                    timeZone = "- 4 hours - 30 minutes";
                    break;
                case 10:
                    timeZone = "- 4 hours";
                    break;
                case 11:
                    timeZone = "- 3 hours - 30 minutes";
                    break;
                case 12:
                    timeZone = "- 3 hours";
                    break;
                case 13:
                    timeZone = "- 2 hours";
                    break;
                case 14:
                    timeZone = "- 1 hour";
                    break;
                case 15:
                    timeZone = "+ 0 Hour";
                    break;
                case 16:
                    timeZone = "+ 1 hour";
                    break;
                case 17:
                    timeZone = "+ 2 hours";
                    break;
                case 18:
                    timeZone = "+ 3 hours";
                    break;
                case 19:
                    timeZone = "+ 3 hours + 30 minutes";
                    break;
                case 20:
                    timeZone = "+ 4 hours";
                    break;
                case 21:
                    timeZone = "+ 4 hours + 30 minutes";
                    break;
                case 22:
                    timeZone = "+ 4 hours + 45 minutes";
                    break;
                case 23:
                    timeZone = "+ 5 hours";
                    break;
                case 24:
                    timeZone = "+ 5 hours + 30 minutes";
                    break;
                case 25:
                    timeZone = "+ 5 hours + 45 minutes";
                    break;
                case 26:
                    timeZone = "+ 6 hours";
                    break;
                case 27:
                    timeZone = "+ 6 hours + 30 minutes";
                    break;
                case 28:
                    timeZone = "+ 7 hours";
                    break;
                case 29:
                    timeZone = "+ 8 hours";
                    break;
                case 30:
                    timeZone = "+ 9 hours";
                    break;
                case 31:
                    timeZone = "+ 9 hours + 30 minutes";
                    break;
                case 32:
                    timeZone = "+ 10 hours";
                    break;
                case 33:
                    timeZone = "+ 10 hours + 30 minutes";
                    break;
                case 34:
                    timeZone = "+ 11 hours";
                    break;
                case 35:
                    timeZone = "+ 12 hours";
                    break;
                case 36:
                    timeZone = "+ 12 hours + 45 minutes";
                    break;
                case 37:
                    timeZone = "+ 13 hours";
                    break;
                case 38:
                    timeZone = "+ 14 hours";
                    break;
                default:
                    break;
            }

            // executing async task to change settings
            String finalTimeZone = timeZone;
            // Only the time zone is sent, with empty old and new passwords. Success asks the user
            // to log in again before the change shows.
            new ChangeSettingsTask(context, new OnSettingsChanged() {
                @Override
                public void settingsChangedSuccessfully(String result) {
                    Toast.makeText(context, Application.getApp().getString(R.string.please_relogin_to_apply_changes), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void settingsChangedFailed(String result) {
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                }

            }, "", "", finalTimeZone).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
        builder.show();
    }

    /**
     * Shows a single-choice vehicle list in a dialog. getSortedImeiArray calls back synchronously,
     * so the adapter is set before the dialog appears.
     */
    public static void showChooseVehicle(Context context, OnDeviceClick onDeviceClick) {

        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.vehicle_list_dialog);

        RecyclerView recyclerView = dialog.findViewById(R.id.vehicle_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Helper.getSortedImeiArray(context, false, (imeiArray, objectsJSON, settingsJSONObject) -> {

            VehicleListAdapter vehicleListAdapter = new VehicleListAdapter(context, imeiArray, objectsJSON, settingsJSONObject, onDeviceClick);
            recyclerView.setAdapter(vehicleListAdapter);

        });
        dialog.show();
    }

    /**
     * Builds the vehicle list from the cached preferences, ordered moving, idle, stopped,
     * inactive, never connected. It also collects each vehicle's object and settings JSON by imei.
     * onImeiData is called exactly once, on the calling thread, even after a parse error.
     */
    public static void getSortedImeiArray(Context context, boolean isFleetStatus, OnImeiData onImeiData) {

        // getting objects json from pref
        MainPrefs settPrefs = new MainPrefs(context, "fn_settings");
        MainPrefs objPrefs = new MainPrefs(context, "fn_objects");

        // storing objects & settings object
        JSONObject settingsJSONObject = new JSONObject();
        JSONObject objectsJSONObject = new JSONObject();

        // "imei" in "fn_settings" holds a JSON array of imei strings; when it is empty, the
        // callback gets three empty structures.
        String imeiString = settPrefs.getData("imei");

        // sorted imei array
        JSONArray sortedImeiArray = new JSONArray();

        try {
            if (!imeiString.equals("")) {

                JSONArray imeiArray = new JSONArray(imeiString);

                JSONArray movingArray = new JSONArray();
                JSONArray stoppedArray = new JSONArray();
                JSONArray idleArray = new JSONArray();
                JSONArray inActiveArray = new JSONArray();
                JSONArray neverConnectedArray = new JSONArray();

                for (int i = 0; i < imeiArray.length(); i++) {

                    String imei = imeiArray.getString(i);

                    // if objects prefs is not empty add to loop
                    String objectSingleData = objPrefs.getData(imei);
                    String settingsSingleData = settPrefs.getData(imei);

                    // Vehicles without cached object data are skipped completely. Their settings
                    // are parsed through getSettingsObject, whose JSONException ends the whole
                    // loop.
                    if (!objectSingleData.equals("")) {

                        JSONObject objectsObject = new JSONObject(objectSingleData);

                        settingsJSONObject.put(imei, Helper.getSettingsObject(settingsSingleData));
                        objectsJSONObject.put(imei, objectsObject);

                        String st = objectsObject.getString("st");

                        if (isFleetStatus) {

                            JSONArray d = objectsObject.getJSONArray("d"); // all data of vehicle
                            JSONArray jsonArray = new JSONArray();
                            // Fleet-status mode only lists vehicles whose data object at d[0]
                            // index 7 has a key containing "bats" or "backbat". An empty d reads
                            // index 7 of an empty array, which throws and ends the parse.
                            JSONObject dataObject = (d.length() != 0 ? d.getJSONArray(0) : jsonArray).getJSONObject(7);

                            for (int j = 0; j < dataObject.length(); j++) {
                                String key = dataObject.names().getString(j);
                                // for batteries
                                if (key.contains("bats") || key.contains("backbat")) {
                                    switch (st) {
                                        case ("m"):
                                            // moving Array
                                            movingArray.put(imeiArray.get(i));
                                            break;

                                        case ("s"):
                                            //stopped Array
                                            stoppedArray.put(imeiArray.get(i));
                                            break;

                                        case ("i"):
                                            // Idle Array
                                            idleArray.put(imeiArray.get(i));
                                            break;

                                        case ("off"):
                                            // in active Array
                                            inActiveArray.put(imeiArray.get(i));
                                            break;

                                        case ("false"):
                                            // never Connected Array
                                            neverConnectedArray.put(imeiArray.get(i));
                                            break;
                                    }
                                    // one row per vehicle, whichever battery keys it has
                                    break;
                                }
                            }

                        } else {
                            // Statuses other than m, s, i, off and "false" leave the vehicle out
                            // of the list, though it stays in the objects and settings maps.
                            switch (st) {
                                case ("m"):
                                    // moving Array
                                    movingArray.put(imeiArray.get(i));
                                    break;

                                case ("s"):
                                    //stopped Array
                                    stoppedArray.put(imeiArray.get(i));
                                    break;

                                case ("i"):
                                    // Idle Array
                                    idleArray.put(imeiArray.get(i));
                                    break;

                                case ("off"):
                                    // in active Array
                                    inActiveArray.put(imeiArray.get(i));
                                    break;

                                case ("false"):
                                    // never Connected Array
                                    neverConnectedArray.put(imeiArray.get(i));
                                    break;
                            }
                        }
                    }

                }

                // start parsing imei
                for (int i = 0; i < movingArray.length(); i++) { //in Moving Array
                    // The buckets are concatenated in this fixed priority order. If a
                    // JSONException interrupted the loop above, this step never runs and the
                    // sorted array stays empty.
                    sortedImeiArray.put(movingArray.get(i));
                }

                for (int i = 0; i < idleArray.length(); i++) { //in Idle Array
                    sortedImeiArray.put(idleArray.get(i));
                }

                for (int i = 0; i < stoppedArray.length(); i++) { //in stopped Array
                    sortedImeiArray.put(stoppedArray.get(i));
                }

                for (int i = 0; i < inActiveArray.length(); i++) { //in inActive Array
                    sortedImeiArray.put(inActiveArray.get(i));
                }

                for (int i = 0; i < neverConnectedArray.length(); i++) { //in Never connected Array
                    sortedImeiArray.put(neverConnectedArray.get(i));
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The maps may hold partial data after an error, while the sorted array is then empty.
        onImeiData.data(sortedImeiArray, objectsJSONObject, settingsJSONObject);

    }

    /**
     * Lists vehicles with checkboxes preset from selectedImeis. Each toggle reaches
     * onDevicesChosen at once, so Save and Cancel only close the dialog and neither undoes changes
     * already reported.
     */
    public static void showChooseMultipleVehicle(Context context, boolean isFleetStatus, ArrayList<String> selectedImeis, OnDevicesChosen onDevicesChosen) {

        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.vehicle_multi_list_dialog);

        Button saveButton = dialog.findViewById(R.id.save_button);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);

        RecyclerView recyclerView = dialog.findViewById(R.id.vehicle_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Helper.getSortedImeiArray(context, isFleetStatus, (imeiArray, objectsJSON, settingsJSONObject) -> {

            List<ImeiCheckModel> imeiCheckModels = new ArrayList<>();

            for (int i = 0; i < imeiArray.length(); i++) {
                try {
                    String imei = imeiArray.getString(i);

                    ImeiCheckModel imeiModel = new ImeiCheckModel();
                    imeiModel.setImei(imei);
                    // contains compares imei strings exactly, so an imei in selectedImeis that is
                    // not in the sorted list is never shown.
                    imeiModel.setChecked(selectedImeis.contains(imei));
                    imeiCheckModels.add(imeiModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            MultiVehicleListAdapter vehicleListAdapter = new MultiVehicleListAdapter(context, imeiCheckModels, objectsJSON, settingsJSONObject, new OnCheckBoxClick() {
                @Override
                public void addImei(String imei) {
                    onDevicesChosen.imeiAdded(imei);
                }

                @Override
                public void removeImei(String imei) {
                    onDevicesChosen.imeiRemoved(imei);
                }
            });
            recyclerView.setAdapter(vehicleListAdapter);

        });

        saveButton.setOnClickListener(view -> {
            dialog.dismiss();
        });

        cancelButton.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Offers five sharing durations. Each button computes an expiry from now and opens the share
     * sheet through shareLocation, and the dialog stays open afterwards.
     */
    public static void openLocationSharing(String imei, String api_key, String base_url, Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.location_sharing_dialog);

        Button button1Hour = dialog.findViewById(R.id.button_1_hour);
        button1Hour.setOnClickListener(v -> {

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // The expiry is passed as epoch milliseconds; one hour from now adds 3,600,000 ms to
            // the current time.
            cal.add(Calendar.HOUR_OF_DAY, 1);
            Helper.shareLocation(imei, api_key, base_url, cal.getTime().getTime(), context);

        });

        Button button2Hours = dialog.findViewById(R.id.button_2_hours);
        button2Hours.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.HOUR_OF_DAY, 2);
            Helper.shareLocation(imei, api_key, base_url, cal.getTime().getTime(), context);
        });

        Button button3Hours = dialog.findViewById(R.id.button_3_hours);
        button3Hours.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.HOUR_OF_DAY, 3);
            Helper.shareLocation(imei, api_key, base_url, cal.getTime().getTime(), context);
        });

        Button button1Day = dialog.findViewById(R.id.button_1_day);
        button1Day.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_MONTH, 1);
            Helper.shareLocation(imei, api_key, base_url, cal.getTime().getTime(), context);
        });

        Button button1Week = dialog.findViewById(R.id.button_1_week);
        button1Week.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // Adding one WEEK_OF_MONTH moves the date forward seven days.
            cal.add(Calendar.WEEK_OF_MONTH, 1);
            Helper.shareLocation(imei, api_key, base_url, cal.getTime().getTime(), context);
        });

        // Showing is wrapped so that a dialog opened after its activity has gone only logs the
        // failure.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs api_key, imei, the current server root and the expiry into JSON, Base64-encodes it
     * into the live-location path, and sends the link through the system share chooser.
     */
    private static void shareLocation(String imei, String api_key, String base_url, long time, Context context) {
        Log.d(TAG, "shareLocation() called with: imei = [" + imei + "], base_url = [" + base_url + "], time = [" + time + "]");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("api_key", api_key);
            jsonObject.put("imei", imei);
            // The server root comes from getBaseUrl, that is, from the stored server key.
            jsonObject.put("server_url", Helper.getBaseUrl());
            jsonObject.put("expire_time", String.valueOf(time));

            // NO_WRAP keeps the encoded JSON free of line breaks, so the link stays on one line.
            String link = "http://" + "share.server-b.example" + ":5000/live_location/" + Base64.encodeToString(jsonObject.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

            Log.i(TAG, "loaded live location link");

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Live Location " + imei);
            share.putExtra(Intent.EXTRA_TEXT, link);

            context.startActivity(Intent.createChooser(share, "Live Location " + imei));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /***
     * Sets locale according to setting
     * @param context activity context
     */
    public static void setUpLocale(Activity context) {
        // Changing app language based on user choosed lang
        SettingsPrefs settingsPrefs = new SettingsPrefs(Application.getApp());
        // Uses the locale code saved by showLanguageDialog as both the JVM default and the base
        // context's configuration; views inflated after this call read strings in that language.
        Locale myLocale = new Locale(settingsPrefs.getLOCALE());
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getBaseContext().getResources().updateConfiguration(config, context.getBaseContext().getResources().getDisplayMetrics());
    }

    /****
     * to format date time based on the 12/24 hour setting
     * @param dateTime datetime in format "yyyy-MM-dd HH:mm:ss"
     * @return formatted datetime according to requirement
     */
    public static String parseDateTime(String dateTime) {

        // Reformats a yyyy-MM-dd HH:mm:ss string for the 12- or 24-hour preference. For example,
        // "14:05:00" becomes "02:05:00 PM" in 12-hour mode. Text that fails to parse is returned
        // unchanged.
        Log.d(TAG, "parseDateTime() called with: time = [" + dateTime + "]");
        SettingsPrefs pref = new SettingsPrefs(Application.getApp());
        boolean is12Hour = pref.getIs12HoursFormat();
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat sdfDest = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.ENGLISH);
        if (!is12Hour) {
            sdfDest = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        }
        try {
            Date date1 = sdfSource.parse(dateTime);
            // A null parse result also leaves the input unchanged, so callers always get a string
            // back.
            if (date1 != null) dateTime = sdfDest.format(date1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dateTime;
    }

}
