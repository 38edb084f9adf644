/*
 * Exposes the switch, list and reset button of the fragment_device_debug_psap_user_e_q layout as
 * typed final fields, so callers can use those views without looking them up by id. The inflate
 * overloads all end in ViewDataBinding.inflateInternal with that layout id, and the bind overloads
 * attach to a view tree that is already inflated. The forms that take no component pass
 * DataBindingUtil.getDefaultComponent(). The protected constructor only stores views that a
 * concrete subclass has already located.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public abstract class FragmentDeviceDebugPsapUserEQBinding extends ViewDataBinding {
  @NonNull
  public final SwitchButton eqSwSwitch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button reset;

  /**
   * Receives views that are already found; the parent uses _localFieldCount to size the slots it
   * keeps for observed fields.
   */
  protected FragmentDeviceDebugPsapUserEQBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchButton eqSwSwitch, RecyclerView recyclerView, Button reset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eqSwSwitch = eqSwSwitch;
    this.recyclerView = recyclerView;
    this.reset = reset;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters, and a null root gives none.
   */
  @NonNull
  public static FragmentDeviceDebugPsapUserEQBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceDebugPsapUserEQBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceDebugPsapUserEQBinding>inflateInternal(inflater, R.layout.fragment_device_debug_psap_user_e_q, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static FragmentDeviceDebugPsapUserEQBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceDebugPsapUserEQBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceDebugPsapUserEQBinding>inflateInternal(inflater, R.layout.fragment_device_debug_psap_user_e_q, null, false, component);
  }

  /**
   * view should be the root of a tree inflated from this same layout, because the component
   * overload casts the result of the library bind call to this type.
   */
  public static FragmentDeviceDebugPsapUserEQBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceDebugPsapUserEQBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDeviceDebugPsapUserEQBinding)bind(component, view, R.layout.fragment_device_debug_psap_user_e_q);
  }
}
