/*
 * Binds the views of the dialog_bottom_sheet_4_seekbar layout to typed public fields, so callers
 * can reach each view without a lookup by id. The static inflate and bind methods create or attach
 * the layout through ViewDataBinding and return a DialogBottomSheet4SeekbarBindingImpl. That
 * class's private constructor fills these fields from the array that mapBindings builds. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so every path ends in
 * inflateInternal or the static bind with the same layout id.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class DialogBottomSheet4SeekbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ancDown;

  @NonNull
  public final ImageView ancUp;

  @NonNull
  public final ImageView close;

  /**
   * Root view of the layout; the Impl passes bindings[0], the slot that mapBindings reserves for
   * the root.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final TextView selectTxt;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Only subclasses call this, and each argument is stored as given, so which view lands in which
   * field depends entirely on the argument order the Impl uses.
   */
  protected DialogBottomSheet4SeekbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ancDown, ImageView ancUp, ImageView close, RelativeLayout content,
      SeekBar seekBar, LinearLayout seekBarLayout, TextView selectTxt, View view1, View view2,
      View view3) {
    // _localFieldCount tells the parent how many observable slots to reserve; the Impl passes 0
    // because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ancDown = ancDown;
    this.ancUp = ancUp;
    this.close = close;
    this.content = content;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
    this.selectTxt = selectTxt;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @NonNull
  public static DialogBottomSheet4SeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless the app installed one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogBottomSheet4SeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters, the same rule LayoutInflater follows.
    return ViewDataBinding.<DialogBottomSheet4SeekbarBinding>inflateInternal(inflater, R.layout.dialog_bottom_sheet_4_seekbar, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomSheet4SeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogBottomSheet4SeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach inflate the view detached, with no layout parameters from a
    // parent.
    return ViewDataBinding.<DialogBottomSheet4SeekbarBinding>inflateInternal(inflater, R.layout.dialog_bottom_sheet_4_seekbar, null, false, component);
  }

  @NonNull
  public static DialogBottomSheet4SeekbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogBottomSheet4SeekbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of dialog_bottom_sheet_4_seekbar, and the returned
    // binding is cast to this type.
    return (DialogBottomSheet4SeekbarBinding)bind(component, view, R.layout.dialog_bottom_sheet_4_seekbar);
  }
}
