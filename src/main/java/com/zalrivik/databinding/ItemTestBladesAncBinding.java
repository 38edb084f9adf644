/*
 * Declares the views of the item_test_blades_anc layout: the des and title text views and a write
 * button. It also offers static factories that inflate that layout or bind a view already inflated
 * from it. The overloads without a component use DataBindingUtil's default component and forward
 * to the deprecated versions, which call ViewDataBinding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ItemTestBladesAncBinding extends ViewDataBinding {
  @NonNull
  public final TextView des;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button write;

  /**
   * The parameter order is des, title, write. A subclass must pass the views in that order,
   * because the fields are assigned by position.
   */
  protected ItemTestBladesAncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView des, TextView title, Button write) {
    super(_bindingComponent, _root, _localFieldCount);
    this.des = des;
    this.title = title;
    this.write = write;
  }

  @NonNull
  public static ItemTestBladesAncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestBladesAncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id and the parent to inflateInternal, which inflates item_test_blades_anc
    // and builds the binding for it.
    return ViewDataBinding.<ItemTestBladesAncBinding>inflateInternal(inflater, R.layout.item_test_blades_anc, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTestBladesAncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestBladesAncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container.
    return ViewDataBinding.<ItemTestBladesAncBinding>inflateInternal(inflater, R.layout.item_test_blades_anc, null, false, component);
  }

  @NonNull
  public static ItemTestBladesAncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestBladesAncBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view, and the cast narrows
    // the result to this class.
    return (ItemTestBladesAncBinding)bind(component, view, R.layout.item_test_blades_anc);
  }
}
