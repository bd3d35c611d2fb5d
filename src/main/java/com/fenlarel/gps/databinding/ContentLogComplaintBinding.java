/*
 * Binds the content_log_complaint layout into six typed fields: three EditTexts, a Spinner, a
 * RecyclerView and a Button. inflate inflates the layout without attaching it, attaches it on
 * request, and passes the root to bind. bind checks each ID in order, returning a full instance or
 * throwing a NullPointerException for the first absent one.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

/**
 * Binds content_log_complaint. Its root is a LinearLayout, so bind casts to that type and getRoot
 * returns it.
 */
public final class ContentLogComplaintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bodyEditText;

  /**
   * bind only finds this RecyclerView. Nothing here sets an adapter or a layout manager, and a
   * RecyclerView shows no items until a caller sets both.
   */
  @NonNull
  public final RecyclerView complaintRecyclerView;

  /**
   * As with the RecyclerView, this Spinner gets no adapter from this class, so a caller must
   * supply its entries.
   */
  @NonNull
  public final Spinner imeiSpinner;

  @NonNull
  public final EditText mobileEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final Button submitButton;

  /**
   * Private, so every instance comes from bind with all six views present. The three EditText
   * parameters sit close together, and mixing them up would still compile.
   */
  private ContentLogComplaintBinding(@NonNull LinearLayout rootView,
      @NonNull EditText bodyEditText, @NonNull RecyclerView complaintRecyclerView,
      @NonNull Spinner imeiSpinner, @NonNull EditText mobileEditText,
      @NonNull EditText nameEditText, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.bodyEditText = bodyEditText;
    this.complaintRecyclerView = complaintRecyclerView;
    this.imeiSpinner = imeiSpinner;
    this.mobileEditText = mobileEditText;
    this.nameEditText = nameEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLogComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLogComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, and bind needs
    // the root. A non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.content_log_complaint, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLogComplaintBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // The lookup order fixes which ID is reported. If both bodyEditText and submitButton are
    // missing, the message names bodyEditText.
    missingId: {
      id = R.id.bodyEditText;
      EditText bodyEditText = ViewBindings.findChildViewById(rootView, id);
      if (bodyEditText == null) {
        break missingId;
      }

      id = R.id.complaintRecyclerView;
      RecyclerView complaintRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (complaintRecyclerView == null) {
        break missingId;
      }

      id = R.id.imeiSpinner;
      Spinner imeiSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imeiSpinner == null) {
        break missingId;
      }

      id = R.id.mobileEditText;
      EditText mobileEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobileEditText == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new ContentLogComplaintBinding((LinearLayout) rootView, bodyEditText,
          complaintRecyclerView, imeiSpinner, mobileEditText, nameEditText, submitButton);
    }
    // Reached only by a break, with id left at the failed lookup's value. getResourceName gives
    // the package:type/entry name added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
