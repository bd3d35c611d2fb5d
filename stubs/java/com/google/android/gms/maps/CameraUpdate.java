// Stand-in for the Google Maps SDK's CameraUpdate: a rule that turns the current camera (and the map's size) into
// the new one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Rule {
        CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density, float maxZoom);
    }

    final Rule rule;

    CameraUpdate(Rule rule) {
        this.rule = rule;
    }
}
