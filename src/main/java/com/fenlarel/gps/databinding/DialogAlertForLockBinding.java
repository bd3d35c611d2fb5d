/*
 * Gives typed access to the dialog_alert_for_lock layout: a RelativeLayout root with four
 * TextViews, msgText, warningText, yesBtn and noBtn. bind looks them up in the order msg_text,
 * no_btn, warning_text, yes_btn and stops at the first absent one, throwing a NullPointerException
 * with that resource name. A successful call yields a binding whose fields are all non-null.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class DialogAlertForLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final TextView noBtn;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView yesBtn;

  private DialogAlertForLockBinding(@NonNull RelativeLayout rootView, @NonNull TextView msgText,
      @NonNull TextView noBtn, @NonNull TextView warningText, @NonNull TextView yesBtn) {
    this.rootView = rootView;
    this.msgText = msgText;
    this.noBtn = noBtn;
    this.warningText = warningText;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertForLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertForLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so root is always the dialog's own
    // RelativeLayout and bind can cast it.
    View root = inflater.inflate(R.layout.dialog_alert_for_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertForLockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, so when msg_text and yes_btn are both absent only msg_text
      // is reported.
      id = R.id.msg_text;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.no_btn;
      TextView noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      TextView yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      return new DialogAlertForLockBinding((RelativeLayout) rootView, msgText, noBtn, warningText,
          yesBtn);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
