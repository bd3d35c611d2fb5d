/*
 * Holds references to the trip_info_item1 layout: a CardView root with six TextViews and one
 * LinearLayout found by id. The inflate overloads create the view tree and hand its root to bind.
 * bind resolves the seven children in a fixed order and builds the binding only when every one is
 * present; otherwise it throws, naming the missing id. The fields are public, final and non-null,
 * so callers read the views straight from them after binding.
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

public final class TripInfoItem1Binding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a CardView; it is the same object bind was given, cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView durationTextView;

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

  private TripInfoItem1Binding(@NonNull CardView rootView, @NonNull TextView durationTextView,
      @NonNull TextView endAddressTextView, @NonNull TextView startAddressTextView,
      @NonNull TextView tripDistanceTextView, @NonNull TextView tripEndTextView,
      @NonNull LinearLayout tripLinearLayout, @NonNull TextView tripStartTextView) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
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
  public static TripInfoItem1Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that creates a detached view; the caller must add getRoot() to a container
    // itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripInfoItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the inflater returns this layout's root instead of the
    // parent. The optional addView afterwards gives the same end result as attaching, but bind
    // still sees the CardView.
    View root = inflater.inflate(R.layout.trip_info_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripInfoItem1Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names exactly the view that was
    // missing. The order below is the order in which absences are reported.
    missingId: {
      id = R.id.duration_textView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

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

      // The root is cast without a check, so binding a tree whose root is not a CardView throws
      // ClassCastException, and only after all seven lookups have succeeded.
      return new TripInfoItem1Binding((CardView) rootView, durationTextView, endAddressTextView,
          startAddressTextView, tripDistanceTextView, tripEndTextView, tripLinearLayout,
          tripStartTextView);
    }
    // For example, if only trip_linear_layout is absent, the first five lookups pass, id is left
    // at R.id.trip_linear_layout, and trip_start_text_view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
