/*
 * Holds references to the trip_info_item layout: a CardView root with five TextViews and one
 * LinearLayout. inflate builds the tree and passes its root to bind. bind looks each child up by
 * id in a fixed order and either returns a binding with every field non-null or throws on the
 * first absent view. Unlike trip_info_item1, there is no duration view to look up.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class TripInfoItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CardView; it is the root bind received, cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView endAddressTextView;

  @NonNull
  public final TextView startAddressTextView;

  @NonNull
  public final TextView tripDistanceTextView;

  @NonNull
  public final TextView tripEndTextView;

  @NonNull
  public final LinearLayout tripLinearLayout;

  @NonNull
  public final TextView tripStartTextView;

  private TripInfoItemBinding(@NonNull CardView rootView, @NonNull TextView endAddressTextView,
      @NonNull TextView startAddressTextView, @NonNull TextView tripDistanceTextView,
      @NonNull TextView tripEndTextView, @NonNull LinearLayout tripLinearLayout,
      @NonNull TextView tripStartTextView) {
    this.rootView = rootView;
    this.endAddressTextView = endAddressTextView;
    this.startAddressTextView = startAddressTextView;
    this.tripDistanceTextView = tripDistanceTextView;
    this.tripEndTextView = tripEndTextView;
    this.tripLinearLayout = tripLinearLayout;
    this.tripStartTextView = tripStartTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TripInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as this layout's root, which bind needs;
    // attaching, when requested, happens on the next line instead.
    View root = inflater.inflate(R.layout.trip_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: every lookup that comes back null breaks
    // out with id still holding its own id.
    missingId: {
      id = R.id.end_addressTextView;
      TextView endAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (endAddressTextView == null) {
        break missingId;
      }

      id = R.id.start_addressTextView;
      TextView startAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (startAddressTextView == null) {
        break missingId;
      }

      id = R.id.trip_distance_text_view;
      TextView tripDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (tripDistanceTextView == null) {
        break missingId;
      }

      id = R.id.trip_end_text_view;
      TextView tripEndTextView = ViewBindings.findChildViewById(rootView, id);
      if (tripEndTextView == null) {
        break missingId;
      }

      id = R.id.trip_linear_layout;
      LinearLayout tripLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripLinearLayout == null) {
        break missingId;
      }

      id = R.id.trip_start_text_view;
      TextView tripStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (tripStartTextView == null) {
        break missingId;
      }

      // The cast to CardView is unchecked; a root of another type fails with ClassCastException
      // only after all six children have been found.
      return new TripInfoItemBinding((CardView) rootView, endAddressTextView, startAddressTextView,
          tripDistanceTextView, tripEndTextView, tripLinearLayout, tripStartTextView);
    }
    // For example, if end_addressTextView is absent, the very first lookup breaks, id equals
    // R.id.end_addressTextView, and none of the other five ids is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
