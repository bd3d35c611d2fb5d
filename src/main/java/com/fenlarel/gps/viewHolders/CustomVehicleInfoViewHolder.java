/*
 * Keeps public references to the name, status and icon views of one vehicle info row, found once
 * by id so binding code can write to the fields directly.
 */
package com.fenlarel.gps.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;

public class CustomVehicleInfoViewHolder extends RecyclerView.ViewHolder {
    public TextView nameTextView;
    public TextView statusTextView;
    public ImageView iconImageView;

    public CustomVehicleInfoViewHolder(View itemView) {
        super(itemView);
        // get the reference of item view's
        nameTextView = itemView.findViewById(R.id.nameEditText);
        statusTextView = itemView.findViewById(R.id.statusTextView);
        iconImageView = itemView.findViewById(R.id.iconImageView);
    }
}
