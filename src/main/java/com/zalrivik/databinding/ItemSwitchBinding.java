/*
 * Declares the views of the item_switch layout as public final fields: two text views and a
 * SwitchButton. It also offers static factories that either inflate that layout or wrap a view
 * already inflated from it. The overloads that take no component fill in DataBindingUtil's default
 * component and forward to the deprecated forms, which call into ViewDataBinding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public abstract class ItemSwitchBinding extends ViewDataBinding {
  @NonNull
  public final TextView des;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView title;

  /**
   * A subclass passes in views it has already found; this class only keeps them, in the order des,
   * switchButton, title.
   */
  protected ItemSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView des, SwitchButton switchButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.des = des;
    this.switchButton = switchButton;
    this.title = title;
  }

  @NonNull
  public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_switch and returns the binding the library builds for
    // it. attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<ItemSwitchBinding>inflateInternal(inflater, R.layout.item_switch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view stays detached, and the caller must
    // add getRoot() to a container itself.
    return ViewDataBinding.<ItemSwitchBinding>inflateInternal(inflater, R.layout.item_switch, null, false, component);
  }

  @NonNull
  public static ItemSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the library builds for the view, and the cast
    // narrows the result to this type.
    return (ItemSwitchBinding)bind(component, view, R.layout.item_switch);
  }
}
