/*
 * Gives typed access to eight views of the fragment_psap_debug_hlc layout: three SmartTable tables
 * from the com.bin.david.form.core library, four buttons and the ConstraintLayout deviceDebugPsap.
 * Static inflate and bind factories pass this layout's resource id to ViewDataBinding, and
 * DataBindingUtil's mapper returns the concrete object, which this abstract type is cast to. The
 * protected constructor stores each view once in a final field.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bin.david.form.core.SmartTable;
import com.zalrivik.R;

public abstract class FragmentPsapDebugHlcBinding extends ViewDataBinding {
  /**
   * Typed with the library's SmartTable class, so the layout must use that class for this id or
   * the cast fails when the binding is built.
   */
  @NonNull
  public final SmartTable audiogramTable;

  @NonNull
  public final ConstraintLayout deviceDebugPsap;

  @NonNull
  public final SmartTable leftTable;

  /**
   * The four Button fields are positional and share one type, so their order in the constructor
   * decides which view each field holds.
   */
  @NonNull
  public final Button psapLbtAudiogramSaveButton;

  @NonNull
  public final Button psapLbtConvert;

  @NonNull
  public final Button psapLbtHlcSaveButton;

  @NonNull
  public final Button psapLbtHlcWriteButton;

  @NonNull
  public final SmartTable rightTable;

  /**
   * Parameters follow the field order; a swapped pair of the same type, such as two SmartTable
   * tables, would compile and store the wrong view.
   */
  protected FragmentPsapDebugHlcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartTable audiogramTable, ConstraintLayout deviceDebugPsap, SmartTable leftTable,
      Button psapLbtAudiogramSaveButton, Button psapLbtConvert, Button psapLbtHlcSaveButton,
      Button psapLbtHlcWriteButton, SmartTable rightTable) {
    // The count of observed local fields comes from the concrete subclass, which sizes the
    // superclass's table.
    super(_bindingComponent, _root, _localFieldCount);
    this.audiogramTable = audiogramTable;
    this.deviceDebugPsap = deviceDebugPsap;
    this.leftTable = leftTable;
    this.psapLbtAudiogramSaveButton = psapLbtAudiogramSaveButton;
    this.psapLbtConvert = psapLbtConvert;
    this.psapLbtHlcSaveButton = psapLbtHlcSaveButton;
    this.psapLbtHlcWriteButton = psapLbtHlcWriteButton;
    this.rightTable = rightTable;
  }

  @NonNull
  public static FragmentPsapDebugHlcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPsapDebugHlcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPsapDebugHlcBinding>inflateInternal(inflater, R.layout.fragment_psap_debug_hlc, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPsapDebugHlcBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, so the root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPsapDebugHlcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPsapDebugHlcBinding>inflateInternal(inflater, R.layout.fragment_psap_debug_hlc, null, false, component);
  }

  public static FragmentPsapDebugHlcBinding bind(@NonNull View view) {
    // Wraps an already inflated fragment_psap_debug_hlc root; the cast in the two-argument form
    // relies on the view coming from that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPsapDebugHlcBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPsapDebugHlcBinding)bind(component, view, R.layout.fragment_psap_debug_hlc);
  }
}
