/*
 * Shows the vehicle list, one card per IMEI, filled from a per-IMEI state object and a per-IMEI
 * settings string, with an optional inline map on each card. Each bind first resets what a
 * recycled holder may still show, then styles the card from the status code "st" and the
 * connection code "cn". When the state object has a first data row, the bind wires taps to live
 * tracking, history playback, the info screen and a bottom sheet, and builds sensor rows from the
 * sensor definitions in the settings. Positions 0, 2, 3 and 6 of that row are read as server time,
 * latitude, longitude and speed. Bound vehicles gather in a list shared through
 * Constants.allVehicleList, one entry per IMEI, and any exception in a bind is printed and leaves
 * the row as far as it got.
 */
package com.fenlarel.gps.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.HistoryActivity;
import com.fenlarel.gps.activities.LiveMapActivity;
import com.fenlarel.gps.fragments.VehicleBottomSheetFragment;
import com.fenlarel.gps.helpers.AllVehicleInfo;
import com.fenlarel.gps.helpers.Constants;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.mvp.info.Info;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;
import com.fenlarel.gps.viewHolders.DevicesViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevicesAdapter extends RecyclerView.Adapter<DevicesViewHolder> {

    private static final String TAG = "DevicesAdapter";
    private final Context context;
    private final SettingsPrefs settingsPrefs;
    private final JSONArray imeiArray;
    private final JSONObject fnObjectsFullObject;
    private final JSONObject fnSettingsFullObject;
    /**
     * Fixed for the adapter's life; when false, every row hides its map container and no inline
     * map is set up.
     */
    private final Boolean showMap;
    private AllVehicleInfo allVehicleInfo;
    /**
     * One fragment instance is shared by all rows; the isAdded check in the row click keeps it
     * from being shown a second time while it is attached.
     */
    private final VehicleBottomSheetFragment bottomSheetFragment;
    private final List<AllVehicleInfo> allVehicleInfos;

    /**
     * The JSON arguments are kept by reference, so any later change to them shows up on the next
     * bind of a row.
     */
    public DevicesAdapter(Context context, JSONArray array, JSONObject fnObjectObject, JSONObject fnSettingObject, Boolean showMap) {
        this.context = context;
        settingsPrefs = new SettingsPrefs(context);
        this.imeiArray = array;
        this.fnObjectsFullObject = fnObjectObject;
        this.fnSettingsFullObject = fnSettingObject;
        this.showMap = showMap;
        bottomSheetFragment = new VehicleBottomSheetFragment();
        allVehicleInfos = new ArrayList<>();
    }

    @Override
    public DevicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_list_item, parent, false);
        return new DevicesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DevicesViewHolder holder, int position) {

        try {
            // Set before any lookup that can throw, so a row whose JSON lookups fail still gets
            // the right map visibility.
            if (showMap) {
                holder.getMapRelativeLayout().setVisibility(View.VISIBLE);
            } else {
                holder.getMapRelativeLayout().setVisibility(View.GONE);
            }
            String imei = imeiArray.getString(position);
            // An IMEI with no state entry skips the whole fill step below.
            if (fnObjectsFullObject.has(imei)) {

                JSONObject fnObject = fnObjectsFullObject.getJSONObject(imei);
                String st = fnObject.getString("st");
                // getString throws when the IMEI has no settings entry, and the catch then ends
                // the bind with only the map visibility set.
                Object settingObj = Helper.getSettingsObject(fnSettingsFullObject.getString(imei));

                FnSettingsModel fnSettingsModel = new FnSettingsModel(settingObj.toString());
                String name = fnSettingsModel.getName().toUpperCase();
                holder.getTextView_name().setText(name);
                holder.getTextView_imei().setText(imeiArray.getString(position));
                // Index [0] and [1] are read, so splitAtFirstDigit must return at least two parts.
                // Fewer parts throw, and the catch ends the bind.
                String[] statusStringArray = Helper.splitAtFirstDigit(fnObject.getString("ststr"));

                // The status line is the first part, the localized "since" text, a space, then the
                // second part.
                holder.getTextView_status().setText(String.format("%s%s %s", statusStringArray[0], context.getString(R.string.since), statusStringArray[1]));
                holder.getTextView_odometer().setText(String.format("%s KM", fnObject.getString("o")));

                // The same marker id is passed below as the inline map's drawableName, so the map
                // pin matches the list icon.
                int markerDrawable = Helper.getMarker(st, settingsPrefs.getCHOOSE_ICON(name));
                holder.getVehicleIconImageView().setImageResource(markerDrawable);
                holder.getExpired_linear_layout().setVisibility(View.GONE);
                // Re-enabled on every bind, since only the expired branch disables them.
                holder.getLiveTrackingLinearLayout().setEnabled(true);
                holder.getPlayback_linearLayout().setEnabled(true);
                holder.getInfo_linearLayout().setEnabled(true);
                holder.getCardView().setEnabled(true);

                // Only "m" starts the blinking speed animation and tints the odometer with the
                // primary colour. The colours come from hex strings in SettingsPrefs, and
                // Color.parseColor throws on a malformed one, which ends the bind. A code outside
                // these six cases changes no colours here.
                switch (st) {
                    case "m":
                        holder.getOdometerImageView().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getTextView_speed().startAnimation(AnimationUtils.loadAnimation(context, R.anim.blinking_animation));
                        holder.getTextView_status().setTextColor(Color.parseColor(settingsPrefs.getMOVING_VEHICLE()));
                        holder.getCardView().setCardBackgroundColor(Color.parseColor(settingsPrefs.getMOVING_VEHICLE()));
                        break;
                    case "s":
                        holder.getOdometerImageView().setColorFilter(ContextCompat.getColor(context, R.color.grey_for_icons_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getTextView_status().setTextColor(Color.parseColor(settingsPrefs.getSTOPPED_VEHICLE()));
                        holder.getCardView().setCardBackgroundColor(Color.parseColor(settingsPrefs.getSTOPPED_VEHICLE()));
                        break;
                    case "off":
                        holder.getOdometerImageView().setColorFilter(ContextCompat.getColor(context, R.color.grey_for_icons_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getTextView_status().setTextColor(Color.parseColor(settingsPrefs.getOFFLINE_VEHICLE()));
                        holder.getCardView().setCardBackgroundColor(Color.parseColor(settingsPrefs.getOFFLINE_VEHICLE()));
                        break;
                    case "i":
                        holder.getOdometerImageView().setColorFilter(ContextCompat.getColor(context, R.color.grey_for_icons_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getTextView_status().setTextColor(Color.parseColor(settingsPrefs.getIDLE_VEHICLE()));
                        holder.getCardView().setCardBackgroundColor(Color.parseColor(settingsPrefs.getIDLE_VEHICLE()));
                        break;
                    case "false":
                        holder.getOdometerImageView().setColorFilter(ContextCompat.getColor(context, R.color.grey_for_icons_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getTextView_status().setTextColor(Color.parseColor(settingsPrefs.getNO_DATA_VEHICLE()));
                        holder.getCardView().setCardBackgroundColor(Color.parseColor(settingsPrefs.getNO_DATA_VEHICLE()));
                        break;
                    // An expired device replaces the marker with a fixed offline car, disables the
                    // three action areas and the card, and shows the expired banner; the reset
                    // above undoes this on the holder's next bind.
                    case "ExpiredDevice":
                        holder.getVehicleIconImageView().setImageResource(R.drawable.offlinecar);
                        holder.getOdometerImageView().setColorFilter(ContextCompat.getColor(context, R.color.grey_for_icons_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getTextView_status().setTextColor(Color.parseColor(settingsPrefs.getOFFLINE_VEHICLE()));
                        holder.getCardView().setCardBackgroundColor(Color.parseColor(settingsPrefs.getOFFLINE_VEHICLE()));
                        holder.getLiveTrackingLinearLayout().setEnabled(false);
                        holder.getPlayback_linearLayout().setEnabled(false);
                        holder.getInfo_linearLayout().setEnabled(false);
                        holder.getCardView().setEnabled(false);
                        holder.getExpired_linear_layout().setVisibility(View.VISIBLE);
                        break;
                }


                String connected = fnObject.getString("cn");
                // "0" shows neither internet nor GPS, "1" internet only, "2" both; any other value
                // leaves the icons and texts as they were.
                switch (connected) {
                    case "0":
                        holder.getGpsImageView().setColorFilter(ContextCompat.getColor(context, R.color.grey_for_icons_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getConnectionImageView().setColorFilter(ContextCompat.getColor(context, R.color.grey_for_icons_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getTextView_connection().setText(context.getString(R.string.internet) + " : No");
                        holder.getTextView_gps().setText(context.getString(R.string.gps) + " : No");
                        break;
                    case "1":
                        holder.getGpsImageView().setColorFilter(ContextCompat.getColor(context, R.color.grey_for_icons_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getConnectionImageView().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getTextView_connection().setText(context.getString(R.string.internet) + " : Yes");
                        holder.getTextView_gps().setText(context.getString(R.string.gps) + " : No");
                        break;
                    case "2":
                        holder.getGpsImageView().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getConnectionImageView().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.getTextView_connection().setText(context.getString(R.string.internet) + " : Yes");
                        holder.getTextView_gps().setText(context.getString(R.string.gps) + " : Yes");
                        break;

                }
                JSONArray deviceDataArray = fnObject.getJSONArray("d");
                // Shown again below only for a vehicle with an ignition sensor.
                holder.getIgnitionLinearLayout().setVisibility(View.GONE);

                // With no data rows, the status text is replaced and a tap only shows a toast. The
                // map, tracking, playback and info listeners of an earlier bind are removed.
                if (deviceDataArray.length() < 1) {
                    // The server time is blanked as well, since there is no row to read it from.
                    holder.getTextView_status().setText(context.getString(R.string.not_connected));
                    holder.getMapImageView().setOnClickListener(null);
                    holder.getLiveTrackingLinearLayout().setOnClickListener(null);
                    holder.getPlayback_linearLayout().setOnClickListener(null);
                    holder.getInfo_linearLayout().setOnClickListener(null);
                    holder.getServerTimeTextView().setText("");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "Device Not Connected", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Speed shows "0" because there is no data row to read it from.
                    holder.getTextView_speed().setText("0");
                } else {
                    // Only the first data row is read; any further rows are ignored.
                    JSONArray dataArray2d = deviceDataArray.getJSONArray(0);
                    String lat = dataArray2d.optString(2);
                    String lng = dataArray2d.optString(3);
                    String speed = dataArray2d.optString(6);
                    String servertime = dataArray2d.optString(0);
                    String choosenIcon = settingsPrefs.getCHOOSE_ICON(name);
                    allVehicleInfo = new AllVehicleInfo(name, lat, lng, imei, choosenIcon);
                    // The new entry goes to the end, so the list's order follows the order of the
                    // latest binds, not the IMEI array.
                    allVehicleInfos.removeIf(info -> info.getIMEI().equals(imei));
                    allVehicleInfos.add(allVehicleInfo);
                    // The static Constants.allVehicleList points at this adapter's list object.
                    // Anything that reads it sees every entry added here; a rebind of a row
                    // replaces that vehicle's entry.
                    Constants.allVehicleList = allVehicleInfos;

                    if (showMap) {
                        holder.getMapRelativeLayout().setVisibility(View.VISIBLE);
                        // The map payload carries the coordinates as strings plus the resolved
                        // marker resource id for setUpMap.
                        JSONObject mapObject = new JSONObject();
                        mapObject.put("lat", lat);
                        mapObject.put("lng", lng);
                        mapObject.put("icon", choosenIcon);
                        mapObject.put("name", name);
                        mapObject.put("drawableName", markerDrawable);
                        holder.setUpMap(mapObject);
                        // The map image and the live-tracking area start the same LiveMapActivity
                        // with the same extras.
                        holder.getMapImageView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, LiveMapActivity.class);
                                intent.putExtra("name", name);
                                intent.putExtra("imei", imei);
                                intent.putExtra("lat", lat);
                                intent.putExtra("lng", lng);
                                intent.putExtra("speed", speed);
                                context.startActivity(intent);
                            }
                        });
                    } else holder.getMapRelativeLayout().setVisibility(View.GONE);
                    // Helper.parseDateTime formats position 0 of the data row for display.
                    holder.getServerTimeTextView().setText(Helper.parseDateTime(servertime));
                    holder.getLiveTrackingLinearLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LiveMapActivity.class);
                            intent.putExtra("name", name);
                            intent.putExtra("imei", imei);
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            intent.putExtra("speed", speed);
                            context.startActivity(intent);

                        }
                    });
                    // The listeners capture name, lat, lng, imei and speed from this bind, so each
                    // tap acts on the vehicle shown in the row at that time.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!bottomSheetFragment.isAdded()) {
                                Helper.showBottomSheetDialogFragment(name, lat, lng, imei, speed, bottomSheetFragment, context);
                            }
                        }
                    });

                    holder.getPlayback_linearLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Playback gets name, IMEI and coordinates but no speed.
                            Intent intent = new Intent(context, HistoryActivity.class);
                            intent.putExtra("name", name);
                            intent.putExtra("imei", imei);
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            context.startActivity(intent);

                        }
                    });

                    holder.getInfo_linearLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The info screen is given only the name and IMEI.
                            Intent intent = new Intent(context, Info.class);
                            intent.putExtra("name", name);
                            intent.putExtra("imei", imei);
                            context.startActivity(intent);

                        }
                    });

                    // The same value as speed above, position 6 of the first data row.
                    holder.getTextView_speed().setText(dataArray2d.optString(6));


                    JSONObject sensorsObject = fnSettingsModel.getSensorJsonObject();

                    JSONArray keysArray = new JSONArray();

                    // Without sensor definitions keysArray stays empty and the loop adds nothing,
                    // while the removeAllViews below still clears rows from an earlier bind.
                    if (sensorsObject != null)
                        keysArray = sensorsObject.names();

                    // This branch already has at least one data row, so dataArray ends up as the
                    // same first row as dataArray2d.
                    JSONArray deviceDataArray2 = fnObject.getJSONArray("d");
                    JSONArray dataArray = new JSONArray();
                    if (deviceDataArray2.length() != 0)
                        dataArray = deviceDataArray2.getJSONArray(0);

                    // Cleared on each bind, so a recycled holder does not stack another vehicle's
                    // sensor rows on top of this one's.
                    holder.getSensorsLinearLayout().removeAllViews();
                    for (int i = 0; i < keysArray.length(); i++) {
                        // Each key names a definition with name, result_type and units; a missing
                        // field throws and ends the bind, so sensors after it get no row.
                        JSONObject sensorObj = sensorsObject.getJSONObject(keysArray.getString(i));

                        String sensorName = sensorObj.getString("name");
                        String sensorType = sensorObj.getString("result_type");
                        String sensorUnits = sensorObj.getString("units");

                        // Ignition sensors get their own indicator instead of a generic sensor row
                        if (sensorName.equals("IGNITION KEY") || sensorName.contains("IGNITION")) {
                            // Helper.getSensorValueFromType reads this sensor's value out of the
                            // data row according to its result type and units.
                            String sensorValue = Helper.getSensorValueFromType(sensorName, sensorType, sensorUnits, sensorObj, dataArray);

                            holder.getIgnitionLinearLayout().setVisibility(View.VISIBLE);
                            // The ignition counts as on when the value contains "on" in any case;
                            // the icon is then tinted with the primary colour, otherwise grey.
                            if (sensorValue.toLowerCase().contains("on")) {
                                holder.getIgnitionImageView().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                            } else
                                holder.getIgnitionImageView().setColorFilter(ContextCompat.getColor(context, R.color.grey_for_icons_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                            // When several sensor names contain "IGNITION", the last one in key
                            // order sets the final text and tint.
                            holder.getTextView_ignition().setText(String.format("%s : %s", sensorName, sensorValue));
                        } else {
                            // Given the index i with the whole sensors object, so the helper reads
                            // the definition again by position and fills the given layout.
                            Helper.checkAndSetSensor(i, sensorsObject, dataArray, holder.getSensorsLinearLayout());
                        }

                    }

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewRecycled(DevicesViewHolder holder) {
        super.onViewRecycled(holder);
        // The holder's map is cleared when it leaves the screen, so the next bind's setUpMap
        // starts empty; the null check skips holders that have no map object.
        if (holder.map != null) {
            holder.map.clear();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the IMEI array alone; the two JSON objects are only looked up per
        // row.
        return imeiArray.length();
    }
}
