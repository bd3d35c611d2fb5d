/*
 * Caches the name, event and time text views of one notification row, each found once by id at
 * construction. The getters return them, so binding code can fill a recycled row without new
 * lookups.
 */
package com.fenlarel.gps.viewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {
    private final TextView noti_time_textView;
    private final TextView noti_event_textView;
    private final TextView noti_name_textView;

    public NotificationViewHolder(View itemView) {
        super(itemView);

        // Lookup order does not matter. Each field's type must match the view type in the layout, or
        // construction throws ClassCastException.
        noti_name_textView = itemView.findViewById(R.id.noti_name_textView);
        noti_event_textView = itemView.findViewById(R.id.noti_event_textView);
        noti_time_textView = itemView.findViewById(R.id.noti_time_textView);


    }
    /**
     * Each getter returns the same view on every call for the life of the holder.
     */
    public TextView getNoti_time_textView() {
        return noti_time_textView;
    }
    public TextView getNoti_event_textView() {
        return noti_event_textView;
    }
    public TextView getNoti_name_textView() {
        return noti_name_textView;
    }

}
