/*
 * Binds the content_km_summary layout, whose root is a ScrollView, and exposes ten required views:
 * a ProgressBar, seven TextViews and two Buttons. inflate builds the tree from
 * R.layout.content_km_summary and hands it to bind. bind resolves each ID in turn and creates the
 * binding only when all ten are found. The first ID that cannot be found stops the lookups and is
 * reported in a NullPointerException by its resource name.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class ContentKmSummaryBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind's cast requires the root to be a ScrollView, or a
   * ClassCastException is thrown.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressBar customKmProgressBar;

  @NonNull
  public final TextView customKmTextView;

  @NonNull
  public final TextView customTitleTextView;

  @NonNull
  public final Button dateRangebutton;

  @NonNull
  public final TextView kmsThisMonth;

  @NonNull
  public final TextView kmsToday;

  @NonNull
  public final TextView kmsWeek;

  @NonNull
  public final TextView kmsYesterday;

  @NonNull
  public final TextView resetKnTextView;

  @NonNull
  public final Button timeRangebutton;

  /**
   * Private, so instances come only from bind after every lookup is non-null. The argument order
   * in bind must match this parameter order, because seven parameters are TextViews and two are
   * Buttons, so a swap would compile but bind views to the wrong fields.
   */
  private ContentKmSummaryBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar customKmProgressBar, @NonNull TextView customKmTextView,
      @NonNull TextView customTitleTextView, @NonNull Button dateRangebutton,
      @NonNull TextView kmsThisMonth, @NonNull TextView kmsToday, @NonNull TextView kmsWeek,
      @NonNull TextView kmsYesterday, @NonNull TextView resetKnTextView,
      @NonNull Button timeRangebutton) {
    this.rootView = rootView;
    this.customKmProgressBar = customKmProgressBar;
    this.customKmTextView = customKmTextView;
    this.customTitleTextView = customTitleTextView;
    this.dateRangebutton = dateRangebutton;
    this.kmsThisMonth = kmsThisMonth;
    this.kmsToday = kmsToday;
    this.kmsWeek = kmsWeek;
    this.kmsYesterday = kmsYesterday;
    this.resetKnTextView = resetKnTextView;
    this.timeRangebutton = timeRangebutton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentKmSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is not attached and has no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentKmSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. If attachToParent is true, the root is added with addView, which
    // throws a NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.content_km_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentKmSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id, and a null result leaves the labeled block with that ID
    // kept. For example, if kms_today is absent, the five lookups before it succeed, id becomes
    // R.id.kms_today, the break runs, and the views after it are never searched.
    missingId: {
      id = R.id.custom_km_progress_bar;
      ProgressBar customKmProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (customKmProgressBar == null) {
        break missingId;
      }

      id = R.id.custom_km_text_view;
      TextView customKmTextView = ViewBindings.findChildViewById(rootView, id);
      if (customKmTextView == null) {
        break missingId;
      }

      id = R.id.custom_title_text_view;
      TextView customTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (customTitleTextView == null) {
        break missingId;
      }

      id = R.id.date_rangebutton;
      Button dateRangebutton = ViewBindings.findChildViewById(rootView, id);
      if (dateRangebutton == null) {
        break missingId;
      }

      id = R.id.kms_this_month;
      TextView kmsThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (kmsThisMonth == null) {
        break missingId;
      }

      id = R.id.kms_today;
      TextView kmsToday = ViewBindings.findChildViewById(rootView, id);
      if (kmsToday == null) {
        break missingId;
      }

      id = R.id.kms_week;
      TextView kmsWeek = ViewBindings.findChildViewById(rootView, id);
      if (kmsWeek == null) {
        break missingId;
      }

      id = R.id.kms_yesterday;
      TextView kmsYesterday = ViewBindings.findChildViewById(rootView, id);
      if (kmsYesterday == null) {
        break missingId;
      }

      id = R.id.reset_kn_text_view;
      TextView resetKnTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetKnTextView == null) {
        break missingId;
      }

      id = R.id.time_rangebutton;
      Button timeRangebutton = ViewBindings.findChildViewById(rootView, id);
      if (timeRangebutton == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views.
      return new ContentKmSummaryBinding((ScrollView) rootView, customKmProgressBar,
          customKmTextView, customTitleTextView, dateRangebutton, kmsThisMonth, kmsToday, kmsWeek,
          kmsYesterday, resetKnTextView, timeRangebutton);
    }
    // Builds the message from the resource name of the ID that failed, so it identifies which view
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
