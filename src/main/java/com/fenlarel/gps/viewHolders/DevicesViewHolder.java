/*
 * Holds the views of one device card in a list, returns most of them through getters, and drives a
 * small embedded map that shows the vehicle's position. The map arrives asynchronously in
 * onMapReady, while callers pass the position as a JSON object through setUpMap. The two meet
 * through the MapView's tag and the map field: setUpMapLocation runs from both sides, so the
 * marker is drawn whichever arrives second. After the map renders, a snapshot bitmap is copied
 * into an image view.
 */
package com.fenlarel.gps.viewHolders;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenlarel.gps.Application;
import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.Helper;

import org.json.JSONObject;

public class DevicesViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {


    private static final String TAG="DevicesViewHolder";

    private final ImageView gpsImageView;
    private final ImageView connectionImageView;
    private final ImageView odometerImageView;
    /**
     * liveTrackingLinearLayout, playback_linearLayout and info_linearLayout hold ImageViews
     * despite their names; the views with those ids must be ImageViews, or construction throws
     * ClassCastException.
     */
    private final ImageView liveTrackingLinearLayout;
    private final LinearLayout sensorsLinearLayout;
    private final LinearLayout expired_linear_layout;
    private final ImageView playback_linearLayout;
    private final ImageView info_linearLayout;
    private final LinearLayout ignitionLinearLayout;
    private final ImageView ignitionImageView;
    private final TextView textView_name;
    private final TextView textView_status;
    private final TextView textView_gps;
    private final TextView textView_speed;
    private final TextView textView_imei;
    private final TextView textView_odometer;
    private final TextView textView_connection;
    private final TextView textView_ignition;
    private final ImageView vehicleIconImageView;
    private final CardView cardView;
    private final TextView serverTimeTextView;
    /**
     * Null until onMapReady assigns it; setUpMapLocation returns early while it is null.
     */
    public GoogleMap map;
    /**
     * May be null when the layout has no view with this id, which the constructor tolerates; its
     * tag holds the marker JSON passed to setUpMap.
     */
    private final MapView vehicleMapView;
    /**
     * Receives a still bitmap of the rendered map each time the map finishes loading.
     */
    private final ImageView mapViewImageView;

    private final RelativeLayout mapRelativeLayout;

    public DevicesViewHolder(View itemView) {
        super(itemView);
        // get the reference of item view's
        vehicleIconImageView = itemView.findViewById(R.id.vehicle_icon_imageView);
        textView_name = itemView.findViewById(R.id.deviceName_text);
        textView_status = itemView.findViewById(R.id.idle_text);
        textView_speed = itemView.findViewById(R.id.speed_textView);
        textView_imei = itemView.findViewById(R.id.deviceImei_text);
        textView_gps = itemView.findViewById(R.id.gps_textView);
        textView_odometer = itemView.findViewById(R.id.odometer_TextView);
        textView_connection = itemView.findViewById(R.id.connection_TextView);
        serverTimeTextView = itemView.findViewById(R.id.serverTimeTextview);
        gpsImageView = itemView.findViewById(R.id.gps_ImageView);
        connectionImageView = itemView.findViewById(R.id.connection_ImageView);
        odometerImageView = itemView.findViewById(R.id.odometerImageView);
        liveTrackingLinearLayout = itemView.findViewById(R.id.live_tracking_linearLayout);
        sensorsLinearLayout = itemView.findViewById(R.id.sensors_linearLayout);
        expired_linear_layout = itemView.findViewById(R.id.expired_linear_layout);
        playback_linearLayout = itemView.findViewById(R.id.playback_linearLayout);
        info_linearLayout = itemView.findViewById(R.id.info_linearLayout);
        ignitionLinearLayout = itemView.findViewById(R.id.ignition_linearLayout);
        ignitionImageView = itemView.findViewById(R.id.ignition_ImageView);
        textView_ignition = itemView.findViewById(R.id.ignition_textView);
        cardView = itemView.findViewById(R.id.card_view);
        vehicleMapView = itemView.findViewById(R.id.map);
        mapViewImageView = itemView.findViewById(R.id.map_image_view);
        mapRelativeLayout = itemView.findViewById(R.id.map_relative_layout);


        // A MapView outside a fragment needs its lifecycle forwarded by hand, so onCreate and
        // onResume run here before getMapAsync hands the map to onMapReady.
        if (vehicleMapView != null) {
            // Initialise the MapView
            vehicleMapView.onCreate(null);
            vehicleMapView.onResume();
            vehicleMapView.getMapAsync(this);
        }
    }

