/*
 * Wraps one inflated choose_settingicon_dialog layout with a LinearLayout root and exposes 17
 * required child views as final fields: one TextView followed by 16 ImageViews. The inflate
 * overloads create the tree and pass it to bind. bind finds each id in a fixed order, throws a
 * NullPointerException naming the first id it cannot find, and otherwise hands every view to the
 * private constructor. Field names are the ids in camel case: sett_bike_green becomes
 * settBikeGreen, while an id already written as one word, such as settcatorange, keeps its form.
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

public final class ChooseSettingiconDialogBinding implements ViewBinding {
  /**
   * Set by bind from the view it is given, cast to LinearLayout. getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseChangeSettingIconTextView;

  @NonNull
  public final ImageView settBikeGreen;

  @NonNull
  public final ImageView settBusOrange;

  @NonNull
  public final ImageView settCarGreen;

  @NonNull
  public final ImageView settambulanceorange;

  @NonNull
  public final ImageView settautoorange;

  @NonNull
  public final ImageView settboatgreen;

  @NonNull
  public final ImageView settbuildozergreen;

  @NonNull
  public final ImageView settcatorange;

  @NonNull
  public final ImageView settcranegreen;

  @NonNull
  public final ImageView settdoggreen;

  @NonNull
  public final ImageView settfemalehumanorange;

  @NonNull
  public final ImageView settmalehumanorange;

  @NonNull
  public final ImageView settscootyorange;

  @NonNull
  public final ImageView setttankerorange;

  @NonNull
  public final ImageView setttracktorgreen;

  @NonNull
  public final ImageView setttruckgreenorange;

  /**
   * Called only from bind, once all 17 views are found. Every ImageView parameter shares one type
   * and neighbours have similar names, so the arguments must keep the order used in bind: a swap
   * would compile and silently bind the wrong view.
   */
  private ChooseSettingiconDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseChangeSettingIconTextView, @NonNull ImageView settBikeGreen,
      @NonNull ImageView settBusOrange, @NonNull ImageView settCarGreen,
      @NonNull ImageView settambulanceorange, @NonNull ImageView settautoorange,
      @NonNull ImageView settboatgreen, @NonNull ImageView settbuildozergreen,
      @NonNull ImageView settcatorange, @NonNull ImageView settcranegreen,
      @NonNull ImageView settdoggreen, @NonNull ImageView settfemalehumanorange,
      @NonNull ImageView settmalehumanorange, @NonNull ImageView settscootyorange,
      @NonNull ImageView setttankerorange, @NonNull ImageView setttracktorgreen,
      @NonNull ImageView setttruckgreenorange) {
    this.rootView = rootView;
    this.chooseChangeSettingIconTextView = chooseChangeSettingIconTextView;
    this.settBikeGreen = settBikeGreen;
    this.settBusOrange = settBusOrange;
    this.settCarGreen = settCarGreen;
    this.settambulanceorange = settambulanceorange;
    this.settautoorange = settautoorange;
    this.settboatgreen = settboatgreen;
    this.settbuildozergreen = settbuildozergreen;
    this.settcatorange = settcatorange;
    this.settcranegreen = settcranegreen;
    this.settdoggreen = settdoggreen;
    this.settfemalehumanorange = settfemalehumanorange;
    this.settmalehumanorange = settmalehumanorange;
    this.settscootyorange = settscootyorange;
    this.setttankerorange = setttankerorange;
    this.setttracktorgreen = setttracktorgreen;
    this.setttruckgreenorange = setttruckgreenorange;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, the class bind casts the
   * root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and attachToParent false, so the returned root
   * is not placed in any view group.
   */
  @NonNull
  public static ChooseSettingiconDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root, with
   * LayoutParams built from parent when one is given. addView then attaches the root when asked. A
   * null parent together with attachToParent true throws a NullPointerException at addView.
   */
  @NonNull
  public static ChooseSettingiconDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_settingicon_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the order written below and stops at the first absent one. Example: if the
   * layout lacks sett_car_green, the TextView and the first two ImageViews are found, id becomes
   * sett_car_green, and the method throws with that id's resource name. The 13 ids after it are
   * never checked.
   */
  @NonNull
  public static ChooseSettingiconDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.choose_change_setting_icon_TextView;
      // A view found under this id whose class is not TextView throws ClassCastException here,
      // because the generic result is cast at the assignment. Only an absent view gives null.
      TextView chooseChangeSettingIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (chooseChangeSettingIconTextView == null) {
        break missingId;
      }

      id = R.id.sett_bike_green;
      ImageView settBikeGreen = ViewBindings.findChildViewById(rootView, id);
      if (settBikeGreen == null) {
        break missingId;
      }

      id = R.id.sett_bus_orange;
      ImageView settBusOrange = ViewBindings.findChildViewById(rootView, id);
      if (settBusOrange == null) {
        break missingId;
      }

      id = R.id.sett_car_green;
      ImageView settCarGreen = ViewBindings.findChildViewById(rootView, id);
      if (settCarGreen == null) {
        break missingId;
      }

      id = R.id.settambulanceorange;
      ImageView settambulanceorange = ViewBindings.findChildViewById(rootView, id);
      if (settambulanceorange == null) {
        break missingId;
      }

      id = R.id.settautoorange;
      ImageView settautoorange = ViewBindings.findChildViewById(rootView, id);
      if (settautoorange == null) {
        break missingId;
      }

      id = R.id.settboatgreen;
      ImageView settboatgreen = ViewBindings.findChildViewById(rootView, id);
      if (settboatgreen == null) {
        break missingId;
      }

      id = R.id.settbuildozergreen;
      ImageView settbuildozergreen = ViewBindings.findChildViewById(rootView, id);
      if (settbuildozergreen == null) {
        break missingId;
      }

      id = R.id.settcatorange;
      ImageView settcatorange = ViewBindings.findChildViewById(rootView, id);
      if (settcatorange == null) {
        break missingId;
      }

      id = R.id.settcranegreen;
      ImageView settcranegreen = ViewBindings.findChildViewById(rootView, id);
      if (settcranegreen == null) {
        break missingId;
      }

      id = R.id.settdoggreen;
      ImageView settdoggreen = ViewBindings.findChildViewById(rootView, id);
      if (settdoggreen == null) {
        break missingId;
      }

      id = R.id.settfemalehumanorange;
      ImageView settfemalehumanorange = ViewBindings.findChildViewById(rootView, id);
      if (settfemalehumanorange == null) {
        break missingId;
      }

      id = R.id.settmalehumanorange;
      ImageView settmalehumanorange = ViewBindings.findChildViewById(rootView, id);
      if (settmalehumanorange == null) {
        break missingId;
      }

      id = R.id.settscootyorange;
      ImageView settscootyorange = ViewBindings.findChildViewById(rootView, id);
      if (settscootyorange == null) {
        break missingId;
      }

      id = R.id.setttankerorange;
      ImageView setttankerorange = ViewBindings.findChildViewById(rootView, id);
      if (setttankerorange == null) {
        break missingId;
      }

      id = R.id.setttracktorgreen;
      ImageView setttracktorgreen = ViewBindings.findChildViewById(rootView, id);
      if (setttracktorgreen == null) {
        break missingId;
      }

      id = R.id.setttruckgreenorange;
      ImageView setttruckgreenorange = ViewBindings.findChildViewById(rootView, id);
      if (setttruckgreenorange == null) {
        break missingId;
      }

      return new ChooseSettingiconDialogBinding((LinearLayout) rootView,
          chooseChangeSettingIconTextView, settBikeGreen, settBusOrange, settCarGreen,
          settambulanceorange, settautoorange, settboatgreen, settbuildozergreen, settcatorange,
          settcranegreen, settdoggreen, settfemalehumanorange, settmalehumanorange,
          settscootyorange, setttankerorange, setttracktorgreen, setttruckgreenorange);
    }
    // Reached only by a break, with id still set to the lookup that returned null. getResourceName
    // gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
