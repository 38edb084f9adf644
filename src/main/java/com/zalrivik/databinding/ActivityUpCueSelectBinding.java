/*
 * Gives typed access to the two id-bearing views of activity_up_cue_select, a LinearLayout
 * container and a CardView, which the constructor stores once in final fields. Inflate overloads
 * reach ViewDataBinding.inflateInternal with this layout id, and bind overloads reach
 * ViewDataBinding.bind; either way the library constructs the concrete subclass, which supplies
 * the views. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.activity_up_cue_select: layoutAudioCueTopic, loadCardView.
 */
public abstract class ActivityUpCueSelectBinding extends ViewDataBinding {

  /**
   * Holds the view with id layoutAudioCueTopic; the field name matches the id exactly because the
   * id is already camel case.
   */
  @NonNull
  public final LinearLayout layoutAudioCueTopic;

  @NonNull
  public final CardView loadCardView;

  /**
   * Views arrive in the order the subclass passes them: the container first, then the card.
   */
  protected ActivityUpCueSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutAudioCueTopic, CardView loadCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAudioCueTopic = layoutAudioCueTopic;
    this.loadCardView = loadCardView;
  }

  @NonNull
  public static ActivityUpCueSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, then continues as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_up_cue_select, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityUpCueSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUpCueSelectBinding>inflateInternal(inflater, R.layout.activity_up_cue_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpCueSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_up_cue_select, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityUpCueSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must place the returned root view.
    return ViewDataBinding.<ActivityUpCueSelectBinding>inflateInternal(inflater, R.layout.activity_up_cue_select, null, false, component);
  }

  public static ActivityUpCueSelectBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the default component is passed on.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityUpCueSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUpCueSelectBinding)bind(component, view, R.layout.activity_up_cue_select);
  }
}
