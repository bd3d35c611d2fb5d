/*
 * Gives typed access to the controls of the content_reports layout, namely buttons, spinners,
 * switches, a text view and a table, together with their RelativeLayout root. inflate creates the
 * tree and hands its root to bind. bind finds each control by id, stops at the first absent one
 * with a NullPointerException that names it, and otherwise builds one immutable binding. The root
 * appears twice: as the private rootView returned by getRoot and as the public
 * reportsRelativeLayout field, and both hold the same object.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.MultiSelectionSpinner;

public final class ContentReportsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dateRangebutton;

  @NonNull
  public final TableLayout genRepTable;

  /**
   * bind assigns whatever view carries objects_spinner to this field, so that view must be a
   * MultiSelectionSpinner or the assignment throws ClassCastException.
   */
  @NonNull
  public final MultiSelectionSpinner objectsSpinner;

  @NonNull
  public final Spinner reportTypeSpinner;

  /**
   * Same object as rootView; bind takes it from the root by a cast, not from a search by id.
   */
  @NonNull
  public final RelativeLayout reportsRelativeLayout;

  @NonNull
  public final SwitchCompat showAddressSwitch;

  @NonNull
  public final SwitchCompat showCoordinateSwitch;

  @NonNull
  public final Spinner stopSpinner;

  @NonNull
  public final TextView stopTextView;

  @NonNull
  public final Button timeRangebutton;

  @NonNull
  public final SwitchCompat zoneSwitch;

  /**
   * Receives reportsRelativeLayout separately from rootView, even though bind passes the same view
   * for both.
   */
  private ContentReportsBinding(@NonNull RelativeLayout rootView, @NonNull Button dateRangebutton,
      @NonNull TableLayout genRepTable, @NonNull MultiSelectionSpinner objectsSpinner,
      @NonNull Spinner reportTypeSpinner, @NonNull RelativeLayout reportsRelativeLayout,
      @NonNull SwitchCompat showAddressSwitch, @NonNull SwitchCompat showCoordinateSwitch,
      @NonNull Spinner stopSpinner, @NonNull TextView stopTextView,
      @NonNull Button timeRangebutton, @NonNull SwitchCompat zoneSwitch) {
    this.rootView = rootView;
    this.dateRangebutton = dateRangebutton;
    this.genRepTable = genRepTable;
    this.objectsSpinner = objectsSpinner;
    this.reportTypeSpinner = reportTypeSpinner;
    this.reportsRelativeLayout = reportsRelativeLayout;
    this.showAddressSwitch = showAddressSwitch;
    this.showCoordinateSwitch = showCoordinateSwitch;
    this.stopSpinner = stopSpinner;
    this.stopTextView = stopTextView;
    this.timeRangebutton = timeRangebutton;
    this.zoneSwitch = zoneSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on parent and so needs it non-null; otherwise parent only
   * supplies layout params to the inflater.
   */
  @NonNull
  public static ContentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten id lookups run in field order. The reportsRelativeLayout step between report_type_spinner
   * and show_address_switch makes no lookup and cannot send control to the error.
   */
  @NonNull
  public static ContentReportsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.date_rangebutton;
      Button dateRangebutton = ViewBindings.findChildViewById(rootView, id);
      if (dateRangebutton == null) {
        break missingId;
      }

      id = R.id.gen_rep_table;
      TableLayout genRepTable = ViewBindings.findChildViewById(rootView, id);
      if (genRepTable == null) {
        break missingId;
      }

      id = R.id.objects_spinner;
      MultiSelectionSpinner objectsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (objectsSpinner == null) {
        break missingId;
      }

      id = R.id.report_type_spinner;
      Spinner reportTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reportTypeSpinner == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root's own view is taken by a cast
      // instead, with no missing-id check.
      RelativeLayout reportsRelativeLayout = (RelativeLayout) rootView;

      id = R.id.show_address_switch;
      SwitchCompat showAddressSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showAddressSwitch == null) {
        break missingId;
      }

      id = R.id.show_coordinate_switch;
      SwitchCompat showCoordinateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showCoordinateSwitch == null) {
        break missingId;
      }

      id = R.id.stop_spinner;
      Spinner stopSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stopSpinner == null) {
        break missingId;
      }

      id = R.id.stop_textView;
      TextView stopTextView = ViewBindings.findChildViewById(rootView, id);
      if (stopTextView == null) {
        break missingId;
      }

      id = R.id.time_rangebutton;
      Button timeRangebutton = ViewBindings.findChildViewById(rootView, id);
      if (timeRangebutton == null) {
        break missingId;
      }

      id = R.id.zone_switch;
      SwitchCompat zoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (zoneSwitch == null) {
        break missingId;
      }

      // rootView is cast again here; a root that is not a RelativeLayout would already have thrown
      // at the reportsRelativeLayout step.
      return new ContentReportsBinding((RelativeLayout) rootView, dateRangebutton, genRepTable,
          objectsSpinner, reportTypeSpinner, reportsRelativeLayout, showAddressSwitch,
          showCoordinateSwitch, stopSpinner, stopTextView, timeRangebutton, zoneSwitch);
    }
    // id names the lookup that failed. For example, if stop_spinner is absent, id was last set to
    // R.id.stop_spinner, so the resource name in the message ends in id/stop_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
