/*
 * Declares the twelve views of the item_test_blades_content_detail layout and one bindable Content
 * value, mDataInfo. It offers static factories to inflate the layout or bind a view already
 * inflated from it. The factories without a component fill in DataBindingUtil's default component
 * and forward to the deprecated forms that call ViewDataBinding. getDataInfo reads the Content
 * here, but setting it is left to setDataInfo in a subclass, which is where any change to the
 * views would be made.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.model.Content;

public abstract class ItemTestBladesContentDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView data;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView fbMax;

  @NonNull
  public final TextView fbMin;

  @NonNull
  public final TextView fbStep;

  @NonNull
  public final TextView ffMax;

  @NonNull
  public final TextView ffMin;

  @NonNull
  public final TextView ffStep;

  /**
   * maxLyout and minLayout are the only container fields. The other ten are nine text views and
   * the write button.
   */
  @NonNull
  public final LinearLayout maxLyout;

  @NonNull
  public final LinearLayout minLayout;

  @NonNull
  public final TextView version;

  @NonNull
  public final Button write;

  @Bindable
  protected Content mDataInfo;

  /**
   * The views are taken in alphabetical order of their fields and stored as given, so a subclass
   * must keep that order.
   */
  protected ItemTestBladesContentDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView data, TextView des, TextView fbMax, TextView fbMin,
      TextView fbStep, TextView ffMax, TextView ffMin, TextView ffStep, LinearLayout maxLyout,
      LinearLayout minLayout, TextView version, Button write) {
    super(_bindingComponent, _root, _localFieldCount);
    this.data = data;
    this.des = des;
    this.fbMax = fbMax;
    this.fbMin = fbMin;
    this.fbStep = fbStep;
    this.ffMax = ffMax;
    this.ffMin = ffMin;
    this.ffStep = ffStep;
    this.maxLyout = maxLyout;
    this.minLayout = minLayout;
    this.version = version;
    this.write = write;
  }

  @NonNull
  public static ItemTestBladesContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestBladesContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_test_blades_content_detail into root when attachToRoot is true
    // and returns the binding built for it.
    return ViewDataBinding.<ItemTestBladesContentDetailBinding>inflateInternal(inflater, R.layout.item_test_blades_content_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTestBladesContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestBladesContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached.
    return ViewDataBinding.<ItemTestBladesContentDetailBinding>inflateInternal(inflater, R.layout.item_test_blades_content_detail, null, false, component);
  }

  @NonNull
  public static ItemTestBladesContentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestBladesContentDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class for the view, and the cast narrows the result to
    // this type.
    return (ItemTestBladesContentDetailBinding)bind(component, view, R.layout.item_test_blades_content_detail);
  }

  @Nullable
  public Content getDataInfo() {
    // Returns mDataInfo as it stands, which is null until something assigns it.
    return mDataInfo;
  }

  /**
   * A subclass decides how a new Content reaches the views; the annotation allows null.
   */
  public abstract void setDataInfo(@Nullable Content dataInfo);
}
