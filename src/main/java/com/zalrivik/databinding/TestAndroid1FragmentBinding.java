/*
 * Exposes the test_android_1_fragment layout's views as public final fields: seven buttons, a
 * guideline, a message TextView, a RecyclerView and the ConstraintLayout that holds them. It also
 * declares one bindable TestAndroidViewModel variable. Static inflate overloads create the view
 * tree from R.layout.test_android_1_fragment, bind overloads wrap an existing one, and the
 * versions without a component pass DataBindingUtil.getDefaultComponent(). The view model is only
 * held here; setViewModel is left to the subclass, which reads the model's logText into the
 * message view.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.ui.main.TestAndroidViewModel;

public abstract class TestAndroid1FragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCheckLorvevelCMD;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonClearNotification;

  @NonNull
  public final Button buttonCopy;

  @NonNull
  public final Button buttonGetActiveNetworkInterface;

  @NonNull
  public final Button buttonGetNotification;

  @NonNull
  public final Button buttonTotoAPP;

  @NonNull
  public final Guideline guideline6;

  /**
   * Shows the view model's log text; TestAndroid1FragmentBindingImpl writes it on each binding
   * pass.
   */
  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * In TestAndroid1FragmentBindingImpl this is slot 0, the root view of the layout.
   */
  @NonNull
  public final ConstraintLayout testAndroid;

  /**
   * Null until setViewModel is called; with a null model the message text is set to null on the
   * next pass.
   */
  @Bindable
  protected TestAndroidViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks;
   * TestAndroid1FragmentBindingImpl passes 1, for the model's logText.
   */
  protected TestAndroid1FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCheckLorvevelCMD, Button buttonClear, Button buttonClearNotification,
      Button buttonCopy, Button buttonGetActiveNetworkInterface, Button buttonGetNotification,
      Button buttonTotoAPP, Guideline guideline6, TextView message, RecyclerView recyclerView,
      ConstraintLayout testAndroid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCheckLorvevelCMD = buttonCheckLorvevelCMD;
    this.buttonClear = buttonClear;
    this.buttonClearNotification = buttonClearNotification;
    this.buttonCopy = buttonCopy;
    this.buttonGetActiveNetworkInterface = buttonGetActiveNetworkInterface;
    this.buttonGetNotification = buttonGetNotification;
    this.buttonTotoAPP = buttonTotoAPP;
    this.guideline6 = guideline6;
    this.message = message;
    this.recyclerView = recyclerView;
    this.testAndroid = testAndroid;
  }

  @NonNull
  public static TestAndroid1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form uses the default component; with attachToRoot true the inflated tree
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TestAndroid1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TestAndroid1FragmentBinding>inflateInternal(inflater, R.layout.test_android_1_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TestAndroid1FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TestAndroid1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root element's layout parameters are not applied and the caller
    // attaches the view itself.
    return ViewDataBinding.<TestAndroid1FragmentBinding>inflateInternal(inflater, R.layout.test_android_1_fragment, null, false, component);
  }

  public static TestAndroid1FragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestAndroid1FragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class the base bind call creates, so the view should
    // come from test_android_1_fragment for this cast to hold.
    return (TestAndroid1FragmentBinding)bind(component, view, R.layout.test_android_1_fragment);
  }

  /**
   * Implementations store the model and mark it dirty; the views change on the following pass.
   */
  public abstract void setViewModel(@Nullable TestAndroidViewModel viewModel);

  @Nullable
  public TestAndroidViewModel getViewModel() {
    return mViewModel;
  }
}
