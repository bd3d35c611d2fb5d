/*
 * Binds the choose_icon_dialog layout. bind finds a header TextView and five ImageViews (bike,
 * bus, car, default and truck icons) under the root and keeps them with the root LinearLayout.
 * inflate builds the tree and hands it to bind, and getRoot() returns the layout to show. All six
 * views must exist; otherwise bind throws a NullPointerException naming the first one missing.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class ChooseIconDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseIconHeaderTextView;

  /**
   * Typed as ImageView despite the ImageButton in its name, so any ImageView subclass under this
   * id satisfies bind.
   */
  @NonNull
  public final ImageView iconBikeImageButton;

  @NonNull
  public final ImageView iconBusImageButton;

  @NonNull
  public final ImageView iconCarImageButton;

  @NonNull
  public final ImageView iconDefaultImageButton;

  @NonNull
  public final ImageView iconTruckImageButton;

  /**
   * Parameters follow bind's lookup order: header first, then the icons alphabetically.
   */
  private ChooseIconDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseIconHeaderTextView, @NonNull ImageView iconBikeImageButton,
      @NonNull ImageView iconBusImageButton, @NonNull ImageView iconCarImageButton,
      @NonNull ImageView iconDefaultImageButton, @NonNull ImageView iconTruckImageButton) {
    this.rootView = rootView;
    this.chooseIconHeaderTextView = chooseIconHeaderTextView;
    this.iconBikeImageButton = iconBikeImageButton;
    this.iconBusImageButton = iconBusImageButton;
    this.iconCarImageButton = iconCarImageButton;
    this.iconDefaultImageButton = iconDefaultImageButton;
    this.iconTruckImageButton = iconTruckImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent.
   */
  @NonNull
  public static ChooseIconDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseIconDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.choose_icon_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseIconDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Checked in the order header, bike, bus, car, default, truck. For example, with car and truck
    // both missing, only icon_carImageButton is named.
    missingId: {
      id = R.id.choose_icon_header_TextView;
      TextView chooseIconHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (chooseIconHeaderTextView == null) {
        break missingId;
      }

      // The ids mix styles (icon_bike_imageButton, icon_busImageButton), so each must match the
      // layout exactly or the lookup returns null.
      id = R.id.icon_bike_imageButton;
      ImageView iconBikeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (iconBikeImageButton == null) {
        break missingId;
      }

      id = R.id.icon_busImageButton;
      ImageView iconBusImageButton = ViewBindings.findChildViewById(rootView, id);
      if (iconBusImageButton == null) {
        break missingId;
      }

      id = R.id.icon_carImageButton;
      ImageView iconCarImageButton = ViewBindings.findChildViewById(rootView, id);
      if (iconCarImageButton == null) {
        break missingId;
      }

      id = R.id.icon_defaultImageButton;
      ImageView iconDefaultImageButton = ViewBindings.findChildViewById(rootView, id);
      if (iconDefaultImageButton == null) {
        break missingId;
      }

      id = R.id.icon_truckImageButton;
      ImageView iconTruckImageButton = ViewBindings.findChildViewById(rootView, id);
      if (iconTruckImageButton == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ChooseIconDialogBinding((LinearLayout) rootView, chooseIconHeaderTextView,
          iconBikeImageButton, iconBusImageButton, iconCarImageButton, iconDefaultImageButton,
          iconTruckImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, the single failure type bind uses for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
