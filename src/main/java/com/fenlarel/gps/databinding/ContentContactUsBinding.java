/*
 * Gives typed, non-null access to the views of the content_contact_us layout, whose root is a
 * ScrollView. A caller can use inflate, which builds the tree from R.layout.content_contact_us and
 * hands it to bind, or call bind on a tree inflated elsewhere. bind looks up thirteen child views
 * by ID in a fixed order and calls the private constructor only when every lookup succeeds. The
 * first ID that cannot be found stops the lookups and is reported as a NullPointerException naming
 * that resource.
 */
package com.fenlarel.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlarel.gps.R;

public final class ContentContactUsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root it is given to ScrollView, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * All public view fields are final and assigned once by the constructor, so a binding always
   * refers to the tree it was built from. Binding a new tree means calling bind again.
   */
  @NonNull
  public final EditText emailSupportEditText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView emailText2;

  @NonNull
  public final ImageButton facebookBtn;

  @NonNull
  public final ImageButton instaBtn;

  @NonNull
  public final EditText nameSupportEditText;

  @NonNull
  public final EditText phoneSupportEditText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView phoneText2;

  @NonNull
  public final EditText problemSupportEditText;

  @NonNull
  public final Button submitSupportBtn;

  @NonNull
  public final ImageButton twitterBtn;

  @NonNull
  public final ImageButton whatsappBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ContentContactUsBinding(@NonNull ScrollView rootView,
      @NonNull EditText emailSupportEditText, @NonNull TextView emailText,
      @NonNull TextView emailText2, @NonNull ImageButton facebookBtn,
      @NonNull ImageButton instaBtn, @NonNull EditText nameSupportEditText,
      @NonNull EditText phoneSupportEditText, @NonNull TextView phoneText,
      @NonNull TextView phoneText2, @NonNull EditText problemSupportEditText,
      @NonNull Button submitSupportBtn, @NonNull ImageButton twitterBtn,
      @NonNull ImageButton whatsappBtn) {
    this.rootView = rootView;
    this.emailSupportEditText = emailSupportEditText;
    this.emailText = emailText;
    this.emailText2 = emailText2;
    this.facebookBtn = facebookBtn;
    this.instaBtn = instaBtn;
    this.nameSupportEditText = nameSupportEditText;
    this.phoneSupportEditText = phoneSupportEditText;
    this.phoneText = phoneText;
    this.phoneText2 = phoneText2;
    this.problemSupportEditText = problemSupportEditText;
    this.submitSupportBtn = submitSupportBtn;
    this.twitterBtn = twitterBtn;
    this.whatsappBtn = whatsappBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout parameters and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachToRoot, so the parent only supplies layout
    // parameters and attaching is a separate addView step. If attachToParent is true and parent is
    // null, addView throws a NullPointerException, so that combination needs a non-null parent.
    View root = inflater.inflate(R.layout.content_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentContactUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, and a null result breaks out of this labeled
    // block with id still holding that ID. Only the first absent view in this order is reported.
    // For example, if email_text is absent, the email_support_edit_text lookup succeeds, id
    // becomes R.id.email_text, the break runs, and the message names that resource.
    missingId: {
      id = R.id.email_support_edit_text;
      EditText emailSupportEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailSupportEditText == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.email_text_2;
      TextView emailText2 = ViewBindings.findChildViewById(rootView, id);
      if (emailText2 == null) {
        break missingId;
      }

      id = R.id.facebook_btn;
      ImageButton facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.insta_btn;
      ImageButton instaBtn = ViewBindings.findChildViewById(rootView, id);
      if (instaBtn == null) {
        break missingId;
      }

      id = R.id.name_support_edit_text;
      EditText nameSupportEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameSupportEditText == null) {
        break missingId;
      }

      id = R.id.phone_support_edit_text;
      EditText phoneSupportEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneSupportEditText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.phone_text_2;
      TextView phoneText2 = ViewBindings.findChildViewById(rootView, id);
      if (phoneText2 == null) {
        break missingId;
      }

      id = R.id.problem_support_edit_text;
      EditText problemSupportEditText = ViewBindings.findChildViewById(rootView, id);
      if (problemSupportEditText == null) {
        break missingId;
      }

      id = R.id.submit_support_btn;
      Button submitSupportBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitSupportBtn == null) {
        break missingId;
      }

      id = R.id.twitter_btn;
      ImageButton twitterBtn = ViewBindings.findChildViewById(rootView, id);
      if (twitterBtn == null) {
        break missingId;
      }

      id = R.id.whatsapp_btn;
      ImageButton whatsappBtn = ViewBindings.findChildViewById(rootView, id);
      if (whatsappBtn == null) {
        break missingId;
      }

      return new ContentContactUsBinding((ScrollView) rootView, emailSupportEditText, emailText,
          emailText2, facebookBtn, instaBtn, nameSupportEditText, phoneSupportEditText, phoneText,
          phoneText2, problemSupportEditText, submitSupportBtn, twitterBtn, whatsappBtn);
    }
    // Turns the numeric ID left by the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
