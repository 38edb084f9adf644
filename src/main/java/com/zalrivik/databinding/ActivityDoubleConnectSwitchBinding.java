/*
 * Holds typed references to the views of the activity_double_connect_switch layout: a switch, a
 * scrolling label, a description and their container. Callers get an instance either by inflating
 * the layout or by binding a view already inflated from it. The non-deprecated overloads add
 * DataBindingUtil's default component and call the deprecated ones, which pass
 * R.layout.activity_double_connect_switch to ViewDataBinding. The implementing subclass sets the
 * four final fields once through the protected constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class ActivityDoubleConnectSwitchBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectedDes;

  @NonNull
  public final SwitchButton sbTwoConnection;

  @NonNull
  public final MarqueeTextView textSwitch;

  @NonNull
  public final LinearLayout twoConnectionContainer;

  /**
   * Fields are filled in parameter order: description text, switch, marquee label, then container.
   */
  protected ActivityDoubleConnectSwitchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView connectedDes, SwitchButton sbTwoConnection,
      MarqueeTextView textSwitch, LinearLayout twoConnectionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectedDes = connectedDes;
    this.sbTwoConnection = sbTwoConnection;
    this.textSwitch = textSwitch;
    this.twoConnectionContainer = twoConnectionContainer;
  }

  @NonNull
  public static ActivityDoubleConnectSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoubleConnectSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The new views are added to root only when attachToRoot is true; the binding is returned
    // either way.
    return ViewDataBinding.<ActivityDoubleConnectSwitchBinding>inflateInternal(inflater, R.layout.activity_double_connect_switch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoubleConnectSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoubleConnectSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated tree stays detached until the caller attaches getRoot().
    return ViewDataBinding.<ActivityDoubleConnectSwitchBinding>inflateInternal(inflater, R.layout.activity_double_connect_switch, null, false, component);
  }

  @NonNull
  public static ActivityDoubleConnectSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoubleConnectSwitchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only for a view inflated from activity_double_connect_switch, since the layout id
    // decides the binding class the cast expects.
    return (ActivityDoubleConnectSwitchBinding)bind(component, view, R.layout.activity_double_connect_switch);
  }
}
