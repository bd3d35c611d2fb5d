/*
 * Binds the fragment_object layout and exposes its RelativeLayout root, an add button and the
 * objects list as final fields. inflate inflates the layout and passes the root to bind, which
 * looks up the button and then the list by id. The binding is constructed only when both exist;
 * otherwise bind throws with the missing id's name.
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

public final class FragmentObjectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addObjectFab;

  @NonNull
  public final RecyclerView objectsRecyclerView;

  /**
   * Uses no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static FragmentObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  private FragmentObjectBinding(
      @NonNull RelativeLayout rootView, @NonNull FloatingActionButton addObjectFab,
      @NonNull RecyclerView objectsRecyclerView) {
    this.rootView = rootView;
    this.addObjectFab = addObjectFab;
    this.objectsRecyclerView = objectsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToRoot false keeps the returned view the layout's own root, which bind
   * casts. attachToParent true then adds it to parent, so parent must be non-null in that case.
   */
  @NonNull
  public static FragmentObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObjectBinding bind(@NonNull View rootView) {
    // If add_object_fab is missing, id still holds its value at the break and the list is never
    // looked up.
    int id;
    missingId: {
      id = R.id.add_object_fab;
      FloatingActionButton addObjectFab = ViewBindings.findChildViewById(rootView, id);
      if (addObjectFab == null) {
        break missingId;
      }

      id = R.id.objects_recycler_view;
      RecyclerView objectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (objectsRecyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws if the layout root is not a
      // RelativeLayout.
      return new FragmentObjectBinding((RelativeLayout) rootView, addObjectFab, objectsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
