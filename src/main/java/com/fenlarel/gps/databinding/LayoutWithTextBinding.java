/*
 * Binds the marker-with-text layout, a LinearLayout root holding an ImageView and a TextView, to
 * final fields. The inflate methods create the tree from R.layout.layout_with_text and pass it to
 * bind. bind looks up marker_img and then textView, and throws naming the first one that is
 * absent. Only when both are found does it cast the root and construct the binding.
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

public final class LayoutWithTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView markerImg;

  @NonNull
  public final TextView textView;

  private LayoutWithTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView markerImg,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.markerImg = markerImg;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller is responsible for attaching the root and giving it
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false for attachToRoot so that the inflater returns this layout's root; adding it to
    // the parent is a separate step.
    View root = inflater.inflate(R.layout.layout_with_text, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWithTextBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.marker_img;
      ImageView markerImg = ViewBindings.findChildViewById(rootView, id);
      if (markerImg == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutWithTextBinding((LinearLayout) rootView, markerImg, textView);
    }
    // Reached only by break, so id is the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
