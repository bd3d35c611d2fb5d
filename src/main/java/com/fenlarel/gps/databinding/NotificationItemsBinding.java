/*
 * Binds one notification item layout, a LinearLayout root with three TextViews, to final fields.
 * inflate builds R.layout.notification_items and delegates to bind. bind looks up the views under
 * the noti_event, noti_name and noti_time IDs in that order. It returns a binding only when all
 * three are present, and otherwise throws, naming the first one missing.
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

import com.fenlarel.gps.R;

public final class NotificationItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notiEventTextView;

  @NonNull
  public final TextView notiNameTextView;

  @NonNull
  public final TextView notiTimeTextView;

  /**
   * The constructor is private, so the three text views passed in have already been checked for
   * null by bind.
   */
  private NotificationItemsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notiEventTextView, @NonNull TextView notiNameTextView,
      @NonNull TextView notiTimeTextView) {
    this.rootView = rootView;
    this.notiEventTextView = notiEventTextView;
    this.notiNameTextView = notiNameTextView;
    this.notiTimeTextView = notiTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root, not the parent, comes back. Attaching is done
    // separately.
    View root = inflater.inflate(R.layout.notification_items, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.noti_event_textView;
      TextView notiEventTextView = ViewBindings.findChildViewById(rootView, id);
      if (notiEventTextView == null) {
        break missingId;
      }

      id = R.id.noti_name_textView;
      TextView notiNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (notiNameTextView == null) {
        break missingId;
      }

      id = R.id.noti_time_textView;
      TextView notiTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (notiTimeTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new NotificationItemsBinding((LinearLayout) rootView, notiEventTextView,
          notiNameTextView, notiTimeTextView);
    }
    // id is left at the failed lookup, and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
