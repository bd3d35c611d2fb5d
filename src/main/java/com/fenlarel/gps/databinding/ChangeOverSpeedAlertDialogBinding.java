/*
 * Wraps the change_over_speed_alert_dialog layout. bind finds four views by id under the root
 * (cancel button, enable-alert CheckBox, submit button, value edit text) and keeps them in final
 * fields next to the root LinearLayout. inflate builds the tree and then calls bind. Any missing
 * view aborts binding with a NullPointerException that names it.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class ChangeOverSpeedAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * The view under enable_alert_check_box must be a CheckBox; a view of another type fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final CheckBox enableAlertCheckBox;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final EditText valueEditText;

  /**
   * Argument order follows the lookup order in bind, which is alphabetical by field name.
   */
  private ChangeOverSpeedAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull CheckBox enableAlertCheckBox,
      @NonNull TextView submitButton, @NonNull EditText valueEditText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.enableAlertCheckBox = enableAlertCheckBox;
    this.submitButton = submitButton;
    this.valueEditText = valueEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeOverSpeedAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeOverSpeedAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached, since attaching in inflate would make it return the parent instead of the
    // dialog's root.
    View root = inflater.inflate(R.layout.change_over_speed_alert_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeOverSpeedAlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Lookups run cancel, check box, submit, value; if two views are absent, only the earlier one
    // is reported.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.enable_alert_check_box;
      // The found view is cast to CheckBox at this assignment, so a different view type under this
      // id throws ClassCastException.
      CheckBox enableAlertCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (enableAlertCheckBox == null) {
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

      return new ChangeOverSpeedAlertDialogBinding((LinearLayout) rootView, cancelButton,
          enableAlertCheckBox, submitButton, valueEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the only failure bind signals for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
