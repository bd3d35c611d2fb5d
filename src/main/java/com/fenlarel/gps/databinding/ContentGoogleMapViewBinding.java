/*
 * Binds the content_google_map_view layout, a RelativeLayout root with one required
 * FloatingActionButton, fabMaps. inflate builds the tree and passes it to bind. bind looks up
 * fab_maps and returns a binding that holds both views, or throws a NullPointerException naming
 * the ID it could not find.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.R;

public final class ContentGoogleMapViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabMaps;

  private ContentGoogleMapViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabMaps) {
    this.rootView = rootView;
    this.fabMaps = fabMaps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentGoogleMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentGoogleMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the addView call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.content_google_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentGoogleMapViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single lookup, so R.id.fab_maps is the only ID that can reach the exception
    // below.
    missingId: {
      id = R.id.fab_maps;
      FloatingActionButton fabMaps = ViewBindings.findChildViewById(rootView, id);
      if (fabMaps == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a RelativeLayout.
      return new ContentGoogleMapViewBinding((RelativeLayout) rootView, fabMaps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
