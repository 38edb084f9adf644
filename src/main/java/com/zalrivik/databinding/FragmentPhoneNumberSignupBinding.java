/*
 * Gives typed access to the views of the fragment_phone_number_signup layout, sixteen views plus
 * the nested binding of one included layout. Each of the seventeen references is set once by the
 * protected constructor and never reassigned. The inflate and bind factories all pass this
 * layout's resource id to ViewDataBinding, so DataBindingUtil's mapper supplies the concrete
 * object. Declared types, down to the plain View used for vLine, must match the classes used in
 * the layout, because the implementation casts each mapped view to the matching parameter.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class FragmentPhoneNumberSignupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerPolicy;

  /**
   * Not a view but the binding of the included toolbar_black_trans_with_back layout; its own views
   * are reached through this object.
   */
  @NonNull
  public final ToolbarBlackTransWithBackBinding include;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClearCheckCode;

  @NonNull
  public final ImageView ivHide;

  /**
   * Typed AppCompatImageView, so the layout must use that class or a subclass for this id.
   */
  @NonNull
  public final AppCompatImageView ivIAgree;

  @NonNull
  public final LinearLayout llContainerStep2;

  @NonNull
  public final RelativeLayout rlContainerStep1;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvGetCheckCodeAgain;

  @NonNull
  public final TextView tvLoginPolicy;

  @NonNull
  public final TextView tvSignUpConfirm;

  @NonNull
  public final TextView tvSignUpGetCheckCode;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLine;

  /**
   * Input is read straight from these three EditText references; the binding declares no variables
   * that could carry it.
   */
  @NonNull
  public final EditText yourCheckCode;

  @NonNull
  public final EditText yourPassword;

  @NonNull
  public final EditText yourPhoneNumber;

  /**
   * Positional parameters with repeated types (three ImageView, four TextView, three EditText)
   * must follow this exact order in the implementation's call, or views are stored in the wrong
   * fields without a compile error.
   */
  protected FragmentPhoneNumberSignupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout containerPolicy, ToolbarBlackTransWithBackBinding include,
      ImageView ivClear, ImageView ivClearCheckCode, ImageView ivHide,
      AppCompatImageView ivIAgree, LinearLayout llContainerStep2,
      RelativeLayout rlContainerStep1, RelativeLayout rlContent, TextView tvGetCheckCodeAgain,
      TextView tvLoginPolicy, TextView tvSignUpConfirm, TextView tvSignUpGetCheckCode, View vLine,
      EditText yourCheckCode, EditText yourPassword, EditText yourPhoneNumber) {
    // The implementation passes one here, reserving an observed slot for the included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerPolicy = containerPolicy;
    this.include = include;
    this.ivClear = ivClear;
    this.ivClearCheckCode = ivClearCheckCode;
    this.ivHide = ivHide;
    this.ivIAgree = ivIAgree;
    this.llContainerStep2 = llContainerStep2;
    this.rlContainerStep1 = rlContainerStep1;
    this.rlContent = rlContent;
    this.tvGetCheckCodeAgain = tvGetCheckCodeAgain;
    this.tvLoginPolicy = tvLoginPolicy;
    this.tvSignUpConfirm = tvSignUpConfirm;
    this.tvSignUpGetCheckCode = tvSignUpGetCheckCode;
    this.vLine = vLine;
    this.yourCheckCode = yourCheckCode;
    this.yourPassword = yourPassword;
    this.yourPhoneNumber = yourPhoneNumber;
  }

  @NonNull
  public static FragmentPhoneNumberSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneNumberSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; the binding's references still point into
    // the newly inflated views.
    return ViewDataBinding.<FragmentPhoneNumberSignupBinding>inflateInternal(inflater, R.layout.fragment_phone_number_signup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhoneNumberSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, so the root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneNumberSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneNumberSignupBinding>inflateInternal(inflater, R.layout.fragment_phone_number_signup, null, false, component);
  }

  public static FragmentPhoneNumberSignupBinding bind(@NonNull View view) {
    // Wraps an already inflated fragment_phone_number_signup root; the cast in the two-argument
    // form relies on the view coming from that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneNumberSignupBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPhoneNumberSignupBinding)bind(component, view, R.layout.fragment_phone_number_signup);
  }
}
