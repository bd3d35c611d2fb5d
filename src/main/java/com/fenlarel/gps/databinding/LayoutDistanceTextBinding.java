/*
 * Gives typed access to the distance text layout: a LinearLayout root, a RelativeLayout and a
 * TextView found inside it. inflate builds R.layout.layout_distance_text and feeds the root to
 * bind. bind checks the two children in order and either returns a finished binding or throws,
 * naming the missing ID.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class LayoutDistanceTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout distanceRelativeLayout;

  @NonNull
  public final TextView distanceTextView;

  private LayoutDistanceTextBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout distanceRelativeLayout, @NonNull TextView distanceTextView) {
    this.rootView = rootView;
    this.distanceRelativeLayout = distanceRelativeLayout;
    this.distanceTextView = distanceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistanceTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistanceTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Attaching happens
    // manually below when asked.
    View root = inflater.inflate(R.layout.layout_distance_text, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistanceTextBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.distance_relative_layout;
      RelativeLayout distanceRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceRelativeLayout == null) {
        break missingId;
      }

      id = R.id.distance_text_view;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout. This check comes after
      // both lookups succeed.
      return new LayoutDistanceTextBinding((LinearLayout) rootView, distanceRelativeLayout,
          distanceTextView);
    }
    // id still holds the lookup that failed, and its resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
