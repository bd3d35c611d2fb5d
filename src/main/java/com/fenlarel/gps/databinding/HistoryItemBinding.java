/*
 * Gives typed access to the history item layout's date TextView and ImageView, which sit under a
 * LinearLayout root. inflate produces the root, and bind resolves history_date and then
 * history_img. bind returns a binding only when both are found; otherwise it throws a
 * NullPointerException that names the missing id.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class HistoryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView historyDate;

    @NonNull
    public final ImageView historyImg;

    private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView historyDate,
                               @NonNull ImageView historyImg) {
        this.rootView = rootView;
        this.historyDate = historyDate;
        this.historyImg = historyImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the item root, not the parent, is returned and
        // bound; the parent's layout params still apply.
        View root = inflater.inflate(R.layout.history_item, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which then requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.history_date;
            // Only rootView's children are searched, so history_date cannot be the id of the root
            // itself.
            TextView historyDate = ViewBindings.findChildViewById(rootView, id);
            if (historyDate == null) {
                break missingId;
            }

            id = R.id.history_img;
            ImageView historyImg = ViewBindings.findChildViewById(rootView, id);
            if (historyImg == null) {
                break missingId;
            }

            // The cast to LinearLayout requires the layout's root type to stay LinearLayout.
            return new HistoryItemBinding((LinearLayout) rootView, historyDate, historyImg);
        }
        // Example: a layout lacking history_img passes the first check, stops at the second, and
        // reports com.fenlarel.gps:id/history_img.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
