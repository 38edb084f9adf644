/*
 * Binds the activity_my_profile_change_password layout under a LinearLayout root. It holds two
 * EditText fields, each with a TextInputLayout, a ProgressBar, a LinearLayout with ID
 * profile_changepassword_forget_pwd, and a row of two images and a text. Callers get an instance
 * from inflate or, for an already inflated tree, from bind directly. bind checks the ten IDs in
 * field order and stops at the first missing one, so a binding is never returned with a null
 * field. getRoot returns the same root that bind received.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrivik.R;

/**
 * Each public field is final and set once by the private constructor, so the references stay tied
 * to one view tree for the life of the binding.
 */
public final class ActivityMyProfileChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listItemLeftImg;

  @NonNull
  public final LinearLayout listItemLl;

  @NonNull
  public final ImageView listItemRightImg;

  @NonNull
  public final TextView listItemText;

  @NonNull
  public final EditText profileChangepasswordCurrent;

  @NonNull
  public final LinearLayout profileChangepasswordForgetPwd;

  @NonNull
  public final EditText profileChangepasswordNewPassword;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextInputLayout tiCurrentPassword;

  @NonNull
  public final TextInputLayout tiNewPassword;

  /**
   * Private, so instances come only from bind, after every lookup succeeded.
   */
  private ActivityMyProfileChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listItemLeftImg, @NonNull LinearLayout listItemLl,
      @NonNull ImageView listItemRightImg, @NonNull TextView listItemText,
      @NonNull EditText profileChangepasswordCurrent, @NonNull LinearLayout profileChangepasswordForgetPwd,
      @NonNull EditText profileChangepasswordNewPassword, @NonNull ProgressBar progressbar,
      @NonNull TextInputLayout tiCurrentPassword, @NonNull TextInputLayout tiNewPassword) {
    this.rootView = rootView;
    this.listItemLeftImg = listItemLeftImg;
    this.listItemLl = listItemLl;
    this.listItemRightImg = listItemRightImg;
    this.listItemText = listItemText;
    this.profileChangepasswordCurrent = profileChangepasswordCurrent;
    this.profileChangepasswordForgetPwd = profileChangepasswordForgetPwd;
    this.profileChangepasswordNewPassword = profileChangepasswordNewPassword;
    this.progressbar = progressbar;
    this.tiCurrentPassword = tiCurrentPassword;
    this.tiNewPassword = tiNewPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_profile_change_password, parent, false);
    // With attachToParent true the root is added as the last child of parent. A null parent in
    // that case makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Lookups run in a fixed order. For example, if both progressbar and ti_new_password are
    // missing, the block breaks at progressbar and only that ID is reported.
    missingId: {
      id = R.id.list_item_left_img;
      ImageView listItemLeftImg = rootView.findViewById(id);
      if (listItemLeftImg == null) {
        break missingId;
      }

      id = R.id.list_item_ll;
      LinearLayout listItemLl = rootView.findViewById(id);
      if (listItemLl == null) {
        break missingId;
      }

      id = R.id.list_item_right_img;
      ImageView listItemRightImg = rootView.findViewById(id);
      if (listItemRightImg == null) {
        break missingId;
      }

      id = R.id.list_item_text;
      TextView listItemText = rootView.findViewById(id);
      if (listItemText == null) {
        break missingId;
      }

      id = R.id.profile_changepassword_current;
      // A view with this ID of another type, such as a plain TextView, fails the implicit cast at
      // this assignment with ClassCastException rather than reaching the null check.
      EditText profileChangepasswordCurrent = rootView.findViewById(id);
      if (profileChangepasswordCurrent == null) {
        break missingId;
      }

      id = R.id.profile_changepassword_forget_pwd;
      LinearLayout profileChangepasswordForgetPwd = rootView.findViewById(id);
      if (profileChangepasswordForgetPwd == null) {
        break missingId;
      }

      id = R.id.profile_changepassword_new_password;
      EditText profileChangepasswordNewPassword = rootView.findViewById(id);
      if (profileChangepasswordNewPassword == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.ti_current_password;
      TextInputLayout tiCurrentPassword = rootView.findViewById(id);
      if (tiCurrentPassword == null) {
        break missingId;
      }

      id = R.id.ti_new_password;
      TextInputLayout tiNewPassword = rootView.findViewById(id);
      if (tiNewPassword == null) {
        break missingId;
      }

      return new ActivityMyProfileChangePasswordBinding((LinearLayout) rootView, listItemLeftImg,
          listItemLl, listItemRightImg, listItemText, profileChangepasswordCurrent,
          profileChangepasswordForgetPwd, profileChangepasswordNewPassword, progressbar,
          tiCurrentPassword, tiNewPassword);
    }
    // The message adds the full resource name, so a missing view reads as its package, type and
    // entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
