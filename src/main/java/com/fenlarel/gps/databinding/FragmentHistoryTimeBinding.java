/*
 * Binds the fragment_history_time layout, whose FrameLayout root holds a single RecyclerView, and
 * gives callers typed access to both. inflate inflates the layout and hands its root to bind,
 * which looks up the list by id and throws if it is absent, so historyRv is non-null on every
 * instance.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class FragmentHistoryTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public static FragmentHistoryTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  private FragmentHistoryTimeBinding(
      @NonNull FrameLayout rootView, @NonNull RecyclerView historyRv) {
    this.rootView = rootView;
    this.historyRv = historyRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that the returned view is the layout root, which bind casts to
   * FrameLayout; attaching happens afterwards and only when asked, which then requires a non-null
   * parent.
   */
  @NonNull
  public static FragmentHistoryTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only this one lookup, the error path can only ever name history_rv.
      id = R.id.history_rv;
      RecyclerView historyRv = ViewBindings.findChildViewById(rootView, id);
      if (historyRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentHistoryTimeBinding((FrameLayout) rootView, historyRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
