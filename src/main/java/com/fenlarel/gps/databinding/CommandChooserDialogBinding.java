/*
 * Wraps one inflated command_chooser_dialog layout: a LinearLayout root holding two required
 * Buttons, gprs_btn and sms_btn. inflate builds the tree, and bind finds both buttons in that
 * order, throwing a NullPointerException that names the first one missing. Only when both are
 * found does the private constructor store them.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class CommandChooserDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button gprsBtn;

  @NonNull
  public final Button smsBtn;

  private CommandChooserDialogBinding(@NonNull LinearLayout rootView, @NonNull Button gprsBtn,
      @NonNull Button smsBtn) {
    this.rootView = rootView;
    this.gprsBtn = gprsBtn;
    this.smsBtn = smsBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommandChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the layout root itself comes back, then adds it to parent when
   * attachToParent is true. That case needs a non-null parent.
   */
  @NonNull
  public static CommandChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.command_chooser_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommandChooserDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.gprs_btn;
      Button gprsBtn = ViewBindings.findChildViewById(rootView, id);
      if (gprsBtn == null) {
        break missingId;
      }

      id = R.id.sms_btn;
      Button smsBtn = ViewBindings.findChildViewById(rootView, id);
      if (smsBtn == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast requires the inflated root to be a LinearLayout.
      return new CommandChooserDialogBinding((LinearLayout) rootView, gprsBtn, smsBtn);
    }
    // id still holds the button id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
