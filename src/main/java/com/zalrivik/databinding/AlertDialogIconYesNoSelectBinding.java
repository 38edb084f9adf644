/*
 * Declares the view references and bindable properties for a dialog layout with an icon, title,
 * description, sub-description, a yes/no radio group and a checkbox, with a second helper, a
 * checkbox label and a checkbox value. Subclasses receive the views through the constructor and
 * supply the setters, which fill the protected fields the getters return. The static inflate and
 * bind methods create a binding, either by inflating alert_dialog_icon_yes_no_select or by
 * attaching to a view already inflated from that layout.
 */
package com.zalrivik.databinding;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public abstract class AlertDialogIconYesNoSelectBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor, so they refer to the same
   * views for the binding's whole life.
   */
  @NonNull
  public final RelativeLayout alert;

  @NonNull
  public final RelativeLayout alertBlurBg;

  @NonNull
  public final RadioButton alertButtonNo;

  @NonNull
  public final RadioButton alertButtonYes;

  @NonNull
  public final RadioGroup alertButtons;

  @NonNull
  public final RelativeLayout alertButtonsCombine;

  @NonNull
  public final LinearLayout alertMul;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final GifView icon;

  @NonNull
  public final TextView line4;

  @NonNull
  public final TextView tvAlertDes;

  @NonNull
  public final TextView tvAlertSubdes;

  @NonNull
  public final TextView tvAlertTitle;

  /**
   * The bindable fields start out null and hold whatever the subclass setters last stored.
   */
  @Bindable
  protected String mCheckBoxDes;

  @Bindable
  protected AlertDialogHelper mCheckBoxHelper;

  /**
   * A boxed Boolean, so null is a separate state from false.
   */
  @Bindable
  protected Boolean mCheckBoxValue;

  @Bindable
  protected Spannable mDescription;

  @Bindable
  protected AlertDialogHelper mHelper;

  @Bindable
  protected String mNo;

  @Bindable
  protected String mSubDes;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mYes;

  /**
   * The view arguments must come in exactly this order, because each one is assigned straight to
   * the field of the matching type and position; _localFieldCount is the number of observable
   * fields the base class tracks.
   */
  protected AlertDialogIconYesNoSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout alert, RelativeLayout alertBlurBg,
      RadioButton alertButtonNo, RadioButton alertButtonYes, RadioGroup alertButtons,
      RelativeLayout alertButtonsCombine, LinearLayout alertMul, CheckBox checkBox,
      RelativeLayout content, GifView icon, TextView line4, TextView tvAlertDes,
      TextView tvAlertSubdes, TextView tvAlertTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alert = alert;
    this.alertBlurBg = alertBlurBg;
    this.alertButtonNo = alertButtonNo;
    this.alertButtonYes = alertButtonYes;
    this.alertButtons = alertButtons;
    this.alertButtonsCombine = alertButtonsCombine;
    this.alertMul = alertMul;
    this.checkBox = checkBox;
    this.content = content;
    this.icon = icon;
    this.line4 = line4;
    this.tvAlertDes = tvAlertDes;
    this.tvAlertSubdes = tvAlertSubdes;
    this.tvAlertTitle = tvAlertTitle;
  }

  /**
   * The setters are abstract, so the implementing subclass decides how each new value reaches the
   * views.
   */
  public abstract void setCheckBoxDes(@Nullable String checkBoxDes);

  public abstract void setCheckBoxHelper(@Nullable AlertDialogHelper checkBoxHelper);

  public abstract void setCheckBoxValue(@Nullable Boolean checkBoxValue);

  public abstract void setDescription(@Nullable Spannable description);

  public abstract void setHelper(@Nullable AlertDialogHelper helper);

  public abstract void setNo(@Nullable String no);

  public abstract void setSubDes(@Nullable String subDes);

  public abstract void setTitle(@Nullable String title);

  public abstract void setYes(@Nullable String yes);

  @Nullable
  public String getCheckBoxDes() {
    // Each getter returns the protected field as stored, which is null until its setter has run.
    return mCheckBoxDes;
  }

  @Nullable
  public AlertDialogHelper getCheckBoxHelper() {
    return mCheckBoxHelper;
  }

  @Nullable
  public Boolean getCheckBoxValue() {
    return mCheckBoxValue;
  }

  @Nullable
  public Spannable getDescription() {
    return mDescription;
  }

  @Nullable
  public AlertDialogHelper getHelper() {
    return mHelper;
  }

  @Nullable
  public String getNo() {
    return mNo;
  }

  @Nullable
  public String getSubDes() {
    return mSubDes;
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @Nullable
  public String getYes() {
    return mYes;
  }

  @NonNull
  public static AlertDialogIconYesNoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertDialogIconYesNoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attaches it to root only when attachToRoot is true, and returns the
    // binding for the inflated tree.
    return ViewDataBinding.<AlertDialogIconYesNoSelectBinding>inflateInternal(inflater, R.layout.alert_dialog_icon_yes_no_select, root, attachToRoot, component);
  }

  @NonNull
  public static AlertDialogIconYesNoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new tree is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertDialogIconYesNoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AlertDialogIconYesNoSelectBinding>inflateInternal(inflater, R.layout.alert_dialog_icon_yes_no_select, null, false, component);
  }

  @NonNull
  public static AlertDialogIconYesNoSelectBinding bind(@NonNull View view) {
    // Binds an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertDialogIconYesNoSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from this layout; a view from another layout cannot be
    // bound as this type.
    return (AlertDialogIconYesNoSelectBinding)bind(component, view, R.layout.alert_dialog_icon_yes_no_select);
  }
}
