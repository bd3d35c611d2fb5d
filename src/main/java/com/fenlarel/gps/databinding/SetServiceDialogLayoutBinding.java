/*
 * Binds the set_service_dialog_layout, holding its cancel, header, update and note text views, a
 * date button and an odometer EditText under a LinearLayout root. Callers get an instance only
 * through inflate or bind; inflate creates the views from the layout and then calls bind. bind
 * resolves all six ids in a fixed order and stops at the first one absent, throwing a
 * NullPointerException that names it. The fields are final, so a binding always points at one view
 * tree.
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

public final class SetServiceDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final Button chooseDateButton;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final EditText odometerEditText;

  @NonNull
  public final TextView odometerNoteTextView;

  @NonNull
  public final TextView updateTextView;

  private SetServiceDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTextView, @NonNull Button chooseDateButton,
      @NonNull TextView headerTextView, @NonNull EditText odometerEditText,
      @NonNull TextView odometerNoteTextView, @NonNull TextView updateTextView) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.chooseDateButton = chooseDateButton;
    this.headerTextView = headerTextView;
    this.odometerEditText = odometerEditText;
    this.odometerNoteTextView = odometerNoteTextView;
    this.updateTextView = updateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetServiceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the root's layout attributes
    // have no container to produce params from, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetServiceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_service_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetServiceDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If, say, header_text_view is absent, the first two lookups succeed and the third returns
    // null. The break then skips the remaining three lookups and the constructor, and id still
    // equals R.id.header_text_view for the message below.
    missingId: {
      id = R.id.cancel_text_view;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.choose_date_button;
      Button chooseDateButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseDateButton == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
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

      id = R.id.update_text_view;
      TextView updateTextView = ViewBindings.findChildViewById(rootView, id);
      if (updateTextView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a LinearLayout.
      return new SetServiceDialogLayoutBinding((LinearLayout) rootView, cancelTextView,
          chooseDateButton, headerTextView, odometerEditText, odometerNoteTextView, updateTextView);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
