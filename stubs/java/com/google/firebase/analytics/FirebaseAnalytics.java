// Stand-in for Firebase Analytics (firebase-analytics needs a FirebaseApp and Google's servers): records nothing
// anywhere.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
