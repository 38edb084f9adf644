/*
 * Gives typed access to the eleven required views of the activity_phone_number_change_phone_number
 * layout, kept as final fields next to the LinearLayout root. Both inflate overloads end in bind,
 * which also works on a tree inflated elsewhere. bind walks the ids in a fixed order and throws at
 * the first one not found, so a layout missing several views reports just the earliest in that
 * order.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The private constructor means only bind creates instances, and it does so only after every
 * lookup has returned a view.
 */
public final class ActivityPhoneNumberChangePhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClearCheckCode;

  @NonNull
  public final LinearLayout llContainerStep2;

  @NonNull
  public final RelativeLayout rlContainerStep1;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvChanePhoneNumberGetCheckCode;

  @NonNull
  public final TextView tvChangePhoneNumberConfirm;

  @NonNull
  public final TextView tvGetCheckCodeAgain;

  /**
   * Plain View type, so v_line may be any kind of view.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final EditText yourCheckCode;

  @NonNull
  public final EditText yourNewPhoneNumber;

  /**
   * Arguments follow bind's lookup order; this constructor does no checks.
   */
  private ActivityPhoneNumberChangePhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClear, @NonNull ImageView ivClearCheckCode,
      @NonNull LinearLayout llContainerStep2, @NonNull RelativeLayout rlContainerStep1,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvChanePhoneNumberGetCheckCode,
      @NonNull TextView tvChangePhoneNumberConfirm, @NonNull TextView tvGetCheckCodeAgain,
      @NonNull View vLine, @NonNull EditText yourCheckCode, @NonNull EditText yourNewPhoneNumber) {
    this.rootView = rootView;
    this.ivClear = ivClear;
    this.ivClearCheckCode = ivClearCheckCode;
    this.llContainerStep2 = llContainerStep2;
    this.rlContainerStep1 = rlContainerStep1;
    this.rlContent = rlContent;
    this.tvChanePhoneNumberGetCheckCode = tvChanePhoneNumberGetCheckCode;
    this.tvChangePhoneNumberConfirm = tvChangePhoneNumberConfirm;
    this.tvGetCheckCodeAgain = tvGetCheckCodeAgain;
    this.vLine = vLine;
    this.yourCheckCode = yourCheckCode;
    this.yourNewPhoneNumber = yourNewPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneNumberChangePhoneNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneNumberChangePhoneNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the parent's layout params while returning the inflated root
    // itself, which bind requires. Attaching is done manually when asked.
    View root = inflater.inflate(R.layout.activity_phone_number_change_phone_number, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNumberChangePhoneNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivClear;
      // The assignment casts the found view to ImageView, so a different view type under this id
      // throws ClassCastException instead of being treated as missing.
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivClearCheckCode;
      ImageView ivClearCheckCode = rootView.findViewById(id);
      if (ivClearCheckCode == null) {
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

      id = R.id.tvChanePhoneNumberGetCheckCode;
      TextView tvChanePhoneNumberGetCheckCode = rootView.findViewById(id);
      if (tvChanePhoneNumberGetCheckCode == null) {
        break missingId;
      }

      id = R.id.tvChangePhoneNumberConfirm;
      TextView tvChangePhoneNumberConfirm = rootView.findViewById(id);
      if (tvChangePhoneNumberConfirm == null) {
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

      id = R.id.yourNewPhoneNumber;
      EditText yourNewPhoneNumber = rootView.findViewById(id);
      if (yourNewPhoneNumber == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws once all lookups have
      // succeeded.
      return new ActivityPhoneNumberChangePhoneNumberBinding((LinearLayout) rootView, ivClear,
          ivClearCheckCode, llContainerStep2, rlContainerStep1, rlContent,
          tvChanePhoneNumberGetCheckCode, tvChangePhoneNumberConfirm, tvGetCheckCodeAgain, vLine,
          yourCheckCode, yourNewPhoneNumber);
    }
    // Example: if ivClear is found but ivClearCheckCode is null, the loop of checks stops there
    // with id set to it. The message then names package:id/ivClearCheckCode, and the later ids are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
