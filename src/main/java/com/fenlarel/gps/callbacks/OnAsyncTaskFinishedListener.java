/*
 * Callback with three success forms (response, none, JSON) and two error forms (text or resource
 * id).
 */
package com.fenlarel.gps.callbacks;

import org.json.JSONObject;
import org.jsoup.Connection;

public interface OnAsyncTaskFinishedListener {
    void onSuccess(Connection.Response res);
    void onSuccess();
    void onSuccess(JSONObject jsonObject);

    void onError(String error);

    void onError(int error);
}
