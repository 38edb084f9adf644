/*
 * Declares the six views of the activity_test_anc_filter2 layout: three buttons, a progress bar, a
 * RecyclerView and a text view. It also provides the static factories that inflate the layout or
 * attach a binding to an existing view. Overloads without a component substitute DataBindingUtil's
 * default component, and the work ends in inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_test_anc_filter2. The concrete subclass supplies the views through the
 * protected constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.activity_test_anc_filter2: buttonConfirm, buttonFetch,
 * buttonLoad, progressBar, recycleView, textViewJson.
 */
public abstract class ActivityTestAncFilter2Binding extends ViewDataBinding {

  /**
   * Three Button fields follow, named after their ids buttonConfirm, buttonFetch and buttonLoad.
   */
  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final Button buttonFetch;

  @NonNull
  public final Button buttonLoad;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The RecyclerView with id recycleView; the field name keeps that spelling.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView textViewJson;

  /**
   * The concrete subclass passes 0 for _localFieldCount since nothing is observed. The views must
   * arrive in this parameter order.
   */
  protected ActivityTestAncFilter2Binding(Object _bindingComponent, View _root, int
      _localFieldCount, Button buttonConfirm, Button buttonFetch, Button buttonLoad, ProgressBar
      progressBar, RecyclerView recycleView, TextView textViewJson) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConfirm = buttonConfirm;
    this.buttonFetch = buttonFetch;
    this.buttonLoad = buttonLoad;
    this.progressBar = progressBar;
    this.recycleView = recycleView;
    this.textViewJson = textViewJson;
  }

  @NonNull
  public static ActivityTestAncFilter2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, which is null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_test_anc_filter2, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTestAncFilter2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated view to root only when attachToRoot is true and root is not null.
    return ViewDataBinding.<ActivityTestAncFilter2Binding>inflateInternal(inflater, R.layout.activity_test_anc_filter2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestAncFilter2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the next overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_test_anc_filter2, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTestAncFilter2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the view is returned without a parent.
    return ViewDataBinding.<ActivityTestAncFilter2Binding>inflateInternal(inflater, R.layout.activity_test_anc_filter2, null, false, component);
  }

  public static ActivityTestAncFilter2Binding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityTestAncFilter2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_test_anc_filter2.
    return (ActivityTestAncFilter2Binding)bind(component, view, R.layout.activity_test_anc_filter2);
  }
}
