/*
 * Gives typed access to the views of the contact-us layout: seven text views and one image view.
 * Instances come from the inflate overloads or from bind on an existing view. The overloads
 * without a component pass in the default one, and every path ends in the data binding base class,
 * which builds a concrete subclass. The view references are final and do not change after
 * construction.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class FragmentContactUsCnNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCall;

  @NonNull
  public final TextView btnCreatePic;

  @NonNull
  public final TextView btnStartChat;

  @NonNull
  public final ImageView ivIconCustomerService;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  /**
   * Parameters follow the order of the field declarations. A subclass passes them by position, so
   * keeping this order stops the seven TextViews from being swapped with no error.
   */
  protected FragmentContactUsCnNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCall, TextView btnCreatePic, TextView btnStartChat,
      ImageView ivIconCustomerService, TextView textView11, TextView textView12, TextView textView13,
      TextView textView14) {
    // The base class is set up first because it keeps the root view and the component used by
    // later rebinds.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.btnCreatePic = btnCreatePic;
    this.btnStartChat = btnStartChat;
    this.ivIconCustomerService = ivIconCustomerService;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
  }

  /**
   * attachToRoot true adds the inflated view to root. With false, root only provides layout
   * parameters.
   */
  @NonNull
  public static FragmentContactUsCnNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentContactUsCnNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id chooses which layout is inflated and which binding class wraps it.
    return ViewDataBinding.<FragmentContactUsCnNewBinding>inflateInternal(inflater, R.layout.fragment_contact_us_cn_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactUsCnNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentContactUsCnNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root-level size attributes are not applied until the view is
    // added to a container.
    return ViewDataBinding.<FragmentContactUsCnNewBinding>inflateInternal(inflater, R.layout.fragment_contact_us_cn_new, null, false, component);
  }

  public static FragmentContactUsCnNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentContactUsCnNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout, because the lookup uses this layout id to pick the
    // binding class.
    return (FragmentContactUsCnNewBinding)bind(component, view, R.layout.fragment_contact_us_cn_new);
  }
}
