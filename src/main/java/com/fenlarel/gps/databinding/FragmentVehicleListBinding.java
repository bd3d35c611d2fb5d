/*
 * Holds typed references to every view with a required id in the vehicle list layout, so a
 * fragment can reach them without its own lookups. Both inflate overloads inflate that layout and
 * hand its root to bind. bind resolves twenty-three child ids one after another and only then
 * builds the instance through the private constructor. If any lookup fails, bind throws instead of
 * returning a partial binding, so every public field of a returned object is non-null. The layout
 * must keep a LinearLayout root, since bind casts the root to that type.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class FragmentVehicleListBinding implements ViewBinding {
    /**
     * Root view of the layout, kept private and reached only through getRoot, which narrows the
     * ViewBinding return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The all, expired, idle, moving, offline and parked fields come in triples of an ImageView, a
     * RelativeLayout and a TextView, one triple per name. Each view is found by its own id under
     * the root, not through the RelativeLayout of its triple.
     */
    @NonNull
    public final ImageView allImageView;

    @NonNull
    public final RelativeLayout allRl;

    @NonNull
    public final TextView allTextView;

    /**
     * Only the reference is bound here; nothing in this class sets an adapter or layout manager,
     * so the caller must do that before the list shows items.
     */
    @NonNull
    public final RecyclerView devicesRecyclerView;

    @NonNull
    public final ImageView expiredImageView;

    @NonNull
    public final RelativeLayout expiredRl;

    @NonNull
    public final TextView expiredTextView;

    @NonNull
    public final ImageView idleImageView;

    @NonNull
    public final RelativeLayout idleRl;

    @NonNull
    public final TextView idleTextView;

    /**
     * Both buttons are bound as plain Button references with no listeners, so any click handling
     * is attached by the caller.
     */
    @NonNull
    public final Button listViewButton;

    @NonNull
    public final Button mapViewButton;

    @NonNull
    public final ImageView movingImageView;

    @NonNull
    public final RelativeLayout movingRl;

    @NonNull
    public final TextView movingTextView;

    @NonNull
    public final ImageView offlineImageView;

    @NonNull
    public final RelativeLayout offlineRl;

    @NonNull
    public final TextView offlineTextView;

    @NonNull
    public final ImageView parkedImageView;

    @NonNull
    public final RelativeLayout parkedRl;

    @NonNull
    public final TextView parkedTextView;

    /**
     * Found under the camel-case id swipeRefresh, unlike the snake-case ids of the other views;
     * each R.id constant has to follow the layout's own spelling.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ProgressBar vehicleListProgressBar;

    /**
     * Only bind calls this constructor, and only after every lookup has succeeded, so the non-null
     * annotations hold for every field it assigns.
     */
    private FragmentVehicleListBinding(@NonNull LinearLayout rootView, @NonNull ImageView allImageView,
                                       @NonNull RelativeLayout allRl, @NonNull TextView allTextView,
                                       @NonNull RecyclerView devicesRecyclerView,
                                       @NonNull ImageView expiredImageView, @NonNull RelativeLayout expiredRl,
                                       @NonNull TextView expiredTextView, @NonNull ImageView idleImageView,
                                       @NonNull RelativeLayout idleRl, @NonNull TextView idleTextView,
                                       @NonNull Button listViewButton, @NonNull Button mapViewButton,
                                       @NonNull ImageView movingImageView, @NonNull RelativeLayout movingRl,
                                       @NonNull TextView movingTextView, @NonNull ImageView offlineImageView,
                                       @NonNull RelativeLayout offlineRl, @NonNull TextView offlineTextView,
                                       @NonNull ImageView parkedImageView, @NonNull RelativeLayout parkedRl,
                                       @NonNull TextView parkedTextView, @NonNull SwipeRefreshLayout swipeRefresh,
                                       @NonNull ProgressBar vehicleListProgressBar) {
        this.rootView = rootView;
        this.allImageView = allImageView;
        this.allRl = allRl;
        this.allTextView = allTextView;
        this.devicesRecyclerView = devicesRecyclerView;
        this.expiredImageView = expiredImageView;
        this.expiredRl = expiredRl;
        this.expiredTextView = expiredTextView;
        this.idleImageView = idleImageView;
        this.idleRl = idleRl;
        this.idleTextView = idleTextView;
        this.listViewButton = listViewButton;
        this.mapViewButton = mapViewButton;
        this.movingImageView = movingImageView;
        this.movingRl = movingRl;
        this.movingTextView = movingTextView;
        this.offlineImageView = offlineImageView;
        this.offlineRl = offlineRl;
        this.offlineTextView = offlineTextView;
        this.parkedImageView = parkedImageView;
        this.parkedRl = parkedRl;
        this.parkedTextView = parkedTextView;
        this.swipeRefresh = swipeRefresh;
        this.vehicleListProgressBar = vehicleListProgressBar;
    }

    /**
     * Returns the exact root that was passed to bind, the view whose children are all held in the
     * public fields.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentVehicleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentVehicleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot even when a parent is given. The parent then only supplies
        // layout params, and inflate returns the layout's own root rather than the parent, which
        // is the view bind needs.
        View root = inflater.inflate(R.layout.fragment_vehicle_list, parent, false);
        // Attaching by hand afterwards keeps the returned root the layout root, whether or not it
        // is added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // A required child missing from the inflated layout makes bind throw here, so inflate
        // never returns a half-filled binding.
        return bind(root);
    }

    /**
     * Works on any view whose subtree has these ids, including one inflated elsewhere. rootView
     * must be a LinearLayout, or the final cast fails with ClassCastException.
     */
    @NonNull
    public static FragmentVehicleListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each lookup stores its id before searching. When a lookup returns null, the id variable
        // therefore names exactly that view, and the remaining lookups are skipped.
        missingId: {
            // findChildViewById returns null when rootView is not a ViewGroup, and otherwise
            // searches each child's subtree in child order. The root itself is never matched, and
            // with duplicate ids the first child subtree that holds one wins. A plain View passed
            // in therefore fails here, on all_image_view.
            id = R.id.all_image_view;
            // The result reaches the typed local through an unchecked generic cast, so a view of
            // another class under this id throws ClassCastException here instead of taking the
            // null path.
            ImageView allImageView = ViewBindings.findChildViewById(rootView, id);
            if (allImageView == null) {
                break missingId;
            }

            id = R.id.all_rl;
            RelativeLayout allRl = ViewBindings.findChildViewById(rootView, id);
            if (allRl == null) {
                break missingId;
            }

            id = R.id.all_text_view;
            TextView allTextView = ViewBindings.findChildViewById(rootView, id);
            if (allTextView == null) {
                break missingId;
            }

            id = R.id.devices_recycler_view;
            RecyclerView devicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (devicesRecyclerView == null) {
                break missingId;
            }

            id = R.id.expired_image_view;
            ImageView expiredImageView = ViewBindings.findChildViewById(rootView, id);
            if (expiredImageView == null) {
                break missingId;
            }

            id = R.id.expired_rl;
            RelativeLayout expiredRl = ViewBindings.findChildViewById(rootView, id);
            if (expiredRl == null) {
                break missingId;
            }

            id = R.id.expired_text_view;
            TextView expiredTextView = ViewBindings.findChildViewById(rootView, id);
            if (expiredTextView == null) {
                break missingId;
            }

            id = R.id.idle_image_view;
            ImageView idleImageView = ViewBindings.findChildViewById(rootView, id);
            if (idleImageView == null) {
                break missingId;
            }

            id = R.id.idle_rl;
            RelativeLayout idleRl = ViewBindings.findChildViewById(rootView, id);
            if (idleRl == null) {
                break missingId;
            }

            id = R.id.idle_text_view;
            TextView idleTextView = ViewBindings.findChildViewById(rootView, id);
            if (idleTextView == null) {
                break missingId;
            }

            id = R.id.list_view_button;
            Button listViewButton = ViewBindings.findChildViewById(rootView, id);
            if (listViewButton == null) {
                break missingId;
            }

            id = R.id.map_view_button;
            Button mapViewButton = ViewBindings.findChildViewById(rootView, id);
            if (mapViewButton == null) {
                break missingId;
            }

            id = R.id.moving_image_view;
            ImageView movingImageView = ViewBindings.findChildViewById(rootView, id);
            if (movingImageView == null) {
                break missingId;
            }

            id = R.id.moving_rl;
            RelativeLayout movingRl = ViewBindings.findChildViewById(rootView, id);
            if (movingRl == null) {
                break missingId;
            }

            id = R.id.moving_text_view;
            TextView movingTextView = ViewBindings.findChildViewById(rootView, id);
            if (movingTextView == null) {
                break missingId;
            }

            id = R.id.offline_image_view;
            ImageView offlineImageView = ViewBindings.findChildViewById(rootView, id);
            if (offlineImageView == null) {
                break missingId;
            }

            id = R.id.offline_rl;
            RelativeLayout offlineRl = ViewBindings.findChildViewById(rootView, id);
            if (offlineRl == null) {
                break missingId;
            }

            id = R.id.offline_text_view;
            TextView offlineTextView = ViewBindings.findChildViewById(rootView, id);
            if (offlineTextView == null) {
                break missingId;
            }

            id = R.id.parked_image_view;
            ImageView parkedImageView = ViewBindings.findChildViewById(rootView, id);
            if (parkedImageView == null) {
                break missingId;
            }

            id = R.id.parked_rl;
            RelativeLayout parkedRl = ViewBindings.findChildViewById(rootView, id);
            if (parkedRl == null) {
                break missingId;
            }

            id = R.id.parked_text_view;
            TextView parkedTextView = ViewBindings.findChildViewById(rootView, id);
            if (parkedTextView == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // Last of the twenty-three lookups; only if it also succeeds does control reach the
            // constructor call below.
            id = R.id.vehicle_list_progress_bar;
            ProgressBar vehicleListProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (vehicleListProgressBar == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast to LinearLayout is the only check
            // made on the root's own type.
            return new FragmentVehicleListBinding((LinearLayout) rootView, allImageView, allRl,
                    allTextView, devicesRecyclerView, expiredImageView, expiredRl, expiredTextView,
                    idleImageView, idleRl, idleTextView, listViewButton, mapViewButton,
                    movingImageView, movingRl, movingTextView, offlineImageView, offlineRl,
                    offlineTextView, parkedImageView, parkedRl, parkedTextView, swipeRefresh,
                    vehicleListProgressBar);
        }
        // Turns the failed id into its full resource name. For example, if parked_rl was the first
        // absent view, the earlier lookups pass, and the message ends with
        // com.fenlarel.gps:id/parked_rl.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked NullPointerException, so callers of bind and inflate get no
        // compile-time signal; the failure surfaces where the binding is first created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
