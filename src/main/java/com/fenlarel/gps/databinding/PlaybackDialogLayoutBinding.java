/*
 * Binds the playback dialog layout to final fields: a LinearLayout root, a heading TextView, a
 * custom-date row container, and four period rows that each have a LinearLayout and a TextView.
 * The inflate methods create the tree from R.layout.playback_dialog_layout and call bind. bind
 * finds the ten children by ID in the order the checks are written, which is alphabetical by ID
 * name. It returns a binding only when all ten exist, and otherwise throws, naming the earliest
 * missing one.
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

public final class PlaybackDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the four period rows, this row has no matching TextView field here; only the container
   * is bound.
   */
  @NonNull
  public final LinearLayout customDateLinearlayout;

  /**
   * Paired with lastWeekTextView. The today, yesterday and this-week rows follow the same
   * container-plus-label pattern.
   */
  @NonNull
  public final LinearLayout lastWeekLinearlayout;

  @NonNull
  public final TextView lastWeekTextView;

  /**
   * Bound separately from the rows; its ID is looked up between the last-week and this-week views.
   */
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
  public final LinearLayout yesterdayLinearlayout;

  @NonNull
  public final TextView yesterdayTextView;

  /**
   * The constructor is private and takes all ten children; bind has already checked each of them
   * for null.
   */
  private PlaybackDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customDateLinearlayout, @NonNull LinearLayout lastWeekLinearlayout,
      @NonNull TextView lastWeekTextView, @NonNull TextView playbackHead,
      @NonNull LinearLayout thisWeekLinearlayout, @NonNull TextView thisWeekTextView,
      @NonNull LinearLayout todayLinearlayout, @NonNull TextView todayTextView,
      @NonNull LinearLayout yesterdayLinearlayout, @NonNull TextView yesterdayTextView) {
    this.rootView = rootView;
    this.customDateLinearlayout = customDateLinearlayout;
    this.lastWeekLinearlayout = lastWeekLinearlayout;
    this.lastWeekTextView = lastWeekTextView;
    this.playbackHead = playbackHead;
    this.thisWeekLinearlayout = thisWeekLinearlayout;
    this.thisWeekTextView = thisWeekTextView;
    this.todayLinearlayout = todayLinearlayout;
    this.todayTextView = todayTextView;
    this.yesterdayLinearlayout = yesterdayLinearlayout;
    this.yesterdayTextView = yesterdayTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the dialog root gets no container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the dialog root is what inflate returns. Adding to the parent, when
    // asked, happens on the next lines.
    View root = inflater.inflate(R.layout.playback_dialog_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackDialogLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.custom_date_linearlayout;
      // findChildViewById returns null instead of throwing when no view below rootView has this
      // ID, so each check can break to the shared error path.
      LinearLayout customDateLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (customDateLinearlayout == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout, and only after all ten
      // lookups have succeeded.
      return new PlaybackDialogLayoutBinding((LinearLayout) rootView, customDateLinearlayout,
          lastWeekLinearlayout, lastWeekTextView, playbackHead, thisWeekLinearlayout,
          thisWeekTextView, todayLinearlayout, todayTextView, yesterdayLinearlayout,
          yesterdayTextView);
    }
    // Reached only through a break, so id still holds the first lookup that returned null.
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
