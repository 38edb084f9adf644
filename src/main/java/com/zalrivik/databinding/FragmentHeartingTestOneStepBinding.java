/*
 * Declares the abstract binding for the one-step hearing-test layout. It exposes the layout's
 * views as final fields and declares two bindable variables, unShowButton and viewModel, whose
 * setters a subclass must implement. The static inflate and bind factories all route through
 * ViewDataBinding with R.layout.fragment_hearting_test_one_step. The concrete subclass registered
 * for that layout builds the instance, and the factories cast the result to this type. The
 * versions without a component argument forward to the deprecated ones, passing DataBindingUtil's
 * default component.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.HADetailViewModel;
import com.zalrivik.v3.widget.GifView;

/**
 * Each view field is assigned once in the constructor from the view array the subclass builds. The
 * fields are marked non-null, so the matching view is expected to be present in the layout.
 */
public abstract class FragmentHeartingTestOneStepBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView firstImg;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final GifView loadNoise;

  @NonNull
  public final AppCompatImageView ringLeft;

  @NonNull
  public final AppCompatImageView ringRight;

  @NonNull
  public final TextView testDb;

  @NonNull
  public final TextView testDes;

  @NonNull
  public final RelativeLayout testLayout;

  @NonNull
  public final TextView testResultDes;

  @NonNull
  public final GifView testState;

  @NonNull
  public final TextView testTitle;

  @NonNull
  public final RelativeLayout testingLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final AppCompatTextView tvCenterRightWearStatus;

  @NonNull
  public final AppCompatTextView tvCentterLeftWearStatus;

  @NonNull
  public final TextView tvTestWearStatus;

  @NonNull
  public final LinearLayout wearDetectLayout;

  @NonNull
  public final GifView wearDetectLoading;

  @NonNull
  public final LinearLayout wearLeftCenterLayout;

  @NonNull
  public final LinearLayout wearRightCenterLayout;

  /**
   * May be null. The implementing class unboxes it so that null behaves like false when deciding
   * whether btnNext is hidden.
   */
  @Bindable
  protected Boolean mUnShowButton;

  /**
   * Supplies the ambientNoiseDb LiveData that the implementing class observes and shows as text.
   */
  @Bindable
  protected HADetailViewModel mViewModel;

  /**
   * The parameter order must match the order of casts in the subclass constructor, since views are
   * passed by position. _localFieldCount is the number of observable slots the subclass tracks;
   * the subclass passes 1.
   */
  protected FragmentHeartingTestOneStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, ImageView firstImg, LinearLayout linearLayout4, GifView loadNoise,
      AppCompatImageView ringLeft, AppCompatImageView ringRight, TextView testDb, TextView testDes,
      RelativeLayout testLayout, TextView testResultDes, GifView testState, TextView testTitle,
      RelativeLayout testingLayout, LinearLayout titleLayout,
      AppCompatTextView tvCenterRightWearStatus, AppCompatTextView tvCentterLeftWearStatus,
      TextView tvTestWearStatus, LinearLayout wearDetectLayout, GifView wearDetectLoading,
      LinearLayout wearLeftCenterLayout, LinearLayout wearRightCenterLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.firstImg = firstImg;
    this.linearLayout4 = linearLayout4;
    this.loadNoise = loadNoise;
    this.ringLeft = ringLeft;
    this.ringRight = ringRight;
    this.testDb = testDb;
    this.testDes = testDes;
    this.testLayout = testLayout;
    this.testResultDes = testResultDes;
    this.testState = testState;
    this.testTitle = testTitle;
    this.testingLayout = testingLayout;
    this.titleLayout = titleLayout;
    this.tvCenterRightWearStatus = tvCenterRightWearStatus;
    this.tvCentterLeftWearStatus = tvCentterLeftWearStatus;
    this.tvTestWearStatus = tvTestWearStatus;
    this.wearDetectLayout = wearDetectLayout;
    this.wearDetectLoading = wearDetectLoading;
    this.wearLeftCenterLayout = wearLeftCenterLayout;
    this.wearRightCenterLayout = wearRightCenterLayout;
  }

  /**
   * The implementation stores the value, marks it dirty, notifies property 27 and requests a
   * rebind.
   */
  public abstract void setUnShowButton(@Nullable Boolean unShowButton);

  @Nullable
  public Boolean getUnShowButton() {
    // Returns the last value set, without reading the views or triggering a binding pass.
    return mUnShowButton;
  }

  /**
   * The implementation stores the model, marks it dirty, notifies property 28 and requests a
   * rebind. The next pass then re-reads ambientNoiseDb from the new model.
   */
  public abstract void setViewModel(@Nullable HADetailViewModel viewModel);

  @Nullable
  public HADetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHeartingTestOneStepBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHeartingTestOneStepBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under the given parent. attachToRoot decides whether the new view is
    // added to that parent, as with LayoutInflater.
    return ViewDataBinding.<FragmentHeartingTestOneStepBinding>inflateInternal(inflater, R.layout.fragment_hearting_test_one_step, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHeartingTestOneStepBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHeartingTestOneStepBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller is responsible for adding the
    // returned root view.
    return ViewDataBinding.<FragmentHeartingTestOneStepBinding>inflateInternal(inflater, R.layout.fragment_hearting_test_one_step, null, false, component);
  }

  public static FragmentHeartingTestOneStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHeartingTestOneStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view. The cast assumes the view came from this layout.
    return (FragmentHeartingTestOneStepBinding)bind(component, view, R.layout.fragment_hearting_test_one_step);
  }
}
