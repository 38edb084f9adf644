/*
 * Exposes the Do Not Disturb screen's switch, its period text and that text's container as final
 * fields, for code that inflates or binds the activity_do_not_disturb layout. The inflate and bind
 * overloads without a component use DataBindingUtil's default component and pass control to the
 * deprecated ones, which name the layout resource. The subclass supplies the three views through
 * the protected constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public abstract class ActivityDoNotDisturbBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout doNotDisturbPeriodContainer;

  @NonNull
  public final SwitchButton sbDisturb;

  @NonNull
  public final TextView tvDoNotDisturbPeriod;

  /**
   * The three view arguments go into the same-named fields in this order: container, switch, text
   * view.
   */
  protected ActivityDoNotDisturbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout doNotDisturbPeriodContainer, SwitchButton sbDisturb,
      TextView tvDoNotDisturbPeriod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doNotDisturbPeriodContainer = doNotDisturbPeriodContainer;
    this.sbDisturb = sbDisturb;
    this.tvDoNotDisturbPeriod = tvDoNotDisturbPeriod;
  }

  @NonNull
  public static ActivityDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates activity_do_not_disturb, optionally attaching it to root, and returns the binding
    // for the new view tree.
    return ViewDataBinding.<ActivityDoNotDisturbBinding>inflateInternal(inflater, R.layout.activity_do_not_disturb, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach getRoot() before the views appear on screen.
    return ViewDataBinding.<ActivityDoNotDisturbBinding>inflateInternal(inflater, R.layout.activity_do_not_disturb, null, false, component);
  }

  @NonNull
  public static ActivityDoNotDisturbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoNotDisturbBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must come from activity_do_not_disturb; the layout id selects the binding class, and
    // the cast depends on that match.
    return (ActivityDoNotDisturbBinding)bind(component, view, R.layout.activity_do_not_disturb);
  }
}