    /**
     * Expects an object with lat, lng, name and drawableName. The tag keeps it until the map is
     * ready, so calling this before onMapReady still draws the marker later. The layout must have
     * a map view, because vehicleMapView is used here without a null check.
     */
    public void setUpMap(JSONObject marker){
        vehicleMapView.setTag(marker);
        setUpMapLocation();
    }

    public ImageView getOdometerImageView() {
        return odometerImageView;
    }

    public TextView getTextView_connection() {
        return textView_connection;
    }

    public ImageView getConnectionImageView() {
        return connectionImageView;
    }

    public ImageView getLiveTrackingLinearLayout() {
        return liveTrackingLinearLayout;
    }

    public ImageView getGpsImageView() {
        return gpsImageView;
    }

    public TextView getTextView_name() {
        return textView_name;
    }
    public TextView getTextView_status(){ return textView_status;}
    public TextView getTextView_gps(){ return textView_gps;}
    /**
     * Loads the digital-7 font from the application's assets and applies it on every call, so the
     * speed text uses that face whenever a caller fetches the view.
     */
    public TextView getTextView_speed(){
        Typeface font = Typeface.createFromAsset(Application.getApp().getAssets(),"digital-7.ttf");
        textView_speed.setTypeface(font);
        return textView_speed;
    }
    public TextView getTextView_imei(){ return textView_imei;}
    public TextView getTextView_odometer(){ return textView_odometer;}
    public ImageView getVehicleIconImageView() {return vehicleIconImageView;}
    public LinearLayout getSensorsLinearLayout() {
        return sensorsLinearLayout;
    }
    public ImageView getPlayback_linearLayout() {
        return playback_linearLayout;
    }

    public TextView getServerTimeTextView() {
        return serverTimeTextView;
    }

    public ImageView getInfo_linearLayout() {
        return info_linearLayout;
    }

    public LinearLayout getIgnitionLinearLayout() {
        return ignitionLinearLayout;
    }

    public ImageView getIgnitionImageView() {
        return ignitionImageView;
    }


    public TextView getTextView_ignition() {
        return textView_ignition;
    }

    public CardView getCardView() {
        return cardView;
    }

    public LinearLayout getExpired_linear_layout() {
        return expired_linear_layout;
    }

    /**
     * Called from both setUpMap and onMapReady, and does nothing until both the map and the tag
     * exist, so the first caller returns early and the second one draws.
     */
    private void setUpMapLocation() {
        if (map == null) {
            return;
        }

        JSONObject marker = (JSONObject)vehicleMapView.getTag();

        if (marker == null) {
            return;
        }


        // optString turns numeric JSON values into strings, so lat and lng may arrive as numbers
        // or strings. A missing or non-numeric value makes parseDouble throw
        // NumberFormatException, and a missing drawableName reads as 0.
        String latitude = marker.optString("lat");
        String longitude = marker.optString("lng");
        String name = marker.optString("name");
        int markerResId = marker.optInt("drawableName");

        LatLng position = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

        // Zoom 16 is well inside the maximum zoom preference of 20 set in onMapReady, and
        // moveCamera jumps there without animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, 16);
        map.moveCamera(cameraUpdate);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        // The marker icon is a bitmap built from the vehicle name and the drawable id read above.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Helper.createBitmapFromLayoutWithText(name, false, "", markerResId)));

        // A recycled row's map holds the marker of the vehicle it showed before.
        map.clear();
        map.addMarker(markerOptions);

    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Replaces the loaded callback set in onMapReady, so the next snapshot is taken after this
        // camera move and marker have rendered, and the image view shows the updated map.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                map.snapshot(new GoogleMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap snapshot) {
                        mapViewImageView.setImageBitmap(snapshot);
                    }
                });
            }
        });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(Application.getApp());
        map = googleMap;
        // No touch gesture can pan, zoom, tilt or rotate this map, so it stays fixed on the
        // position set by setUpMapLocation.
        map.getUiSettings().setAllGesturesEnabled(false);
        map.setMaxZoomPreference(20.0f);

        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                map.snapshot(new GoogleMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap snapshot) {
                        mapViewImageView.setImageBitmap(snapshot);
                    }
                });
            }
        });

        // The map field is assigned first, so this call passes its null check and draws any marker
        // that setUpMap stored before the map was ready.
        setUpMapLocation();
    }

    public ImageView getMapImageView() {
        return mapViewImageView;
    }

    public RelativeLayout getMapRelativeLayout() {
        return mapRelativeLayout;
    }
}
