/*
 * Turns the content_live_map layout into one object that holds its root RelativeLayout and 36
 * child views, each as its own typed field. Both inflate overloads inflate the layout and pass the
 * new root to bind. bind looks up each child by ID in a fixed order and calls the private
 * constructor only when every lookup has succeeded. A missing view ends the lookup at once with a
 * NullPointerException naming that ID, so a caller gets either a fully filled binding or none. The
 * object holds no other state and does nothing after construction; callers only read its final
 * fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ContentLiveMapBinding implements ViewBinding {
  /**
   * This is the view bind received, kept as a RelativeLayout because bind casts it to that type;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once in the constructor, and none can be null, because bind
   * returns an instance only after every lookup has produced a view.
   */
  @NonNull
  public final LinearLayout dashboardLinearLayout;

  /**
   * The ten FloatingActionButton fields, fabDirection through fabYourLocation, are typed by their
   * local variables in bind. If the layout puts a different widget class under one of these IDs,
   * the assignment in bind throws ClassCastException instead of returning a binding.
   */
  @NonNull
  public final FloatingActionButton fabDirection;

  @NonNull
  public final FloatingActionButton fabIveLocationShare;

  @NonNull
  public final FloatingActionButton fabMaps;

  @NonNull
  public final FloatingActionButton fabPlayback;

  @NonNull
  public final FloatingActionButton fabPoi;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final FloatingActionButton fabStreet;

  @NonNull
  public final FloatingActionButton fabSwitch;

  @NonNull
  public final FloatingActionButton fabTrafficButton;

  @NonNull
  public final FloatingActionButton fabYourLocation;

  @NonNull
  public final LinearLayout fuelBoxLl;

  @NonNull
  public final LinearLayout fuelBoxOuterLl;

  @NonNull
  public final TextView gpsText;

  @NonNull
  public final TextView ignText;

  @NonNull
  public final ImageView imgPopupGps;

  @NonNull
  public final ImageView imgPopupIgn;

  /**
   * lineView is typed as plain View, so any widget class under line_view is accepted, and callers
   * get only the View API without a cast.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llFuel;

  @NonNull
  public final LinearLayout llIgn;

  /**
   * This RelativeLayout is a descendant found by the mapViewRelativeLayout ID and is a separate
   * view from rootView.
   */
  @NonNull
  public final RelativeLayout mapViewRelativeLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final LinearLayout sensorsLinearLayout;

  @NonNull
  public final ImageView slideImageView;

  @NonNull
  public final TextView speedTextView;

  @NonNull
  public final TextView todayDistanceTextView;

  @NonNull
  public final TextView todayFuelConsumption;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtPopupOdometer;

  @NonNull
  public final TextView txtPopupSpeed;

  @NonNull
  public final TextView txtViewAddress;

  @NonNull
  public final TextView txtViewFuel;

  @NonNull
  public final ImageView weatherIconImageView;

  @NonNull
  public final LinearLayout weatherLl;

  @NonNull
  public final TextView weatherTextView;

  /**
   * Arguments are positional and many share a type, for example the ten FloatingActionButton
   * parameters in a row. Swapping two neighbours of the same type in the call from bind would
   * still compile but would put each view in the wrong field.
   */
  private ContentLiveMapBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dashboardLinearLayout, @NonNull FloatingActionButton fabDirection,
      @NonNull FloatingActionButton fabIveLocationShare, @NonNull FloatingActionButton fabMaps,
      @NonNull FloatingActionButton fabPlayback, @NonNull FloatingActionButton fabPoi,
      @NonNull FloatingActionButton fabShare, @NonNull FloatingActionButton fabStreet,
      @NonNull FloatingActionButton fabSwitch, @NonNull FloatingActionButton fabTrafficButton,
      @NonNull FloatingActionButton fabYourLocation, @NonNull LinearLayout fuelBoxLl,
      @NonNull LinearLayout fuelBoxOuterLl, @NonNull TextView gpsText, @NonNull TextView ignText,
      @NonNull ImageView imgPopupGps, @NonNull ImageView imgPopupIgn, @NonNull View lineView,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llFuel, @NonNull LinearLayout llIgn,
      @NonNull RelativeLayout mapViewRelativeLayout, @NonNull TextView nameTextView,
      @NonNull LinearLayout sensorsLinearLayout, @NonNull ImageView slideImageView,
      @NonNull TextView speedTextView, @NonNull TextView todayDistanceTextView,
      @NonNull TextView todayFuelConsumption, @NonNull TextView txtDuration,
      @NonNull TextView txtPopupOdometer, @NonNull TextView txtPopupSpeed,
      @NonNull TextView txtViewAddress, @NonNull TextView txtViewFuel,
      @NonNull ImageView weatherIconImageView, @NonNull LinearLayout weatherLl,
      @NonNull TextView weatherTextView) {
    this.rootView = rootView;
    this.dashboardLinearLayout = dashboardLinearLayout;
    this.fabDirection = fabDirection;
    this.fabIveLocationShare = fabIveLocationShare;
    this.fabMaps = fabMaps;
    this.fabPlayback = fabPlayback;
    this.fabPoi = fabPoi;
    this.fabShare = fabShare;
    this.fabStreet = fabStreet;
    this.fabSwitch = fabSwitch;
    this.fabTrafficButton = fabTrafficButton;
    this.fabYourLocation = fabYourLocation;
    this.fuelBoxLl = fuelBoxLl;
    this.fuelBoxOuterLl = fuelBoxOuterLl;
    this.gpsText = gpsText;
    this.ignText = ignText;
    this.imgPopupGps = imgPopupGps;
    this.imgPopupIgn = imgPopupIgn;
    this.lineView = lineView;
    this.llAddress = llAddress;
    this.llFuel = llFuel;
    this.llIgn = llIgn;
    this.mapViewRelativeLayout = mapViewRelativeLayout;
    this.nameTextView = nameTextView;
    this.sensorsLinearLayout = sensorsLinearLayout;
    this.slideImageView = slideImageView;
    this.speedTextView = speedTextView;
    this.todayDistanceTextView = todayDistanceTextView;
    this.todayFuelConsumption = todayFuelConsumption;
    this.txtDuration = txtDuration;
    this.txtPopupOdometer = txtPopupOdometer;
    this.txtPopupSpeed = txtPopupSpeed;
    this.txtViewAddress = txtViewAddress;
    this.txtViewFuel = txtViewFuel;
    this.weatherIconImageView = weatherIconImageView;
    this.weatherLl = weatherLl;
    this.weatherTextView = weatherTextView;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with a null parent and no attach, so the inflated root
   * gets no layout params from any parent.
   */
  @NonNull
  public static ContentLiveMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLiveMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. With attach set to true, the inflater would
    // return the parent rather than the layout root, and bind needs the root. The parent, when
    // given, still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.content_live_map, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so attaching has no effect on
    // which views are found.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, such as one set as an activity's content. rootView
   * must be this layout's root, since every ID is searched beneath it and the result is cast to
   * RelativeLayout.
   */
  @NonNull
  public static ContentLiveMapBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // Leaving this labelled block by break skips the return, so control falls through to the throw
    // below. The only normal exit is the return at the block's end.
    missingId: {
      // The lookup order decides which ID is reported when several are missing. For example, if
      // both fab_maps and weather_ll are absent, the search stops at fab_maps, and weather_ll is
      // never checked.
      id = R.id.dashboard_linearLayout;
      // findChildViewById returns null when no view beneath rootView has this ID. The generic
      // result is cast to the declared local type here.
      LinearLayout dashboardLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLinearLayout == null) {
        break missingId;
      }

      id = R.id.fab_direction;
      FloatingActionButton fabDirection = ViewBindings.findChildViewById(rootView, id);
      if (fabDirection == null) {
        break missingId;
      }

      id = R.id.fab_ive_location_share;
      FloatingActionButton fabIveLocationShare = ViewBindings.findChildViewById(rootView, id);
      if (fabIveLocationShare == null) {
        break missingId;
      }

      id = R.id.fab_maps;
      FloatingActionButton fabMaps = ViewBindings.findChildViewById(rootView, id);
      if (fabMaps == null) {
        break missingId;
      }

      id = R.id.fab_playback;
      FloatingActionButton fabPlayback = ViewBindings.findChildViewById(rootView, id);
      if (fabPlayback == null) {
        break missingId;
      }

      id = R.id.fab_poi;
      FloatingActionButton fabPoi = ViewBindings.findChildViewById(rootView, id);
      if (fabPoi == null) {
        break missingId;
      }

      id = R.id.fab_share;
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.fab_street;
      FloatingActionButton fabStreet = ViewBindings.findChildViewById(rootView, id);
      if (fabStreet == null) {
        break missingId;
      }

      id = R.id.fab_switch;
      FloatingActionButton fabSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fabSwitch == null) {
        break missingId;
      }

      id = R.id.fab_traffic_button;
      FloatingActionButton fabTrafficButton = ViewBindings.findChildViewById(rootView, id);
      if (fabTrafficButton == null) {
        break missingId;
      }

      id = R.id.fab_your_location;
      FloatingActionButton fabYourLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabYourLocation == null) {
        break missingId;
      }

      id = R.id.fuel_box_ll;
      LinearLayout fuelBoxLl = ViewBindings.findChildViewById(rootView, id);
      if (fuelBoxLl == null) {
        break missingId;
      }

      id = R.id.fuel_box_outer_ll;
      LinearLayout fuelBoxOuterLl = ViewBindings.findChildViewById(rootView, id);
      if (fuelBoxOuterLl == null) {
        break missingId;
      }

      id = R.id.gps_text;
      TextView gpsText = ViewBindings.findChildViewById(rootView, id);
      if (gpsText == null) {
        break missingId;
      }

      id = R.id.ign_text;
      TextView ignText = ViewBindings.findChildViewById(rootView, id);
      if (ignText == null) {
        break missingId;
      }

      id = R.id.img_popup_gps;
      ImageView imgPopupGps = ViewBindings.findChildViewById(rootView, id);
      if (imgPopupGps == null) {
        break missingId;
      }

      id = R.id.img_popup_ign;
      ImageView imgPopupIgn = ViewBindings.findChildViewById(rootView, id);
      if (imgPopupIgn == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_fuel;
      LinearLayout llFuel = ViewBindings.findChildViewById(rootView, id);
      if (llFuel == null) {
        break missingId;
      }

      id = R.id.ll_ign;
      LinearLayout llIgn = ViewBindings.findChildViewById(rootView, id);
      if (llIgn == null) {
        break missingId;
      }

      id = R.id.mapViewRelativeLayout;
      RelativeLayout mapViewRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapViewRelativeLayout == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.sensors_linearLayout;
      LinearLayout sensorsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorsLinearLayout == null) {
        break missingId;
      }

      id = R.id.slide_image_view;
      ImageView slideImageView = ViewBindings.findChildViewById(rootView, id);
      if (slideImageView == null) {
        break missingId;
      }

      id = R.id.speed_textView;
      TextView speedTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTextView == null) {
        break missingId;
      }

      id = R.id.today_distance_text_view;
      TextView todayDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayDistanceTextView == null) {
        break missingId;
      }

      id = R.id.today_fuel_consumption;
      TextView todayFuelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (todayFuelConsumption == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_popup_odometer;
      TextView txtPopupOdometer = ViewBindings.findChildViewById(rootView, id);
      if (txtPopupOdometer == null) {
        break missingId;
      }

      id = R.id.txt_popup_speed;
      TextView txtPopupSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtPopupSpeed == null) {
        break missingId;
      }

      id = R.id.txt_view_address;
      TextView txtViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAddress == null) {
        break missingId;
      }

      id = R.id.txt_view_fuel;
      TextView txtViewFuel = ViewBindings.findChildViewById(rootView, id);
      if (txtViewFuel == null) {
        break missingId;
      }

      id = R.id.weather_icon_imageView;
      ImageView weatherIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (weatherIconImageView == null) {
        break missingId;
      }

      id = R.id.weather_ll;
      LinearLayout weatherLl = ViewBindings.findChildViewById(rootView, id);
      if (weatherLl == null) {
        break missingId;
      }

      id = R.id.weather_textView;
      TextView weatherTextView = ViewBindings.findChildViewById(rootView, id);
      if (weatherTextView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all 36 lookups succeed. A root of another type
      // therefore throws ClassCastException, not the missing-view error.
      return new ContentLiveMapBinding((RelativeLayout) rootView, dashboardLinearLayout,
          fabDirection, fabIveLocationShare, fabMaps, fabPlayback, fabPoi, fabShare, fabStreet,
          fabSwitch, fabTrafficButton, fabYourLocation, fuelBoxLl, fuelBoxOuterLl, gpsText, ignText,
          imgPopupGps, imgPopupIgn, lineView, llAddress, llFuel, llIgn, mapViewRelativeLayout,
          nameTextView, sensorsLinearLayout, slideImageView, speedTextView, todayDistanceTextView,
          todayFuelConsumption, txtDuration, txtPopupOdometer, txtPopupSpeed, txtViewAddress,
          txtViewFuel, weatherIconImageView, weatherLl, weatherTextView);
    }
    // id still holds the value assigned just before the break, which is the ID of the first
    // missing view. getResourceName turns it into the package:type/entry form, for example ending
    // in id/fab_maps.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned. The caller gets this exception with the readable ID name
    // added after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
