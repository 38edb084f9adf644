/*
 * Gives typed access to the item_node_4_neary_device row, which has seven views (among them a
 * ConstraintLayout container and a BaseSimpleDraweeView), and four bindable variables: two
 * strings, an int image resource id and an image URL string. The setters are abstract, so the
 * concrete subclass decides how each change is recorded and when views are updated. The getters
 * only return the stored fields. The static factories inflate the layout or bind an existing view
 * by passing its resource to ViewDataBinding, using DataBindingUtil's default component when none
 * is given. All view fields are set once in the constructor and are final.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class ItemNode4NearyDeviceBinding extends ViewDataBinding {
  @NonNull
  public final MarqueeTextView cardTitle;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivAnimWakeup;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final BaseSimpleDraweeView ivLogo;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final MarqueeTextView subTitle;

  @Bindable
  protected String mDes;

  /**
   * A primitive int, so it reads 0 until setImgResId is called. Unlike the string variables, it
   * can never be null.
   */
  @Bindable
  protected int mImgResId;

  /**
   * Null until setImgResUrl is called.
   */
  @Bindable
  protected String mImgResUrl;

  @Bindable
  protected String mName;

  /**
   * Several parameters share a type: two MarqueeTextViews and three ImageViews. Their order must
   * match the subclass's arguments, or a view would be wired to the wrong field without any
   * compile error.
   */
  protected ItemNode4NearyDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MarqueeTextView cardTitle, ConstraintLayout clItem, ImageView ivAnimWakeup, ImageView ivCall,
      BaseSimpleDraweeView ivLogo, ImageView ivMask, MarqueeTextView subTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardTitle = cardTitle;
    this.clItem = clItem;
    this.ivAnimWakeup = ivAnimWakeup;
    this.ivCall = ivCall;
    this.ivLogo = ivLogo;
    this.ivMask = ivMask;
    this.subTitle = subTitle;
  }

  @NonNull
  public static ItemNode4NearyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this overload and the four-argument one produce the
    // same binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNode4NearyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout params, and the row is added to it only if
    // attachToRoot is true.
    return ViewDataBinding.<ItemNode4NearyDeviceBinding>inflateInternal(inflater, R.layout.item_node_4_neary_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNode4NearyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNode4NearyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the root view gets no layout params from
    // a parent.
    return ViewDataBinding.<ItemNode4NearyDeviceBinding>inflateInternal(inflater, R.layout.item_node_4_neary_device, null, false, component);
  }

  public static ItemNode4NearyDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNode4NearyDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource selects which binding the library builds for the view, and the result is
    // cast to this type.
    return (ItemNode4NearyDeviceBinding)bind(component, view, R.layout.item_node_4_neary_device);
  }

  /**
   * Implementations store the value, which getDes then returns; whether and when views change is
   * left to the subclass.
   */
  public abstract void setDes(@Nullable String Des);

  @Nullable
  public String getDes() {
    return mDes;
  }

  /**
   * Takes a primitive, so callers cannot clear it with null; getImgResId returns 0 until a value
   * is stored.
   */
  public abstract void setImgResId(int ImgResId);

  public int getImgResId() {
    return mImgResId;
  }

  /**
   * Accepts null. getImgResUrl simply returns whatever value was last stored.
   */
  public abstract void setImgResUrl(@Nullable String ImgResUrl);

  @Nullable
  public String getImgResUrl() {
    return mImgResUrl;
  }

  /**
   * Implementations store the name for getName; any view update happens in the concrete subclass.
   */
  public abstract void setName(@Nullable String Name);

  @Nullable
  public String getName() {
    return mName;
  }
}
