/*
 * Binds the views of the fragment_history_info layout so code can reach its ten text views and its
 * LinearLayout root through final fields instead of repeated id lookups. Callers either inflate
 * the layout through one of the inflate methods, which then call bind, or pass an already inflated
 * root to bind directly. bind resolves every child by id before the constructor runs, so an
 * instance exists only when all of them were found. The first missing view stops the lookups and
 * raises an exception that names its id.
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

public final class FragmentHistoryInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; once bind has run it is the same object as
   * activityHistoryInfo.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout activityHistoryInfo;

  @NonNull
  public final TextView historyAvgFuel100km;

  @NonNull
  public final TextView historyAvgSpeed;

  @NonNull
  public final TextView historyEngineIdle;

  @NonNull
  public final TextView historyEngineWork;

  @NonNull
  public final TextView historyFuelConsumption;

  @NonNull
  public final TextView historyFuelCost;

  @NonNull
  public final TextView historyMovingDuration;

  @NonNull
  public final TextView historyRouteLength;

  @NonNull
  public final TextView historyStopDuration;

  @NonNull
  public final TextView historyTopSpeed;

  /**
   * Shorthand for inflating with no parent, so the root gets no layout params from a container and
   * is not attached to one.
   */
  @NonNull
  public static FragmentHistoryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  private FragmentHistoryInfoBinding(
      @NonNull LinearLayout rootView, @NonNull LinearLayout activityHistoryInfo,
      @NonNull TextView historyAvgFuel100km, @NonNull TextView historyAvgSpeed,
      @NonNull TextView historyEngineIdle, @NonNull TextView historyEngineWork,
      @NonNull TextView historyFuelConsumption, @NonNull TextView historyFuelCost,
      @NonNull TextView historyMovingDuration, @NonNull TextView historyRouteLength,
      @NonNull TextView historyStopDuration, @NonNull TextView historyTopSpeed) {
    this.rootView = rootView;
    this.activityHistoryInfo = activityHistoryInfo;
    this.historyAvgFuel100km = historyAvgFuel100km;
    this.historyAvgSpeed = historyAvgSpeed;
    this.historyEngineIdle = historyEngineIdle;
    this.historyEngineWork = historyEngineWork;
    this.historyFuelConsumption = historyFuelConsumption;
    this.historyFuelCost = historyFuelCost;
    this.historyMovingDuration = historyMovingDuration;
    this.historyRouteLength = historyRouteLength;
    this.historyStopDuration = historyStopDuration;
    this.historyTopSpeed = historyTopSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing false to inflate keeps the returned view the layout's own root; with true, inflate
   * would return the parent and the cast in bind would hit the wrong view. The root is attached by
   * hand afterwards only when asked, so attachToParent true needs a non-null parent, since addView
   * is called on it.
   */
  @NonNull
  public static FragmentHistoryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id, in lookup order, that has no view under
   * rootView, and ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static FragmentHistoryInfoBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path
    // below. The lookups run in field order, so only the first missing view is reported: if
    // history_avg_speed is absent, the block stops there with id set to R.id.history_avg_speed,
    // even when later views are missing too.
    missingId: {
      id = R.id.history_avg_fuel_100km;
      TextView historyAvgFuel100km = ViewBindings.findChildViewById(rootView, id);
      if (historyAvgFuel100km == null) {
        break missingId;
      }

      id = R.id.history_avg_speed;
      TextView historyAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (historyAvgSpeed == null) {
        break missingId;
      }

      id = R.id.history_engine_idle;
      TextView historyEngineIdle = ViewBindings.findChildViewById(rootView, id);
      if (historyEngineIdle == null) {
        break missingId;
      }

      id = R.id.history_engine_work;
      TextView historyEngineWork = ViewBindings.findChildViewById(rootView, id);
      if (historyEngineWork == null) {
        break missingId;
      }

      id = R.id.history_fuel_consumption;
      TextView historyFuelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (historyFuelConsumption == null) {
        break missingId;
      }

      id = R.id.history_fuel_cost;
      TextView historyFuelCost = ViewBindings.findChildViewById(rootView, id);
      if (historyFuelCost == null) {
        break missingId;
      }

      id = R.id.history_moving_duration;
      TextView historyMovingDuration = ViewBindings.findChildViewById(rootView, id);
      if (historyMovingDuration == null) {
        break missingId;
      }

      id = R.id.history_route_length;
      TextView historyRouteLength = ViewBindings.findChildViewById(rootView, id);
      if (historyRouteLength == null) {
        break missingId;
      }

      id = R.id.history_stop_duration;
      TextView historyStopDuration = ViewBindings.findChildViewById(rootView, id);
      if (historyStopDuration == null) {
        break missingId;
      }

      id = R.id.history_top_speed;
      TextView historyTopSpeed = ViewBindings.findChildViewById(rootView, id);
      if (historyTopSpeed == null) {
        break missingId;
      }

      // The root layout is itself the activity_history_info view.
      LinearLayout activityHistoryInfo = (LinearLayout) rootView;

      // The root and activityHistoryInfo both receive the same cast view.
      return new FragmentHistoryInfoBinding((LinearLayout) rootView, activityHistoryInfo,
          historyAvgFuel100km, historyAvgSpeed, historyEngineIdle, historyEngineWork,
          historyFuelConsumption, historyFuelCost, historyMovingDuration, historyRouteLength,
          historyStopDuration, historyTopSpeed);
    }
    // getResourceName gives the full package:id/entry form, so the message ends in
    // id/history_top_speed when that is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
