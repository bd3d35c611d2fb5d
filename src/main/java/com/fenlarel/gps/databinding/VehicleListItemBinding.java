/*
 * Holds references to every view of the vehicle_list_item layout: a CardView root plus image,
 * text, layout and map views, 24 child fields in all. The inflate overloads build the tree and
 * pass its root to bind. bind casts the root, then looks up 23 children by id in a fixed order. It
 * returns a fully populated binding only if all are found, and otherwise throws with the name of
 * the first missing id. All fields are public, final and marked non-null, so callers use them
 * directly once bind returns. Several field names do not match their view types, and they are used
 * as they stand.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.fenlarel.gps.R;

public final class VehicleListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It refers to the same object as cardView because bind passes the one root
   * to both parameters.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id; it is the root view cast to CardView in bind, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView connectionImageView;

  @NonNull
  public final TextView connectionTextView;

  @NonNull
  public final TextView deviceImeiText;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final LinearLayout expiredLinearLayout;

  @NonNull
  public final ImageView gpsImageView;

  @NonNull
  public final TextView gpsTextView;

  @NonNull
  public final TextView idleText;

  @NonNull
  public final ImageView ignitionImageView;

  @NonNull
  public final LinearLayout ignitionLinearLayout;

  @NonNull
  public final TextView ignitionTextView;

  @NonNull
  public final ImageView infoLinearLayout;

  @NonNull
  public final ImageView liveTrackingLinearLayout;

  /**
   * Only the reference is stored here; nothing in this binding calls any MapView lifecycle method.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final ImageView mapImageView;

  @NonNull
  public final RelativeLayout mapRelativeLayout;

  @NonNull
  public final ImageView odometerImageView;

  @NonNull
  public final TextView odometerTextView;

  @NonNull
  public final ImageView playbackLinearLayout;

  @NonNull
  public final LinearLayout sensorsLinearLayout;

  @NonNull
  public final TextView serverTimeTextview;

  @NonNull
  public final TextView speedTextView;

  @NonNull
  public final ImageView vehicleIconImageView;

  private VehicleListItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView connectionImageView, @NonNull TextView connectionTextView,
      @NonNull TextView deviceImeiText, @NonNull TextView deviceNameText,
      @NonNull LinearLayout expiredLinearLayout, @NonNull ImageView gpsImageView,
      @NonNull TextView gpsTextView, @NonNull TextView idleText,
      @NonNull ImageView ignitionImageView, @NonNull LinearLayout ignitionLinearLayout,
      @NonNull TextView ignitionTextView, @NonNull ImageView infoLinearLayout,
      @NonNull ImageView liveTrackingLinearLayout, @NonNull MapView map,
      @NonNull ImageView mapImageView, @NonNull RelativeLayout mapRelativeLayout,
      @NonNull ImageView odometerImageView, @NonNull TextView odometerTextView,
      @NonNull ImageView playbackLinearLayout, @NonNull LinearLayout sensorsLinearLayout,
      @NonNull TextView serverTimeTextview, @NonNull TextView speedTextView,
      @NonNull ImageView vehicleIconImageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.connectionImageView = connectionImageView;
    this.connectionTextView = connectionTextView;
    this.deviceImeiText = deviceImeiText;
    this.deviceNameText = deviceNameText;
    this.expiredLinearLayout = expiredLinearLayout;
    this.gpsImageView = gpsImageView;
    this.gpsTextView = gpsTextView;
    this.idleText = idleText;
    this.ignitionImageView = ignitionImageView;
    this.ignitionLinearLayout = ignitionLinearLayout;
    this.ignitionTextView = ignitionTextView;
    this.infoLinearLayout = infoLinearLayout;
    this.liveTrackingLinearLayout = liveTrackingLinearLayout;
    this.map = map;
    this.mapImageView = mapImageView;
    this.mapRelativeLayout = mapRelativeLayout;
    this.odometerImageView = odometerImageView;
    this.odometerTextView = odometerTextView;
    this.playbackLinearLayout = playbackLinearLayout;
    this.sensorsLinearLayout = sensorsLinearLayout;
    this.serverTimeTextview = serverTimeTextview;
    this.speedTextView = speedTextView;
    this.vehicleIconImageView = vehicleIconImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached item view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the CardView root rather than the parent. That root is what
    // bind casts and stores, while the optional addView attaches it afterwards.
    View root = inflater.inflate(R.layout.vehicle_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleListItemBinding bind(@NonNull View rootView) {
    int id;
    // The root cast below runs before any lookup, so a non-CardView root fails with
    // ClassCastException before any missing-id check happens.
    missingId: {
      // The root view itself is the card view
      CardView cardView = (CardView) rootView;

      // Every lookup assigns id first, so a break out of this block leaves id naming the view that
      // was not found. The order of these steps decides which absence gets reported.
      id = R.id.connection_ImageView;
      ImageView connectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (connectionImageView == null) {
        break missingId;
      }

      id = R.id.connection_TextView;
      TextView connectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectionTextView == null) {
        break missingId;
      }

      id = R.id.deviceImei_text;
      TextView deviceImeiText = ViewBindings.findChildViewById(rootView, id);
      if (deviceImeiText == null) {
        break missingId;
      }

      id = R.id.deviceName_text;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.expired_linear_layout;
      LinearLayout expiredLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiredLinearLayout == null) {
        break missingId;
      }

      id = R.id.gps_ImageView;
      ImageView gpsImageView = ViewBindings.findChildViewById(rootView, id);
      if (gpsImageView == null) {
        break missingId;
      }

      id = R.id.gps_textView;
      TextView gpsTextView = ViewBindings.findChildViewById(rootView, id);
      if (gpsTextView == null) {
        break missingId;
      }

      id = R.id.idle_text;
      TextView idleText = ViewBindings.findChildViewById(rootView, id);
      if (idleText == null) {
        break missingId;
      }

      id = R.id.ignition_ImageView;
      ImageView ignitionImageView = ViewBindings.findChildViewById(rootView, id);
      if (ignitionImageView == null) {
        break missingId;
      }

      id = R.id.ignition_linearLayout;
      LinearLayout ignitionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ignitionLinearLayout == null) {
        break missingId;
      }

      id = R.id.ignition_textView;
      TextView ignitionTextView = ViewBindings.findChildViewById(rootView, id);
      if (ignitionTextView == null) {
        break missingId;
      }

      id = R.id.info_linearLayout;
      ImageView infoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLinearLayout == null) {
        break missingId;
      }

      id = R.id.live_tracking_linearLayout;
      ImageView liveTrackingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveTrackingLinearLayout == null) {
        break missingId;
      }

      // The map is required in the same way as every other view: if it is absent, bind throws and
      // no binding is produced.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_image_view;
      ImageView mapImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapImageView == null) {
        break missingId;
      }

      id = R.id.map_relative_layout;
      RelativeLayout mapRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapRelativeLayout == null) {
        break missingId;
      }

      id = R.id.odometerImageView;
      ImageView odometerImageView = ViewBindings.findChildViewById(rootView, id);
      if (odometerImageView == null) {
        break missingId;
      }

      id = R.id.odometer_TextView;
      TextView odometerTextView = ViewBindings.findChildViewById(rootView, id);
      if (odometerTextView == null) {
        break missingId;
      }

      id = R.id.playback_linearLayout;
      ImageView playbackLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (playbackLinearLayout == null) {
        break missingId;
      }

      id = R.id.sensors_linearLayout;
      LinearLayout sensorsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorsLinearLayout == null) {
        break missingId;
      }

      id = R.id.serverTimeTextview;
      TextView serverTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (serverTimeTextview == null) {
        break missingId;
      }

      id = R.id.speed_textView;
      TextView speedTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTextView == null) {
        break missingId;
      }

      id = R.id.vehicle_icon_imageView;
      ImageView vehicleIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIconImageView == null) {
        break missingId;
      }

      // rootView is passed both as the root and, via the earlier cast, as cardView, so the two
      // fields always hold the same object.
      return new VehicleListItemBinding((CardView) rootView, cardView, connectionImageView,
          connectionTextView, deviceImeiText, deviceNameText, expiredLinearLayout, gpsImageView,
          gpsTextView, idleText, ignitionImageView, ignitionLinearLayout, ignitionTextView,
          infoLinearLayout, liveTrackingLinearLayout, map, mapImageView, mapRelativeLayout,
          odometerImageView, odometerTextView, playbackLinearLayout, sensorsLinearLayout,
          serverTimeTextview, speedTextView, vehicleIconImageView);
    }
    // For example, if every view up to idle_text is present but ignition_ImageView is not, id is
    // left at R.id.ignition_ImageView, and its resource name ends the message. The fourteen
    // lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
