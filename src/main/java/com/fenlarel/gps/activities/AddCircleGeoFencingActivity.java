/*
 * Builds a circular zone as a ring of points. The centre starts at the vehicle position from the
 * "Latitude" and "Longitude" extras and moves to each tap once the map is ready. Save checks the
 * radius, computes the ring with SphericalUtil and returns it through
 * AddPolygonGeofenceActivity.toLatLngString, so both zone screens return the same text format.
 */
package com.fenlarel.gps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes a circular zone as a centre (the vehicle, or a tap on the map) and a radius in metres.
 * Save returns 36 points around the circle as "lat,lng,lat,lng,..." under Helper.LAT_LNG_STRING;
 * back cancels.
 */
public class AddCircleGeoFencingActivity extends AppCompatActivity {

    /**
     * With 36 points, 360 / 36 places one every 10 degrees around the circle.
     */
    private static final int CIRCLE_POINTS = 36;
    /**
     * Save reads this field, so it holds the vehicle position until the first tap and the last
     * tapped position after that.
     */
    private LatLng centre;
    private Marker centreMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_circle_geofence);
        setTitle(getIntent().getStringExtra("VehName"));

        // Both extras must be present and parse as decimal numbers, or Double.parseDouble throws
        // and the screen does not open.
        centre = new LatLng(Double.parseDouble(getIntent().getStringExtra("Latitude")),
                Double.parseDouble(getIntent().getStringExtra("Longitude")));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, 15));
                centreMarker = googleMap.addMarker(new MarkerOptions().position(centre));
                // The listener is set only after the marker exists, so centreMarker is never null
                // inside onMapClick.
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        centre = latLng;
                        centreMarker.setPosition(latLng);
                    }
                });
            }
        });

        final EditText radiusEditText = findViewById(R.id.radius);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double radius;
                try {
                    // Empty or non-numeric text throws and falls back to 0, so it gets the same
                    // prompt as a zero or negative radius below.
                    radius = Double.parseDouble(radiusEditText.getText().toString());
                } catch (NumberFormatException e) {
                    radius = 0;
                }
                if (radius <= 0) {
                    Toast.makeText(AddCircleGeoFencingActivity.this, getString(R.string.please_enter_value), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<LatLng> points = new ArrayList<>();
                for (int i = 0; i < CIRCLE_POINTS; i++) {
                    // Each point lies radius metres from the centre at heading i * 10 degrees
                    // clockwise from north. With radius 100, i = 0 is 100 m north and i = 9 is 100
                    // m east. The last point is at 350 degrees, and the first point is not
                    // repeated.
                    points.add(SphericalUtil.computeOffset(centre, radius, i * 360.0 / CIRCLE_POINTS));
                }
                Intent data = new Intent();
                data.putExtra(Helper.LAT_LNG_STRING, AddPolygonGeofenceActivity.toLatLngString(points));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
