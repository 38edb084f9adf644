/*
 * Declares the nine views of the item_switch_device_4_list_manager layout as public final fields.
 * It also supplies static factories that inflate that layout or bind a view already inflated from
 * it. The overloads without a component fill in DataBindingUtil's default component and forward to
 * the deprecated forms, which call into ViewDataBinding. The layout has no bindable variables, so
 * code that holds the binding changes these views directly through the fields.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class ItemSwitchDevice4ListManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView color;

  @NonNull
  public final TextView currentDevice;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final MarqueeTextView deviceName;

  /**
   * Typed as a plain View, so only general View methods can be used on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView selectColor;

  @NonNull
  public final ImageView selected;

  /**
   * Declared as a MarqueeTextView, the same type as deviceName.
   */
  @NonNull
  public final MarqueeTextView switchBtn;

  /**
   * The parameters come in alphabetical order of the fields. A subclass must pass each view in the
   * matching position, because all nine are assigned without any check.
   */
  protected ItemSwitchDevice4ListManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView color, TextView currentDevice, AppCompatImageView delete,
      MarqueeTextView deviceName, View line, ProgressBar progress, ImageView selectColor,
      ImageView selected, MarqueeTextView switchBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.currentDevice = currentDevice;
    this.delete = delete;
    this.deviceName = deviceName;
    this.line = line;
    this.progress = progress;
    this.selectColor = selectColor;
    this.selected = selected;
    this.switchBtn = switchBtn;
  }

  @NonNull
  public static ItemSwitchDevice4ListManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSwitchDevice4ListManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ItemSwitchDevice4ListManagerBinding>inflateInternal(inflater, R.layout.item_switch_device_4_list_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSwitchDevice4ListManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSwitchDevice4ListManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view comes back detached, with no parent, so the caller must place getRoot() in a
    // container.
    return ViewDataBinding.<ItemSwitchDevice4ListManagerBinding>inflateInternal(inflater, R.layout.item_switch_device_4_list_manager, null, false, component);
  }

  @NonNull
  public static ItemSwitchDevice4ListManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSwitchDevice4ListManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding class built for the view, and the cast narrows the result to
    // this type.
    return (ItemSwitchDevice4ListManagerBinding)bind(component, view, R.layout.item_switch_device_4_list_manager);
  }
}
