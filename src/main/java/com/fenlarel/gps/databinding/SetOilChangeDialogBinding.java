/*
 * Exposes the views of the set_oil_change_dialog layout: cancel and submit text views, a date
 * button, an odometer EditText and a note text view, all inside a LinearLayout root. inflate
 * produces the tree and bind fills the fields. A binding exists only if all five ids resolve;
 * otherwise bind throws a NullPointerException naming the missing id.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class SetOilChangeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final Button chooseDateButton;

  /**
   * Only the view reference is held; bind reads no text from it, so any value the user typed is
   * left for callers to read and validate.
   */
  @NonNull
  public final EditText odometerEditText;

  @NonNull
  public final TextView odometerNoteTextView;

  @NonNull
  public final TextView submitButton;

  private SetOilChangeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull Button chooseDateButton, @NonNull EditText odometerEditText,
      @NonNull TextView odometerNoteTextView, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.chooseDateButton = chooseDateButton;
    this.odometerEditText = odometerEditText;
    this.odometerNoteTextView = odometerNoteTextView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetOilChangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetOilChangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root its layout params from
    // parent; attaching, if requested, happens through addView afterwards.
    View root = inflater.inflate(R.layout.set_oil_change_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetOilChangeDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups proceed in the order cancel, date button, odometer field, note, submit; the first
      // one that returns null decides which id the exception names.
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.choose_date_button;
      Button chooseDateButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseDateButton == null) {
        break missingId;
      }

      id = R.id.odometer_edit_text;
      EditText odometerEditText = ViewBindings.findChildViewById(rootView, id);
      if (odometerEditText == null) {
        break missingId;
      }

      id = R.id.odometer_note_text_view;
      TextView odometerNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (odometerNoteTextView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // All five lookups succeeded; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new SetOilChangeDialogBinding((LinearLayout) rootView, cancelButton, chooseDateButton,
          odometerEditText, odometerNoteTextView, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
