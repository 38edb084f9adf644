/*
 * Gives typed access to the item_audio_cue row, with its name text and play icon plus two bindable
 * variables: a Cue and a play flag. The setters are abstract so the concrete subclass can record
 * which variable changed and schedule a rebind. The getters return the fields those setters fill,
 * which stay null until set. The static factories inflate the layout or bind an existing view
 * through the layout resource, using the default component when none is given.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.model.Cue;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class ItemAudioCueBinding extends ViewDataBinding {
  @NonNull
  public final MarqueeTextView cueItemName;

  @NonNull
  public final ImageView iconPlay;

  @Bindable
  protected Cue mCue;

  /**
   * A boxed Boolean, so it can be null as well as true or false. The subclass treats null like
   * false when it picks the icon.
   */
  @Bindable
  protected Boolean mPlay;

  /**
   * The two views are of different types, so a swapped order would not compile. The local field
   * count comes from the subclass.
   */
  protected ItemAudioCueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MarqueeTextView cueItemName, ImageView iconPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cueItemName = cueItemName;
    this.iconPlay = iconPlay;
  }

  @NonNull
  public static ItemAudioCueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAudioCueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same as the other row bindings: root supplies layout params, and attachToRoot decides
    // whether the row is added to it.
    return ViewDataBinding.<ItemAudioCueBinding>inflateInternal(inflater, R.layout.item_audio_cue, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAudioCueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAudioCueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAudioCueBinding>inflateInternal(inflater, R.layout.item_audio_cue, null, false, component);
  }

  public static ItemAudioCueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAudioCueBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAudioCueBinding)bind(component, view, R.layout.item_audio_cue);
  }

  /**
   * Implementations store the value and trigger a rebind rather than touching views directly.
   */
  public abstract void setCue(@Nullable Cue cue);

  @Nullable
  public Cue getCue() {
    // Reads the stored field only, so it reflects the last setCue call even before the views have
    // been updated.
    return mCue;
  }

  /**
   * Accepts null, which the implementation displays the same way as false.
   */
  public abstract void setPlay(@Nullable Boolean play);

  @Nullable
  public Boolean getPlay() {
    return mPlay;
  }
}
