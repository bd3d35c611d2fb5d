/*
 * Plays back a recorded route on a Google map. startAnimation stores the points and, when there
 * are more than two, places the marker at the current index and animates the camera there. When
 * that move finishes or is cancelled, run is posted and re-posts itself every 10 ms, sliding the
 * marker between consecutive points and advancing one index per segment. The idle listener set in
 * initializeMap limits how often the camera follows and remembers the user's zoom, while the info
 * window adapter renders stop details from marker snippets.
 */
package com.fenlarel.gps.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenlarel.gps.R;
import com.fenlarel.gps.callbacks.OnHistoryDataChanged;

import java.util.List;

/**
 * Moves one marker along a route, one segment per segmentDurationMs milliseconds, and reports each
 * reached index through OnHistoryDataChanged. initializeMap must run before startAnimation,
 * because the first camera move uses googleMap.
 */
public class Animator implements Runnable {

    private static final String TAG = "Animator";

    private final Interpolator interpolator = new LinearInterpolator();
    /**
     * Created without a looper argument, so it binds to the looper of the thread that builds this
     * object, and every run tick executes there.
     */
    private final Handler mHandler = new Handler();
    private final Animator animator = this;
    private final String icon_name = "default";
    private final Context context;
    private final String name;
    private long start = SystemClock.uptimeMillis();
    private LatLng endLatLng = null;
    private LatLng beginLatLng = null;
    private int currentIndex = 0;
    private int segmentDurationMs = 5000;
    private float defaultZoom = 16f;
    /**
     * Cleared when a follow move starts and set again by the idle listener, so run issues at most
     * one camera move at a time instead of one per 10 ms tick.
     */
    private boolean cameraIdle = true;
    private List<LatLng> latLngList;
    private GoogleMap googleMap;
    private OnHistoryDataChanged onHistoryDataChanged;

