/*
 * Inflates the fragment_user layout, or wraps an existing root, and returns one object holding its
 * RelativeLayout root, a floating action button and a RecyclerView found by id. inflate always
 * ends in bind. bind looks up the button first and the list second and throws with the name of the
 * first missing one, so a returned binding never has a null field.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.R;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addUserFab;

  @NonNull
  public final RecyclerView usersRecyclerView;

  private FragmentUserBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addUserFab, @NonNull RecyclerView usersRecyclerView) {
    this.rootView = rootView;
    this.addUserFab = addUserFab;
    this.usersRecyclerView = usersRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params suit the container; attaching happens on the next
    // line and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_user_fab;
      FloatingActionButton addUserFab = ViewBindings.findChildViewById(rootView, id);
      if (addUserFab == null) {
        break missingId;
      }

      id = R.id.users_recycler_view;
      RecyclerView usersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (usersRecyclerView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed, so a root of another type
      // fails here with a ClassCastException.
      return new FragmentUserBinding((RelativeLayout) rootView, addUserFab, usersRecyclerView);
    }
    // Runs only after a break; the id left set by the failing lookup is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
