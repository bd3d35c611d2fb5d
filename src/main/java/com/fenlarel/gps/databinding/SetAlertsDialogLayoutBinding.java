/*
 * Gives typed access to the set_alerts_dialog_layout: three CheckBox and text view pairs plus
 * cancel and submit views, all held in final public fields under a LinearLayout root. inflate
 * builds the tree and defers to bind. bind resolves the eight ids one after another and either
 * returns a fully populated binding or throws a NullPointerException carrying the resource name of
 * the first id it could not find.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class SetAlertsDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, as is submitButton, so click handling goes through View methods such as
   * setOnClickListener.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CheckBox insuranceCheckBox;

  @NonNull
  public final TextView insuranceTextView;

  @NonNull
  public final CheckBox pollutionCheckBox;

  @NonNull
  public final TextView pollutionTextView;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final CheckBox vehicleFitnessCheckBox;

  @NonNull
  public final TextView vehicleFitnessTextView;

  private SetAlertsDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull CheckBox insuranceCheckBox,
      @NonNull TextView insuranceTextView, @NonNull CheckBox pollutionCheckBox,
      @NonNull TextView pollutionTextView, @NonNull TextView submitButton,
      @NonNull CheckBox vehicleFitnessCheckBox, @NonNull TextView vehicleFitnessTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.insuranceCheckBox = insuranceCheckBox;
    this.insuranceTextView = insuranceTextView;
    this.pollutionCheckBox = pollutionCheckBox;
    this.pollutionTextView = pollutionTextView;
    this.submitButton = submitButton;
    this.vehicleFitnessCheckBox = vehicleFitnessCheckBox;
    this.vehicleFitnessTextView = vehicleFitnessTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetAlertsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetAlertsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root take layout params from
    // parent without being added twice; addView below then attaches it when asked, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.set_alerts_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetAlertsDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup below overwrites id before searching, and a null result breaks out of this
    // labeled block with id still naming the view that was not found.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.insurance_check_box;
      CheckBox insuranceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCheckBox == null) {
        break missingId;
      }

      id = R.id.insurance_text_view;
      TextView insuranceTextView = ViewBindings.findChildViewById(rootView, id);
      if (insuranceTextView == null) {
        break missingId;
      }

      id = R.id.pollution_check_box;
      CheckBox pollutionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (pollutionCheckBox == null) {
        break missingId;
      }

      id = R.id.pollution_text_view;
      TextView pollutionTextView = ViewBindings.findChildViewById(rootView, id);
      if (pollutionTextView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.vehicle_fitness_check_box;
      CheckBox vehicleFitnessCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vehicleFitnessCheckBox == null) {
        break missingId;
      }

      // Eighth and last lookup; if only this one fails, the seven views already found are
      // discarded and the message names vehicle_fitness_text_view.
      id = R.id.vehicle_fitness_text_view;
      TextView vehicleFitnessTextView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleFitnessTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the cast throws ClassCastException for
      // any root that is not a LinearLayout.
      return new SetAlertsDialogLayoutBinding((LinearLayout) rootView, cancelButton,
          insuranceCheckBox, insuranceTextView, pollutionCheckBox, pollutionTextView, submitButton,
          vehicleFitnessCheckBox, vehicleFitnessTextView);
    }
    // getResourceName turns the numeric id into its full package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
