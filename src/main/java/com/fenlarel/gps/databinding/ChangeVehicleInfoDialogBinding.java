/*
 * Connects the change_vehicle_info_dialog layout to code. inflate inflates it, and bind fetches
 * the cancel button, submit button and value edit text under the root, storing them beside the
 * root LinearLayout returned by getRoot(). A missing view makes bind throw instead of returning a
 * binding.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class ChangeVehicleInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView submitButton;

  /**
   * The view under value_edit_text must be an EditText in the layout; another type there fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final EditText valueEditText;

  /**
   * Private; bind is the only creator and passes only non-null views.
   */
  private ChangeVehicleInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView submitButton,
      @NonNull EditText valueEditText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
    this.valueEditText = valueEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and false give a detached root with no parent layout params.
   */
  @NonNull
  public static ChangeVehicleInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeVehicleInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so inflate returns the layout's root, which bind expects.
    View root = inflater.inflate(R.layout.change_vehicle_info_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeVehicleInfoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // On the first null lookup, control jumps past the return to the error below, with id still
    // set to the failed lookup.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.value_edit_text;
      EditText valueEditText = ViewBindings.findChildViewById(rootView, id);
      if (valueEditText == null) {
        break missingId;
      }

      return new ChangeVehicleInfoDialogBinding((LinearLayout) rootView, cancelButton, submitButton,
          valueEditText);
    }
    // Resolved to "package:id/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
