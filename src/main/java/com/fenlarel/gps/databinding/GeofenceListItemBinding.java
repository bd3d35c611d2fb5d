/*
 * Binds the geofence list item layout, whose CardView root holds the deleteGeoFence ImageView, a
 * MapView and a zone name TextView. inflate builds that layout and passes its root to bind. bind
 * looks up those three ids in that order and either returns a fully populated binding or throws,
 * naming the first missing id.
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

import com.google.android.gms.maps.MapView;
import com.fenlarel.gps.R;

public final class GeofenceListItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView deleteGeoFence;

    /**
     * Only the reference is bound here. A MapView needs its lifecycle calls, such as onCreate,
     * forwarded by its owner before it draws a map.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final TextView zoneNameTextView;

    private GeofenceListItemBinding(@NonNull CardView rootView, @NonNull ImageView deleteGeoFence,
                                    @NonNull MapView mapView, @NonNull TextView zoneNameTextView) {
        this.rootView = rootView;
        this.deleteGeoFence = deleteGeoFence;
        this.mapView = mapView;
        this.zoneNameTextView = zoneNameTextView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static GeofenceListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GeofenceListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and the CardView root
        // comes back for bind. Attaching happens afterwards on request and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.geofence_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GeofenceListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The id constants mix spellings (delete_geoFence, zone_name_textView) and must match
            // the layout exactly.
            id = R.id.delete_geoFence;
            ImageView deleteGeoFence = ViewBindings.findChildViewById(rootView, id);
            if (deleteGeoFence == null) {
                break missingId;
            }

            id = R.id.map_view;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.zone_name_textView;
            TextView zoneNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (zoneNameTextView == null) {
                break missingId;
            }

            // The cast requires the bound root to be a CardView; another root type throws
            // ClassCastException even when all three children exist.
            return new GeofenceListItemBinding((CardView) rootView, deleteGeoFence, mapView,
                    zoneNameTextView);
        }
        // If map_view were the first missing child, id would still hold R.id.map_view, and the
        // message would end with com.fenlarel.gps:id/map_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
