/*
 * Binds the content_history layout, whose root is a LinearLayout, and exposes eighteen required
 * child views: eight TextViews, seven LinearLayouts, a ProgressBar, a TabLayout and a ViewPager.
 * inflate creates the tree from R.layout.content_history and delegates to bind, and bind can also
 * be used on a tree that is already inflated. bind resolves every ID in a fixed order and
 * constructs the binding only when all eighteen are found. Otherwise the first ID that was not
 * found is reported through a NullPointerException carrying its resource name. The object keeps
 * only final view references and has no other state.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenlarel.gps.R;

public final class ContentHistoryBinding implements ViewBinding {
  /**
   * Root of the tree. The cast in bind requires it to be a LinearLayout, and this is separate from
   * the seven LinearLayout fields that are looked up by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentSpeedTextView;

  @NonNull
  public final TextView currentTimeTextView;

  @NonNull
  public final LinearLayout customDateLinearlayout;

  @NonNull
  public final TextView customTextView;

  @NonNull
  public final LinearLayout historyFormLinearLayout;

  @NonNull
  public final LinearLayout historyMapLinearLayout;

  @NonNull
  public final ProgressBar historyProgressBar;

  @NonNull
  public final LinearLayout lastWeekLinearlayout;

  @NonNull
  public final TextView lastWeekTextView;

  @NonNull
  public final TextView playbackHead;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout thisWeekLinearlayout;

  @NonNull
  public final TextView thisWeekTextView;

  @NonNull
  public final LinearLayout todayLinearlayout;

  @NonNull
  public final TextView todayTextView;

  /**
   * Looked up by R.id.viewPager, which, unlike the other IDs in bind, is not written in
   * snake_case. The lookup must use exactly that name.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout yesterdayLinearlayout;

  @NonNull
  public final TextView yesterdayTextView;

  /**
   * The parameter order must match the argument order in bind's final return. Many parameters
   * share a type (eight TextView and seven LinearLayout), so swapping two of them would still
   * compile but would bind views to the wrong fields.
   */
  private ContentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentSpeedTextView, @NonNull TextView currentTimeTextView,
      @NonNull LinearLayout customDateLinearlayout, @NonNull TextView customTextView,
      @NonNull LinearLayout historyFormLinearLayout, @NonNull LinearLayout historyMapLinearLayout,
      @NonNull ProgressBar historyProgressBar, @NonNull LinearLayout lastWeekLinearlayout,
      @NonNull TextView lastWeekTextView, @NonNull TextView playbackHead,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout thisWeekLinearlayout,
      @NonNull TextView thisWeekTextView, @NonNull LinearLayout todayLinearlayout,
      @NonNull TextView todayTextView, @NonNull ViewPager viewPager,
      @NonNull LinearLayout yesterdayLinearlayout, @NonNull TextView yesterdayTextView) {
    this.rootView = rootView;
    this.currentSpeedTextView = currentSpeedTextView;
    this.currentTimeTextView = currentTimeTextView;
    this.customDateLinearlayout = customDateLinearlayout;
    this.customTextView = customTextView;
    this.historyFormLinearLayout = historyFormLinearLayout;
    this.historyMapLinearLayout = historyMapLinearLayout;
    this.historyProgressBar = historyProgressBar;
    this.lastWeekLinearlayout = lastWeekLinearlayout;
    this.lastWeekTextView = lastWeekTextView;
    this.playbackHead = playbackHead;
    this.tabLayout = tabLayout;
    this.thisWeekLinearlayout = thisWeekLinearlayout;
    this.thisWeekTextView = thisWeekTextView;
    this.todayLinearlayout = todayLinearlayout;
    this.todayTextView = todayTextView;
    this.viewPager = viewPager;
    this.yesterdayLinearlayout = yesterdayLinearlayout;
    this.yesterdayTextView = yesterdayTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object that bind received.
    return rootView;
  }

  @NonNull
  public static ContentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards only on request. If attachToParent
    // is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.content_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in this order, and the first null result breaks out with id still set to
    // that view's ID. For example, if history_progress_bar is absent, the six lookups before it
    // succeed, id becomes R.id.history_progress_bar, the break runs, and the exception names that
    // resource. Views after it are never searched.
    missingId: {
      id = R.id.current_speed_text_view;
      TextView currentSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentSpeedTextView == null) {
        break missingId;
      }

      id = R.id.current_time_text_view;
      TextView currentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTextView == null) {
        break missingId;
      }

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

      id = R.id.history_form_linear_layout;
      LinearLayout historyFormLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyFormLinearLayout == null) {
        break missingId;
      }

      id = R.id.history_map_linear_layout;
      LinearLayout historyMapLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyMapLinearLayout == null) {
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

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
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

      // Reached only when all eighteen references are non-null. The cast of rootView is the last
      // step here that can fail.
      return new ContentHistoryBinding((LinearLayout) rootView, currentSpeedTextView,
          currentTimeTextView, customDateLinearlayout, customTextView, historyFormLinearLayout,
          historyMapLinearLayout, historyProgressBar, lastWeekLinearlayout, lastWeekTextView,
          playbackHead, tabLayout, thisWeekLinearlayout, thisWeekTextView, todayLinearlayout,
          todayTextView, viewPager, yesterdayLinearlayout, yesterdayTextView);
    }
    // Converts the ID left by the failed step into its resource name, so the message identifies
    // which view could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
