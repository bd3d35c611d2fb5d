/*
 * Wraps one inflated complaints_item_view layout, whose root is a CardView, and exposes five
 * required TextViews as final fields. inflate creates the tree and passes it to bind. bind looks
 * up the five ids in order, throws a NullPointerException naming the first one missing, and
 * otherwise builds the binding through the private constructor. Each binding belongs to the single
 * view tree it was built from.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class ComplaintsItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView problemTextView;

  @NonNull
  public final TextView productKeyTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView ticketTextView;

  /**
   * Receives the five TextViews in the order bind finds them. All five share one type, so swapping
   * two arguments would compile yet bind the wrong text fields.
   */
  private ComplaintsItemViewBinding(@NonNull CardView rootView, @NonNull TextView dateTextView,
      @NonNull TextView problemTextView, @NonNull TextView productKeyTextView,
      @NonNull TextView statusTextView, @NonNull TextView ticketTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.problemTextView = problemTextView;
    this.productKeyTextView = productKeyTextView;
    this.statusTextView = statusTextView;
    this.ticketTextView = ticketTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplaintsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the card itself, with LayoutParams made from parent
   * when one is given. addView attaches the card only when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static ComplaintsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.complaints_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout without statusTextView passes the first three lookups, sets id to
   * statusTextView on the fourth, breaks out and throws with its full resource name.
   * ticketTextView is then never checked.
   */
  @NonNull
  public static ComplaintsItemViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.problemTextView;
      TextView problemTextView = ViewBindings.findChildViewById(rootView, id);
      if (problemTextView == null) {
        break missingId;
      }

      id = R.id.productKeyTextView;
      TextView productKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (productKeyTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.ticketTextView;
      TextView ticketTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTextView == null) {
        break missingId;
      }

      // The cast needs the root to be a CardView; any other class throws ClassCastException here.
      return new ComplaintsItemViewBinding((CardView) rootView, dateTextView, problemTextView,
          productKeyTextView, statusTextView, ticketTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
