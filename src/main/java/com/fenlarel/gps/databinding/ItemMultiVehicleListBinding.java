/*
 * Wraps the multi-vehicle list item layout in an object with one typed field per child view it
 * needs. Both inflate methods build the view tree from R.layout.item_multi_vehicle_list and pass
 * its root to bind. bind can also be called on a view tree that was inflated elsewhere. It finds
 * seven child views by ID, casts the root to CardView and hands everything to the private
 * constructor. All fields are final, so each binding stays tied to the single view tree it was
 * built from.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

/**
 * Has the same shape as ItemVehicleListBinding, plus imeiCheckBox, so bind makes seven lookups
 * here instead of six.
 */
public final class ItemMultiVehicleListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deviceNameTextView;

  @NonNull
  public final CheckBox imeiCheckBox;

  @NonNull
  public final TextView imeiTextView;

  @NonNull
  public final LinearLayout llDeviceEngineStatusContainer;

  @NonNull
  public final LinearLayout llDeviceInfoContainer;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final TextView vehicleStatusTextView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * child argument for null.
   */
  private ItemMultiVehicleListBinding(@NonNull CardView rootView,
      @NonNull TextView deviceNameTextView, @NonNull CheckBox imeiCheckBox,
      @NonNull TextView imeiTextView, @NonNull LinearLayout llDeviceEngineStatusContainer,
      @NonNull LinearLayout llDeviceInfoContainer, @NonNull ImageView vehicleImageView,
      @NonNull TextView vehicleStatusTextView) {
    this.rootView = rootView;
    this.deviceNameTextView = deviceNameTextView;
    this.imeiCheckBox = imeiCheckBox;
    this.imeiTextView = imeiTextView;
    this.llDeviceEngineStatusContainer = llDeviceEngineStatusContainer;
    this.llDeviceInfoContainer = llDeviceInfoContainer;
    this.vehicleImageView = vehicleImageView;
    this.vehicleStatusTextView = vehicleStatusTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiVehicleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The parent still supplies LayoutParams for the
    // root, and the manual addView below keeps the returned view the item root rather than the
    // parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.item_multi_vehicle_list, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiVehicleListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.device_name_text_view;
      // findChildViewById searches the views below rootView and returns null rather than throwing
      // when nothing matches, which is what each null check relies on.
      TextView deviceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTextView == null) {
        break missingId;
      }

      id = R.id.imei_check_box;
      CheckBox imeiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (imeiCheckBox == null) {
        break missingId;
      }

      id = R.id.imei_text_view;
      TextView imeiTextView = ViewBindings.findChildViewById(rootView, id);
      if (imeiTextView == null) {
        break missingId;
      }

      id = R.id.llDeviceEngineStatusContainer;
      LinearLayout llDeviceEngineStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceEngineStatusContainer == null) {
        break missingId;
      }

      id = R.id.llDeviceInfoContainer;
      LinearLayout llDeviceInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceInfoContainer == null) {
        break missingId;
      }

      id = R.id.vehicle_image_view;
      ImageView vehicleImageView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageView == null) {
        break missingId;
      }

      id = R.id.vehicle_status_text_view;
      TextView vehicleStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleStatusTextView == null) {
        break missingId;
      }

      // The CardView cast runs only after every child has been found, and it throws
      // ClassCastException if the layout root is some other class.
      return new ItemMultiVehicleListBinding((CardView) rootView, deviceNameTextView, imeiCheckBox,
          imeiTextView, llDeviceEngineStatusContainer, llDeviceInfoContainer, vehicleImageView,
          vehicleStatusTextView);
    }
    // This line is reached only through a break, so id is the first missing view. getResourceName
    // turns that integer into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
