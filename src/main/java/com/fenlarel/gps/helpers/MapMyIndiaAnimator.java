/*
 * Plays back a route on a MapView. startAnimation stores the points and the speed and time lists.
 * When there are more than two points, it places a marker whose info window shows speed and time
 * at the current index, then posts run. run re-posts itself every 17 ms, sliding the marker
 * between consecutive points and rebuilding its info window each tick. It recenters the map at
 * each new segment until the route ends.
 */
package com.fenlarel.gps.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.mmi.MapView;
import com.mmi.layers.BasicInfoWindow;
import com.mmi.layers.Marker;
import com.mmi.util.GeoPoint;
import com.fenlarel.gps.R;

import java.util.ArrayList;
import java.util.List;

public class MapMyIndiaAnimator implements Runnable {

    private static final String TAG = "Animator";

    private final Interpolator interpolator = new LinearInterpolator();
    private final Handler mHandler = new Handler();
    private final MapMyIndiaAnimator animator = this;
    private final Context context;
    private final String name;
    private long start = SystemClock.uptimeMillis();
    private GeoPoint endLatLng = null;
    private GeoPoint beginLatLng = null;
    private int currentIndex = 0;
    private int segmentDurationMs = 5000;
    private List<GeoPoint> latLngList;
    private MapView mapView;
    private ArrayList<String> speedList;
    private ArrayList<String> timeList;


    public MapMyIndiaAnimator(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private void reset() {
        start = SystemClock.uptimeMillis();
        // End is read before begin because getEndLatLng may reset currentIndex to 0, and begin
        // must then read that same wrapped index.
        endLatLng = getEndLatLng();
        beginLatLng = getBeginLatLng();
    }

    private void stop() {
        try {
            currentIndex++;
        } catch (Exception e) {
        }
        mHandler.removeCallbacks(animator);
    }

    private void initialize() {
        reset();
        // currentIndex must be a valid index into latLngList, speedList and timeList here, since
        // get is called without a check.
        setupCameraPositionForMovement(latLngList.get(currentIndex), currentIndex);
    }

    private void setupCameraPositionForMovement(GeoPoint latLng, int currentTrackingIndex) {
        if (trackingMarker != null) {
            trackingMarker.closeInfoWindow();
            trackingMarker.remove(mapView);
        }
        final BasicInfoWindow infoWindow = new BasicInfoWindow(R.layout.tooltip, mapView);
        trackingMarker = new Marker(mapView);
        trackingMarker.setPosition(latLng);
        trackingMarker.setTitle(name);
        // speedList and timeList are read at the same index as the point, so both need an entry
        // for every index the marker reaches.
        trackingMarker.setDescription(speedList.get(currentTrackingIndex) + "kph " + timeList.get(currentTrackingIndex));
        trackingMarker.setInfoWindow(infoWindow);
        trackingMarker.showInfoWindow();
        mapView.getOverlays().add(trackingMarker);
        mapView.invalidate();
        mapView.setZoom(16);
        mapView.setCenter(trackingMarker.getPosition());


        // Posts the first tick at once; with no camera animation to wait for, the segment clock
        // set by reset is already running.
        mHandler.post(animator);

    }

    public void stopAnimation() {
        animator.stop();
    }

    public void run() {
        long elapsed = SystemClock.uptimeMillis() - start;
        double t = interpolator.getInterpolation((float) elapsed / segmentDurationMs);
        double lat = t * endLatLng.getLatitude() + (1 - t) * beginLatLng.getLatitude();
        double lng = t * endLatLng.getLongitude() + (1 - t) * beginLatLng.getLongitude();
        GeoPoint newPosition = new GeoPoint(lat, lng);
        // Closing and then reopening the window on each tick redraws it at the marker's new
        // position.
        if (trackingMarker.isInfoWindowShown()) {
            trackingMarker.closeInfoWindow();
        }

        final BasicInfoWindow infoWindow = new BasicInfoWindow(R.layout.tooltip, mapView);
        trackingMarker.setPosition(newPosition);
        trackingMarker.setTitle(name);
        trackingMarker.setDescription(speedList.get(currentIndex) + "kph " + timeList.get(currentIndex));
        trackingMarker.setInfoWindow(infoWindow);
        trackingMarker.showInfoWindow();
        if (t < 1) {
            mHandler.postDelayed(this, 17);
        } else if (currentIndex < latLngList.size() - 2) {
            currentIndex++;
            endLatLng = getEndLatLng();
            beginLatLng = getBeginLatLng();
            start = SystemClock.uptimeMillis();
            GeoPoint geoPoint1 = getEndLatLng();
            // Recenters the map on the far end of the new segment as it begins, rather than
            // following the marker each tick.
            mapView.setCenter(geoPoint1);

            start = SystemClock.uptimeMillis();
            mHandler.postDelayed(animator, 0);
        } else {
            currentIndex++;
            stopAnimation();
        }

    }

    // Wraps back to the start of the route when no next point exists
    private GeoPoint getEndLatLng() {
        // With 5 points at index 4, the index becomes 0 and point 1 is returned.
        if (currentIndex + 1 >= latLngList.size()) {
            currentIndex = 0;
        }
        return latLngList.get(currentIndex + 1);
    }

    /**
     * This animator's own marker. A new setup closes and removes the previous one.
     */
    private Marker trackingMarker;

    private GeoPoint getBeginLatLng() {
        // Throws if currentIndex is at or past the list size; calling getEndLatLng first keeps it
        // in range through its wrap.
        return latLngList.get(currentIndex);
    }


    public void startAnimation(final List<GeoPoint> latLngList, MapView mapView, int segmentDurationMs, final ArrayList<String> speedList, final ArrayList<String> timeList) {

        this.latLngList = latLngList;
        this.mapView = mapView;
        this.segmentDurationMs = segmentDurationMs;
        this.speedList = speedList;
        this.timeList = timeList;

        // With two or fewer points nothing starts, though the map view, lists and duration are
        // stored either way.
        if (latLngList.size() > 2) {
            initialize();
        }
    }


}
