/*
 * Caches the views of one trip row: start and end texts, start and end address texts, distance,
 * duration and a containing layout. Each is looked up once by id at construction and returned
 * through getters, so binding code can fill a recycled row for a different trip without repeated
 * lookups.
 */
package com.fenlarel.gps.viewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;

public class TripViewHolder extends RecyclerView.ViewHolder {
    private final TextView startTextView;
    private final TextView endTextView;
    private final TextView distanceTextView;
    /**
     * The only non-text view in the row; the view at this id must be a LinearLayout or a subclass,
     * or construction throws ClassCastException.
     */
    private final LinearLayout tripLinearLayout;
    private final TextView startAddressTextView;
    private final TextView endAddressTextView;
    private final TextView durationTextView;



    public TripViewHolder(View itemView) {
        super(itemView);
        // get the reference of item view's
        startTextView = itemView.findViewById(R.id.trip_start_text_view);
        endTextView = itemView.findViewById(R.id.trip_end_text_view);
        distanceTextView = itemView.findViewById(R.id.trip_distance_text_view);
        tripLinearLayout = itemView.findViewById(R.id.trip_linear_layout);
        startAddressTextView = itemView.findViewById(R.id.start_addressTextView);
        endAddressTextView = itemView.findViewById(R.id.end_addressTextView);
        durationTextView = itemView.findViewById(R.id.duration_textView);
    }
    /**
     * Each getter returns the view found at construction.
     */
    public TextView getStartTextView() {
        return startTextView;
    }
    public TextView getEndTextView() {
        return endTextView;
    }
    public TextView getDistanceTextView() {
        return distanceTextView;
    }
    public LinearLayout getTripLinearLayout() {
        return tripLinearLayout;
    }
    public TextView getStartAddressTextView() {
        return startAddressTextView;
    }
    public TextView getEndAddressTextView() {
        return endAddressTextView;
    }
    public TextView getDurationTextView() {
        return durationTextView;
    }
}
