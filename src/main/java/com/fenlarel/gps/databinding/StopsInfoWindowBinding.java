/*
 * Binds the stops_info_window layout, exposing twelve children: five LinearLayout containers whose
 * names end in Ll and seven TextViews with a stops prefix, all below a LinearLayout root. Both
 * inflate overloads end in bind, which resolves the twelve ids one by one in field declaration
 * order, containers first. It builds the binding only if every lookup succeeds; on the first miss
 * it throws a NullPointerException whose message carries that id's resource name, so no partly
 * filled binding escapes.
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

public final class StopsInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five LinearLayout fields are looked up and held just like the text views, so callers can
   * act on those containers directly, for example by changing their visibility.
   */
  @NonNull
  public final LinearLayout altitudeLl;

  @NonNull
  public final LinearLayout angleLl;

  @NonNull
  public final LinearLayout cameLl;

  @NonNull
  public final LinearLayout durationLl;

  @NonNull
  public final LinearLayout leftLl;

  @NonNull
  public final TextView stopsAltitude;

  @NonNull
  public final TextView stopsAngle;

  @NonNull
  public final TextView stopsCame;

  @NonNull
  public final TextView stopsDuration;

  @NonNull
  public final TextView stopsLeft;

  @NonNull
  public final TextView stopsObject;

  @NonNull
  public final TextView stopsPosition;

  private StopsInfoWindowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout altitudeLl,
      @NonNull LinearLayout angleLl, @NonNull LinearLayout cameLl,
      @NonNull LinearLayout durationLl, @NonNull LinearLayout leftLl,
      @NonNull TextView stopsAltitude, @NonNull TextView stopsAngle, @NonNull TextView stopsCame,
      @NonNull TextView stopsDuration, @NonNull TextView stopsLeft, @NonNull TextView stopsObject,
      @NonNull TextView stopsPosition) {
    this.rootView = rootView;
    this.altitudeLl = altitudeLl;
    this.angleLl = angleLl;
    this.cameLl = cameLl;
    this.durationLl = durationLl;
    this.leftLl = leftLl;
    this.stopsAltitude = stopsAltitude;
    this.stopsAngle = stopsAngle;
    this.stopsCame = stopsCame;
    this.stopsDuration = stopsDuration;
    this.stopsLeft = stopsLeft;
    this.stopsObject = stopsObject;
    this.stopsPosition = stopsPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopsInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopsInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root its layout params from parent;
    // addView below attaches it only on request and would fail on a null parent.
    View root = inflater.inflate(R.layout.stops_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopsInfoWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the id being tried when a break exits this block; across twelve sequential checks
    // it is the only state carried to the error path.
    missingId: {
      id = R.id.altitude_ll;
      LinearLayout altitudeLl = ViewBindings.findChildViewById(rootView, id);
      if (altitudeLl == null) {
        break missingId;
      }

      id = R.id.angle_ll;
      LinearLayout angleLl = ViewBindings.findChildViewById(rootView, id);
      if (angleLl == null) {
        break missingId;
      }

      id = R.id.came_ll;
      LinearLayout cameLl = ViewBindings.findChildViewById(rootView, id);
      if (cameLl == null) {
        break missingId;
      }

      id = R.id.duration_ll;
      LinearLayout durationLl = ViewBindings.findChildViewById(rootView, id);
      if (durationLl == null) {
        break missingId;
      }

      id = R.id.left_ll;
      LinearLayout leftLl = ViewBindings.findChildViewById(rootView, id);
      if (leftLl == null) {
        break missingId;
      }

      // Sixth lookup and the first TextView; if it fails, the five containers found so far are
      // dropped and the message names stops_altitude.
      id = R.id.stops_altitude;
      TextView stopsAltitude = ViewBindings.findChildViewById(rootView, id);
      if (stopsAltitude == null) {
        break missingId;
      }

      id = R.id.stops_angle;
      TextView stopsAngle = ViewBindings.findChildViewById(rootView, id);
      if (stopsAngle == null) {
        break missingId;
      }

      id = R.id.stops_came;
      TextView stopsCame = ViewBindings.findChildViewById(rootView, id);
      if (stopsCame == null) {
        break missingId;
      }

      id = R.id.stops_duration;
      TextView stopsDuration = ViewBindings.findChildViewById(rootView, id);
      if (stopsDuration == null) {
        break missingId;
      }

      id = R.id.stops_left;
      TextView stopsLeft = ViewBindings.findChildViewById(rootView, id);
      if (stopsLeft == null) {
        break missingId;
      }

      id = R.id.stops_object;
      TextView stopsObject = ViewBindings.findChildViewById(rootView, id);
      if (stopsObject == null) {
        break missingId;
      }

      // Last of the twelve checks; a miss here still discards all eleven views already located,
      // since the constructor runs only after every lookup.
      id = R.id.stops_position;
      TextView stopsPosition = ViewBindings.findChildViewById(rootView, id);
      if (stopsPosition == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new StopsInfoWindowBinding((LinearLayout) rootView, altitudeLl, angleLl, cameLl,
          durationLl, leftLl, stopsAltitude, stopsAngle, stopsCame, stopsDuration, stopsLeft,
          stopsObject, stopsPosition);
    }
    // The root view's resources supply the name lookup, so the message shows the id's resource
    // name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
