/*
 * Checks every tracked object for approaching due dates and reports each kind through its own
 * listener. doInBackground loads all object data in one POST and builds an FnSettingsModel per
 * object. It compares the object's expiry date and the due dates in its custom fields against the
 * current date using Helper.compareDates. Each match is appended as a bold HTML entry to one of
 * five builders. onPostExecute, on the UI thread, calls only the listeners whose builder is not
 * empty, so one run can raise none or up to five dialogs.
 */
package com.fenlarel.gps.asyncktask;

import android.content.Context;
import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnExpiredDevicesCheckedListener;
import com.fenlarel.gps.callbacks.OnInsuranceExpired;
import com.fenlarel.gps.callbacks.OnOilChangeDevicesExpire;
import com.fenlarel.gps.callbacks.OnPollutionExpired;
import com.fenlarel.gps.callbacks.OnVehicleFitnessExpire;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class CheckExpiryTask extends AsyncTask<Context, Void, Void> {
    private static final String TAG = CheckExpiryTask.class.getSimpleName();
    private final LoginSettings loginSettings;
    /**
     * Each entry has the form "<b>name (date) </b>, ", so the text passed on ends with a trailing
     * comma and space.
     */
    private final StringBuilder expiredDevices = new StringBuilder();
    private final OnExpiredDevicesCheckedListener onExpiredDevicesCheckedListener;

    private final OnInsuranceExpired onInsuranceExpired;

    private final OnPollutionExpired onPollutionExpired;

    private final OnVehicleFitnessExpire onVehicleFitnessExpire;

    private final OnOilChangeDevicesExpire onOilChangeDevicesExpire;


    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask orders these two steps, so no
     * locking is used.
     */
    StringBuilder insuranceExpiredDevices = new StringBuilder();
    StringBuilder pollutionExpiredDevices = new StringBuilder();

    StringBuilder vehicleFitnessDevices = new StringBuilder();
    StringBuilder oilChangeDevices = new StringBuilder();


    public CheckExpiryTask(OnExpiredDevicesCheckedListener onExpiredDevicesCheckedListener,
                           OnInsuranceExpired onInsuranceExpired,
                           OnPollutionExpired onPollutionExpired,
                           OnVehicleFitnessExpire onVehicleFitnessExpire,
                           OnOilChangeDevicesExpire onOilChangeDevicesExpire) {

        this.onExpiredDevicesCheckedListener = onExpiredDevicesCheckedListener;
        this.onInsuranceExpired = onInsuranceExpired;
        this.onPollutionExpired = onPollutionExpired;
        this.onVehicleFitnessExpire = onVehicleFitnessExpire;
        this.onOilChangeDevicesExpire = onOilChangeDevicesExpire;
        loginSettings = new LoginSettings(Application.getApp());
    }

    /**
     * The Context arguments are not read; the cookies come from the LoginSettings built in the
     * constructor.
     */
    @Override
    protected Void doInBackground(Context... contexts) {
        Connection.Response vehicleDataDocument = null;
        JSONObject objectsJsonObject;
        JSONArray objectsJsonArray;
        try {
            // With ignoreHttpErrors, an error status does not throw here. Its body is parsed
            // instead, and the outer catch absorbs the resulting JSONException.
            vehicleDataDocument = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_settings.objects.php")
                    .cookies(loginSettings.getCookie_var())
                    .data("cmd", "load_object_data")
                    .ignoreContentType(true)
                    .ignoreHttpErrors(true)
                    .method(Connection.Method.POST)
                    .execute();
            // An empty JSON array means the account has no objects. Returning early leaves all
            // builders empty, so no listener is called.
            if (vehicleDataDocument.body().equals("[]")) {
                return null;
            }
            objectsJsonObject = new JSONObject(vehicleDataDocument.body());
            objectsJsonArray = objectsJsonObject.names();

            for (int i = 0; i < objectsJsonArray.length(); i++) {
                // The reply is a JSON object keyed by object; each key's value, read as a string,
                // builds one model.
                FnSettingsModel fnSettingsModel = new FnSettingsModel(objectsJsonObject.getString(objectsJsonArray.optString(i)));
                String expire_date = fnSettingsModel.getObjectExpireDate();
                String name = fnSettingsModel.getName();
                long dayDifference = Helper.compareDates(expire_date);
                // Any difference below 15 flags the object, zero included. For example, 14 is
                // reported and 15 is not.
                if (dayDifference < 15) {
                    expiredDevices.append("<b>" + name + " (" + expire_date + ") </b>");
                    expiredDevices.append(", ");
                }
                String custom_fields = fnSettingsModel.getCustomFields();
                // "[]" marks an object with no custom fields.
                if (!custom_fields.equals("[]")) {
                    // This inner try limits a failure to the current object. A bad custom field
                    // stops only this object's remaining fields, and the outer loop goes on to the
                    // next object.
                    try {
                        JSONObject jsonObject = new JSONObject(custom_fields);
                        JSONArray namesJsonArray = jsonObject.names();
                        for (int j = 0; j < namesJsonArray.length(); j++) {
                            JSONObject insuranceExpiredPol = jsonObject.getJSONObject(namesJsonArray.getString(j));
                            String insuranceName = insuranceExpiredPol.getString("name");
                            String insuranceExpire = insuranceExpiredPol.getString("value");


                            // Unlike the expiry check above, a difference of exactly zero is
                            // skipped for custom due dates. Blank values are skipped before any
                            // date is parsed.
                            if (insuranceName.equals("Insurance Due Date") && !insuranceExpire.equals("")) {
                                long insurancePolDiff = Helper.compareDates(insuranceExpire);
                                if (insurancePolDiff < 15 && insurancePolDiff != 0) {
                                    insuranceExpiredDevices.append("<b>" + name + " (" + insuranceExpire + ") </b>");
                                    insuranceExpiredDevices.append(", ");
                                }
                            }

                            if (insuranceName.equals("Pollution Due Date") && !insuranceExpire.equals("")) {
                                long insurancePolDiff = Helper.compareDates(insuranceExpire);
                                if (insurancePolDiff < 15 && insurancePolDiff != 0) {
                                    pollutionExpiredDevices.append("<b>" + name + " (" + insuranceExpire + ") </b>");
                                    pollutionExpiredDevices.append(", ");
                                }
                            }

                            if (insuranceName.equals("Vehicle Fitness Due Date") && !insuranceExpire.equals("")) {
                                long fitnessPolDiff = Helper.compareDates(insuranceExpire);
                                if (fitnessPolDiff < 15 && fitnessPolDiff != 0) {
                                    vehicleFitnessDevices.append("<b>" + name + " (" + insuranceExpire + ") </b>");
                                    vehicleFitnessDevices.append(", ");
                                }
                            }
                            // Both service checks feed the oil-change list. The else-if only
                            // separates the two field names, since a field has one name.
                            if (insuranceName.equals("Service Due Date") && !insuranceExpire.equals("")) {
                                long fitnessPolDiff = Helper.compareDates(insuranceExpire);
                                if (fitnessPolDiff < 15 && fitnessPolDiff != 0) {
                                    oilChangeDevices.append("<b>" + name + " (" + insuranceExpire + ") </b>");
                                    oilChangeDevices.append(", ");
                                }
                            } else if (insuranceName.equals("Service Due By Odometer") && !insuranceExpire.equals("")) {
                                // Both values must parse as int. Otherwise NumberFormatException
                                // is caught below and this object's remaining fields are skipped.
                                int currentOdometer = Integer.parseInt(fnSettingsModel.getOdometer());
                                int dueOdometer = Integer.parseInt(insuranceExpire);
                                // Flags when fewer than 100 units remain, overdue values included.
                                // For example, due 10050 with current 9980 gives 70 and is
                                // flagged, while due 10100 with current 9980 gives 120 and is not.
                                if ((dueOdometer - currentOdometer) < 100) {
                                    oilChangeDevices.append("<b>" + name + " (" + insuranceExpire + ") </b>");
                                    oilChangeDevices.append(", ");
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Each listener is called only when its list has entries, so a listener never receives an
        // empty string.
        if (!expiredDevices.toString().equals("")) {
            onExpiredDevicesCheckedListener.expiredDevicesFound(expiredDevices.toString());
        }

        if (!insuranceExpiredDevices.toString().equals("")) {
            onInsuranceExpired.showInsuranceDialog(insuranceExpiredDevices.toString());
        }

        if (!pollutionExpiredDevices.toString().equals("")) {
            onPollutionExpired.showPollutionDialog(pollutionExpiredDevices.toString());
        }

        if (!vehicleFitnessDevices.toString().equals("")) {
            onVehicleFitnessExpire.showVehicleFitnessDialog(vehicleFitnessDevices.toString());
        }

        if (!oilChangeDevices.toString().equals("")){
            onOilChangeDevicesExpire.showOilChangeDialog(oilChangeDevices.toString());
        }
    }
}
