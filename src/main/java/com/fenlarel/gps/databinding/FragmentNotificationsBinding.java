/*
 * Binds the fragment_notifications layout: a RelativeLayout root with an editable token field, a
 * no-data text view, a RecyclerView, a refresh button and a SwipeRefreshLayout. inflate produces
 * the root and forwards it to bind, which finds each of the five children by id in turn and builds
 * the instance only after all are found. Callers can therefore rely on every public field being
 * set. A layout lacking any of these ids makes bind throw instead of returning a partial binding.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText fcmToken;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final RecyclerView notificationRecyclerView;

  @NonNull
  public final FloatingActionButton notificationRefresh;

  @NonNull
  public final SwipeRefreshLayout notificationSwipeRefresh;

  /**
   * Uses no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  private FragmentNotificationsBinding(
      @NonNull RelativeLayout rootView, @NonNull EditText fcmToken, @NonNull TextView noDataTextView,
      @NonNull RecyclerView notificationRecyclerView,
      @NonNull FloatingActionButton notificationRefresh,
      @NonNull SwipeRefreshLayout notificationSwipeRefresh) {
    this.rootView = rootView;
    this.fcmToken = fcmToken;
    this.noDataTextView = noDataTextView;
    this.notificationRecyclerView = notificationRecyclerView;
    this.notificationRefresh = notificationRefresh;
    this.notificationSwipeRefresh = notificationSwipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the returned view is the layout root that bind casts; attachToParent true
   * then adds it to parent, which must be non-null in that case.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under an id but of another class fails with ClassCastException at the assignment,
   * because findChildViewById returns whatever type the variable asks for. The same happens if
   * rootView is not a RelativeLayout.
   */
  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id at the failed lookup. A missing notification_recycler_view is reported
    // even if notification_swipe_refresh is also absent, because the later lookups never run.
    missingId: {
      id = R.id.fcm_token;
      EditText fcmToken = ViewBindings.findChildViewById(rootView, id);
      if (fcmToken == null) {
        break missingId;
      }

      id = R.id.no_data_text_view;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.notification_recycler_view;
      RecyclerView notificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationRecyclerView == null) {
        break missingId;
      }

      id = R.id.notification_refresh;
      FloatingActionButton notificationRefresh = ViewBindings.findChildViewById(rootView, id);
      if (notificationRefresh == null) {
        break missingId;
      }

      id = R.id.notification_swipe_refresh;
      SwipeRefreshLayout notificationSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwipeRefresh == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((RelativeLayout) rootView, fcmToken, noDataTextView,
          notificationRecyclerView, notificationRefresh, notificationSwipeRefresh);
    }
    // Turns the numeric id into its resource name so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
