/*
 * Shows a single event's position on a map. Once the map is ready it either fetches the event by
 * id, when launched with from="fragment", or reads coordinates and fields from intent extras. Both
 * paths add one marker whose snippet packs six newline-separated fields, look up the address and
 * zoom to level 15. A successful address lookup stores the address and installs an info-window
 * adapter that splits the snippet back into labelled fields.
 */
package com.fenlarel.gps.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.R;
import com.fenlarel.gps.asyncktask.FetchAddress;
import com.fenlarel.gps.asyncktask.FetchEventDetails;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.callbacks.OnEventFetchedListener;
import com.fenlarel.gps.helpers.Helper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class NotificationMapActivity extends AppCompatActivity {
	private static final String TAG = "NotificationMapActivity";
	/**
	 * Null until onMapReady runs, so a button tap before then hands null to the popup helper.
	 */
	private GoogleMap mMap;
	private FloatingActionButton floatingActionButton_maps;
	/**
	 * Set by fetchAddress's callback and read by adapterMap when a marker's info window is built.
	 */
	private String address;
	Context context;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_map);
		context = this;

		ProgressBar progressBar = findViewById(R.id.notification_progress_bar);
		// Keeps the progress bar drawn above the map fragment.
		progressBar.bringToFront();

		floatingActionButton_maps = findViewById(R.id.fab_maps);
		SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.notification_map);
		supportMapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				mMap = googleMap;
				// hasExtra is checked first so equals is never called on a missing "from" extra.
				if (NotificationMapActivity.this.getIntent().hasExtra("from") && NotificationMapActivity.this.getIntent().getStringExtra("from").equals("fragment")) {
					progressBar.setVisibility(View.VISIBLE);
					String id = NotificationMapActivity.this.getIntent().getStringExtra("event_id");
					FetchEventDetails fetchEventDetails = new FetchEventDetails(new OnEventFetchedListener() {
						@Override
						public void onEventFetched(String name, String event, String lat, String lng, String altitude, String angle, String time, String speed) {
							fetchAddress(lat, lng);
							progressBar.setVisibility(View.GONE);
							// parseDouble throws if the fetched latitude or longitude is null or
							// not numeric.
							LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
							String header = name;
							// Field order altitude, speed, event, angle, time, name gives snippet
							// indices 0 to 5 in adapterMap; a change here must be matched there.
							String subHeader = altitude
									+ "\n"
									+ speed
									+ "\n"
									+ event
									+ "\n"
									+ angle
									+ "\n"
									+ time
									+ "\n"
									+ name;
							mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker()).position(latLng).title(header).snippet(subHeader));
							fetchAddress(lat, lng);
							// Zoom 15 centres on the event at street level.
							CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
							mMap.animateCamera(cameraUpdate);
						}

						@Override
						public void onError() {
							progressBar.setVisibility(View.GONE);
							Toast.makeText(NotificationMapActivity.this, R.string.data_not_found, Toast.LENGTH_SHORT).show();
						}
					});
					fetchEventDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							id);
				} else {
					// This path needs "lat" and "lng" extras; without them parseDouble fails.
					String lat = NotificationMapActivity.this.getIntent().getStringExtra("lat");
					String lng = NotificationMapActivity.this.getIntent().getStringExtra("lng");
					String name = NotificationMapActivity.this.getIntent().getStringExtra("name");
					String time = NotificationMapActivity.this.getIntent().getStringExtra("time");
					String angle = NotificationMapActivity.this.getIntent().getStringExtra("angle");
					String altitude = NotificationMapActivity.this.getIntent().getStringExtra("altitude");
					String speed = NotificationMapActivity.this.getIntent().getStringExtra("speed");
					String event = NotificationMapActivity.this.getIntent().getStringExtra("event");
					LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
					String header = name;
					String subHeader = altitude
							+ "\n"
							+ speed
							+ "\n"
							+ event
							+ "\n"
							+ angle
							+ "\n"
							+ time
							+ "\n"
							+ name;
					mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker()).position(latLng).title(header).snippet(subHeader));
					fetchAddress(lat, lng);
					CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
					mMap.animateCamera(cameraUpdate);
				}
			}
		});

		floatingActionButton_maps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.makePopupMap(context, floatingActionButton_maps, mMap, new OnDataLoadedListener() {
					@Override
					public void onSuccess(String result) {

					}

					@Override
					public void onError(String error) {

					}
				});
			}
		});
	}

	/**
	 * Returning null from getInfoWindow keeps the default window frame and fills it from
	 * getInfoContents. Fields are read by position from the snippet, so any value containing a
	 * newline would shift the ones after it.
	 */
	final GoogleMap.InfoWindowAdapter adapterMap = new GoogleMap.InfoWindowAdapter() {
		@Override
		public View getInfoWindow(Marker marker) {
			return null;
		}

		@Override
		public View getInfoContents(final Marker marker) {
			View view = getLayoutInflater().inflate(R.layout.infowindows1, null);

			TextView info_add = view.findViewById(R.id.info_add);
			TextView info_object = view.findViewById(R.id.info_object);
			TextView info_altitude = view.findViewById(R.id.info_altitude);
			TextView info_time = view.findViewById(R.id.info_time);
			TextView info_event = view.findViewById(R.id.info_event);
			TextView info_speed = view.findViewById(R.id.info_speed);
			TextView info_angle = view.findViewById(R.id.info_angle);
			TextView info_position = view.findViewById(R.id.info_position);

			// Shows the raw coordinates, for example 12.5° 77.25°.
			String lat_lng = String.format("%s°" + ' ' + "%s°", marker.getPosition().latitude, marker.getPosition().longitude);
			info_position.setText(lat_lng);

			String[] snippet = marker.getSnippet().split("\n");

			info_altitude.setText(String.format("%s m", snippet[0]));
			info_speed.setText(String.format("%s kmph", snippet[1]));
			info_event.setText(snippet[2]);
			info_angle.setText(String.format("%s°", snippet[3]));
			info_time.setText(snippet[4]);
			// Shows the address from the most recent successful lookup.
			info_add.setText(address);
			info_object.setText(snippet[5]);

			return view;
		}
	};


	/**
	 * Resolves lat and lng to an address on the thread pool. The custom info window is installed
	 * only after the first success, so until then a marker shows the default window with its title
	 * and raw snippet; errors are ignored.
	 */
	void fetchAddress(String lat, String lng) {
		FetchAddress fetchAddress = new FetchAddress(lat, lng, new OnDataLoadedListener() {
			@Override
			public void onSuccess(String result) {
				address = result;
				mMap.setInfoWindowAdapter(adapterMap);
			}

			@Override
			public void onError(String e) {
			}
		});
		fetchAddress.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
