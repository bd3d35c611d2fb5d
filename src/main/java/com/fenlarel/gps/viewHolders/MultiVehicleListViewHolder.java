/*
 * Holds public references to one selectable vehicle row, its image, device name, IMEI text and
 * check box, each found once by id when the row is built.
 */
package com.fenlarel.gps.viewHolders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;

public class MultiVehicleListViewHolder extends RecyclerView.ViewHolder {
    public TextView deviceNameTextView;
    public TextView imeiTextView;
    public ImageView vehicleImageView;
    /**
     * Public, so callers read and set its checked state directly on the holder.
     */
    public CheckBox imeiCheckBox;


    public MultiVehicleListViewHolder(View v) {
        super(v);

        vehicleImageView = v.findViewById(R.id.vehicle_image_view);
        deviceNameTextView = v.findViewById(R.id.device_name_text_view);
        imeiTextView = v.findViewById(R.id.imei_text_view);
        imeiCheckBox = v.findViewById(R.id.imei_check_box);



    }
}
