/*
 * Only one of the two fields below is ever filled: the constructor parses the body into the object
 * or the array, and every getter repeats the same base URL comparison to choose between a key
 * lookup and a fixed array index. Because that comparison runs again on each call, the base URL
 * must stay the same between construction and reading. If it changes, getters read the still-empty
 * other field and return defaults or null. Fuel cost and mileage both go through the fcr object
 * returned by getFcr.
 */
package com.fenlarel.gps.model;

import com.fenlarel.gps.helpers.Helper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads one object's settings from a body whose shape depends on the base URL: a keyed JSON object
 * for the Server 1 host, a positional JSON array otherwise.
 */
public class FnSettingsModel {

    /**
     * Stays an empty object unless the base URL is the Server 1 host at construction time.
     */
    private JSONObject jsonObject = new JSONObject();
    /**
     * Stays an empty array whenever the keyed object was parsed instead.
     */
    private JSONArray dataJsonArray = new JSONArray();

    /**
     * Parse errors are printed and swallowed. The field then keeps its empty default, so getters
     * return defaults instead of throwing.
     */
    public FnSettingsModel(String bodyData) {

        try {
            // The two checks compare the same string, so for a given base URL only one of them
            // parses the body.
            if (Helper.getBaseUrl().equals("http://server-a.example")) {
                jsonObject = new JSONObject(bodyData);
            }

            if (!Helper.getBaseUrl().equals("http://server-a.example")) {
                dataJsonArray = new JSONArray(bodyData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public String getName() {

        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            // The two-argument optString gives "" when the key is missing.
            return jsonObject.optString("name", "");
        }
        // Every base URL other than the Server 1 host reads the array by fixed index; here index 4
        // holds the name.
        return dataJsonArray.optString(4, "");
    }

    public String getObjectExpireDate() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optString("object_expire_dt", "");
        }
        // Index 28 holds the expiry value in the positional layout.
        return dataJsonArray.optString(28, "");
    }

    public JSONObject getSensorJsonObject() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            // optJSONObject yields null when the entry is missing or is not an object, so callers
            // must null-check the result.
            return jsonObject.optJSONObject("sensors");
        }

        return dataJsonArray.optJSONObject(22);
    }

    public String getSimNumber() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optString("sim_number", "");
        }
        // The single-argument optString also falls back to an empty string when the index is
        // missing.
        return dataJsonArray.optString(11);
    }

    public String getModel() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optString("model", "");
        }
        return dataJsonArray.optString(12);
    }

    public String getVin() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optString("vin", "");
        }
        return dataJsonArray.optString(13);
    }

    public String getDevice() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optString("device", "");
        }
        return dataJsonArray.optString(10);
    }

    public String getPlateNumber() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optString("plate_number", "");
        }
        return dataJsonArray.optString(14);
    }

    public String getOdometer() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            // optString returns a numeric odometer in its string form.
            return jsonObject.optString("odometer");
        }
        return dataJsonArray.optString(17);
    }

    public String getIcon() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optString("icon");
        }
        return dataJsonArray.optString(5);
    }

    public String getCustomFields() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optString("custom_fields");
        }

        return dataJsonArray.optString(24);
    }

    public String getEngineHours() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optString("engine_hours");
        }

        return dataJsonArray.optString(18);
    }

    /**
     * "" when the fcr object is absent.
     */
    public String getFuelCost() {
        // The null guard protects the chained optJSONObject(...).optString calls below, which
        // would otherwise dereference null.
        if (getFcr() == null) {
            return "";
        }

        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optJSONObject("fcr").optString("cost", "");
        }
        return dataJsonArray.optJSONObject(19).optString("cost", "");
    }

    public String getMileage() {
        if (getFcr() == null) {
            return "";
        }
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optJSONObject("fcr").optString("summer", "");

        }

        return dataJsonArray.optJSONObject(19).optString("summer", "");
    }


    /**
     * Shared by getFuelCost and getMileage; the keyed layout uses "fcr" and the array layout uses
     * index 19.
     */
    public JSONObject getFcr() {
        if (Helper.getBaseUrl().equals("http://server-a.example")) {
            return jsonObject.optJSONObject("fcr");

        }

        return dataJsonArray.optJSONObject(19);

    }

}
