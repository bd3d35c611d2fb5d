/*
 * Caches the three views of one settings list row, a vehicle image, a device name and an IMEI
 * text, by looking each up once when the row is built. Binding code then reaches them through the
 * getters each time a different item is bound into the recycled row.
 */
package com.fenlarel.gps.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;

public class ChangeSettingViewHolder extends RecyclerView.ViewHolder {

    private final TextView deviceNameTextView;
    private final TextView imeiTextView;
    private final ImageView vehicleImageView;

    public ChangeSettingViewHolder(View itemView) {
        super(itemView);
        // Each field's type must match the view type declared for that id, or construction throws
        // ClassCastException.
        vehicleImageView = itemView.findViewById(R.id.vehicle_image_view);
        deviceNameTextView = itemView.findViewById(R.id.device_name_text_view);
        imeiTextView = itemView.findViewById(R.id.imei_text_view);

    }
    /**
     * Returns the view found at construction, not a fresh lookup.
     */
    public TextView getTextView_name() {
        return deviceNameTextView;
    }
    public TextView getTextView_imei() {
        return imeiTextView;
    }
    public ImageView getVehicleIconImageView() {
        return vehicleImageView;
    }
}
