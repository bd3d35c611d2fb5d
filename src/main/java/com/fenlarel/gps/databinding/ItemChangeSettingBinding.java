/*
 * Holds typed references for the item_change_setting layout. Its CardView root holds name, IMEI
 * and status TextViews, a vehicle ImageView and two LinearLayout containers. inflate produces that
 * layout, and bind resolves the six child ids in order, building the binding through the private
 * constructor only when all are found. A missing child makes bind throw a NullPointerException
 * with the resource name of the first absent id, so no returned binding has a null field.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class ItemChangeSettingBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView deviceNameTextView;

    @NonNull
    public final TextView imeiTextView;

    /**
     * The two LinearLayouts are bound as containers only. Views inside them that have no bound id
     * of their own can be reached only through these references.
     */
    @NonNull
    public final LinearLayout llDeviceEngineStatusContainer;

    @NonNull
    public final LinearLayout llDeviceInfoContainer;

    @NonNull
    public final ImageView vehicleImageView;

    @NonNull
    public final TextView vehicleStatusTextView;

    /**
     * Several parameters share types (three TextViews, two LinearLayouts), so the positional call
     * in bind must keep them in order; a swap would still compile.
     */
    private ItemChangeSettingBinding(@NonNull CardView rootView, @NonNull TextView deviceNameTextView,
                                     @NonNull TextView imeiTextView,
                                     @NonNull LinearLayout llDeviceEngineStatusContainer,
                                     @NonNull LinearLayout llDeviceInfoContainer,
                                     @NonNull ImageView vehicleImageView,
                                     @NonNull TextView vehicleStatusTextView) {
        this.rootView = rootView;
        this.deviceNameTextView = deviceNameTextView;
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
    public static ItemChangeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChangeSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the CardView root itself for bind; when a parent is given, it
        // only supplies layout params.
        View root = inflater.inflate(R.layout.item_change_setting, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChangeSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each id is stored before its lookup, so the error path can name whichever view
            // returned null.
            id = R.id.device_name_text_view;
            TextView deviceNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (deviceNameTextView == null) {
                break missingId;
            }

            id = R.id.imei_text_view;
            TextView imeiTextView = ViewBindings.findChildViewById(rootView, id);
            if (imeiTextView == null) {
                break missingId;
            }

            // These two ids are camel-case while the others are snake_case; each R.id constant
            // must follow the layout's own spelling.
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

            // Requires the root to be a CardView; another root type fails here with
            // ClassCastException even after all six children were found.
            return new ItemChangeSettingBinding((CardView) rootView, deviceNameTextView, imeiTextView,
                    llDeviceEngineStatusContainer, llDeviceInfoContainer, vehicleImageView,
                    vehicleStatusTextView);
        }
        // If the layout had no vehicle_image_view, the first four lookups would pass and the fifth
        // would break out, so the message would end with com.fenlarel.gps:id/vehicle_image_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
