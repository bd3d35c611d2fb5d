/*
 * Binds the content_notification_map layout. inflate builds the view tree and passes its root to
 * bind, which finds the floating action button and the progress bar under a RelativeLayout root
 * and keeps them in a single immutable object. If either view is absent, bind throws a
 * NullPointerException naming the first missing id, so a returned binding never holds a null view.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.R;

public final class ContentNotificationMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabMaps;

  @NonNull
  public final ProgressBar notificationProgressBar;

  private ContentNotificationMapBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabMaps, @NonNull ProgressBar notificationProgressBar) {
    this.rootView = rootView;
    this.fabMaps = fabMaps;
    this.notificationProgressBar = notificationProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNotificationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only shapes the root's layout params during inflation; attachToParent true
   * calls addView on it and so needs a non-null parent.
   */
  @NonNull
  public static ContentNotificationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_notification_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNotificationMapBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // fab_maps is checked before notification_progress_bar, so if both are missing the message
    // names fab_maps.
    missingId: {
      id = R.id.fab_maps;
      FloatingActionButton fabMaps = ViewBindings.findChildViewById(rootView, id);
      if (fabMaps == null) {
        break missingId;
      }

      id = R.id.notification_progress_bar;
      ProgressBar notificationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (notificationProgressBar == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout here, otherwise the cast throws ClassCastException.
      return new ContentNotificationMapBinding((RelativeLayout) rootView, fabMaps,
          notificationProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
