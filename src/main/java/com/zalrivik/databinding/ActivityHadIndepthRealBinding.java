/*
 * Gives typed access to the views of the activity_had_indepth_real layout and an HADetailViewModel
 * variable. Instances are made by inflating that layout or by attaching to a view tree already
 * inflated from it. Overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated ones, which call into ViewDataBinding. The constructor sets the view fields once.
 * mViewModel changes only through setViewModel, which is abstract and left to a subclass.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.HADetailViewModel;
import com.zalrivik.v3.widget.GifView;

public abstract class ActivityHadIndepthRealBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonUnknown;

  @NonNull
  public final TextView debugInfo;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView playState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final TextView testDes;

  @NonNull
  public final GridLayout testGridLayout;

  @NonNull
  public final TextView testTitle;

  @NonNull
  public final RelativeLayout testingLayout;

  @NonNull
  public final GifView wearDetectLoading;

  @Bindable
  protected HADetailViewModel mViewModel;

  /**
   * _localFieldCount sizes the table of objects the subclass observes. The view arguments are
   * stored unchanged in the final fields below.
   */
  protected ActivityHadIndepthRealBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, Button buttonOne, Button buttonThree, Button buttonTwo,
      Button buttonUnknown, TextView debugInfo, LinearLayout firstLayout, ProgressBar loading,
      TextView playState, ProgressBar progressBar, RelativeLayout secondLayout, TextView testDes,
      GridLayout testGridLayout, TextView testTitle, RelativeLayout testingLayout,
      GifView wearDetectLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.buttonUnknown = buttonUnknown;
    this.debugInfo = debugInfo;
    this.firstLayout = firstLayout;
    this.loading = loading;
    this.playState = playState;
    this.progressBar = progressBar;
    this.secondLayout = secondLayout;
    this.testDes = testDes;
    this.testGridLayout = testGridLayout;
    this.testTitle = testTitle;
    this.testingLayout = testingLayout;
    this.wearDetectLoading = wearDetectLoading;
  }

  @NonNull
  public static ActivityHadIndepthRealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityHadIndepthRealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: true adds the new tree to root,
    // while false only takes layout parameters from it.
    return ViewDataBinding.<ActivityHadIndepthRealBinding>inflateInternal(inflater, R.layout.activity_had_indepth_real, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHadIndepthRealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityHadIndepthRealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container and is left
    // unattached.
    return ViewDataBinding.<ActivityHadIndepthRealBinding>inflateInternal(inflater, R.layout.activity_had_indepth_real, null, false, component);
  }

  public static ActivityHadIndepthRealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityHadIndepthRealBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from activity_had_indepth_real, because the cast
    // assumes bind returns this layout's binding.
    return (ActivityHadIndepthRealBinding)bind(component, view, R.layout.activity_had_indepth_real);
  }

  @Nullable
  public HADetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Being abstract, it leaves to the subclass how a new model is stored and how the views are then
   * refreshed.
   */
  public abstract void setViewModel(@Nullable HADetailViewModel viewModel);
}
