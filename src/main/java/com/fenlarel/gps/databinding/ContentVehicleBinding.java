/*
 * Binds the content_vehicle layout, whose LinearLayout root must contain a RecyclerView with id
 * vehicleInfo_RecyclerView. inflate creates the tree and hands it to bind, which returns an
 * immutable binding or throws a NullPointerException naming that id.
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

public final class ContentVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView vehicleInfoRecyclerView;

  private ContentVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView vehicleInfoRecyclerView) {
    this.rootView = rootView;
    this.vehicleInfoRecyclerView = vehicleInfoRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on parent, so it must not be null; otherwise parent only
   * informs layout params.
   */
  @NonNull
  public static ContentVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentVehicleBinding bind(@NonNull View rootView) {
    // Only one view is looked up, so whenever the block is left early, id is
    // R.id.vehicleInfo_RecyclerView.
    int id;
    missingId: {
      id = R.id.vehicleInfo_RecyclerView;
      RecyclerView vehicleInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfoRecyclerView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new ContentVehicleBinding((LinearLayout) rootView, vehicleInfoRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
