/*
 * Receives TripInfoAsyncTask's trip array, or an error reason, which that task always leaves
 * empty.
 */
package com.fenlarel.gps.callbacks;

import org.json.JSONArray;

public interface OnTripInfoAsyncFinishedListener {
    void onSuccess(JSONArray fullTripJsonArray);

    void onError(String reason);
}
