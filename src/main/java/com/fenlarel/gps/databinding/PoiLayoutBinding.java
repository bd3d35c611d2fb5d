/*
 * Binds the points-of-interest layout: a LinearLayout root with a heading TextView and a ListView.
 * inflate builds R.layout.poi_layout and passes the root to bind. bind finds poi_head and then
 * poi_list_view, and throws naming the first one that is absent. If both are found, it casts the
 * root and constructs the binding.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class PoiLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView poiHead;

  @NonNull
  public final ListView poiListView;

  private PoiLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView poiHead,
      @NonNull ListView poiListView) {
    this.rootView = rootView;
    this.poiHead = poiHead;
    this.poiListView = poiListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root. Attaching happens
    // manually.
    View root = inflater.inflate(R.layout.poi_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.poi_head;
      TextView poiHead = ViewBindings.findChildViewById(rootView, id);
      if (poiHead == null) {
        break missingId;
      }

      id = R.id.poi_list_view;
      ListView poiListView = ViewBindings.findChildViewById(rootView, id);
      if (poiListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new PoiLayoutBinding((LinearLayout) rootView, poiHead, poiListView);
    }
    // id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
