/*
 * Gives typed access to the item_audio_cue_topic row, with two TextViews and one bindable
 * AudioCueItem. The abstract setItem lets the concrete subclass record the change and schedule a
 * rebind, while getItem returns the stored field. The static inflate and bind factories pass the
 * layout resource to ViewDataBinding so the library builds the matching concrete binding, using
 * the default component when none is given.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.model.AudioCueItem;

public abstract class ItemAudioCueTopicBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentTxt;

  @NonNull
  public final TextView itemsName;

  /**
   * Null until setItem is called. The subclass still passes it to its adapters on a full refresh.
   */
  @Bindable
  protected AudioCueItem mItem;

  /**
   * Both views are TextViews, so the argument order alone decides which one becomes currentTxt and
   * which becomes itemsName.
   */
  protected ItemAudioCueTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentTxt, TextView itemsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentTxt = currentTxt;
    this.itemsName = itemsName;
  }

  @NonNull
  public static ItemAudioCueTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAudioCueTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and attachToRoot decides whether the row is added to it.
    return ViewDataBinding.<ItemAudioCueTopicBinding>inflateInternal(inflater, R.layout.item_audio_cue_topic, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAudioCueTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAudioCueTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAudioCueTopicBinding>inflateInternal(inflater, R.layout.item_audio_cue_topic, null, false, component);
  }

  public static ItemAudioCueTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAudioCueTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource selects the binding class, and the result is cast to this type.
    return (ItemAudioCueTopicBinding)bind(component, view, R.layout.item_audio_cue_topic);
  }

  /**
   * Implementations store the item and request a rebind instead of updating views immediately.
   */
  public abstract void setItem(@Nullable AudioCueItem item);

  @Nullable
  public AudioCueItem getItem() {
    return mItem;
  }
}
