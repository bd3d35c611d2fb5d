/*
 * Inflates the fragment_vehicle_bottom_sheet layout, or wraps an existing root, and returns one
 * object holding the root, eight child LinearLayouts and a name TextView. inflate always ends in
 * bind, which looks up each child by id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. One public field is not looked up at all but is the root itself.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class FragmentVehicleBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root and passes it for both constructor arguments, so
   * anything done to this view is done to the view getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayoutBottomSheet;

  @NonNull
  public final LinearLayout llGraphs;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llKmSummary;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout llMap;

  @NonNull
  public final LinearLayout llReports;

  @NonNull
  public final LinearLayout llTripInfo;

  @NonNull
  public final LinearLayout llVehicleInfo;

  @NonNull
  public final TextView popupNameTextView;

  private FragmentVehicleBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutBottomSheet, @NonNull LinearLayout llGraphs,
      @NonNull LinearLayout llHistory, @NonNull LinearLayout llKmSummary,
      @NonNull LinearLayout llLock, @NonNull LinearLayout llMap, @NonNull LinearLayout llReports,
      @NonNull LinearLayout llTripInfo, @NonNull LinearLayout llVehicleInfo,
      @NonNull TextView popupNameTextView) {
    this.rootView = rootView;
    this.linearLayoutBottomSheet = linearLayoutBottomSheet;
    this.llGraphs = llGraphs;
    this.llHistory = llHistory;
    this.llKmSummary = llKmSummary;
    this.llLock = llLock;
    this.llMap = llMap;
    this.llReports = llReports;
    this.llTripInfo = llTripInfo;
    this.llVehicleInfo = llVehicleInfo;
    this.popupNameTextView = popupNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to parent by hand, only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_vehicle_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root needs no lookup or null check because it is the view passed in; its cast runs
      // before any child search, so a root of another type throws ClassCastException here, before
      // any missing child could be reported.
      LinearLayout linearLayoutBottomSheet = (LinearLayout) rootView;

      // id is set before each search so a break leaves the failing id behind; for example, a
      // missing ll_lock stops the search with id equal to R.id.ll_lock, and ll_map onward are
      // never checked.
      id = R.id.ll_graphs;
      LinearLayout llGraphs = ViewBindings.findChildViewById(rootView, id);
      if (llGraphs == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_km_summary;
      LinearLayout llKmSummary = ViewBindings.findChildViewById(rootView, id);
      if (llKmSummary == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.ll_map;
      LinearLayout llMap = ViewBindings.findChildViewById(rootView, id);
      if (llMap == null) {
        break missingId;
      }

      id = R.id.ll_reports;
      LinearLayout llReports = ViewBindings.findChildViewById(rootView, id);
      if (llReports == null) {
        break missingId;
      }

      id = R.id.ll_trip_info;
      LinearLayout llTripInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTripInfo == null) {
        break missingId;
      }

      id = R.id.ll_vehicle_info;
      LinearLayout llVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (llVehicleInfo == null) {
        break missingId;
      }

      id = R.id.popup_name_text_view;
      TextView popupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (popupNameTextView == null) {
        break missingId;
      }

      // Reached only when all eight children and the name text were found; rootView is cast again
      // and passed twice, as the root and as linearLayoutBottomSheet.
      return new FragmentVehicleBottomSheetBinding((LinearLayout) rootView,
          linearLayoutBottomSheet, llGraphs, llHistory, llKmSummary, llLock, llMap, llReports,
          llTripInfo, llVehicleInfo, popupNameTextView);
    }
    // Runs only after a break; getResourceName turns the remembered id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
