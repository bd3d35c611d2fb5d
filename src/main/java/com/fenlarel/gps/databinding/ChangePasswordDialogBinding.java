/*
 * Binds the change_password_dialog layout, which bind resolves into six views: cancel and submit
 * TextViews, three EditTexts for the old password and two new-password fields, and a show-password
 * CheckBox. inflate creates the tree and calls bind. The fields stay fixed for the binding's life,
 * and getRoot() returns the LinearLayout around them. If any id is absent, bind throws rather than
 * return.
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

public final class ChangePasswordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * newPswdEditText and newPswdEditText2 are separate fields tied to the ids new_pswd_edit_text
   * and new_pswd_edit_text2; the binding does not compare their contents.
   */
  @NonNull
  public final EditText newPswdEditText;

  @NonNull
  public final EditText newPswdEditText2;

  @NonNull
  public final EditText oldPswdEditText;

  @NonNull
  public final CheckBox showPassCheckbox;

  @NonNull
  public final TextView submitButton;

  /**
   * Parameters come in the same order bind looks the views up.
   */
  private ChangePasswordDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull EditText newPswdEditText,
      @NonNull EditText newPswdEditText2, @NonNull EditText oldPswdEditText,
      @NonNull CheckBox showPassCheckbox, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.newPswdEditText = newPswdEditText;
    this.newPswdEditText2 = newPswdEditText2;
    this.oldPswdEditText = oldPswdEditText;
    this.showPassCheckbox = showPassCheckbox;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static ChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached so the returned view is the layout's root, not the parent. The parent, if
    // any, only sets layout params.
    View root = inflater.inflate(R.layout.change_password_dialog, parent, false);
    // Attaching needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Order checked: cancel, new, new2, old, show-password, submit. For example, if both
    // old_pswd_edit_text and submit_button were missing, the message would name
    // old_pswd_edit_text.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.new_pswd_edit_text;
      EditText newPswdEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPswdEditText == null) {
        break missingId;
      }

      id = R.id.new_pswd_edit_text2;
      EditText newPswdEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (newPswdEditText2 == null) {
        break missingId;
      }

      id = R.id.old_pswd_edit_text;
      EditText oldPswdEditText = ViewBindings.findChildViewById(rootView, id);
      if (oldPswdEditText == null) {
        break missingId;
      }

      id = R.id.show_pass_checkbox;
      // A view under this id that is not a CheckBox fails with ClassCastException at this
      // assignment.
      CheckBox showPassCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (showPassCheckbox == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new ChangePasswordDialogBinding((LinearLayout) rootView, cancelButton, newPswdEditText,
          newPswdEditText2, oldPswdEditText, showPassCheckbox, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
