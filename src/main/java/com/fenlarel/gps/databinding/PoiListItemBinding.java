/*
 * Wraps the poi_list_item layout: inflate builds the view tree from it, bind finds the two
 * required children by id and keeps them in final fields, and getRoot hands back the root
 * LinearLayout. A caller either inflates fresh views or binds an already inflated root, then reads
 * poiImageView and poiText with no further lookups.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class PoiListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView poiImageView;

  @NonNull
  public final TextView poiText;

  private PoiListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView poiImageView,
      @NonNull TextView poiText) {
    this.rootView = rootView;
    this.poiImageView = poiImageView;
    this.poiText = poiText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its
    // layout attributes; attaching happens separately below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.poi_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.poi_image_view;
      ImageView poiImageView = ViewBindings.findChildViewById(rootView, id);
      if (poiImageView == null) {
        break missingId;
      }

      id = R.id.poi_text;
      TextView poiText = ViewBindings.findChildViewById(rootView, id);
      if (poiText == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new PoiListItemBinding((LinearLayout) rootView, poiImageView, poiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
