/*
 * Hosts the app's main five-tab screen and keeps its data fresh in the background. onCreate sets
 * up the toolbar and tabs, asks for permissions, starts an expiry check whose five listeners each
 * open a popup, and loads settings when online; a successful settings load then triggers the first
 * object fetch. onResume rebuilds the pager adapter and tab icons each time, applies the stored
 * theme colour to the status bar and checks the parking and wire-cut alarms. onStart and onStop
 * start and stop a 10-second loop that fetches objects and sends a local "FN_OBJECT_FETCHED"
 * broadcast that other components can listen for.
 */
package com.fenlarel.gps.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenlarel.gps.R;
import com.fenlarel.gps.adapters.ViewPagerAdapter;
import com.fenlarel.gps.asyncktask.CheckExpiryTask;
import com.fenlarel.gps.asyncktask.FetchFnObject;
import com.fenlarel.gps.asyncktask.FetchFnSettings;
import com.fenlarel.gps.asyncktask.FetchUserData;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.callbacks.OnExpiredDevicesCheckedListener;
import com.fenlarel.gps.callbacks.OnInsuranceExpired;
import com.fenlarel.gps.callbacks.OnOilChangeDevicesExpire;
import com.fenlarel.gps.callbacks.OnPollutionExpired;
import com.fenlarel.gps.callbacks.OnVehicleFitnessExpire;
import com.fenlarel.gps.fragments.CircularVehicleFragment;
import com.fenlarel.gps.fragments.HomeMapFragment;
import com.fenlarel.gps.fragments.NotificationsFragment;
import com.fenlarel.gps.fragments.SettingsFragmentV2;
import com.fenlarel.gps.fragments.VehicleListFragment;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.helpers.ParkingAlertHelper;
import com.fenlarel.gps.helpers.WireCutAlertHelper;
import com.fenlarel.gps.receivers.ConnectivityReceiver;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity {

	private static final String TAG = "MainActivity";
	private ViewPager viewPager;
	private Context context;
	private Activity activity;
	private TabLayout tabLayout;
	/**
	 * Created in onCreate on the main thread, so it must exist before onStart posts the refresh
	 * loop to it.
	 */
	Handler autoRefreshHandler;
	/**
	 * Chosen by API level in onCreate and passed as a whole to one EasyPermissions request.
	 */
	String[] perms;
	/**
	 * Delay between refresh runs, in milliseconds (10 seconds).
	 */
	private static final long REFRESH_INTERVAL = 10000L;

	/**
	 * Reschedules itself even when offline, so the loop keeps running and fetching resumes as soon
	 * as connectivity returns; only onStop breaks the chain.
	 */
	Runnable autoRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			if (ConnectivityReceiver.isConnected()) {

				fetchFnObjects(false);
			}
			autoRefreshHandler.postDelayed(this, REFRESH_INTERVAL);
		}
	};

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context so ViewPump's interceptors apply to every view this activity
		// inflates.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		viewPager = findViewById(R.id.viewpager);
		tabLayout = findViewById(R.id.tabs);
		// Binds tabs to the pager before it has an adapter; the tabs themselves are created when
		// onResume sets one.
		tabLayout.setupWithViewPager(viewPager);
		context = this;
		activity = this;
		autoRefreshHandler = new Handler();

		MainPrefs mainPrefs = new MainPrefs(context, "main_pref");

		// On API 28 and above the request also includes FOREGROUND_SERVICE; the rest of the list
		// is the same in both branches.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

			perms = new String[]{

					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_NETWORK_STATE,
					Manifest.permission.ACCESS_WIFI_STATE,
					Manifest.permission.FOREGROUND_SERVICE,
					Manifest.permission.CALL_PHONE,
					Manifest.permission.POST_NOTIFICATIONS};

		} else {
			perms = new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_NETWORK_STATE,
					Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.POST_NOTIFICATIONS};}

		// Request code 9999; the results come back through onRequestPermissionsResult, which
		// forwards them to EasyPermissions.
		EasyPermissions.requestPermissions(
				MainActivity.this, "Permission Required", 9999, perms);

		mainPrefs.setData("app_first_time", "true");

		setTitle(getResources().getString(R.string.app_name).toUpperCase());

		// Tints the selected tab's icon with the primary colour and restores grey on the tab being
		// left; icons may be null before setupTabIcons runs, hence the checks.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				int tabIconColor = ContextCompat.getColor(context, R.color.colorPrimary);
				if (tab.getIcon() != null) {
					tab.getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

				int tabIconColor = ContextCompat.getColor(context, R.color.grey_for_icons_color);
				if (tab.getIcon() != null) {
					tab.getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});


		// Five listeners, one per kind of expiry, each building "your device (name) message" for
		// the device reported. Only the device-expiry listener passes contactUs true, so its
		// button opens ContactUsActivity instead of closing the popup.
		CheckExpiryTask checkExpiryTask = new CheckExpiryTask(new OnExpiredDevicesCheckedListener() {
			@Override
			public void expiredDevicesFound(String deviceName) {
				String dialogBody = getString(R.string.your_device)+" ("+deviceName+") "
						+getString(R.string.expired_devices_dialog_msg);
				String dialogHeader = getString(R.string.expired_devices_dialog_header);
				String dialogBottomRight = getString(R.string.contact_us);
				showPopUpDialog(R.drawable.expiry_top_round_icon, dialogHeader, dialogBody, dialogBottomRight, true);
			}
		}, new OnInsuranceExpired() {
			@Override
			public void showInsuranceDialog(String deviceName) {
				String dialogBody = getString(R.string.your_device)+" ("+deviceName+") "
						+getString(R.string.insurance_dialog_msg);
				String dialogHeader = getString(R.string.insurance_dialog_header);
				String dialogBottomRight = getString(R.string.ok);
				showPopUpDialog(R.drawable.vehicle_insurance_top_round_icon, dialogHeader, dialogBody, dialogBottomRight, false);
			}
		}, new OnPollutionExpired() {
			@Override
			public void showPollutionDialog(String deviceName) {
				String dialogBody = getString(R.string.your_device)+" ("+deviceName+") "
						+getString(R.string.pollution_dialog_msg);
				String dialogHeader = getString(R.string.pollution_dialog_header);
				String dialogBottomRight = getString(R.string.ok);
				showPopUpDialog(R.drawable.vehicle_puc_top_round_icon, dialogHeader, dialogBody, dialogBottomRight, false);
			}
		}, new OnVehicleFitnessExpire() {
			@Override
			public void showVehicleFitnessDialog(String deviceName) {
				String dialogBody = getString(R.string.your_device)+" ("+deviceName+") "
						+getString(R.string.vehicle_fitness_dialog_msg);
				String dialogHeader = getString(R.string.vehicle_fitness_dialog_header);
				String dialogBottomRight = getString(R.string.ok);
				showPopUpDialog(R.drawable.vehicle_fitness_top_round_icon, dialogHeader, dialogBody, dialogBottomRight, false);
			}
		}, new OnOilChangeDevicesExpire() {
			@Override
			public void showOilChangeDialog(String deviceName) {
				String dialogBody = getString(R.string.your_device)+" ("+deviceName+") "
						+getString(R.string.oil_change_dialog_msg);
				String dialogHeader = getString(R.string.oil_change_dialog_header);
				String dialogBottomRight = getString(R.string.ok);
				showPopUpDialog(R.drawable.vehicle_engine_top_round_icon, dialogHeader, dialogBody, dialogBottomRight, false);
			}
		});
		// Runs on the thread pool, so it does not wait behind AsyncTasks on the default serial
		// executor; the context is the task's only parameter.
		checkExpiryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				context);

		// Settings are loaded only when online; their success is what starts the first object
		// fetch.
		if (ConnectivityReceiver.isConnected()) {

			fetchFnSettings();
		}

		SettingsPrefs settingsPrefs = new SettingsPrefs(context);
		// The push token is fetched only when notifications are enabled in settings.
		if (settingsPrefs.getIS_NOTIFICATION()) {
			Log.i("Notification", "Turning On");
			Helper.fetchAndSetToken();
		}

		Helper.setUpLocale(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Window window = getWindow();

		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// parseColor throws IllegalArgumentException if the stored theme colour is not a valid
		// colour string.
		window.setStatusBarColor(Color.parseColor(new SettingsPrefs(context).getTHEME_COLOR()));

		// Builds a new adapter with new fragment instances on every resume. setupTabIcons must
		// come after it, because setting the adapter recreates the tabs without icons.
		setupViewPager(viewPager);

		setupTabIcons();

		ParkingAlertHelper.checkIsAlarmRunning(activity);
		WireCutAlertHelper.checkIsAlarmRunning(activity);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {

		if (item.getItemId() == R.id.contact_us) {
			startActivity(new Intent(context, ContactUsActivity.class));
		}

		return super.onOptionsItemSelected(item);
	}

	/** Results of requests started from this activity for a fragment, such as the home map's location prompt. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each fragment receives every result, so each must filter by requestCode itself.
		for (Fragment fragment : getSupportFragmentManager().getFragments())
			fragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Indices 0 to 4 follow the addFragment order in setupViewPager; requireNonNull fails if fewer
	 * than five tabs exist, such as before an adapter is set.
	 */
	private void setupTabIcons() {
		Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_vehicle_list);

		Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_home);

		Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_fleet_status);

		Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_notification);

		Objects.requireNonNull(tabLayout.getTabAt(4)).setIcon(R.drawable.ic_settings_grey);

		// Tab 0 is tinted here because it starts out selected, and the selection listener only
		// fires on a change.
		final int tabIconColor = ContextCompat.getColor(context, R.color.colorPrimary);
		Objects.requireNonNull(tabLayout.getTabAt(0)).getIcon().setColorFilter(tabIconColor,
				PorterDuff.Mode.SRC_IN);

		SettingsPrefs settingsPrefs = new SettingsPrefs(context);

		// Picks the startup tab from settings; any other value, including the settings tab, keeps
		// the current selection. The value must not be null, since a switch on a null String
		// throws.
		switch (settingsPrefs.getDefaultHome()) {
			case "list_view":
				Objects.requireNonNull(tabLayout.getTabAt(0)).select();
				break;
			case "home_view":
				Objects.requireNonNull(tabLayout.getTabAt(1)).select();
				break;
			case "fleet_status_view":
				Objects.requireNonNull(tabLayout.getTabAt(2)).select();
				break;
		}
	}

	/**
	 * The order of addFragment calls fixes the tab indices that setupTabIcons relies on.
	 */
	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), "main");

		adapter.addFragment(new VehicleListFragment(), getString(R.string.list_view));

		adapter.addFragment(new HomeMapFragment(), getString(R.string.home));

		adapter.addFragment(new CircularVehicleFragment(), getString(R.string.fleet_status));

		adapter.addFragment(new NotificationsFragment(), getString(R.string.events));

		adapter.addFragment(new SettingsFragmentV2(), getString(R.string.settings));

		viewPager.setAdapter(adapter);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Lets EasyPermissions handle the outcome of the request made in onCreate.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Posted without delay, so the first refresh runs at once and later runs follow every
		// REFRESH_INTERVAL.
		autoRefreshHandler.post(autoRefreshRunnable);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Removing the pending runnable stops the loop while the activity is not visible.
		autoRefreshHandler.removeCallbacks(autoRefreshRunnable);
	}

	private void fetchFnObjects(boolean isRefreshStart) {

		// Starts one object fetch and reports its outcome in the "isSuccess" extra of a local
		// "FN_OBJECT_FETCHED" broadcast. A result of "stop" counts as failure and also shows a
		// toast. An error of "session expired" signs the user out after the failure broadcast is
		// sent.
		FetchFnObject fetchFnObject = new FetchFnObject(new OnDataLoadedListener() {

			// One Intent per fetch; only one of onSuccess or onError is expected to fill and send
			// it.
			final Intent intent = new Intent("FN_OBJECT_FETCHED");

			@Override
			public void onSuccess(String result) {
				if (!result.equals("stop")) {
					intent.putExtra("isSuccess", true);

				} else {
					intent.putExtra("isSuccess", false);
					Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
				}

				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

			}

			@Override
			public void onError(String error) {
				intent.putExtra("isSuccess", false);

				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

				if (error.equals("session expired")) {
					Toast.makeText(context, "Session Expired Logging Out", Toast.LENGTH_SHORT).show();

					Helper.signOut(context);
				}
			}
		});
		// Thread pool execution lets overlapping refreshes run side by side instead of queuing.
		fetchFnObject.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Shows a rounded popup with a top icon; the transparent background lets the layout's own
	 * shape show, and the width matches the screen. The header is wrapped in bold and the body is
	 * parsed as HTML, so markup in the strings is rendered. With contactUs the button opens
	 * ContactUsActivity and leaves the dialog open; otherwise it only dismisses the dialog.
	 */
	private void showPopUpDialog(int icon, String header, String body,
								 String btnText, boolean contactUs) {

		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.popup_vehicle_dialog);
		Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
		Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		ImageView imageView = dialog.findViewById(R.id.top_icon_image_view);

		imageView.setImageResource(icon);

		TextView popupHeader = dialog.findViewById(R.id.popup_header_text_view);

		popupHeader.setText(Html.fromHtml("<b>"+header+"</b>"));

		TextView popupContent = dialog.findViewById(R.id.popup_content_text_view);

		popupContent.setText(Html.fromHtml(body));

		Button button = dialog.findViewById(R.id.popup_bottom_button);

		button.setText(btnText);

		if (contactUs) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, ContactUsActivity.class));
				}
			});
		}else {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		// show can throw, for example a BadTokenException if the activity's window is gone by the
		// time an expiry callback fires; the exception is only printed.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the settings fetch on the thread pool and, on success other than "stop", the first
	 * object fetch. It then starts the user-data fetch with execute(), which uses the default
	 * serial executor.
	 */
	private void fetchFnSettings() {

		FetchFnSettings fetchFnSettings = new FetchFnSettings(new OnDataLoadedListener() {
			@Override
			public void onSuccess(String result) {
				if (!result.equals("stop")) {
					fetchFnObjects(true);
				}
			}

			@Override
			public void onError(String error) {
				Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
			}
		});
		fetchFnSettings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		FetchUserData fetchUserData = new FetchUserData(new OnDataFetched() {
			@Override
			public void showPrivileges(String privileges) {

			}
		});
		fetchUserData.execute();
	}
}
