/*
 * Binds the location sharing dialog layout: a LinearLayout root with five buttons. Inflating
 * builds R.layout.location_sharing_dialog and hands the root to bind. bind finds the five buttons
 * by ID in a fixed order and stops at the first one missing. The root itself fills both the
 * private root field and the public locationSharingLinearLayout field.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class LocationSharingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1Day;

  @NonNull
  public final Button button1Hour;

  @NonNull
  public final Button button1Week;

  @NonNull
  public final Button button2Hours;

  @NonNull
  public final Button button3Hours;

  /**
   * This is the root view, not a child: bind stores the root here, so no ID lookup can fail for
   * it.
   */
  @NonNull
  public final LinearLayout locationSharingLinearLayout;

  /**
   * The constructor is private; bind checks the five buttons for null before calling it.
   */
  private LocationSharingDialogBinding(@NonNull LinearLayout rootView, @NonNull Button button1Day,
      @NonNull Button button1Hour, @NonNull Button button1Week, @NonNull Button button2Hours,
      @NonNull Button button3Hours, @NonNull LinearLayout locationSharingLinearLayout) {
    this.rootView = rootView;
    this.button1Day = button1Day;
    this.button1Hour = button1Hour;
    this.button1Week = button1Week;
    this.button2Hours = button2Hours;
    this.button3Hours = button3Hours;
    this.locationSharingLinearLayout = locationSharingLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSharingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSharingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the dialog root is returned. The parent, if any, supplies
    // layout params, and attachment happens below only on request.
    View root = inflater.inflate(R.layout.location_sharing_dialog, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSharingDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.button_1_day;
      Button button1Day = ViewBindings.findChildViewById(rootView, id);
      if (button1Day == null) {
        break missingId;
      }

      id = R.id.button_1_hour;
      Button button1Hour = ViewBindings.findChildViewById(rootView, id);
      if (button1Hour == null) {
        break missingId;
      }

      id = R.id.button_1_week;
      Button button1Week = ViewBindings.findChildViewById(rootView, id);
      if (button1Week == null) {
        break missingId;
      }

      id = R.id.button_2_hours;
      Button button2Hours = ViewBindings.findChildViewById(rootView, id);
      if (button2Hours == null) {
        break missingId;
      }

      id = R.id.button_3_hours;
      Button button3Hours = ViewBindings.findChildViewById(rootView, id);
      if (button3Hours == null) {
        break missingId;
      }

      // No lookup is done for this field: it is the root cast to LinearLayout, so a root of any
      // other class throws ClassCastException here.
      LinearLayout locationSharingLinearLayout = (LinearLayout) rootView;

      return new LocationSharingDialogBinding((LinearLayout) rootView, button1Day, button1Hour,
          button1Week, button2Hours, button3Hours, locationSharingLinearLayout);
    }
    // id holds the button that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
