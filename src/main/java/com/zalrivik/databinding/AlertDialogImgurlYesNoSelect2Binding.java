/*
 * Declares the binding type for the alert_dialog_imgurl_yes_no_select2 layout. It holds that
 * layout's radio buttons, radio group, check box, image view and text views as final fields, and
 * it keeps nine bindable values that subclasses set. Getters return the stored values directly,
 * while the setters are abstract, so storing a value and refreshing the views is left to a
 * subclass. Static inflate and bind methods create or attach an instance, and the shorter
 * overloads use the default binding component.
 */
package com.zalrivik.databinding;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public abstract class AlertDialogImgurlYesNoSelect2Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout alertBlurBg;

  @NonNull
  public final RadioButton alertButtonNo;

  @NonNull
  public final RadioButton alertButtonYes;

  @NonNull
  public final RadioGroup alertButtons;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout containerTemp;

  @NonNull
  public final BaseSimpleDraweeView ivIcon;

  @NonNull
  public final TextView tvAlertDes;

  @NonNull
  public final TextView tvAlertTitle;

  /**
   * Written only by subclass setters; the getters below return the last value set, whether or not
   * a rebind has run since.
   */
  @Bindable
  protected Boolean mCheckBoxValue;

  @Bindable
  protected String mSubDes;

  @Bindable
  protected Spannable mDescription;

  @Bindable
  protected String mNo;

  @Bindable
  protected AlertDialogHelper mCheckBoxHelper;

  @Bindable
  protected String mYes;

  @Bindable
  protected AlertDialogHelper mHelper;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mCheckBoxDes;

  /**
   * Stores the view references in the order the subclass passes them; being final, they cannot be
   * replaced afterwards.
   */
  protected AlertDialogImgurlYesNoSelect2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout alertBlurBg, RadioButton alertButtonNo,
      RadioButton alertButtonYes, RadioGroup alertButtons, CheckBox checkBox,
      ConstraintLayout containerTemp, BaseSimpleDraweeView ivIcon, TextView tvAlertDes,
      TextView tvAlertTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertBlurBg = alertBlurBg;
    this.alertButtonNo = alertButtonNo;
    this.alertButtonYes = alertButtonYes;
    this.alertButtons = alertButtons;
    this.checkBox = checkBox;
    this.containerTemp = containerTemp;
    this.ivIcon = ivIcon;
    this.tvAlertDes = tvAlertDes;
    this.tvAlertTitle = tvAlertTitle;
  }

  /**
   * Has no default body, so each concrete subclass decides how a new value reaches the views.
   */
  public abstract void setCheckBoxValue(@Nullable Boolean checkBoxValue);

  @Nullable
  public Boolean getCheckBoxValue() {
    return mCheckBoxValue;
  }

  public abstract void setSubDes(@Nullable String subDes);

  @Nullable
  public String getSubDes() {
    return mSubDes;
  }

  public abstract void setDescription(@Nullable Spannable description);

  @Nullable
  public Spannable getDescription() {
    return mDescription;
  }

  public abstract void setNo(@Nullable String no);

  @Nullable
  public String getNo() {
    return mNo;
  }

  public abstract void setCheckBoxHelper(@Nullable AlertDialogHelper checkBoxHelper);

  @Nullable
  public AlertDialogHelper getCheckBoxHelper() {
    return mCheckBoxHelper;
  }

  public abstract void setYes(@Nullable String yes);

  @Nullable
  public String getYes() {
    return mYes;
  }

  public abstract void setHelper(@Nullable AlertDialogHelper helper);

  @Nullable
  public AlertDialogHelper getHelper() {
    return mHelper;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setCheckBoxDes(@Nullable String checkBoxDes);

  @Nullable
  public String getCheckBoxDes() {
    return mCheckBoxDes;
  }

  /**
   * Delegates using DataBindingUtil's default component; as with LayoutInflater, a true
   * attachToRoot adds the inflated view to root.
   */
  @NonNull
  public static AlertDialogImgurlYesNoSelect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertDialogImgurlYesNoSelect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding, typed as this class.
    return ViewDataBinding.<AlertDialogImgurlYesNoSelect2Binding>inflateInternal(inflater, R.layout.alert_dialog_imgurl_yes_no_select2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied.
   */
  @NonNull
  public static AlertDialogImgurlYesNoSelect2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertDialogImgurlYesNoSelect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AlertDialogImgurlYesNoSelect2Binding>inflateInternal(inflater, R.layout.alert_dialog_imgurl_yes_no_select2, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, using the default component.
   */
  public static AlertDialogImgurlYesNoSelect2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertDialogImgurlYesNoSelect2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view's binding to be of this type.
    return (AlertDialogImgurlYesNoSelect2Binding)bind(component, view, R.layout.alert_dialog_imgurl_yes_no_select2);
  }
}
