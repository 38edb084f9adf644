/*
 * Gives typed access to the thirteen required views of the activity_phone_number_change_password
 * layout, held as final fields beside the LinearLayout root. Both inflate overloads funnel into
 * bind, which can also bind a tree inflated elsewhere. bind checks the ids in a fixed order and
 * throws at the first absent one, so only the earliest missing view is named.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * The constructor is private, so bind is the only source of instances and no field is ever left
 * null.
 */
public final class ActivityPhoneNumberChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClearCheckCode;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final LinearLayout llContainerStep2;

  @NonNull
  public final RelativeLayout rlContainerStep1;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Looked up as a Button, so the view under this id must be a Button or a subclass of it.
   */
  @NonNull
  public final Button s1TvChangePasswordGetCheckCode;

  @NonNull
  public final Button tvChangePasswordConfirm;

  @NonNull
  public final TextView tvGetCheckCodeAgain;

  /**
   * Declared as plain View, so any view type under v_line passes.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final EditText yourCheckCode;

  @NonNull
  public final EditText yourNewPassword;

  /**
   * Declared as TextView, which also accepts an EditText or any other TextView subclass placed
   * under this id.
   */
  @NonNull
  public final TextView yourPhoneNumber;

  /**
   * Parameters follow bind's lookup order; nothing is validated here.
   */
  private ActivityPhoneNumberChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClear, @NonNull ImageView ivClearCheckCode, @NonNull ImageView ivHide,
      @NonNull LinearLayout llContainerStep2, @NonNull RelativeLayout rlContainerStep1,
      @NonNull RelativeLayout rlContent, @NonNull Button s1TvChangePasswordGetCheckCode,
      @NonNull Button tvChangePasswordConfirm, @NonNull TextView tvGetCheckCodeAgain,
      @NonNull View vLine, @NonNull EditText yourCheckCode, @NonNull EditText yourNewPassword,
      @NonNull TextView yourPhoneNumber) {
    this.rootView = rootView;
    this.ivClear = ivClear;
    this.ivClearCheckCode = ivClearCheckCode;
    this.ivHide = ivHide;
    this.llContainerStep2 = llContainerStep2;
    this.rlContainerStep1 = rlContainerStep1;
    this.rlContent = rlContent;
    this.s1TvChangePasswordGetCheckCode = s1TvChangePasswordGetCheckCode;
    this.tvChangePasswordConfirm = tvChangePasswordConfirm;
    this.tvGetCheckCodeAgain = tvGetCheckCodeAgain;
    this.vLine = vLine;
    this.yourCheckCode = yourCheckCode;
    this.yourNewPassword = yourNewPassword;
    this.yourPhoneNumber = yourPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneNumberChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneNumberChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater still applies the parent's layout params but returns
    // the inflated root, not the parent. bind needs that root, so attaching is done by hand.
    View root = inflater.inflate(R.layout.activity_phone_number_change_password, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNumberChangePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivClear;
      // The generic lookup casts to ImageView on assignment, so a view of another type under this
      // id throws ClassCastException rather than the missing-view error.
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivClearCheckCode;
      ImageView ivClearCheckCode = rootView.findViewById(id);
      if (ivClearCheckCode == null) {
        break missingId;
      }

      id = R.id.ivHide;
      ImageView ivHide = rootView.findViewById(id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.ll_container_step2;
      LinearLayout llContainerStep2 = rootView.findViewById(id);
      if (llContainerStep2 == null) {
        break missingId;
      }

      id = R.id.rl_container_step1;
      RelativeLayout rlContainerStep1 = rootView.findViewById(id);
      if (rlContainerStep1 == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.s1_tvChangePasswordGetCheckCode;
      Button s1TvChangePasswordGetCheckCode = rootView.findViewById(id);
      if (s1TvChangePasswordGetCheckCode == null) {
        break missingId;
      }

      id = R.id.tvChangePasswordConfirm;
      Button tvChangePasswordConfirm = rootView.findViewById(id);
      if (tvChangePasswordConfirm == null) {
        break missingId;
      }

      id = R.id.tvGetCheckCodeAgain;
      TextView tvGetCheckCodeAgain = rootView.findViewById(id);
      if (tvGetCheckCodeAgain == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.yourCheckCode;
      EditText yourCheckCode = rootView.findViewById(id);
      if (yourCheckCode == null) {
        break missingId;
      }

      id = R.id.yourNewPassword;
      EditText yourNewPassword = rootView.findViewById(id);
      if (yourNewPassword == null) {
        break missingId;
      }

      id = R.id.yourPhoneNumber;
      TextView yourPhoneNumber = rootView.findViewById(id);
      if (yourPhoneNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws after all lookups have passed.
      return new ActivityPhoneNumberChangePasswordBinding((LinearLayout) rootView, ivClear,
          ivClearCheckCode, ivHide, llContainerStep2, rlContainerStep1, rlContent,
          s1TvChangePasswordGetCheckCode, tvChangePasswordConfirm, tvGetCheckCodeAgain, vLine,
          yourCheckCode, yourNewPassword, yourPhoneNumber);
    }
    // Example: if every view up to s1_tvChangePasswordGetCheckCode is found and that one is null,
    // id holds it and the message names it in the form package:id/s1_tvChangePasswordGetCheckCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
