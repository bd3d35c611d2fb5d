/*
 * Holds a reference to the vehicle_list_dialog layout, a LinearLayout root that contains a
 * RecyclerView. inflate creates the tree and bind confirms that the single required child is
 * present before wrapping it.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class VehicleListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView vehicleListRecyclerView;

  private VehicleListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView vehicleListRecyclerView) {
    this.rootView = rootView;
    this.vehicleListRecyclerView = vehicleListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the dialog root itself; attaching to parent, if asked, is
    // done separately below.
    View root = inflater.inflate(R.layout.vehicle_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleListDialogBinding bind(@NonNull View rootView) {
    // With only one required view, a plain null check takes the place of a labeled block, and id
    // needs no reassigning.
    int id = R.id.vehicle_list_recycler_view;
    RecyclerView vehicleListRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (vehicleListRecyclerView == null)  {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The unchecked cast means a root that is not a LinearLayout throws ClassCastException even
    // though the RecyclerView was found.
    return new VehicleListDialogBinding((LinearLayout) rootView, vehicleListRecyclerView);
  }
}
