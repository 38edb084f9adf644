/*
 * Binds the views of the layout alert_dialog_icon_4_add_device_yes_no, a yes/no alert with an
 * icon, title, description and sub-description, to six data variables. The static inflate and bind
 * factories produce a typed binding whose public final fields hold the layout's views. The
 * bindable fields hold the last values given to the abstract setters.
 * AlertDialogIcon4AddDeviceYesNoBindingImpl implements those setters: each stores its value, marks
 * it dirty and schedules a rebind that writes it into the views.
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
import com.zalrivik.v3.widget.GifView;

/**
 * Callers get views through the final fields and push data through the setters; the getters only
 * return the stored fields and never read back from the views.
 */
public abstract class AlertDialogIcon4AddDeviceYesNoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout alert;

  /**
   * Root view of the layout: the implementation maps it from binding index 0.
   */
  @NonNull
  public final RelativeLayout alertBlurBg;

  @NonNull
  public final RadioButton alertButtonNo;

  @NonNull
  public final RadioButton alertButtonYes;

  /**
   * Holds the yes and no radio buttons; the helper's listener is attached to this group, so
   * choosing either button reports to the helper.
   */
  @NonNull
  public final RadioGroup alertButtons;

  @NonNull
  public final RelativeLayout alertButtonsCombine;

  @NonNull
  public final LinearLayout alertMul;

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
   * A Spannable rather than a String, so styled spans in the description reach the TextView
   * intact.
   */
  @Bindable
  protected Spannable mDescription;

  /**
   * Supplies the handler for checked changes on alertButtons; while it is null no listener is
   * installed on the group.
   */
  @Bindable
  protected AlertDialogHelper mHelper;

  /**
   * Label for the no button; when null, the implementation shows the R.string.alert_no resource
   * instead.
   */
  @Bindable
  protected String mNo;

  @Bindable
  protected String mSubDes;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mYes;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the implementation
   * passes 0, so no observable objects are watched.
   */
  protected AlertDialogIcon4AddDeviceYesNoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout alert, RelativeLayout alertBlurBg,
      RadioButton alertButtonNo, RadioButton alertButtonYes, RadioGroup alertButtons,
      RelativeLayout alertButtonsCombine, LinearLayout alertMul, RelativeLayout content,
      GifView icon, TextView line4, TextView tvAlertDes, TextView tvAlertSubdes,
      TextView tvAlertTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alert = alert;
    this.alertBlurBg = alertBlurBg;
    this.alertButtonNo = alertButtonNo;
    this.alertButtonYes = alertButtonYes;
    this.alertButtons = alertButtons;
    this.alertButtonsCombine = alertButtonsCombine;
    this.alertMul = alertMul;
    this.content = content;
    this.icon = icon;
    this.line4 = line4;
    this.tvAlertDes = tvAlertDes;
    this.tvAlertSubdes = tvAlertSubdes;
    this.tvAlertTitle = tvAlertTitle;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated tree is added to
   * root or root only supplies layout parameters.
   */
  public static AlertDialogIcon4AddDeviceYesNoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing an explicit component lets binding adapters be looked up on that object instead of the
   * default one.
   */
  @Deprecated
  public static AlertDialogIcon4AddDeviceYesNoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<AlertDialogIcon4AddDeviceYesNoBinding>inflateInternal(inflater, R.layout.alert_dialog_icon_4_add_device_yes_no, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, for dialogs that set the returned root view as
   * their content.
   */
  public static AlertDialogIcon4AddDeviceYesNoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertDialogIcon4AddDeviceYesNoBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<AlertDialogIcon4AddDeviceYesNoBinding>inflateInternal(inflater, R.layout.alert_dialog_icon_4_add_device_yes_no, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, without inflating a new tree.
   */
  public static AlertDialogIcon4AddDeviceYesNoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertDialogIcon4AddDeviceYesNoBinding bind(View view, Object component) {
    return (AlertDialogIcon4AddDeviceYesNoBinding)bind(component, view, R.layout.alert_dialog_icon_4_add_device_yes_no);
  }

  /**
   * Implementations must store the value and schedule a rebind; setting null clears the
   * description text on the next pass.
   */
  public abstract void setDescription(@Nullable Spannable description);

  /**
   * Returns null until setDescription has been called.
   */
  @Nullable
  public Spannable getDescription() {
    return mDescription;
  }

  public abstract void setHelper(@Nullable AlertDialogHelper helper);

  @Nullable
  public AlertDialogHelper getHelper() {
    return mHelper;
  }

  /**
   * Null is allowed and selects the default no label at bind time.
   */
  public abstract void setNo(@Nullable String no);

  @Nullable
  public String getNo() {
    return mNo;
  }

  public abstract void setSubDes(@Nullable String subDes);

  @Nullable
  public String getSubDes() {
    return mSubDes;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setYes(@Nullable String yes);

  @Nullable
  public String getYes() {
    return mYes;
  }
}
