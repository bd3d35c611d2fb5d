/*
 * Holds direct references to the four required children of the popup_vehicle_dialog layout (a
 * button, two text views and an image view) under a RelativeLayout root. Either inflate call runs
 * the inflater and passes the result to bind. bind fails fast with a NullPointerException naming
 * the first absent id, so a binding, once returned, always has every field set.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class PopupVehicleDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button popupBottomButton;

  @NonNull
  public final TextView popupContentTextView;

  @NonNull
  public final TextView popupHeaderTextView;

  @NonNull
  public final ImageView topIconImageView;

  private PopupVehicleDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button popupBottomButton, @NonNull TextView popupContentTextView,
      @NonNull TextView popupHeaderTextView, @NonNull ImageView topIconImageView) {
    this.rootView = rootView;
    this.popupBottomButton = popupBottomButton;
    this.popupContentTextView = popupContentTextView;
    this.popupHeaderTextView = popupHeaderTextView;
    this.topIconImageView = topIconImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVehicleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and it stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVehicleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_vehicle_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVehicleDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup being tried, so when a break leaves this block the code
    // after it can report exactly which view was absent.
    missingId: {
      id = R.id.popup_bottom_button;
      Button popupBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (popupBottomButton == null) {
        break missingId;
      }

      id = R.id.popup_content_text_view;
      TextView popupContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (popupContentTextView == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss; for example, if both the
      // header text view and the top icon are absent, only popup_header_text_view is reported,
      // because the icon's lookup is never reached.
      id = R.id.popup_header_text_view;
      TextView popupHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (popupHeaderTextView == null) {
        break missingId;
      }

      id = R.id.top_icon_image_view;
      ImageView topIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (topIconImageView == null) {
        break missingId;
      }

      return new PopupVehicleDialogBinding((RelativeLayout) rootView, popupBottomButton,
          popupContentTextView, popupHeaderTextView, topIconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
