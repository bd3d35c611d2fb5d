/*
 * Holds direct references to the views of the tooltip layout: a LinearLayout root, a TipView and
 * three TextViews. Both inflate overloads build the view tree and then pass its root to bind,
 * which can also be called on a tree inflated elsewhere. bind looks the children up in a fixed
 * order and stops at the first one that is absent. Every reference is set once in the constructor,
 * so a binding stays tied to a single view tree.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mmi.view.TipView;
import com.fenlarel.gps.R;

public final class TooltipBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the LinearLayout that bind casts the root
   * view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TipView tipView;

  @NonNull
  public final TextView tooltipDescription;

  @NonNull
  public final TextView tooltipSubDescription;

  @NonNull
  public final TextView tooltipTitle;

  private TooltipBinding(@NonNull LinearLayout rootView, @NonNull TipView tipView,
      @NonNull TextView tooltipDescription, @NonNull TextView tooltipSubDescription,
      @NonNull TextView tooltipTitle) {
    this.rootView = rootView;
    this.tipView = tipView;
    this.tooltipDescription = tooltipDescription;
    this.tooltipSubDescription = tooltipSubDescription;
    this.tooltipTitle = tooltipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false and attaching is done by hand afterwards. With false,
    // inflate returns the layout's own root rather than the parent, so bind always receives the
    // tooltip root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id holding
    // the first view that was not found; later ids are never searched.
    missingId: {
      id = R.id.tip_view;
      TipView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.tooltip_description;
      TextView tooltipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tooltipDescription == null) {
        break missingId;
      }

      id = R.id.tooltip_sub_description;
      TextView tooltipSubDescription = ViewBindings.findChildViewById(rootView, id);
      if (tooltipSubDescription == null) {
        break missingId;
      }

      id = R.id.tooltip_title;
      TextView tooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitle == null) {
        break missingId;
      }

      return new TooltipBinding((LinearLayout) rootView, tipView, tooltipDescription,
          tooltipSubDescription, tooltipTitle);
    }
    // For example, if tip_view is found but tooltip_description is not, id still equals
    // R.id.tooltip_description, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
