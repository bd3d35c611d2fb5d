/*
 * Wraps one inflated choose_setting_dialog layout, whose root is a LinearLayout, and exposes its
 * 21 required child views as typed final fields: ten ImageView and RelativeLayout pairs plus one
 * header TextView. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up every id in a fixed order and only then calls the private constructor, so a returned binding
 * never holds a null field. If any id is absent, bind stops at the first one and throws a
 * NullPointerException naming that id. A binding holds references to the views of the one tree it
 * was built from.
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

import com.fenlarel.gps.R;

public final class ChooseSettingDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind sets it by casting the view it is given, so a root that is not a
   * LinearLayout fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView changeEngineHoursImageView;

  @NonNull
  public final RelativeLayout changeEngineHoursRelativeLayout;

  @NonNull
  public final ImageView changeIconImageView;

  @NonNull
  public final RelativeLayout changeIconRelativeLayout;

  @NonNull
  public final ImageView changeObjectNameImageView;

  @NonNull
  public final RelativeLayout changeObjectNameRelativeLayout;

  @NonNull
  public final ImageView changeOdometerImageView;

  @NonNull
  public final RelativeLayout changeOdometerRelativeLayout;

  /**
   * This is typed as ImageView, and so is oilChangeAlert, even though neither name ends in
   * ImageView. The declared type, not the name, decides which calls these fields accept.
   */
  @NonNull
  public final ImageView changeSettEnterMileageBox;

  @NonNull
  public final RelativeLayout changeSettEnterMileageRelativeLayout;

  @NonNull
  public final TextView changeSettingsHeaderTextView;

  @NonNull
  public final ImageView driveDetailsImageView;

  @NonNull
  public final RelativeLayout driveDetailsRelativeLayout;

  @NonNull
  public final ImageView enterFuelCostImageView;

  @NonNull
  public final RelativeLayout enterFuelCostRelativeLayout;

  @NonNull
  public final ImageView oilChangeAlert;

  @NonNull
  public final RelativeLayout oilChangeAlertRelativeLayout;

  @NonNull
  public final ImageView overSpeedAlertImageView;

  @NonNull
  public final RelativeLayout overSpeedAlertRelativeLayout;

  @NonNull
  public final ImageView setAlertImageView;

  @NonNull
  public final RelativeLayout setAlertRelativeLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, and it stores the given references as
   * they are. Many neighbouring parameters share a type, so the argument order in bind must match
   * this list: a swap would still compile but would bind the wrong view.
   */
  private ChooseSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView changeEngineHoursImageView,
      @NonNull RelativeLayout changeEngineHoursRelativeLayout,
      @NonNull ImageView changeIconImageView, @NonNull RelativeLayout changeIconRelativeLayout,
      @NonNull ImageView changeObjectNameImageView,
      @NonNull RelativeLayout changeObjectNameRelativeLayout,
      @NonNull ImageView changeOdometerImageView,
      @NonNull RelativeLayout changeOdometerRelativeLayout,
      @NonNull ImageView changeSettEnterMileageBox,
      @NonNull RelativeLayout changeSettEnterMileageRelativeLayout,
      @NonNull TextView changeSettingsHeaderTextView, @NonNull ImageView driveDetailsImageView,
      @NonNull RelativeLayout driveDetailsRelativeLayout,
      @NonNull ImageView enterFuelCostImageView,
      @NonNull RelativeLayout enterFuelCostRelativeLayout, @NonNull ImageView oilChangeAlert,
      @NonNull RelativeLayout oilChangeAlertRelativeLayout,
      @NonNull ImageView overSpeedAlertImageView,
      @NonNull RelativeLayout overSpeedAlertRelativeLayout, @NonNull ImageView setAlertImageView,
      @NonNull RelativeLayout setAlertRelativeLayout) {
    this.rootView = rootView;
    this.changeEngineHoursImageView = changeEngineHoursImageView;
    this.changeEngineHoursRelativeLayout = changeEngineHoursRelativeLayout;
    this.changeIconImageView = changeIconImageView;
    this.changeIconRelativeLayout = changeIconRelativeLayout;
    this.changeObjectNameImageView = changeObjectNameImageView;
    this.changeObjectNameRelativeLayout = changeObjectNameRelativeLayout;
    this.changeOdometerImageView = changeOdometerImageView;
    this.changeOdometerRelativeLayout = changeOdometerRelativeLayout;
    this.changeSettEnterMileageBox = changeSettEnterMileageBox;
    this.changeSettEnterMileageRelativeLayout = changeSettEnterMileageRelativeLayout;
    this.changeSettingsHeaderTextView = changeSettingsHeaderTextView;
    this.driveDetailsImageView = driveDetailsImageView;
    this.driveDetailsRelativeLayout = driveDetailsRelativeLayout;
    this.enterFuelCostImageView = enterFuelCostImageView;
    this.enterFuelCostRelativeLayout = enterFuelCostRelativeLayout;
    this.oilChangeAlert = oilChangeAlert;
    this.oilChangeAlertRelativeLayout = oilChangeAlertRelativeLayout;
    this.overSpeedAlertImageView = overSpeedAlertImageView;
    this.overSpeedAlertRelativeLayout = overSpeedAlertRelativeLayout;
    this.setAlertImageView = setAlertImageView;
    this.setAlertRelativeLayout = setAlertRelativeLayout;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, the class bind casts the
   * root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater has nothing
   * to build LayoutParams from, so the root's own layout_ attributes are not turned into
   * LayoutParams here.
   */
  @NonNull
  public static ChooseSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so it uses parent only to build matching
   * LayoutParams and returns the layout root itself rather than the parent, which is what bind
   * needs. The explicit addView then attaches the root when asked. Passing attachToParent true
   * with a null parent ends in a NullPointerException at addView.
   */
  @NonNull
  public static ChooseSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all 21 ids among rootView's descendants, in the order of the statements below, and
   * builds the binding only if every one is found. Example: if change_icon_image_view is absent,
   * the first two lookups succeed, the third sets id to it and breaks out, and the method throws
   * with that id's full resource name. Later ids are never checked, so only the first missing one
   * is reported.
   */
  @NonNull
  public static ChooseSettingDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared throw below it. The
    // return at the end of the block is the only normal way out of the method.
    missingId: {
      id = R.id.change_engine_hours_image_view;
      // findChildViewById returns null when no matching descendant exists, and also when rootView
      // is not a ViewGroup, so such a root fails here naming the first id. A view that has this id
      // but is not an ImageView does not give null: the generic result is cast at this assignment,
      // which throws ClassCastException.
      ImageView changeEngineHoursImageView = ViewBindings.findChildViewById(rootView, id);
      if (changeEngineHoursImageView == null) {
        break missingId;
      }

      id = R.id.change_engine_hours_relative_layout;
      RelativeLayout changeEngineHoursRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeEngineHoursRelativeLayout == null) {
        break missingId;
      }

      id = R.id.change_icon_image_view;
      ImageView changeIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (changeIconImageView == null) {
        break missingId;
      }

      id = R.id.change_icon_relative_layout;
      RelativeLayout changeIconRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeIconRelativeLayout == null) {
        break missingId;
      }

      id = R.id.change_object_name_image_view;
      ImageView changeObjectNameImageView = ViewBindings.findChildViewById(rootView, id);
      if (changeObjectNameImageView == null) {
        break missingId;
      }

      id = R.id.change_object_name_relative_layout;
      RelativeLayout changeObjectNameRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeObjectNameRelativeLayout == null) {
        break missingId;
      }

      id = R.id.change_odometer_image_view;
      ImageView changeOdometerImageView = ViewBindings.findChildViewById(rootView, id);
      if (changeOdometerImageView == null) {
        break missingId;
      }

      id = R.id.change_odometer_relative_layout;
      RelativeLayout changeOdometerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeOdometerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.change_sett_enter_mileage_box;
      ImageView changeSettEnterMileageBox = ViewBindings.findChildViewById(rootView, id);
      if (changeSettEnterMileageBox == null) {
        break missingId;
      }

      id = R.id.change_sett_enter_mileage_relative_layout;
      RelativeLayout changeSettEnterMileageRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeSettEnterMileageRelativeLayout == null) {
        break missingId;
      }

      id = R.id.change_settings_header_text_view;
      TextView changeSettingsHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeSettingsHeaderTextView == null) {
        break missingId;
      }

      id = R.id.drive_details_image_view;
      ImageView driveDetailsImageView = ViewBindings.findChildViewById(rootView, id);
      if (driveDetailsImageView == null) {
        break missingId;
      }

      id = R.id.drive_details_relative_layout;
      RelativeLayout driveDetailsRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (driveDetailsRelativeLayout == null) {
        break missingId;
      }

      id = R.id.enter_fuel_cost_image_view;
      ImageView enterFuelCostImageView = ViewBindings.findChildViewById(rootView, id);
      if (enterFuelCostImageView == null) {
        break missingId;
      }

      id = R.id.enter_fuel_cost_relative_layout;
      RelativeLayout enterFuelCostRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterFuelCostRelativeLayout == null) {
        break missingId;
      }

      id = R.id.oil_change_alert;
      ImageView oilChangeAlert = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeAlert == null) {
        break missingId;
      }

      id = R.id.oil_change_alert_relative_layout;
      RelativeLayout oilChangeAlertRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeAlertRelativeLayout == null) {
        break missingId;
      }

      id = R.id.over_speed_alert_image_view;
      ImageView overSpeedAlertImageView = ViewBindings.findChildViewById(rootView, id);
      if (overSpeedAlertImageView == null) {
        break missingId;
      }

      id = R.id.over_speed_alert_relative_layout;
      RelativeLayout overSpeedAlertRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (overSpeedAlertRelativeLayout == null) {
        break missingId;
      }

      id = R.id.set_alert_image_view;
      ImageView setAlertImageView = ViewBindings.findChildViewById(rootView, id);
      if (setAlertImageView == null) {
        break missingId;
      }

      id = R.id.set_alert_relative_layout;
      RelativeLayout setAlertRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (setAlertRelativeLayout == null) {
        break missingId;
      }

      // Reached only when all 21 lookups found a view. The arguments follow the constructor's
      // parameter order.
      return new ChooseSettingDialogBinding((LinearLayout) rootView, changeEngineHoursImageView,
          changeEngineHoursRelativeLayout, changeIconImageView, changeIconRelativeLayout,
          changeObjectNameImageView, changeObjectNameRelativeLayout, changeOdometerImageView,
          changeOdometerRelativeLayout, changeSettEnterMileageBox,
          changeSettEnterMileageRelativeLayout, changeSettingsHeaderTextView, driveDetailsImageView,
          driveDetailsRelativeLayout, enterFuelCostImageView, enterFuelCostRelativeLayout,
          oilChangeAlert, oilChangeAlertRelativeLayout, overSpeedAlertImageView,
          overSpeedAlertRelativeLayout, setAlertImageView, setAlertRelativeLayout);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns that int into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
