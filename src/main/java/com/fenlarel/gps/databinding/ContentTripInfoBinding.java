/*
 * Binds the content_trip_info layout, exposing fourteen views under its RelativeLayout root: six
 * LinearLayouts, six TextViews, a ProgressBar and a RecyclerView. inflate builds the tree and
 * passes the root to bind, or a caller binds a tree it already has. bind finds every view by id in
 * one pass and builds an immutable binding. The first absent id ends binding with a
 * NullPointerException naming it, so no field of a returned binding is null.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class ContentTripInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind's cast requires a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The LinearLayout and TextView fields whose ids share a prefix are found by separate lookups,
   * and nothing here ties one to the other, so each must exist on its own.
   */
  @NonNull
  public final LinearLayout customDateLinearlayout;

  @NonNull
  public final TextView customTextView;

  @NonNull
  public final ProgressBar historyProgressBar;

  @NonNull
  public final LinearLayout lastWeekLinearlayout;

  @NonNull
  public final TextView lastWeekTextView;

  @NonNull
  public final TextView playbackHead;

  @NonNull
  public final LinearLayout thisWeekLinearlayout;

  @NonNull
  public final TextView thisWeekTextView;

  @NonNull
  public final LinearLayout todayLinearlayout;

  @NonNull
  public final TextView todayTextView;

  @NonNull
  public final LinearLayout tripInfoFormLinearLayout;

  /**
   * Typed as the androidx RecyclerView, so the view under trip_info_recycler_view must be that
   * class or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final RecyclerView tripInfoRecyclerView;

  @NonNull
  public final LinearLayout yesterdayLinearlayout;

  @NonNull
  public final TextView yesterdayTextView;

  /**
   * The parameter order must stay in step with the argument list in bind: many neighbours share a
   * type, so a swapped pair would still compile and bind the wrong views.
   */
  private ContentTripInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout customDateLinearlayout, @NonNull TextView customTextView,
      @NonNull ProgressBar historyProgressBar, @NonNull LinearLayout lastWeekLinearlayout,
      @NonNull TextView lastWeekTextView, @NonNull TextView playbackHead,
      @NonNull LinearLayout thisWeekLinearlayout, @NonNull TextView thisWeekTextView,
      @NonNull LinearLayout todayLinearlayout, @NonNull TextView todayTextView,
      @NonNull LinearLayout tripInfoFormLinearLayout, @NonNull RecyclerView tripInfoRecyclerView,
      @NonNull LinearLayout yesterdayLinearlayout, @NonNull TextView yesterdayTextView) {
    this.rootView = rootView;
    this.customDateLinearlayout = customDateLinearlayout;
    this.customTextView = customTextView;
    this.historyProgressBar = historyProgressBar;
    this.lastWeekLinearlayout = lastWeekLinearlayout;
    this.lastWeekTextView = lastWeekTextView;
    this.playbackHead = playbackHead;
    this.thisWeekLinearlayout = thisWeekLinearlayout;
    this.thisWeekTextView = thisWeekTextView;
    this.todayLinearlayout = todayLinearlayout;
    this.todayTextView = todayTextView;
    this.tripInfoFormLinearLayout = tripInfoFormLinearLayout;
    this.tripInfoRecyclerView = tripInfoRecyclerView;
    this.yesterdayLinearlayout = yesterdayLinearlayout;
    this.yesterdayTextView = yesterdayTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, leaving the inflated root unattached and without parent-derived layout
   * params.
   */
  @NonNull
  public static ContentTripInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on parent, so it needs a non-null parent; binding happens
   * after the add.
   */
  @NonNull
  public static ContentTripInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_trip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fourteen lookups run top to bottom and the first null wins. If both playback_head and
   * yesterday_text_view are absent, id is R.id.playback_head when the break runs, so the message
   * names playback_head.
   */
  @NonNull
  public static ContentTripInfoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.custom_date_linearlayout;
      LinearLayout customDateLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (customDateLinearlayout == null) {
        break missingId;
      }

      id = R.id.custom_text_view;
      TextView customTextView = ViewBindings.findChildViewById(rootView, id);
      if (customTextView == null) {
        break missingId;
      }

      id = R.id.history_progress_bar;
      ProgressBar historyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (historyProgressBar == null) {
        break missingId;
      }

      id = R.id.last_week_linearlayout;
      LinearLayout lastWeekLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (lastWeekLinearlayout == null) {
        break missingId;
      }

      id = R.id.last_week_text_view;
      TextView lastWeekTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastWeekTextView == null) {
        break missingId;
      }

      id = R.id.playback_head;
      TextView playbackHead = ViewBindings.findChildViewById(rootView, id);
      if (playbackHead == null) {
        break missingId;
      }

      id = R.id.this_week_linearlayout;
      LinearLayout thisWeekLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (thisWeekLinearlayout == null) {
        break missingId;
      }

      id = R.id.this_week_text_view;
      TextView thisWeekTextView = ViewBindings.findChildViewById(rootView, id);
      if (thisWeekTextView == null) {
        break missingId;
      }

      id = R.id.today_linearlayout;
      LinearLayout todayLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLinearlayout == null) {
        break missingId;
      }

      id = R.id.today_text_view;
      TextView todayTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayTextView == null) {
        break missingId;
      }

      id = R.id.trip_info_form_linear_layout;
      LinearLayout tripInfoFormLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripInfoFormLinearLayout == null) {
        break missingId;
      }

      id = R.id.trip_info_recycler_view;
      RecyclerView tripInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tripInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.yesterday_linearlayout;
      LinearLayout yesterdayLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayLinearlayout == null) {
        break missingId;
      }

      id = R.id.yesterday_text_view;
      TextView yesterdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayTextView == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; the cast still requires a RelativeLayout
      // root.
      return new ContentTripInfoBinding((RelativeLayout) rootView, customDateLinearlayout,
          customTextView, historyProgressBar, lastWeekLinearlayout, lastWeekTextView, playbackHead,
          thisWeekLinearlayout, thisWeekTextView, todayLinearlayout, todayTextView,
          tripInfoFormLinearLayout, tripInfoRecyclerView, yesterdayLinearlayout, yesterdayTextView);
    }
    // getResourceName maps the numeric id back to its package:id/entry name and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
