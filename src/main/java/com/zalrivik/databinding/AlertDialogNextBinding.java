/*
 * Declares the typed view fields and bindable variables for the next-button alert dialog layout,
 * and leaves the setters abstract for a subclass to implement. The static inflate and bind methods
 * create a binding for R.layout.alert_dialog_next or attach one to an existing view. Overloads
 * that take no component fall back to DataBindingUtil's default component.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.widget.GifView;

public abstract class AlertDialogNextBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout alert;

  @NonNull
  public final RelativeLayout alertBlurBg;

  @NonNull
  public final LinearLayout alertMul;

  @NonNull
  public final RelativeLayout buttonsLl;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final GifView icon;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView tvAlertDes;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvButtonNext;

  /**
   * The variable fields are written by the subclass setters and read back by the getters below.
   * Each getter returns whatever was last set, or null before any set.
   */
  @Bindable
  protected String mNext;

  @Bindable
  protected AlertDialogHelper mHelper;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mDescription;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The views arrive
   * already located by the subclass and are stored as final fields.
   */
  protected AlertDialogNextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout alert, RelativeLayout alertBlurBg, LinearLayout alertMul,
      RelativeLayout buttonsLl, RelativeLayout content, GifView icon, ImageView iconImg,
      TextView tvAlertDes, TextView tvAlertTitle, TextView tvButtonNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alert = alert;
    this.alertBlurBg = alertBlurBg;
    this.alertMul = alertMul;
    this.buttonsLl = buttonsLl;
    this.content = content;
    this.icon = icon;
    this.iconImg = iconImg;
    this.tvAlertDes = tvAlertDes;
    this.tvAlertTitle = tvAlertTitle;
    this.tvButtonNext = tvButtonNext;
  }

  public abstract void setNext(@Nullable String Next);

  @Nullable
  public String getNext() {
    return mNext;
  }

  public abstract void setHelper(@Nullable AlertDialogHelper Helper);

  @Nullable
  public AlertDialogHelper getHelper() {
    return mHelper;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setDescription(@Nullable String Description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  /**
   * attachToRoot follows LayoutInflater: when true, the inflated view is added to root.
   */
  @NonNull
  public static AlertDialogNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static AlertDialogNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertDialogNextBinding>inflateInternal(inflater, R.layout.alert_dialog_next, root, attachToRoot, component);
  }

  @NonNull
  public static AlertDialogNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static AlertDialogNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<AlertDialogNextBinding>inflateInternal(inflater, R.layout.alert_dialog_next, null, false, component);
  }

  public static AlertDialogNextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static AlertDialogNextBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast assumes the view came from
    // R.layout.alert_dialog_next.
    return (AlertDialogNextBinding)bind(component, view, R.layout.alert_dialog_next);
  }
}
