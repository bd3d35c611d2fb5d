/*
 * Gives typed access to the fragment_circular_vehicle layout, whose FrameLayout root holds a
 * hellocharts PieChartView, a logo ImageView, a SwipeRefreshLayout and a RecyclerView. It also
 * holds LinearLayout and TextView pairs named idle, inactive, moving, stop and noData, plus
 * totalText and noDataTextView. The inflate overloads hand the root to bind, which resolves
 * seventeen children one by one in a fixed order and throws a NullPointerException naming the
 * first absent id. Every lookup must succeed before the constructor runs, so a returned binding
 * has all eighteen fields non-null and never changes them.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

import lecho.lib.hellocharts.view.PieChartView;

public final class FragmentCircularVehicleBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot. It is never matched by the child lookups in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout circularLayout;

  @NonNull
  public final RecyclerView devicesRecyclerView;

  @NonNull
  public final LinearLayout idleLinearLayout;

  @NonNull
  public final TextView idleText;

  @NonNull
  public final LinearLayout inactiveLinearLayout;

  @NonNull
  public final TextView inactiveText;

  @NonNull
  public final ImageView logoCenterImageView;

  @NonNull
  public final LinearLayout movingLinearLayout;

  @NonNull
  public final TextView movingText;

  @NonNull
  public final LinearLayout noDataLinearLayout;

  /**
   * noDataText and noDataTextView come from distinct ids, no_data_text and no_data_text_view, and
   * are separate views.
   */
  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView noDataTextView;

  /**
   * Chart view from the hellocharts library. Only its reference is held here, and the binding sets
   * no data on it.
   */
  @NonNull
  public final PieChartView pieChart;

  @NonNull
  public final LinearLayout stopLinearLayout;

  @NonNull
  public final TextView stopText;

  /**
   * Found as a descendant of the root, so it is a child view, not the FrameLayout root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView totalText;

  /**
   * Parameters follow the alphabetical order of the field names, and bind must pass arguments in
   * that same order. Several share the TextView or LinearLayout type, so swapping two of them
   * still compiles but binds the wrong views.
   */
  private FragmentCircularVehicleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout circularLayout, @NonNull RecyclerView devicesRecyclerView,
      @NonNull LinearLayout idleLinearLayout, @NonNull TextView idleText,
      @NonNull LinearLayout inactiveLinearLayout, @NonNull TextView inactiveText,
      @NonNull ImageView logoCenterImageView, @NonNull LinearLayout movingLinearLayout,
      @NonNull TextView movingText, @NonNull LinearLayout noDataLinearLayout,
      @NonNull TextView noDataText, @NonNull TextView noDataTextView, @NonNull PieChartView pieChart,
      @NonNull LinearLayout stopLinearLayout, @NonNull TextView stopText,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.circularLayout = circularLayout;
    this.devicesRecyclerView = devicesRecyclerView;
    this.idleLinearLayout = idleLinearLayout;
    this.idleText = idleText;
    this.inactiveLinearLayout = inactiveLinearLayout;
    this.inactiveText = inactiveText;
    this.logoCenterImageView = logoCenterImageView;
    this.movingLinearLayout = movingLinearLayout;
    this.movingText = movingText;
    this.noDataLinearLayout = noDataLinearLayout;
    this.noDataText = noDataText;
    this.noDataTextView = noDataTextView;
    this.pieChart = pieChart;
    this.stopLinearLayout = stopLinearLayout;
    this.stopText = stopText;
    this.swipeRefresh = swipeRefresh;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCircularVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCircularVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is always the layout's own FrameLayout and bind can cast
    // it.
    View root = inflater.inflate(R.layout.fragment_circular_vehicle, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCircularVehicleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id naming exactly the view that failed.
      // For example, if only pieChart is absent, twelve lookups pass and the message names
      // pieChart.
      id = R.id.circular_layout;
      LinearLayout circularLayout = ViewBindings.findChildViewById(rootView, id);
      if (circularLayout == null) {
        break missingId;
      }

      id = R.id.devices_recycler_view;
      RecyclerView devicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (devicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.idle_linear_layout;
      LinearLayout idleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (idleLinearLayout == null) {
        break missingId;
      }

      id = R.id.idle_text;
      TextView idleText = ViewBindings.findChildViewById(rootView, id);
      if (idleText == null) {
        break missingId;
      }

      id = R.id.inactive_linear_layout;
      LinearLayout inactiveLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (inactiveLinearLayout == null) {
        break missingId;
      }

      id = R.id.inactive_text;
      TextView inactiveText = ViewBindings.findChildViewById(rootView, id);
      if (inactiveText == null) {
        break missingId;
      }

      // The resource name here mixes case, logo_center_ImageView, and must match the layout id
      // exactly.
      id = R.id.logo_center_ImageView;
      ImageView logoCenterImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoCenterImageView == null) {
        break missingId;
      }

      id = R.id.moving_linear_layout;
      LinearLayout movingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (movingLinearLayout == null) {
        break missingId;
      }

      id = R.id.moving_text;
      TextView movingText = ViewBindings.findChildViewById(rootView, id);
      if (movingText == null) {
        break missingId;
      }

      id = R.id.no_data_linear_layout;
      LinearLayout noDataLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLinearLayout == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.no_data_text_view;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // findChildViewById returns an unchecked generic type, so a view with this id that is not a
      // PieChartView throws ClassCastException here rather than a NullPointerException.
      PieChartView pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.stop_linear_layout;
      LinearLayout stopLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopLinearLayout == null) {
        break missingId;
      }

      id = R.id.stop_text;
      TextView stopText = ViewBindings.findChildViewById(rootView, id);
      if (stopText == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // Every argument is non-null at this point, because each lookup above either succeeded or
      // broke out of the block.
      return new FragmentCircularVehicleBinding((FrameLayout) rootView, circularLayout,
          devicesRecyclerView, idleLinearLayout, idleText, inactiveLinearLayout, inactiveText,
          logoCenterImageView, movingLinearLayout, movingText, noDataLinearLayout, noDataText,
          noDataTextView, pieChart, stopLinearLayout, stopText, swipeRefresh, totalText);
    }
    // Reached only through a break. getResourceName gives the full resource name of the failed id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
