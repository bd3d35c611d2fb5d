/*
 * Binds the infowindows1 layout: a LinearLayout root holding two TextViews named as buttons, an
 * event LinearLayout and eight info TextViews. inflate inflates that layout and hands the root to
 * bind. bind checks the eleven child ids one by one in a fixed order and only then calls the
 * private constructor. The first absent id ends the checks and is reported in a
 * NullPointerException, so a returned binding has every field set.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class Infowindows1Binding implements ViewBinding {
    /**
     * Private root, exposed only through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * buttonOk and buttonShowMap are TextViews, not Buttons, and this class sets no listeners, so
     * any click behaviour is attached by the caller.
     */
    @NonNull
    public final TextView buttonOk;

    @NonNull
    public final TextView buttonShowMap;

    /**
     * Bound as a LinearLayout container separate from the infoEvent TextView; nothing in this
     * class ties the two together.
     */
    @NonNull
    public final LinearLayout eventLinearLayout;

    /**
     * infoAdd through infoTime are eight TextViews, each found under its own info_ id; the binding
     * sets no text on them.
     */
    @NonNull
    public final TextView infoAdd;

    @NonNull
    public final TextView infoAltitude;

    @NonNull
    public final TextView infoAngle;

    @NonNull
    public final TextView infoEvent;

    @NonNull
    public final TextView infoObject;

    @NonNull
    public final TextView infoPosition;

    @NonNull
    public final TextView infoSpeed;

    @NonNull
    public final TextView infoTime;

    /**
     * Arguments are positional, and most share the TextView type. Swapping two of them in the bind
     * call would still compile and would bind the wrong views to these fields.
     */
    private Infowindows1Binding(@NonNull LinearLayout rootView, @NonNull TextView buttonOk,
                                @NonNull TextView buttonShowMap, @NonNull LinearLayout eventLinearLayout,
                                @NonNull TextView infoAdd, @NonNull TextView infoAltitude,
                                @NonNull TextView infoAngle, @NonNull TextView infoEvent,
                                @NonNull TextView infoObject, @NonNull TextView infoPosition,
                                @NonNull TextView infoSpeed, @NonNull TextView infoTime) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
        this.buttonShowMap = buttonShowMap;
        this.eventLinearLayout = eventLinearLayout;
        this.infoAdd = infoAdd;
        this.infoAltitude = infoAltitude;
        this.infoAngle = infoAngle;
        this.infoEvent = infoEvent;
        this.infoObject = infoObject;
        this.infoPosition = infoPosition;
        this.infoSpeed = infoSpeed;
        this.infoTime = infoTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Infowindows1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Infowindows1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root, which bind casts to
        // LinearLayout; a given parent only supplies layout params.
        View root = inflater.inflate(R.layout.infowindows1, parent, false);
        // Attaching is a separate step and needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Infowindows1Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in a fixed order, so when several ids are absent, only the earliest one
            // is reported; for example, button_ok is reported before info_time.
            id = R.id.button_ok;
            TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
            if (buttonOk == null) {
                break missingId;
            }

            id = R.id.button_showMap;
            TextView buttonShowMap = ViewBindings.findChildViewById(rootView, id);
            if (buttonShowMap == null) {
                break missingId;
            }

            id = R.id.event_linearLayout;
            // Typed as LinearLayout. If the layout used another container class under
            // event_linearLayout, this assignment would throw ClassCastException rather than take
            // the missing-view path.
            LinearLayout eventLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (eventLinearLayout == null) {
                break missingId;
            }

            id = R.id.info_add;
            TextView infoAdd = ViewBindings.findChildViewById(rootView, id);
            if (infoAdd == null) {
                break missingId;
            }

            id = R.id.info_altitude;
            TextView infoAltitude = ViewBindings.findChildViewById(rootView, id);
            if (infoAltitude == null) {
                break missingId;
            }

            id = R.id.info_angle;
            TextView infoAngle = ViewBindings.findChildViewById(rootView, id);
            if (infoAngle == null) {
                break missingId;
            }

            id = R.id.info_event;
            TextView infoEvent = ViewBindings.findChildViewById(rootView, id);
            if (infoEvent == null) {
                break missingId;
            }

            id = R.id.info_object;
            TextView infoObject = ViewBindings.findChildViewById(rootView, id);
            if (infoObject == null) {
                break missingId;
            }

            id = R.id.info_position;
            TextView infoPosition = ViewBindings.findChildViewById(rootView, id);
            if (infoPosition == null) {
                break missingId;
            }

            id = R.id.info_speed;
            TextView infoSpeed = ViewBindings.findChildViewById(rootView, id);
            if (infoSpeed == null) {
                break missingId;
            }

            id = R.id.info_time;
            TextView infoTime = ViewBindings.findChildViewById(rootView, id);
            if (infoTime == null) {
                break missingId;
            }

            // All eleven children were found; the LinearLayout cast is the only check made on the
            // root itself.
            return new Infowindows1Binding((LinearLayout) rootView, buttonOk, buttonShowMap,
                    eventLinearLayout, infoAdd, infoAltitude, infoAngle, infoEvent, infoObject,
                    infoPosition, infoSpeed, infoTime);
        }
        // Example: if info_speed and info_time are both missing, info_speed fails first, so the
        // message names com.fenlarel.gps:id/info_speed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
