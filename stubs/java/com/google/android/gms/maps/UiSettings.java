// Stand-in for the Google Maps SDK's UiSettings: keeps the flags.
package com.google.android.gms.maps;

/**
 * Lacks the SDK's is-enabled getters, so these flags are only stored.
 */
public final class UiSettings {
    private boolean allGestures = true, myLocationButton = true, compass = true, mapToolbar = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }
}
