/*
 * Each row hosts its own MapView, which is created and resumed in the constructor and delivers its
 * GoogleMap asynchronously. A polygon is drawn only once both the map and the zone data are
 * present. Whichever arrives last, onMapReady or setUpMapLocations, triggers the drawing, because
 * setUpLocation returns early until both are set. When a recycled holder is bound again, it stores
 * the new zone and redraws, and clearing the map first removes the previous zone's polygon.
 */
package com.fenlarel.gps.mvp.geofencing;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.fenlarel.gps.Application;
import com.fenlarel.gps.R;

import java.util.Arrays;

import org.json.JSONObject;

public class GeoFenceRecyclerViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {

    private static final String TAG = "GeoFenceRecyclerViewHol";

    private final MapView mapView;
    public TextView zoneTextView;
    public ImageView deleteButton;
    private GoogleMap map;
    private JSONObject jsonObject;

    public GeoFenceRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);

        mapView = itemView.findViewById(R.id.map_view);
        zoneTextView = itemView.findViewById(R.id.zone_name_textView);
        deleteButton = itemView.findViewById(R.id.delete_geoFence);

        // The null check lets the holder work with a layout that has no map_view; no map is set up
        // in that case.
        if (mapView != null) {
            // Initialise the MapView
            mapView.onCreate(null);
            mapView.onResume();
            // Set the map ready callback to receive the GoogleMap object
            mapView.getMapAsync(this);
        }

    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Asks for the latest map renderer; the initialisation callback does nothing.
        MapsInitializer.initialize(Application.getApp(), MapsInitializer.Renderer.LATEST, new OnMapsSdkInitializedCallback() {
            @Override
            public void onMapsSdkInitialized(@NonNull MapsInitializer.Renderer renderer) {
            }
        });
        map = googleMap;
        setUpLocation();
    }

    private void setUpLocation() {
        if (map == null) {
            return;
        }
        // Data not bound yet; setUpMapLocations calls this again once it is.
        if (jsonObject == null) {
            return;
        }

        // Vertices come as a flat "lat,lng,lat,lng,..." list
        String vertices = jsonObject.optJSONObject("data").optString("vertices");
        // Expects an even number of entries. For example, "10,20,11,21" splits into four strings
        // that become the points (10,20) and (11,21).
        String[] coordinates = vertices.split(",");
        Log.i(TAG, "setUpLocation: " + Arrays.toString(coordinates));
        PolygonOptions polygonOptions = new PolygonOptions();
        LatLngBounds.Builder builder = LatLngBounds.builder();

        for (int i = 0; i < coordinates.length; i = i + 2) {
            LatLng location = new LatLng(Double.parseDouble(coordinates[i]), Double.parseDouble(coordinates[i + 1]));

            polygonOptions.add(location);
            builder.include(location);
        }
        // The camera fits the bounds of all vertices with 10 px of padding.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 10);

        // The ARGB string gives a semi-transparent red fill.
        polygonOptions.fillColor(Color.parseColor("#AAFF0000"));

        polygonOptions.strokeColor(Color.RED);

        // Clearing first keeps polygons from earlier bindings of this recycled holder off the map.
        map.clear();
        map.addPolygon(polygonOptions);
        map.animateCamera(cameraUpdate);

    }

    public void setUpMapLocations(JSONObject dataJsonObject) {
        jsonObject = dataJsonObject;
        setUpLocation();
    }
}
