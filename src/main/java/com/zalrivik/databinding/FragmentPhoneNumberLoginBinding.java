/*
 * Gives Java code typed access to twenty-one views of the fragment_phone_number_login layout: two
 * EditText inputs, several ImageView icons, text views and the linear and relative layouts that
 * group them. Instances come only from the static inflate and bind methods, which all pass this
 * layout's resource id to ViewDataBinding, while the protected constructor stores each view once
 * in a final field. Each declared field type must match the class the layout uses for that id,
 * because the implementation casts every mapped view to the matching constructor parameter type
 * before handing it over.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class FragmentPhoneNumberLoginBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alertMul;

  @NonNull
  public final LinearLayout containerPolicy;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView ivClearPhonenumberEmail;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivHidePassword;

  /**
   * Unlike the other icons this one is typed AppCompatImageView, so changing that view in the
   * layout to a plain ImageView would make the cast fail when the binding is built.
   */
  @NonNull
  public final AppCompatImageView ivIAgree;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout llLoginIcons;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final RelativeLayout rlLoginInputContainer;

  @NonNull
  public final RelativeLayout rlLoginText;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvLoginPolicy;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvSignUp;

  /**
   * Input is read straight from these EditText references; the binding declares no variables that
   * could carry the typed text.
   */
  @NonNull
  public final EditText yourPassword1;

  @NonNull
  public final EditText yourPhoneNumberOrEmail;

  /**
   * Parameters are positional and many share a type (nine ImageView, four TextView, four
   * LinearLayout), so the implementation's argument list must follow this exact order or views
   * land in the wrong fields without any compile error.
   */
  protected FragmentPhoneNumberLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout alertMul, LinearLayout containerPolicy,
      RelativeLayout content, ImageView ivClearPhonenumberEmail, ImageView ivClose,
      ImageView ivEmail, ImageView ivFacebook, ImageView ivGoogle, ImageView ivHidePassword,
      AppCompatImageView ivIAgree, ImageView ivWechat, LinearLayout llLoginIcons, LinearLayout llLogo,
      RelativeLayout rlLoginInputContainer, RelativeLayout rlLoginText, TextView tvForgot,
      TextView tvLoginPolicy, TextView tvSignIn, TextView tvSignUp, EditText yourPassword1,
      EditText yourPhoneNumberOrEmail) {
    // The local field count sizes the superclass's table of observed fields; the implementation
    // passes zero because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertMul = alertMul;
    this.containerPolicy = containerPolicy;
    this.content = content;
    this.ivClearPhonenumberEmail = ivClearPhonenumberEmail;
    this.ivClose = ivClose;
    this.ivEmail = ivEmail;
    this.ivFacebook = ivFacebook;
    this.ivGoogle = ivGoogle;
    this.ivHidePassword = ivHidePassword;
    this.ivIAgree = ivIAgree;
    this.ivWechat = ivWechat;
    this.llLoginIcons = llLoginIcons;
    this.llLogo = llLogo;
    this.rlLoginInputContainer = rlLoginInputContainer;
    this.rlLoginText = rlLoginText;
    this.tvForgot = tvForgot;
    this.tvLoginPolicy = tvLoginPolicy;
    this.tvSignIn = tvSignIn;
    this.tvSignUp = tvSignUp;
    this.yourPassword1 = yourPassword1;
    this.yourPhoneNumberOrEmail = yourPhoneNumberOrEmail;
  }

  @NonNull
  public static FragmentPhoneNumberLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneNumberLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; the returned binding still refers
    // to the layout's own root view.
    return ViewDataBinding.<FragmentPhoneNumberLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_number_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhoneNumberLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the variant with a null parent and attachToRoot false, so the root is not added
    // to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneNumberLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneNumberLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_number_login, null, false, component);
  }

  public static FragmentPhoneNumberLoginBinding bind(@NonNull View view) {
    // Wraps an already inflated fragment_phone_number_login root; the cast in the two-argument
    // form relies on the view coming from that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneNumberLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPhoneNumberLoginBinding)bind(component, view, R.layout.fragment_phone_number_login);
  }
}
