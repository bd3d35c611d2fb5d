/*
 * Holds the event image and date text of one history row, found once by id when the row is built
 * and handed to binding code through getters.
 */
package com.fenlarel.gps.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;

public class HistoryViewHolder extends RecyclerView.ViewHolder {

    private final ImageView imageView_event;
    private final TextView textView_event  ;

    public HistoryViewHolder(View itemView) {
        super(itemView);

        // These fields' types must match the view types in the layout, or construction throws
        // ClassCastException.
        imageView_event = itemView.findViewById(R.id.history_img);
        textView_event = itemView.findViewById(R.id.history_date);

    }

    /**
     * Returns the view found at construction; callers set its image for each event.
     */
    public ImageView getImageView_event() {
        return imageView_event;
    }
    public TextView getTextView_event() {
        return textView_event;
    }
}
