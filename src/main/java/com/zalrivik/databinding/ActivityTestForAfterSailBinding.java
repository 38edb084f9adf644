/*
 * Typed holder for the views of activity_test_for_after_sail: two buttons, buttonStart and
 * buttonReadTime, and three text views. Callers get an instance by inflating the layout, with or
 * without a parent, or by binding a view that already exists. Overloads without a component pass
 * DataBindingUtil's default to the deprecated variants, which give the layout id to
 * ViewDataBinding and return the concrete subclass.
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

public abstract class ActivityTestForAfterSailBinding extends ViewDataBinding {
  public final Button buttonReadTime;

  public final Button buttonStart;

  public final TextView textView16;

  public final TextView textView8;

  public final TextView textViewTimeSecond;

  /**
   * Parameters arrive in field-name order: buttonReadTime before buttonStart, textView16 before
   * textView8. Same-typed arguments in the wrong order compile but wire the wrong views.
   */
  protected ActivityTestForAfterSailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonReadTime, Button buttonStart, TextView textView16,
      TextView textView8, TextView textViewTimeSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonReadTime = buttonReadTime;
    this.buttonStart = buttonStart;
    this.textView16 = textView16;
    this.textView8 = textView8;
    this.textViewTimeSecond = textViewTimeSecond;
  }

  /**
   * The root gives layout parameters when present; attachToRoot decides whether the tree is also
   * added to it.
   */
  @NonNull
  public static ActivityTestForAfterSailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestForAfterSailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestForAfterSailBinding>inflateInternal(inflater, R.layout.activity_test_for_after_sail, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and false, so the inflated tree is returned unattached.
   */
  @NonNull
  public static ActivityTestForAfterSailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestForAfterSailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestForAfterSailBinding>inflateInternal(inflater, R.layout.activity_test_for_after_sail, null, false, component);
  }

  /**
   * For a view inflated from activity_test_for_after_sail; it goes through ViewDataBinding.bind
   * with the default component.
   */
  @NonNull
  public static ActivityTestForAfterSailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestForAfterSailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTestForAfterSailBinding)bind(component, view, R.layout.activity_test_for_after_sail);
  }
}