    public Animator(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * The zoom argument replaces any zoom picked up by the idle listener. With two or fewer points
     * nothing starts. currentIndex keeps the value an earlier run left, so a repeat call resumes
     * from that index.
     */
    public void startAnimation(int zoom, List<LatLng> latLngList, int segmentDurationMs, OnHistoryDataChanged onHistoryDataChanged) {
        this.latLngList = latLngList;
        this.segmentDurationMs = segmentDurationMs;
        this.onHistoryDataChanged = onHistoryDataChanged;
        this.defaultZoom = zoom;
        if (latLngList.size() > 2)
            initialize();
    }

    private void reset() {
        start = SystemClock.uptimeMillis();
        endLatLng = getEndLatLng();
        beginLatLng = getBeginLatLng();
    }

    private void stop() {
        try {
            // Advancing the index and removing pending callbacks together means no further tick
            // runs until a new setup posts one.
            currentIndex++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.removeCallbacks(animator);
    }

    private void initialize() {
        reset();
        if (currentIndex < latLngList.size())
            setupCameraPositionForMovement(latLngList.get(currentIndex), currentIndex);
    }

    private void setupCameraPositionForMovement(LatLng latLng, int currentTrackingIndex) {
        if (trackingMarker != null) {
            trackingMarker.remove();
        }
        onHistoryDataChanged.showData(currentTrackingIndex);
        trackingMarker = googleMap.addMarker(new MarkerOptions()
                .position(latLng).title(name).icon(BitmapDescriptorFactory.fromBitmap(
                        Helper.createBitmapFromLayoutWithText(name, false, "m",
                                Helper.getMarker("m", icon_name)))));
        CameraPosition cameraPosition =
                new CameraPosition.Builder().target(latLng)
                        .zoom(defaultZoom).build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                reset();
                // reset above restarts the segment clock so the first segment's timing excludes
                // the camera move, and clearing before posting keeps a single tick loop alive if
                // one is still queued.
                mHandler.removeCallbacks(animator);
                mHandler.post(animator);
            }

            // A move cut short by a touch starts the route all the same.
            @Override
            public void onCancel() {
                onFinish();
            }
        });
    }

    public void stopAnimation() {
        animator.stop();
    }

    public void run() {
        long elapsed = SystemClock.uptimeMillis() - start;
        // Progress through the segment grows linearly. With segmentDurationMs 5000, 2500 ms in gives t
        // = 0.5, halfway between the points.
        double t = interpolator.getInterpolation((float) elapsed / segmentDurationMs);
        double lat = t * endLatLng.latitude + (1 - t) * beginLatLng.latitude;
        double lng = t * endLatLng.longitude + (1 - t) * beginLatLng.longitude;
        LatLng newPosition = new LatLng(lat, lng);
        trackingMarker.setPosition(newPosition);
        if (cameraIdle) {
            cameraIdle = false;
            CameraPosition cameraPosition =
                    new CameraPosition.Builder()
                            .target(newPosition)
                            .zoom(defaultZoom).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, null);
        }

        if (t < 1) {
            mHandler.postDelayed(this, 10);
        } else {
            // Reports the start index of the segment just finished, then advances, so index 0 is
            // reported once by the setup and again here.
            onHistoryDataChanged.showData(currentIndex);
            currentIndex++;
            // Runs while the new index is below size - 1. With 5 points, segments 0→1, 1→2, 2→3 and
            // 3→4 animate, and then it stops.
            if (currentIndex < latLngList.size() - 1) {
                endLatLng = getEndLatLng();
                beginLatLng = getBeginLatLng();
                start = SystemClock.uptimeMillis();
                mHandler.postDelayed(animator, 10);
            } else {
                // stopAnimation increments currentIndex once more, so after a 5-point route the
                // index ends at 5.
                stopAnimation();
            }

        }
    }

    private LatLng getEndLatLng() {
        try {
            // The first branch applies only when the index is beyond the list size. Otherwise the
            // next point is read, and when that lies past the end the catch returns the last
            // point: with 5 points, index 4 asks for get(5), which throws, so point 4 is returned.
            if (currentIndex > latLngList.size())
                return latLngList.get(currentIndex - 1);
            else
                return latLngList.get(currentIndex + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return latLngList.get(latLngList.size() - 1);
        }
    }

    /**
     * Static, so one marker slot is shared by every Animator instance, and a setup in any instance
     * removes whichever marker was placed last.
     */
    private static Marker trackingMarker;

    private LatLng getBeginLatLng() {
        try {
            if (currentIndex < latLngList.size())
                return latLngList.get(currentIndex);
            else
                return latLngList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return latLngList.get(0);
        }
    }

    public void initializeMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                cameraIdle = true;
                // Reading the zoom after each camera stop lets a user's pinch zoom carry into
                // later follow moves instead of snapping back.
                defaultZoom = Animator.this.googleMap.getCameraPosition().zoom;
                Log.i(TAG, "onCameraIdle: "+defaultZoom);
            }
        });
    }

    public GoogleMap.InfoWindowAdapter infoWindowAdapterMap = new GoogleMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the map's default window frame and asks getInfoContents for the
            // body.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            if (trackingMarker != null) {
                // Any marker sharing either its latitude or its longitude with the tracking marker
                // gets null, which falls back to the default contents.
                if (marker.getPosition().latitude == trackingMarker.getPosition().latitude || marker.getPosition().longitude == trackingMarker.getPosition().longitude) {
                    return null;
                }
            }
            // context must be an Activity for this cast to succeed.
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.stops_info_window, null);
            TextView object = view.findViewById(R.id.stops_object);
            TextView alt = view.findViewById(R.id.stops_altitude);
            TextView duration = view.findViewById(R.id.stops_duration);
            TextView angle = view.findViewById(R.id.stops_angle);
            TextView position = view.findViewById(R.id.stops_position);
            TextView came = view.findViewById(R.id.stops_came);
            TextView left = view.findViewById(R.id.stops_left);

            position.setText(String.format("%s° %s°", marker.getPosition().latitude, marker.getPosition().longitude));
            try {
                // The snippet is expected to hold five line-separated values: altitude, angle,
                // came, left and duration, in that order. A null snippet or fewer values throws.
                // Fields set before the throw keep their text, but all five rows are then hidden.
                String[] split = marker.getSnippet().split(System.getProperty("line.separator"));
                alt.setText(split[0]);
                angle.setText(String.format("%s°", split[1]));
                came.setText(split[2]);
                left.setText(split[3]);
                duration.setText(split[4]);
            } catch (Exception e) {
                e.printStackTrace();
                view.findViewById(R.id.altitude_ll).setVisibility(View.GONE);
                view.findViewById(R.id.angle_ll).setVisibility(View.GONE);
                view.findViewById(R.id.came_ll).setVisibility(View.GONE);
                view.findViewById(R.id.left_ll).setVisibility(View.GONE);
                view.findViewById(R.id.duration_ll).setVisibility(View.GONE);
            }
            object.setText(name.toUpperCase());
            return view;
        }

    };
}
