/*
 * Creates or attaches the typed binding for R.layout.activity_test_bird_protocol_change, a layout
 * with no id-bearing child views. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout id, and each bind overload ends in ViewDataBinding.bind, so the library chooses
 * and builds the concrete subclass. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), which is null unless one was set.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.activity_test_bird_protocol_change: no views with ids.
 */
public abstract class ActivityTestBirdProtocolChangeBinding extends ViewDataBinding {

  /**
   * Only subclasses call this; the local field count tells the base class how many observable
   * fields to reserve listener slots for.
   */
  protected ActivityTestBirdProtocolChangeBinding(Object _bindingComponent, View _root, int
      _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTestBirdProtocolChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload so the default component is read in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_test_bird_protocol_change, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTestBirdProtocolChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBirdProtocolChangeBinding>inflateInternal(inflater, R.layout.activity_test_bird_protocol_change, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBirdProtocolChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_test_bird_protocol_change, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTestBirdProtocolChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the layout_ attributes of the root element are not resolved
    // against any container, and the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityTestBirdProtocolChangeBinding>inflateInternal(inflater, R.layout.activity_test_bird_protocol_change, null, false, component);
  }

  public static ActivityTestBirdProtocolChangeBinding bind(@NonNull View view) {
    // The view must be the root of this layout, since the lookup is keyed on the layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityTestBirdProtocolChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding registered for this layout id.
    return (ActivityTestBirdProtocolChangeBinding)bind(component, view, R.layout.activity_test_bird_protocol_change);
  }
}
