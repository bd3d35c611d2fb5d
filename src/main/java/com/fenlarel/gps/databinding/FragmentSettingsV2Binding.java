/*
 * Inflates the fragment_settings_v2 layout, or wraps an already inflated root, and returns one
 * object holding typed references to its root LinearLayout and to each card, switch, image, text
 * and row view it finds by id. Both inflate overloads end in bind. bind is the only caller of the
 * private constructor, so a returned instance has every field filled. bind checks the views in a
 * fixed order and stops at the first one it cannot find. It then throws a NullPointerException
 * carrying that id's resource name rather than returning a partly filled binding.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class FragmentSettingsV2Binding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot; bind casts the view
   * it receives to LinearLayout, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once by the constructor from a lookup in bind that
   * returned non-null, so it is never null for the life of the binding.
   */
  @NonNull
  public final CardView changeDeviceSettingsCardView;

  @NonNull
  public final CardView changePasswordCardView;

  @NonNull
  public final SwitchCompat dateTimeFormatSwitch;

  @NonNull
  public final ImageView defaultFleetStatus;

  @NonNull
  public final ImageView defaultHomeViewImageView;

  @NonNull
  public final ImageView defaultListViewImageView;

  @NonNull
  public final TextView fleetStatusTextView;

  @NonNull
  public final LinearLayout fleetViewLl;

  @NonNull
  public final CardView geofenceCardView;

  @NonNull
  public final TextView homeTextView;

  @NonNull
  public final LinearLayout homeViewLl;

  @NonNull
  public final CardView languageCardView;

  @NonNull
  public final LinearLayout listViewLl;

  @NonNull
  public final TextView listViewTextView;

  @NonNull
  public final CardView logoutCardView;

  @NonNull
  public final TextView logoutTextView;

  @NonNull
  public final SwitchCompat notificationAlertSwitch;

  @NonNull
  public final CardView notificationCardView;

  @NonNull
  public final CardView parkingCardView;

  @NonNull
  public final SwitchCompat parkingSwitch;

  @NonNull
  public final SwitchCompat voiceNotificationAlertSwitch;

  @NonNull
  public final CardView voiceNotificationCardView;

  @NonNull
  public final CardView wireCutAlertCardView;

  @NonNull
  public final SwitchCompat wireCutSwitch;

  /**
   * Private, so bind is the only caller; it does no checks of its own and relies on bind having
   * already rejected any missing view.
   */
  private FragmentSettingsV2Binding(@NonNull LinearLayout rootView,
      @NonNull CardView changeDeviceSettingsCardView, @NonNull CardView changePasswordCardView,
      @NonNull SwitchCompat dateTimeFormatSwitch, @NonNull ImageView defaultFleetStatus,
      @NonNull ImageView defaultHomeViewImageView, @NonNull ImageView defaultListViewImageView,
      @NonNull TextView fleetStatusTextView, @NonNull LinearLayout fleetViewLl,
      @NonNull CardView geofenceCardView, @NonNull TextView homeTextView,
      @NonNull LinearLayout homeViewLl, @NonNull CardView languageCardView,
      @NonNull LinearLayout listViewLl, @NonNull TextView listViewTextView,
      @NonNull CardView logoutCardView, @NonNull TextView logoutTextView,
      @NonNull SwitchCompat notificationAlertSwitch, @NonNull CardView notificationCardView,
      @NonNull CardView parkingCardView, @NonNull SwitchCompat parkingSwitch,
      @NonNull SwitchCompat voiceNotificationAlertSwitch,
      @NonNull CardView voiceNotificationCardView, @NonNull CardView wireCutAlertCardView,
      @NonNull SwitchCompat wireCutSwitch) {
    this.rootView = rootView;
    this.changeDeviceSettingsCardView = changeDeviceSettingsCardView;
    this.changePasswordCardView = changePasswordCardView;
    this.dateTimeFormatSwitch = dateTimeFormatSwitch;
    this.defaultFleetStatus = defaultFleetStatus;
    this.defaultHomeViewImageView = defaultHomeViewImageView;
    this.defaultListViewImageView = defaultListViewImageView;
    this.fleetStatusTextView = fleetStatusTextView;
    this.fleetViewLl = fleetViewLl;
    this.geofenceCardView = geofenceCardView;
    this.homeTextView = homeTextView;
    this.homeViewLl = homeViewLl;
    this.languageCardView = languageCardView;
    this.listViewLl = listViewLl;
    this.listViewTextView = listViewTextView;
    this.logoutCardView = logoutCardView;
    this.logoutTextView = logoutTextView;
    this.notificationAlertSwitch = notificationAlertSwitch;
    this.notificationCardView = notificationCardView;
    this.parkingCardView = parkingCardView;
    this.parkingSwitch = parkingSwitch;
    this.voiceNotificationAlertSwitch = voiceNotificationAlertSwitch;
    this.voiceNotificationCardView = voiceNotificationCardView;
    this.wireCutAlertCardView = wireCutAlertCardView;
    this.wireCutSwitch = wireCutSwitch;
  }

  /**
   * Returns the same LinearLayout object that bind received, the top of the tree the public fields
   * were found under.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, so the root gets no layout params from a
   * container and stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentSettingsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is then called on it
   * directly; a null parent in that case throws NullPointerException.
   */
  @NonNull
  public static FragmentSettingsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach but is still given parent, so the root's layout
    // params are generated for that container; attaching is done on the next line, which keeps the
    // return value the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_settings_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree goes through bind, so a layout lacking a required id throws here; if
    // attachToParent was true, the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches this layout, not only one inflated here; rootView must be
   * a LinearLayout and contain every required id.
   */
  @NonNull
  public static FragmentSettingsV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Labeled block used as the single exit for all failures: each lookup stores its id before
    // searching, and a null result breaks out with that id still set, so the code after the block
    // knows which view was missing.
    missingId: {
      id = R.id.change_device_settings_card_view;
      CardView changeDeviceSettingsCardView = ViewBindings.findChildViewById(rootView, id);
      if (changeDeviceSettingsCardView == null) {
        break missingId;
      }

      // For example, if change_password_card_view is absent, id holds
      // R.id.change_password_card_view when the break fires, the remaining lookups never run, and
      // only that name reaches the exception even if later views are missing too.
      id = R.id.change_password_card_view;
      CardView changePasswordCardView = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordCardView == null) {
        break missingId;
      }

      id = R.id.date_time_format_switch;
      SwitchCompat dateTimeFormatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeFormatSwitch == null) {
        break missingId;
      }

      id = R.id.default_fleet_status;
      ImageView defaultFleetStatus = ViewBindings.findChildViewById(rootView, id);
      if (defaultFleetStatus == null) {
        break missingId;
      }

      id = R.id.default_home_view_image_view;
      ImageView defaultHomeViewImageView = ViewBindings.findChildViewById(rootView, id);
      if (defaultHomeViewImageView == null) {
        break missingId;
      }

      id = R.id.default_list_view_image_view;
      ImageView defaultListViewImageView = ViewBindings.findChildViewById(rootView, id);
      if (defaultListViewImageView == null) {
        break missingId;
      }

      id = R.id.fleet_status_text_view;
      TextView fleetStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (fleetStatusTextView == null) {
        break missingId;
      }

      id = R.id.fleet_view_ll;
      LinearLayout fleetViewLl = ViewBindings.findChildViewById(rootView, id);
      if (fleetViewLl == null) {
        break missingId;
      }

      id = R.id.geofence_card_view;
      CardView geofenceCardView = ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardView == null) {
        break missingId;
      }

      id = R.id.home_text_view;
      TextView homeTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeTextView == null) {
        break missingId;
      }

      id = R.id.home_view_ll;
      LinearLayout homeViewLl = ViewBindings.findChildViewById(rootView, id);
      if (homeViewLl == null) {
        break missingId;
      }

      id = R.id.language_card_view;
      CardView languageCardView = ViewBindings.findChildViewById(rootView, id);
      if (languageCardView == null) {
        break missingId;
      }

      id = R.id.list_view_ll;
      LinearLayout listViewLl = ViewBindings.findChildViewById(rootView, id);
      if (listViewLl == null) {
        break missingId;
      }

      id = R.id.list_view_text_view;
      TextView listViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (listViewTextView == null) {
        break missingId;
      }

      id = R.id.logout_card_view;
      CardView logoutCardView = ViewBindings.findChildViewById(rootView, id);
      if (logoutCardView == null) {
        break missingId;
      }

      id = R.id.logout_text_view;
      TextView logoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoutTextView == null) {
        break missingId;
      }

      id = R.id.notification_alert_switch;
      SwitchCompat notificationAlertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationAlertSwitch == null) {
        break missingId;
      }

      id = R.id.notification_card_view;
      CardView notificationCardView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCardView == null) {
        break missingId;
      }

      id = R.id.parking_card_view;
      CardView parkingCardView = ViewBindings.findChildViewById(rootView, id);
      if (parkingCardView == null) {
        break missingId;
      }

      id = R.id.parking_switch;
      SwitchCompat parkingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (parkingSwitch == null) {
        break missingId;
      }

      id = R.id.voice_notification_alert_switch;
      SwitchCompat voiceNotificationAlertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceNotificationAlertSwitch == null) {
        break missingId;
      }

      id = R.id.voice_notification_card_view;
      CardView voiceNotificationCardView = ViewBindings.findChildViewById(rootView, id);
      if (voiceNotificationCardView == null) {
        break missingId;
      }

      id = R.id.wire_cut_alert_card_view;
      CardView wireCutAlertCardView = ViewBindings.findChildViewById(rootView, id);
      if (wireCutAlertCardView == null) {
        break missingId;
      }

      id = R.id.wire_cut_switch;
      SwitchCompat wireCutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wireCutSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast of rootView happens here, after
      // the searches, so a wrong root type shows up as a ClassCastException only once every id was
      // found.
      return new FragmentSettingsV2Binding((LinearLayout) rootView, changeDeviceSettingsCardView,
          changePasswordCardView, dateTimeFormatSwitch, defaultFleetStatus,
          defaultHomeViewImageView, defaultListViewImageView, fleetStatusTextView, fleetViewLl,
          geofenceCardView, homeTextView, homeViewLl, languageCardView, listViewLl, listViewTextView,
          logoutCardView, logoutTextView, notificationAlertSwitch, notificationCardView,
          parkingCardView, parkingSwitch, voiceNotificationAlertSwitch, voiceNotificationCardView,
          wireCutAlertCardView, wireCutSwitch);
    }
    // Runs only on the break path, since the block otherwise returns; getResourceName turns the id
    // left by the break into its package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an unchecked NullPointerException, so callers of inflate or bind have no checked
    // exception to handle and a layout mismatch surfaces at the call site.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
