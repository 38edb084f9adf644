/*
 * Holds final references to the views of the foot_detail_fragment layout, so callers reach them as
 * typed fields instead of looking them up by id. It declares no bindable values, so the binding
 * only maps views and never changes what they show. The inflate and bind methods create instances
 * through ViewDataBinding, which constructs the subclass; the subclass then passes each view to
 * the constructor here. The fields are set once and keep pointing at the same views for the life
 * of the binding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class FootDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addFavorite;

  @NonNull
  public final LinearLayout cityMixMax;

  @NonNull
  public final ImageView deviceDebug;

  @NonNull
  public final ImageView imgDeviceSwitch;

  @NonNull
  public final ImageView imgWear;

  @NonNull
  public final ImageView ivSelectInputLine;

  @NonNull
  public final ImageView ivSelectPlus;

  @NonNull
  public final LinearLayout lyDeviceSwitch;

  @NonNull
  public final LinearLayout rlAddFavorite;

  @NonNull
  public final LinearLayout rlDeviceDebug;

  @NonNull
  public final LinearLayout rlSelectPlus;

  @NonNull
  public final LinearLayout soundEffectLayout;

  @NonNull
  public final ImageView soundEffectSetting;

  @NonNull
  public final LinearLayout speakerDetailFoot;

  @NonNull
  public final LinearLayout speakerDetailSettings;

  @NonNull
  public final LinearLayout speakerDetailSourceSwitch;

  @NonNull
  public final MarqueeTextView tvDeviceSwitch;

  @NonNull
  public final MarqueeTextView tvSelectInputLine;

  @NonNull
  public final MarqueeTextView tvSelectPlus;

  @NonNull
  public final MarqueeTextView tvWearStatus;

  @NonNull
  public final LinearLayout wearingStatus;

  /**
   * Parameters are positional and must stay in the same order as the subclass's argument list,
   * which casts slots of its bindings array. For example, tvDeviceSwitch, tvSelectInputLine,
   * tvSelectPlus and tvWearStatus are MarqueeTextView, so a different view type in those slots
   * fails the cast there.
   */
  protected FootDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addFavorite, LinearLayout cityMixMax, ImageView deviceDebug,
      ImageView imgDeviceSwitch, ImageView imgWear, ImageView ivSelectInputLine,
      ImageView ivSelectPlus, LinearLayout lyDeviceSwitch, LinearLayout rlAddFavorite,
      LinearLayout rlDeviceDebug, LinearLayout rlSelectPlus, LinearLayout soundEffectLayout,
      ImageView soundEffectSetting, LinearLayout speakerDetailFoot,
      LinearLayout speakerDetailSettings, LinearLayout speakerDetailSourceSwitch,
      MarqueeTextView tvDeviceSwitch, MarqueeTextView tvSelectInputLine,
      MarqueeTextView tvSelectPlus, MarqueeTextView tvWearStatus, LinearLayout wearingStatus) {
    // _localFieldCount is passed through unchanged; the subclass uses 0 because nothing observable
    // is bound.
    super(_bindingComponent, _root, _localFieldCount);
    this.addFavorite = addFavorite;
    this.cityMixMax = cityMixMax;
    this.deviceDebug = deviceDebug;
    this.imgDeviceSwitch = imgDeviceSwitch;
    this.imgWear = imgWear;
    this.ivSelectInputLine = ivSelectInputLine;
    this.ivSelectPlus = ivSelectPlus;
    this.lyDeviceSwitch = lyDeviceSwitch;
    this.rlAddFavorite = rlAddFavorite;
    this.rlDeviceDebug = rlDeviceDebug;
    this.rlSelectPlus = rlSelectPlus;
    this.soundEffectLayout = soundEffectLayout;
    this.soundEffectSetting = soundEffectSetting;
    this.speakerDetailFoot = speakerDetailFoot;
    this.speakerDetailSettings = speakerDetailSettings;
    this.speakerDetailSourceSwitch = speakerDetailSourceSwitch;
    this.tvDeviceSwitch = tvDeviceSwitch;
    this.tvSelectInputLine = tvSelectInputLine;
    this.tvSelectPlus = tvSelectPlus;
    this.tvWearStatus = tvWearStatus;
    this.wearingStatus = wearingStatus;
  }

  @NonNull
  public static FootDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates using the default component from DataBindingUtil, which is null unless one has
    // been set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FootDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates foot_detail_fragment. With attachToParent false, parent only supplies layout
    // parameters; with true, the root is also added to it.
    return ViewDataBinding.<FootDetailFragmentBinding>inflateInternal(inflater, R.layout.foot_detail_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static FootDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout parameters from
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FootDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FootDetailFragmentBinding>inflateInternal(inflater, R.layout.foot_detail_fragment, null, false, component);
  }

  public static FootDetailFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from foot_detail_fragment, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FootDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up through the base class by this layout id and casts the result to this
    // type.
    return (FootDetailFragmentBinding)bind(component, view, R.layout.foot_detail_fragment);
  }
}
