/*
 * Shows the label and value rows of one vehicle's information, one VehicleInfoModel per row, with
 * the value parsed as HTML. A row labelled exactly "Sim Number", or whose label contains "mobile"
 * in any case, is underlined, and a tap on its label or value opens the phone dialer with the
 * value as the number. Each bind sets or clears the underline, listeners, text colour and icon, so
 * a recycled holder carries none of these over from its previous row.
 */
package com.fenlarel.gps.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;
import com.fenlarel.gps.model.VehicleInfoModel;
import com.fenlarel.gps.viewHolders.CustomVehicleInfoViewHolder;

import java.util.List;

public class CustomVehicleInfoAdapter extends RecyclerView.Adapter<CustomVehicleInfoViewHolder> {

    private final Context context;
    private final List<VehicleInfoModel> vehicleInfoModelArray;
    private final String imei;

    public CustomVehicleInfoAdapter(Context context, List<VehicleInfoModel> vehicleInfoModelArray, String imei) {
        this.context = context;
        this.vehicleInfoModelArray = vehicleInfoModelArray;
        this.imei = imei;
    }

    @Override
    public CustomVehicleInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomVehicleInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_vehicle_info_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomVehicleInfoViewHolder holder, int position) {

        VehicleInfoModel vehicleInfoModel = vehicleInfoModelArray.get(position);
        holder.nameTextView.setText(vehicleInfoModel.getName());
        // getStatus is shown as HTML here but used as plain text for the dialer number and for the
        // "Expired" check.
        holder.statusTextView.setText(Html.fromHtml(vehicleInfoModel.getStatus()));
        String fieldName = vehicleInfoModel.getName();
        // equals is case-sensitive, so "sim number" is not a phone row, while "Driver Mobile" or
        // "MOBILE NO" is, through the lower-cased contains check.
        if (fieldName.equals("Sim Number") || fieldName.toLowerCase().contains("mobile")) {
            holder.statusTextView.setPaintFlags(holder.statusTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw status text becomes the tel: URI; ACTION_DIAL only opens the dialer
                    // with the number filled in and places no call.
                    Intent call_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vehicleInfoModel.getStatus()));
                    context.startActivity(call_intent);

                }
            });
            holder.statusTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent call_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vehicleInfoModel.getStatus()));
                    context.startActivity(call_intent);
                }
            });
        } else {
            // A recycled holder drops the underline and dialer of a phone row.
            holder.statusTextView.setPaintFlags(holder.statusTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.nameTextView.setOnClickListener(null);
            holder.statusTextView.setOnClickListener(null);
        }

        // Any status containing "Expired", case-sensitive, is drawn in red; any other in the
        // name's colour, the layout's default.
        if (vehicleInfoModel.getStatus().contains("Expired")) {
            holder.statusTextView.setTextColor(Color.RED);
        } else {
            // Copying the name's ColorStateList resets a holder that was red for an earlier
            // expired row.
            holder.statusTextView.setTextColor(holder.nameTextView.getTextColors());
        }
        // The model's image is set first, and the two driver labels below then replace it, so for
        // those rows the model's image is never seen.
        holder.iconImageView.setImageResource(vehicleInfoModel.getImage());
        if (fieldName.equals("Driver Name")) {
            holder.iconImageView.setImageResource(R.drawable.ic_baseline_person_outline_24);
        }
        if (fieldName.equals("Driver Mobile")) {
            holder.iconImageView.setImageResource(R.drawable.ic_baseline_contact_phone_24);

        }


    }

    @Override
    public int getItemCount() {
        return vehicleInfoModelArray.size();
    }
}
