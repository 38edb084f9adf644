/*
 * Gives typed access to the nine views of the listitem_gesture_customization_vm layout and creates
 * or attaches the binding. Those views are a LibTextView and a MarqueeTextView, two check images,
 * an ImageView, three LinearLayouts and a plain View. Overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which inflate the layout
 * through the library, and bind wraps a view already inflated from it. The final fields are set
 * once in the protected constructor and stay fixed for the binding's life.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.LibTextView;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class ListitemGestureCustomizationVmBinding extends ViewDataBinding {
  @NonNull
  public final LibTextView gestureDesc;

  @NonNull
  public final MarqueeTextView gestureName;

  @NonNull
  public final AppCompatImageView ivCheck1st;

  @NonNull
  public final AppCompatImageView ivCheck2nd;

  @NonNull
  public final ImageView ivGestureQuestion;

  @NonNull
  public final LinearLayout layoutClickTip;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final LinearLayout llTextContainer;

  @NonNull
  public final View vBottomLine;

  /**
   * A subclass must pass each view in this parameter order. Swapping a pair of views of the same
   * type, such as the two check images or the three containers, would still compile but would bind
   * the wrong view to each field.
   */
  protected ListitemGestureCustomizationVmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LibTextView gestureDesc, MarqueeTextView gestureName,
      AppCompatImageView ivCheck1st, AppCompatImageView ivCheck2nd, ImageView ivGestureQuestion,
      LinearLayout layoutClickTip, LinearLayout llTemp, LinearLayout llTextContainer,
      View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gestureDesc = gestureDesc;
    this.gestureName = gestureName;
    this.ivCheck1st = ivCheck1st;
    this.ivCheck2nd = ivCheck2nd;
    this.ivGestureQuestion = ivGestureQuestion;
    this.layoutClickTip = layoutClickTip;
    this.llTemp = llTemp;
    this.llTextContainer = llTextContainer;
    this.vBottomLine = vBottomLine;
  }

  /**
   * Passing a parent with attachToParent false lets the root take layout params from that parent
   * without being added to it.
   */
  @NonNull
  public static ListitemGestureCustomizationVmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemGestureCustomizationVmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListitemGestureCustomizationVmBinding>inflateInternal(inflater, R.layout.listitem_gesture_customization_vm, parent, attachToParent, component);
  }

  @NonNull
  public static ListitemGestureCustomizationVmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemGestureCustomizationVmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemGestureCustomizationVmBinding>inflateInternal(inflater, R.layout.listitem_gesture_customization_vm, null, false, component);
  }

  public static ListitemGestureCustomizationVmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemGestureCustomizationVmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of this layout.
    return (ListitemGestureCustomizationVmBinding)bind(component, view, R.layout.listitem_gesture_customization_vm);
  }
}
