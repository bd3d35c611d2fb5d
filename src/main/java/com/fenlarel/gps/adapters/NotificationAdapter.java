/*
 * Lists stored notification events from the "notification_pref" preferences. The "event_id" key
 * holds a JSON array of event ids, and each id is itself a key whose value is a JSON array of
 * time, name and event text. The id array is read once in the constructor and sets the row count,
 * and each bind reads that row's event array and fills three text views. Tapping a row opens
 * NotificationMapActivity with that row's event id.
 */
package com.fenlarel.gps.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.NotificationMapActivity;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.viewHolders.NotificationViewHolder;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {


    private final MainPrefs mainPrefs = new MainPrefs(Application.getApp(), "notification_pref");
    private JSONArray eventIdJsonArray, eventJsonArray;


    /**
     * Ids stored after construction are not seen until a new adapter is built.
     */
    public NotificationAdapter() {
        try {
            eventIdJsonArray = new JSONArray(mainPrefs.getData("event_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_items, parent, false);

        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {

        try {
            // For example, if the id array is ["a","b"], position 1 reads the preference stored
            // under "b".
            eventJsonArray = new JSONArray(mainPrefs.getData(eventIdJsonArray.getString(position)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            // Element 1 is shown upper-cased as the name, element 0 goes through
            // Helper.parseDateTime, and element 2 is the event text.
            holder.getNoti_name_textView().setText(eventJsonArray.getString(1).toUpperCase());
            holder.getNoti_time_textView().setText(Helper.parseDateTime(eventJsonArray.getString(0)));
            holder.getNoti_event_textView().setText(eventJsonArray.getString(2));

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Application.getApp(), NotificationMapActivity.class);
                // The activity is started from the application context, which is not an Activity,
                // so Android requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    intent.putExtra("event_id", eventIdJsonArray.getString(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("from", "fragment");
                Application.getApp().startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return eventIdJsonArray.length();
    }
}
