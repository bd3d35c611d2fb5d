/*
 * Binds the content_view_choose_geofence_type layout, exposing two buttons, an EditText, a
 * MultiSelectionSpinner and two check boxes under a LinearLayout root. inflate builds the tree and
 * passes its root to bind. bind looks up each of the six views in turn and keeps them with the
 * root in one immutable instance. The first view not found stops binding with a
 * NullPointerException carrying its resource name, so a returned binding has no null fields.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.MultiSelectionSpinner;

public final class ContentViewChooseGeofenceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cicrleButton;

  @NonNull
  public final Button customButton;

  /**
   * Typed as EditText, so the view under geofence_name_textView must be an EditText or a subclass,
   * whatever its id suggests.
   */
  @NonNull
  public final EditText geofenceNameTextView;

  /**
   * The objects_spinner id also appears in ContentReportsBinding, but each bind searches only
   * below its own root, so the two never see each other's view.
   */
  @NonNull
  public final MultiSelectionSpinner objectsSpinner;

  @NonNull
  public final CheckBox zoneInCheckBox;

  @NonNull
  public final CheckBox zoneOutCheckBox;

  /**
   * Stores the six views bind has checked, in the order bind passes them.
   */
  private ContentViewChooseGeofenceTypeBinding(@NonNull LinearLayout rootView,
      @NonNull Button cicrleButton, @NonNull Button customButton,
      @NonNull EditText geofenceNameTextView, @NonNull MultiSelectionSpinner objectsSpinner,
      @NonNull CheckBox zoneInCheckBox, @NonNull CheckBox zoneOutCheckBox) {
    this.rootView = rootView;
    this.cicrleButton = cicrleButton;
    this.customButton = customButton;
    this.geofenceNameTextView = geofenceNameTextView;
    this.objectsSpinner = objectsSpinner;
    this.zoneInCheckBox = zoneInCheckBox;
    this.zoneOutCheckBox = zoneOutCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentViewChooseGeofenceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for addView; bind runs only after the view is
   * added.
   */
  @NonNull
  public static ContentViewChooseGeofenceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_view_choose_geofence_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both zone_in_check_box and zone_out_check_box are missing, id holds R.id.zone_in_check_box
   * at the break, so only that one is reported.
   */
  @NonNull
  public static ContentViewChooseGeofenceTypeBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.cicrle_button;
      Button cicrleButton = ViewBindings.findChildViewById(rootView, id);
      if (cicrleButton == null) {
        break missingId;
      }

      id = R.id.custom_button;
      Button customButton = ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }

      id = R.id.geofence_name_textView;
      EditText geofenceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (geofenceNameTextView == null) {
        break missingId;
      }

      id = R.id.objects_spinner;
      MultiSelectionSpinner objectsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (objectsSpinner == null) {
        break missingId;
      }

      id = R.id.zone_in_check_box;
      CheckBox zoneInCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (zoneInCheckBox == null) {
        break missingId;
      }

      id = R.id.zone_out_check_box;
      CheckBox zoneOutCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (zoneOutCheckBox == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ContentViewChooseGeofenceTypeBinding((LinearLayout) rootView, cicrleButton,
          customButton, geofenceNameTextView, objectsSpinner, zoneInCheckBox, zoneOutCheckBox);
    }
    // id holds the failing lookup's value, which getResourceName turns into a package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
