/*
 * Holds references to the vehicle_multi_list_dialog layout: a LinearLayout root with cancel and
 * save Buttons and a RecyclerView. inflate creates the tree and hands its root to bind. bind finds
 * the three children in order and returns a binding only when all are present, otherwise throwing
 * on the first absent one.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class VehicleMultiListDialogBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RecyclerView vehicleListRecyclerView;

  private VehicleMultiListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button saveButton,
      @NonNull RecyclerView vehicleListRecyclerView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.vehicleListRecyclerView = vehicleListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleMultiListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleMultiListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the dialog root itself; attaching is then applied
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.vehicle_multi_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleMultiListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before searching, so a break leaves id on the first missing view; the
      // buttons are checked before the list.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // This is the same resource id that vehicle_list_dialog uses. The search is bounded by
      // rootView, so each binding finds the RecyclerView inside its own tree.
      id = R.id.vehicle_list_recycler_view;
      RecyclerView vehicleListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleListRecyclerView == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException for a non-LinearLayout root, after all three
      // lookups have passed.
      return new VehicleMultiListDialogBinding((LinearLayout) rootView, cancelButton, saveButton,
          vehicleListRecyclerView);
    }
    // For example, if save_button is absent, cancel_button is found, id stays at R.id.save_button,
    // and the RecyclerView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
