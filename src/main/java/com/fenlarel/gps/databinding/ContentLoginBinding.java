/*
 * Holds typed references to the views of the content_login layout, so callers read them as fields
 * instead of searching by id. Either inflate creates the layout and hands the new root to bind, or
 * a caller passes an existing root straight to bind. bind looks up all ten child views and stores
 * them, with the root, in one immutable instance. A view absent from the tree stops binding with a
 * NullPointerException naming its resource id, so a returned binding has no null field.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set once.
 */
public final class ContentLoginBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the cast in bind requires it to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is a view found under the root by its own id, so changing one acts directly
   * on the displayed layout.
   */
  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final TextView emailSignInButton;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView recoverPswdImageView;

  @NonNull
  public final RadioButton server1RadioButton;

  @NonNull
  public final RadioButton server2RadioButton;

  @NonNull
  public final RadioGroup serverRadioGroup;

  @NonNull
  public final ImageButton showPswdImgBtn;

  /**
   * Stores views that bind has already checked for null, in the order bind passes them; nothing is
   * validated here.
   */
  private ContentLoginBinding(@NonNull RelativeLayout rootView, @NonNull EditText email,
      @NonNull LinearLayout emailLoginForm, @NonNull TextView emailSignInButton,
      @NonNull ProgressBar loginProgress, @NonNull EditText password,
      @NonNull ImageView recoverPswdImageView, @NonNull RadioButton server1RadioButton,
      @NonNull RadioButton server2RadioButton, @NonNull RadioGroup serverRadioGroup,
      @NonNull ImageButton showPswdImgBtn) {
    this.rootView = rootView;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.emailSignInButton = emailSignInButton;
    this.loginProgress = loginProgress;
    this.password = password;
    this.recoverPswdImageView = recoverPswdImageView;
    this.server1RadioButton = server1RadioButton;
    this.server2RadioButton = server2RadioButton;
    this.serverRadioGroup = serverRadioGroup;
    this.showPswdImgBtn = showPswdImgBtn;
  }

  /**
   * Narrows the View return type declared by ViewBinding to RelativeLayout, so callers get the
   * concrete root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have nothing to resolve against and the
   * view is left unattached for the caller to place.
   */
  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, so a given parent only supplies layout params and
   * the add happens here afterwards. attachToParent true needs a non-null parent, because addView
   * is called on it.
   */
  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Checks views in a fixed order and reports only the first absent one: if both email and
   * password are missing, the message names email. A view that has the id but another class fails
   * with ClassCastException at its assignment instead.
   */
  @NonNull
  public static ContentLoginBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.email;
      // findChildViewById searches below the root rather than the root itself, and returns null
      // when nothing matches.
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      TextView emailSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInButton == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.recover_pswd_image_view;
      ImageView recoverPswdImageView = ViewBindings.findChildViewById(rootView, id);
      if (recoverPswdImageView == null) {
        break missingId;
      }

      id = R.id.server1RadioButton;
      RadioButton server1RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (server1RadioButton == null) {
        break missingId;
      }

      id = R.id.server2RadioButton;
      RadioButton server2RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (server2RadioButton == null) {
        break missingId;
      }

      id = R.id.server_radioGroup;
      RadioGroup serverRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (serverRadioGroup == null) {
        break missingId;
      }

      id = R.id.show_pswd_img_btn;
      ImageButton showPswdImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (showPswdImgBtn == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ContentLoginBinding((RelativeLayout) rootView, email, emailLoginForm,
          emailSignInButton, loginProgress, password, recoverPswdImageView, server1RadioButton,
          server2RadioButton, serverRadioGroup, showPswdImgBtn);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error names the layout id, which points at the layout rather than at a later null
    // dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
