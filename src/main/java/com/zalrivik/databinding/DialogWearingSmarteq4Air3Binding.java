/*
 * Gives typed access to the views of the dialog_wearing_smarteq_4_air3 layout, plus one bindable
 * value, currentState, that the concrete subclass turns into panel visibility. The inflate methods
 * inflate that layout and the bind methods wrap a view already inflated from it. Both routes go
 * through ViewDataBinding, which builds the subclass; the subclass constructor passes each view it
 * finds up to the constructor here. The view fields are final and set once, so they point at the
 * same views for the life of the binding. Only mCurrentState changes, and it is written only by
 * the subclass's setCurrentState.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class DialogWearingSmarteq4Air3Binding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatTextView checkEarBtn;

  @NonNull
  public final LinearLayout checkStateLayout;

  @NonNull
  public final RelativeLayout checkingLayout;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutEarbudOut;

  @NonNull
  public final AppCompatImageView leftEq;

  @NonNull
  public final AppCompatImageView rightEq;

  @NonNull
  public final AppCompatImageView ringLeft;

  @NonNull
  public final AppCompatImageView ringRight;

  @NonNull
  public final AppCompatImageView tipsImg1;

  @NonNull
  public final AppCompatImageView tipsImg2;

  @NonNull
  public final RelativeLayout tipsLayout;

  @NonNull
  public final MarqueeTextView topTxt;

  @NonNull
  public final AppCompatTextView tvCenterRightWearStatus;

  @NonNull
  public final AppCompatTextView tvCentterLeftWearStatus;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDetecting;

  @NonNull
  public final AppCompatTextView tvLeftCompensationStatus;

  @NonNull
  public final AppCompatTextView tvLeftWearStatus;

  @NonNull
  public final AppCompatTextView tvRightCompensationStatus;

  @NonNull
  public final AppCompatTextView tvRightWearStatus;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final MarqueeTextView tvWearStatusTitle;

  @NonNull
  public final GifView wearDetectLoading;

  @NonNull
  public final LinearLayout wearLeftBottomLayout;

  @NonNull
  public final LinearLayout wearLeftCenterLayout;

  @NonNull
  public final LinearLayout wearRightBottomLayout;

  @NonNull
  public final LinearLayout wearRightCenterLayout;

  @Bindable
  protected Integer mCurrentState;

  /**
   * Takes every view reference in a fixed positional order. The subclass supplies them by casting
   * slots of its bindings array in that same order. Adding, removing or reordering a parameter
   * therefore means changing that call to match; otherwise views land in the wrong fields or the
   * casts fail.
   */
  protected DialogWearingSmarteq4Air3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView, AppCompatTextView checkEarBtn, LinearLayout checkStateLayout,
      RelativeLayout checkingLayout, AppCompatImageView ivCancel, LinearLayout layout,
      LinearLayout layoutEarbudOut, AppCompatImageView leftEq, AppCompatImageView rightEq,
      AppCompatImageView ringLeft, AppCompatImageView ringRight, AppCompatImageView tipsImg1,
      AppCompatImageView tipsImg2, RelativeLayout tipsLayout, MarqueeTextView topTxt,
      AppCompatTextView tvCenterRightWearStatus, AppCompatTextView tvCentterLeftWearStatus,
      AppCompatTextView tvDescription, AppCompatTextView tvDetecting,
      AppCompatTextView tvLeftCompensationStatus, AppCompatTextView tvLeftWearStatus,
      AppCompatTextView tvRightCompensationStatus, AppCompatTextView tvRightWearStatus,
      AppCompatTextView tvSure, MarqueeTextView tvWearStatusTitle, GifView wearDetectLoading,
      LinearLayout wearLeftBottomLayout, LinearLayout wearLeftCenterLayout,
      LinearLayout wearRightBottomLayout, LinearLayout wearRightCenterLayout) {
    // _localFieldCount is the number of observable fields the binding watches; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.checkEarBtn = checkEarBtn;
    this.checkStateLayout = checkStateLayout;
    this.checkingLayout = checkingLayout;
    this.ivCancel = ivCancel;
    this.layout = layout;
    this.layoutEarbudOut = layoutEarbudOut;
    this.leftEq = leftEq;
    this.rightEq = rightEq;
    this.ringLeft = ringLeft;
    this.ringRight = ringRight;
    this.tipsImg1 = tipsImg1;
    this.tipsImg2 = tipsImg2;
    this.tipsLayout = tipsLayout;
    this.topTxt = topTxt;
    this.tvCenterRightWearStatus = tvCenterRightWearStatus;
    this.tvCentterLeftWearStatus = tvCentterLeftWearStatus;
    this.tvDescription = tvDescription;
    this.tvDetecting = tvDetecting;
    this.tvLeftCompensationStatus = tvLeftCompensationStatus;
    this.tvLeftWearStatus = tvLeftWearStatus;
    this.tvRightCompensationStatus = tvRightCompensationStatus;
    this.tvRightWearStatus = tvRightWearStatus;
    this.tvSure = tvSure;
    this.tvWearStatusTitle = tvWearStatusTitle;
    this.wearDetectLoading = wearDetectLoading;
    this.wearLeftBottomLayout = wearLeftBottomLayout;
    this.wearLeftCenterLayout = wearLeftCenterLayout;
    this.wearRightBottomLayout = wearRightBottomLayout;
    this.wearRightCenterLayout = wearRightCenterLayout;
  }

  /**
   * Returns only the stored value. The views are updated later by executeBindings, not here, so
   * right after setCurrentState they may still show the previous state.
   */
  @Nullable
  public Integer getCurrentState() {
    return mCurrentState;
  }

  /**
   * Implementations store the value, set a dirty bit, notify observers and request a rebind. For
   * that reason, change state through this method rather than by writing the field.
   */
  public abstract void setCurrentState(@Nullable Integer currentState);

  @NonNull
  public static DialogWearingSmarteq4Air3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component from DataBindingUtil, which is null unless one
    // has been set there.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWearingSmarteq4Air3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to parent. With false, parent only
    // supplies layout parameters, as with LayoutInflater.inflate.
    return ViewDataBinding.<DialogWearingSmarteq4Air3Binding>inflateInternal(inflater, R.layout.dialog_wearing_smarteq_4_air3, parent, attachToParent, component);
  }

  @NonNull
  public static DialogWearingSmarteq4Air3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWearingSmarteq4Air3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root is not attached anywhere and gets no layout parameters from a
    // container.
    return ViewDataBinding.<DialogWearingSmarteq4Air3Binding>inflateInternal(inflater, R.layout.dialog_wearing_smarteq_4_air3, null, false, component);
  }

  public static DialogWearingSmarteq4Air3Binding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWearingSmarteq4Air3Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up through the base class by this layout id and casts the result to this
    // type.
    return (DialogWearingSmarteq4Air3Binding)bind(component, view, R.layout.dialog_wearing_smarteq_4_air3);
  }
}
