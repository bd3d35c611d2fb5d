/*
 * Shows a list of History entries in a RecyclerView: each row is inflated from history_item, gets
 * its text from the entry's event and gets its icon from the entry's image code. The adapter keeps
 * the caller's list by reference, so the list's size and contents at bind time decide what is
 * shown.
 */
package com.fenlarel.gps.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.R;
import com.fenlarel.gps.model.History;
import com.fenlarel.gps.viewHolders.HistoryViewHolder;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {


    /**
     * Held by reference, so changes the caller makes appear once the RecyclerView is told to
     * refresh.
     */
    private final ArrayList<History> historyList;

    public HistoryAdapter(ArrayList<History> historyList) {
        this.historyList = historyList;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);

        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        History history = historyList.get(position);

        holder.getTextView_event().setText(history.getEvent());
        // The image code is a string from "1" to "5", and each value picks one of five drawables;
        // for example, "2" sets route_stop.
        switch (history.getImg()) {
            case "1":
                holder.getImageView_event().setImageResource(R.drawable.route_event);
                break;
            case "2":
                holder.getImageView_event().setImageResource(R.drawable.route_stop);
                break;
            case "3":
                holder.getImageView_event().setImageResource(R.drawable.ic_routedrive);
                break;
            case "4":
                holder.getImageView_event().setImageResource(R.drawable.ic_routestart);
                break;
            case "5":
                holder.getImageView_event().setImageResource(R.drawable.ic_routeend);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }
}
