/*
 * Gives typed access to the views of the activity_ha_indepth_real_new layout, its included toolbar
 * binding and an HADetailViewModel variable. Instances are made by inflating that layout or by
 * attaching to an already inflated tree. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which call into
 * ViewDataBinding. The constructor sets the view fields once. After that only mViewModel changes,
 * through the abstract setViewModel, which ActivityHaIndepthRealNewBindingImpl implements by
 * storing the model and scheduling a rebind.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class ActivityHaIndepthRealNewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCloseNoise;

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
  public final LinearLayout desLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final TextView playState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView testDes;

  @NonNull
  public final LinearLayout testGridLayout;

  @NonNull
  public final TextView testTitle;

  @NonNull
  public final RelativeLayout testingLayout;

  /**
   * Holds the included toolbar's own binding rather than a view, so the toolbar's views are
   * reached through it.
   */
  @NonNull
  public final ToolbarBlackWithBackBirdBinding titleBar;

  @NonNull
  public final GifView wearDetectLoading;

  @Bindable
  protected HADetailViewModel mViewModel;

  /**
   * _localFieldCount sizes the table of observed objects. ActivityHaIndepthRealNewBindingImpl
   * passes 4, one slot for each LiveData or included binding it watches.
   */
  protected ActivityHaIndepthRealNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCloseNoise, Button btnNext, Button buttonOne,
      Button buttonThree, Button buttonTwo, Button buttonUnknown, TextView debugInfo,
      LinearLayout desLayout, ProgressBar loading, RelativeLayout playLayout, TextView playState,
      ProgressBar progressBar, TextView testDes, LinearLayout testGridLayout, TextView testTitle,
      RelativeLayout testingLayout, ToolbarBlackWithBackBirdBinding titleBar,
      GifView wearDetectLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseNoise = btnCloseNoise;
    this.btnNext = btnNext;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.buttonUnknown = buttonUnknown;
    this.debugInfo = debugInfo;
    this.desLayout = desLayout;
    this.loading = loading;
    this.playLayout = playLayout;
    this.playState = playState;
    this.progressBar = progressBar;
    this.testDes = testDes;
    this.testGridLayout = testGridLayout;
    this.testTitle = testTitle;
    this.testingLayout = testingLayout;
    this.titleBar = titleBar;
    this.wearDetectLoading = wearDetectLoading;
  }

  @NonNull
  public static ActivityHaIndepthRealNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityHaIndepthRealNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: true adds the new tree to root,
    // while false only takes layout parameters from it.
    return ViewDataBinding.<ActivityHaIndepthRealNewBinding>inflateInternal(inflater, R.layout.activity_ha_indepth_real_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHaIndepthRealNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityHaIndepthRealNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no container layout parameters and stays detached.
    return ViewDataBinding.<ActivityHaIndepthRealNewBinding>inflateInternal(inflater, R.layout.activity_ha_indepth_real_new, null, false, component);
  }

  public static ActivityHaIndepthRealNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityHaIndepthRealNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a tree inflated from activity_ha_indepth_real_new, because the cast
    // assumes bind returns this layout's binding.
    return (ActivityHaIndepthRealNewBinding)bind(component, view, R.layout.activity_ha_indepth_real_new);
  }

  @Nullable
  public HADetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable HADetailViewModel viewModel);
}
