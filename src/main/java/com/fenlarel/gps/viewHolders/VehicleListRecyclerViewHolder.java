/*
 * Holds public references to the image, device name and IMEI views of one vehicle list row, found
 * once by id; the ids are the same ones the settings and multi-select row holders look up.
 */
package com.fenlarel.gps.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;

public class VehicleListRecyclerViewHolder extends RecyclerView.ViewHolder {
    public ImageView vehicleImageView;
    public TextView deviceNameTextView;
    public TextView imeiTextView;



    public VehicleListRecyclerViewHolder(View v) {
        super(v);

        vehicleImageView = v.findViewById(R.id.vehicle_image_view);
        deviceNameTextView = v.findViewById(R.id.device_name_text_view);
        imeiTextView = v.findViewById(R.id.imei_text_view);


    }
}
