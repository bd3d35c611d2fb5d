/*
 * Binds the parking enable/disable dialog layout, whose only bound view is its RelativeLayout
 * root. inflate builds R.layout.parking_enable_disable_dialog and passes the root to bind. bind
 * makes no child lookups, so the missing-ID path found in the other bindings does not occur here.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlarel.gps.R;

public final class ParkingEnableDisableDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, since bind passes the root for both constructor arguments.
   */
  @NonNull
  public final RelativeLayout rootRelativeLayout;

  private ParkingEnableDisableDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootRelativeLayout) {
    this.rootView = rootView;
    this.rootRelativeLayout = rootRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingEnableDisableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingEnableDisableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this dialog root. It is attached below only
    // when requested.
    View root = inflater.inflate(R.layout.parking_enable_disable_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingEnableDisableDialogBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would produce a binding with
    // both fields null; instead it fails here with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

    return new ParkingEnableDisableDialogBinding((RelativeLayout) rootView, rootRelativeLayout);
  }
}
