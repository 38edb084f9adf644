/*
 * Gives typed access to the views of the alert_dialog_yes_no layout and holds six bindable values:
 * title, description, sub-description, the yes and no labels, and a helper. The setters are
 * abstract, so a concrete subclass must store each value and schedule the views to update. The
 * getters only return the stored fields. The static inflate and bind factories hand the layout id
 * to ViewDataBinding, and the overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.zalrivik.databinding;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The view fields are final and are assigned once in the constructor, so a binding instance stays
 * tied to the one view tree it was built for.
 */
@SuppressWarnings("unchecked")
public abstract class AlertDialogYesNoBinding extends ViewDataBinding {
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
  public final RelativeLayout content;

  @NonNull
  public final TextView line4;

  @NonNull
  public final TextView tvAlertDes;

  @NonNull
  public final TextView tvAlertSubdes;

  @NonNull
  public final TextView tvAlertTitle;

  /**
   * The protected m-fields are written only by the subclass setters and are read back by the
   * getters and by the subclass when it refreshes the views.
   */
  @Bindable
  protected String mSubDes;

  /**
   * The description is held as a Spannable rather than a String, so styled spans reach the
   * description TextView unchanged.
   */
  @Bindable
  protected Spannable mDescription;

  @Bindable
  protected String mNo;

  @Bindable
  protected String mYes;

  @Bindable
  protected AlertDialogHelper mHelper;

  @Bindable
  protected String mTitle;

  /**
   * The subclass resolves the views and passes them in this parameter order; _localFieldCount is
   * the number of observable fields the binding watches.
   */
  protected AlertDialogYesNoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout alert, RelativeLayout alertBlurBg, RadioButton alertButtonNo,
      RadioButton alertButtonYes, RadioGroup alertButtons, RelativeLayout alertButtonsCombine,
      LinearLayout alertMul, RelativeLayout content, TextView line4, TextView tvAlertDes,
      TextView tvAlertSubdes, TextView tvAlertTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alert = alert;
    this.alertBlurBg = alertBlurBg;
    this.alertButtonNo = alertButtonNo;
    this.alertButtonYes = alertButtonYes;
    this.alertButtons = alertButtons;
    this.alertButtonsCombine = alertButtonsCombine;
    this.alertMul = alertMul;
    this.content = content;
    this.line4 = line4;
    this.tvAlertDes = tvAlertDes;
    this.tvAlertSubdes = tvAlertSubdes;
    this.tvAlertTitle = tvAlertTitle;
  }

  /**
   * An implementation must set mSubDes before it schedules a rebind, because the rebind reads this
   * field and getSubDes returns it.
   */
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

  public abstract void setYes(@Nullable String yes);

  @Nullable
  public String getYes() {
    return mYes;
  }

  /**
   * A null helper is allowed here; the subclass then attaches no check-change callback to the
   * button group.
   */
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

  /**
   * The root supplies layout parameters for the inflated tree, and attachToRoot decides whether
   * the tree is also added to that root.
   */
  @NonNull
  public static AlertDialogYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertDialogYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertDialogYesNoBinding>inflateInternal(inflater, R.layout.alert_dialog_yes_no, root, attachToRoot, component);
  }

  @NonNull
  public static AlertDialogYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertDialogYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<AlertDialogYesNoBinding>inflateInternal(inflater, R.layout.alert_dialog_yes_no, null, false, component);
  }

  @NonNull
  public static AlertDialogYesNoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertDialogYesNoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view tree that is already inflated; the view must come from alert_dialog_yes_no
    // for the cast to hold.
    return (AlertDialogYesNoBinding)bind(component, view, R.layout.alert_dialog_yes_no);
  }
}
