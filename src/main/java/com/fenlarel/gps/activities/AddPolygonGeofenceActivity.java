/*
 * Collects tapped corners through a MapDrawingManager that exists only after the map has loaded,
 * so clear and save both allow it to be null. Save needs at least three corners, encodes them with
 * toLatLngString and returns them to the caller. The circle screen uses the same encoder.
 */
package com.fenlarel.gps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.devs.mdmanager.MDMBuilder;
import com.devs.mdmanager.MapDrawingManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.Helper;

import java.util.List;

/**
 * Lets the user draw a zone by tapping its corners on a map centred on the vehicle. Save returns
 * the corners as "lat,lng,lat,lng,..." under Helper.LAT_LNG_STRING; back cancels.
 */
public class AddPolygonGeofenceActivity extends AppCompatActivity {

    private MapDrawingManager mapDrawingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_polygon_geofence);
        setTitle(getIntent().getStringExtra("VehName"));

        // Needs the "Latitude" and "Longitude" extras as numeric strings; a missing or malformed
        // one makes parseDouble throw.
        final LatLng vehicleLatLng = new LatLng(Double.parseDouble(getIntent().getStringExtra("Latitude")),
                Double.parseDouble(getIntent().getStringExtra("Longitude")));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(vehicleLatLng, 15));
                // Taps made before the map is ready are not recorded, because the manager does not
                // exist yet.
                mapDrawingManager = new MDMBuilder(AddPolygonGeofenceActivity.this).withMap(googleMap).build();
            }
        });

        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapDrawingManager != null)
                    mapDrawingManager.clear();
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than three points cannot enclose an area, so one or two taps, or a map
                // that has not loaded, keep the screen open with a prompt.
                if (mapDrawingManager == null || mapDrawingManager.getPoints().size() < 3) {
                    Toast.makeText(AddPolygonGeofenceActivity.this, "Tap at least 3 points on the map", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                // getPoints returns a fresh copy, so the encoded list is in tap order as it stands
                // when Save is pressed.
                data.putExtra(Helper.LAT_LNG_STRING, toLatLngString(mapDrawingManager.getPoints()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Joins points as "lat,lng,lat,lng,...", the vertex format of the zones.
     */
    static String toLatLngString(List<LatLng> points) {
        StringBuilder stringBuilder = new StringBuilder();
        for (LatLng point : points) {
            if (stringBuilder.length() > 0)
                stringBuilder.append(",");
            // A comma goes only between points: (1.5, 2.0) and (3.0, 4.0) give "1.5,2.0,3.0,4.0",
            // and an empty list gives an empty string.
            stringBuilder.append(point.latitude).append(",").append(point.longitude);
        }
        return stringBuilder.toString();
    }
}
