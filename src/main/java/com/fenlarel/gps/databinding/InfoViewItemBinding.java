/*
 * Wraps the info view item layout, a CardView root with an icon ImageView and two TextViews for
 * name and status. Both inflate overloads inflate that layout and delegate to bind. bind checks
 * iconImageView, nameEditText and statusTextView in that order and either builds the binding with
 * all three or throws for the first missing id.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class InfoViewItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView iconImageView;

    /**
     * Although the id is nameEditText, the field is typed TextView. bind accepts any TextView
     * subclass under that id, an EditText included, but callers see only TextView methods.
     */
    @NonNull
    public final TextView nameEditText;

    @NonNull
    public final TextView statusTextView;

    private InfoViewItemBinding(@NonNull CardView rootView, @NonNull ImageView iconImageView,
                                @NonNull TextView nameEditText, @NonNull TextView statusTextView) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.nameEditText = nameEditText;
        this.statusTextView = statusTextView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoViewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the CardView itself and bind can cast it.
        View root = inflater.inflate(R.layout.info_view_item, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoViewItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.iconImageView;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            // Assigned through an unchecked generic cast, so a view under this id that is not a
            // TextView throws ClassCastException here.
            id = R.id.nameEditText;
            TextView nameEditText = ViewBindings.findChildViewById(rootView, id);
            if (nameEditText == null) {
                break missingId;
            }

            id = R.id.statusTextView;
            TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
            if (statusTextView == null) {
                break missingId;
            }

            return new InfoViewItemBinding((CardView) rootView, iconImageView, nameEditText,
                    statusTextView);
        }
        // id still holds the constant of the lookup that returned null. For example, it holds
        // R.id.statusTextView when only the status view is absent, and that is the name reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
