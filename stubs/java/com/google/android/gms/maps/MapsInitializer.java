// Stand-in for the Google Maps SDK's MapsInitializer: nothing to load, so it answers success and calls back on the
// main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }

    public static int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        final Renderer used = preferredRenderer == null ? Renderer.LATEST : preferredRenderer;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onMapsSdkInitialized(used));
        return 0;
    }
}
