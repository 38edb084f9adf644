/*
 * Holds non-null references to the eight views of the item_test_blades_ff layout: a check box, a
 * progress bar and six text views. Static factories either inflate that layout or attach to a view
 * that is already inflated. Each factory without a component argument supplies DataBindingUtil's
 * default component and forwards to its deprecated overload. That overload passes the layout id to
 * ViewDataBinding's inflateInternal or bind. The view fields are set once in the constructor and
 * stay fixed.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ItemTestBladesFfBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView low;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView mid;

  @NonNull
  public final TextView minus;

  @NonNull
  public final TextView plus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * A subclass locates the views and passes them in. The base class receives the component, the
   * root and the number of observed fields.
   */
  protected ItemTestBladesFfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView low, TextView max, TextView mid, TextView minus, TextView plus,
      ProgressBar progressBar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.low = low;
    this.max = max;
    this.mid = mid;
    this.minus = minus;
    this.plus = plus;
    this.progressBar = progressBar;
    this.title = title;
  }

  @NonNull
  public static ItemTestBladesFfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated row is added to root or whether root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestBladesFfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTestBladesFfBinding>inflateInternal(inflater, R.layout.item_test_blades_ff, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTestBladesFfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestBladesFfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the row is returned detached for the caller to place.
    return ViewDataBinding.<ItemTestBladesFfBinding>inflateInternal(inflater, R.layout.item_test_blades_ff, null, false, component);
  }

  @NonNull
  public static ItemTestBladesFfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestBladesFfBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the binding lookup pick the implementation for
    // item_test_blades_ff; the result is cast to this type.
    return (ItemTestBladesFfBinding)bind(component, view, R.layout.item_test_blades_ff);
  }
}
