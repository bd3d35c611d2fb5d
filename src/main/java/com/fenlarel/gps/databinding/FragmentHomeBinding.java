/*
 * Binds the fragment_home layout and holds its RelativeLayout root, four floating action buttons
 * and a countdown text view as final fields. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout and passes its root to bind. bind resolves the
 * five children by id in a fixed order and builds the instance only after that, so every field is
 * non-null. A missing child stops the lookups and raises an exception naming it.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabCurrentLocation;

  @NonNull
  public final FloatingActionButton fabMaps;

  @NonNull
  public final FloatingActionButton fabRefresh;

  @NonNull
  public final FloatingActionButton fabTrafficButton;

  @NonNull
  public final TextView textViewCountDown;

  /**
   * Uses no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  private FragmentHomeBinding(
      @NonNull RelativeLayout rootView, @NonNull FloatingActionButton fabCurrentLocation,
      @NonNull FloatingActionButton fabMaps, @NonNull FloatingActionButton fabRefresh,
      @NonNull FloatingActionButton fabTrafficButton, @NonNull TextView textViewCountDown) {
    this.rootView = rootView;
    this.fabCurrentLocation = fabCurrentLocation;
    this.fabMaps = fabMaps;
    this.fabRefresh = fabRefresh;
    this.fabTrafficButton = fabTrafficButton;
    this.textViewCountDown = textViewCountDown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is false so inflate returns the layout root rather than parent; the root is added
   * to parent afterwards only when attachToParent is true, and that case requires a non-null
   * parent.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a RelativeLayout, and NullPointerException for
   * the first child id that cannot be found.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error path after the labeled block can report it.
    int id;
    missingId: {
      id = R.id.fab_current_location;
      FloatingActionButton fabCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabCurrentLocation == null) {
        break missingId;
      }

      id = R.id.fab_maps;
      FloatingActionButton fabMaps = ViewBindings.findChildViewById(rootView, id);
      if (fabMaps == null) {
        break missingId;
      }

      id = R.id.fab_refresh;
      FloatingActionButton fabRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fabRefresh == null) {
        break missingId;
      }

      id = R.id.fab_traffic_button;
      FloatingActionButton fabTrafficButton = ViewBindings.findChildViewById(rootView, id);
      if (fabTrafficButton == null) {
        break missingId;
      }

      // The id resource keeps its mixed case, textView_countDown, while the field uses camel case;
      // a missing view here is reported under the resource name.
      id = R.id.textView_countDown;
      TextView textViewCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountDown == null) {
        break missingId;
      }

      return new FragmentHomeBinding((RelativeLayout) rootView, fabCurrentLocation, fabMaps,
          fabRefresh, fabTrafficButton, textViewCountDown);
    }
    // Reached only through a break. If fab_refresh is missing, the two earlier lookups succeeded,
    // id equals R.id.fab_refresh, and fab_traffic_button and the text view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
