/*
 * Gives typed access to the custom_vehicle_info_layout_item layout: a CardView root holding an
 * icon ImageView and two TextViews, nameEditText and statusTextView. bind checks the three
 * children in order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class CustomVehicleInfoLayoutItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView nameEditText;

  @NonNull
  public final TextView statusTextView;

  private CustomVehicleInfoLayoutItemBinding(@NonNull CardView rootView,
      @NonNull ImageView iconImageView, @NonNull TextView nameEditText,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.nameEditText = nameEditText;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVehicleInfoLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomVehicleInfoLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_vehicle_info_layout_item, parent, false);
    // The parent must be non-null when attachToParent is true. It is added only after inflation,
    // so bind still receives the card itself rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomVehicleInfoLayoutItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so if iconImageView is found but nameEditText is
      // not, the exception names nameEditText.
      id = R.id.nameEditText;
      TextView nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Casting requires the layout root to be a CardView. All fields are final, so the binding
      // never changes after construction.
      return new CustomVehicleInfoLayoutItemBinding((CardView) rootView, iconImageView,
          nameEditText, statusTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
