/*
 * Exposes the seven views of the max_anc_dialog layout as public final fields: a title, a close
 * image, two labels, a level text, a seek bar and a save text. It also offers static factories
 * that create a binding for that layout. Each inflate overload ends in inflateInternal with
 * R.layout.max_anc_dialog, and each bind overload ends in the base bind call with the same layout
 * id. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class MaxAncDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final SeekBar seekBar10;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textViewMaxAncLevel;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Subclasses pass views already found in the inflated hierarchy; the fields are final, so these
   * references never change after construction.
   */
  protected MaxAncDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSave, ImageView imageClose, SeekBar seekBar10, TextView textView25,
      TextView textView26, TextView textViewMaxAncLevel, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.imageClose = imageClose;
    this.seekBar10 = seekBar10;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textViewMaxAncLevel = textViewMaxAncLevel;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static MaxAncDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller pick the parent and whether to attach; with attachToRoot false the parent
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaxAncDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaxAncDialogBinding>inflateInternal(inflater, R.layout.max_anc_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MaxAncDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaxAncDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy.
    return ViewDataBinding.<MaxAncDialogBinding>inflateInternal(inflater, R.layout.max_anc_dialog, null, false, component);
  }

  public static MaxAncDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaxAncDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here selects the binding type, so the view should be the root of a
    // max_anc_dialog layout for this cast to hold.
    return (MaxAncDialogBinding)bind(component, view, R.layout.max_anc_dialog);
  }
}
