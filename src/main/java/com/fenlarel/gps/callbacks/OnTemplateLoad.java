/*
 * Callback delivering loaded template data as a single JSON object.
 */
package com.fenlarel.gps.callbacks;

import org.json.JSONObject;

public interface OnTemplateLoad {
    void loaded(JSONObject data);
}
