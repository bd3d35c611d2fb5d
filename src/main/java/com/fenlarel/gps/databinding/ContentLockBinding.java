/*
 * Binds the content_lock layout, whose root is a RelativeLayout, into 11 typed fields: an
 * EditText, a Button, a ScrollView, three TextViews and five LinearLayouts. inflate inflates the
 * layout without attaching it, attaches it by hand if asked, then calls bind. bind finds each view
 * by ID in order and builds the instance only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class ContentLockBinding implements ViewBinding {
  /**
   * Kept as the RelativeLayout that bind cast, and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText customCommandEditText;

  @NonNull
  public final TextView deviceImeiText;

  @NonNull
  public final LinearLayout deviceInfoLayout;

  @NonNull
  public final TextView deviceNameText;

  /**
   * engineLockBtn and engineUnlockBtn are typed as LinearLayout, not Button, so callers get only
   * the LinearLayout API on them.
   */
  @NonNull
  public final LinearLayout engineLockBtn;

  @NonNull
  public final LinearLayout engineUnlockBtn;

  /**
   * id2 and id3 are required like every other field, and bind fails if either ID is absent.
   */
  @NonNull
  public final LinearLayout id2;

  @NonNull
  public final LinearLayout id3;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView statusText;

  /**
   * Parameter order must match the argument order in bind. Several parameters share a type, so a
   * swap would still compile.
   */
  private ContentLockBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText customCommandEditText, @NonNull TextView deviceImeiText,
      @NonNull LinearLayout deviceInfoLayout, @NonNull TextView deviceNameText,
      @NonNull LinearLayout engineLockBtn, @NonNull LinearLayout engineUnlockBtn,
      @NonNull LinearLayout id2, @NonNull LinearLayout id3, @NonNull ScrollView scrollView,
      @NonNull Button sendButton, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.customCommandEditText = customCommandEditText;
    this.deviceImeiText = deviceImeiText;
    this.deviceInfoLayout = deviceInfoLayout;
    this.deviceNameText = deviceNameText;
    this.engineLockBtn = engineLockBtn;
    this.engineUnlockBtn = engineUnlockBtn;
    this.id2 = id2;
    this.id3 = id3;
    this.scrollView = scrollView;
    this.sendButton = sendButton;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from returning the parent instead of the layout root, while a
    // non-null parent still supplies layout params. Attaching, which needs a non-null parent,
    // happens on the next line.
    View root = inflater.inflate(R.layout.content_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLockBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // Lookups run in the listed order. If both engine_lock_btn and statusText are missing, the
    // error names engine_lock_btn.
    missingId: {
      id = R.id.custom_command_EditText;
      EditText customCommandEditText = ViewBindings.findChildViewById(rootView, id);
      if (customCommandEditText == null) {
        break missingId;
      }

      id = R.id.deviceImei_text;
      TextView deviceImeiText = ViewBindings.findChildViewById(rootView, id);
      if (deviceImeiText == null) {
        break missingId;
      }

      id = R.id.device_info_layout;
      LinearLayout deviceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoLayout == null) {
        break missingId;
      }

      id = R.id.device_name_text;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.engine_lock_btn;
      LinearLayout engineLockBtn = ViewBindings.findChildViewById(rootView, id);
      if (engineLockBtn == null) {
        break missingId;
      }

      id = R.id.engine_unlock_btn;
      LinearLayout engineUnlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (engineUnlockBtn == null) {
        break missingId;
      }

      id = R.id.id2;
      LinearLayout id2 = ViewBindings.findChildViewById(rootView, id);
      if (id2 == null) {
        break missingId;
      }

      id = R.id.id3;
      LinearLayout id3 = ViewBindings.findChildViewById(rootView, id);
      if (id3 == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.send_Button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all 11 lookups found a view. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ContentLockBinding((RelativeLayout) rootView, customCommandEditText,
          deviceImeiText, deviceInfoLayout, deviceNameText, engineLockBtn, engineUnlockBtn, id2,
          id3, scrollView, sendButton, statusText);
    }
    // id holds the ID that failed, and getResourceName formats it as package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
