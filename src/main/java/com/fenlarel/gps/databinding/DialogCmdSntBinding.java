/*
 * Gives typed access to the dialog_cmd_snt layout: a RelativeLayout root containing a close
 * ImageButton, an ImageView, two TextViews and a nested RelativeLayout, topLayout. The inflate
 * overloads produce the root view and delegate to bind. bind resolves the five children in a fixed
 * order and throws a NullPointerException naming the first absent one, so a returned binding
 * always has every field set.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class DialogCmdSntBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView statusTextView;

  /**
   * topLayout is a separate RelativeLayout found among the root's descendants, not the root
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout topLayout;

  private DialogCmdSntBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeBtn,
      @NonNull TextView descTextView, @NonNull ImageView img, @NonNull TextView statusTextView,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.descTextView = descTextView;
    this.img = img;
    this.statusTextView = statusTextView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCmdSntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCmdSntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cmd_snt, parent, false);
    // Attaching happens after inflation and only when asked. With a null parent and true, this
    // call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCmdSntBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their descendants but not
      // the root itself.
      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.desc_text_view;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // If every other view is present but top_layout is not, id still holds top_layout here and
      // the message names it.
      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so a layout whose root has another type fails here.
      return new DialogCmdSntBinding((RelativeLayout) rootView, closeBtn, descTextView, img,
          statusTextView, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
