/*
 * Typed, abstract binding for the activity_bird_nl_touch_mode layout, with two image views and
 * three bindable values: a chirp resource id, an AI resource id and the aiClose flag. The setters
 * are abstract, so the subclass decides which of them schedule a rebind, while the getters read
 * the protected fields directly. The static inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, bind wraps an existing view, and the overloads without a
 * component use DataBindingUtil's default.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ActivityBirdNlTouchModeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnAiAssistant;

  @NonNull
  public final AppCompatImageView btnChirp;

  @Bindable
  protected int mChirpResourceId;

  @Bindable
  protected int mAiResourceId;

  /**
   * Boxed, so it can be null; the Impl unboxes null to false.
   */
  @Bindable
  protected Boolean mAiClose;

  protected ActivityBirdNlTouchModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnAiAssistant, AppCompatImageView btnChirp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAiAssistant = btnAiAssistant;
    this.btnChirp = btnChirp;
  }

  /**
   * Whether setting this value refreshes any view depends on the subclass implementation.
   */
  public abstract void setChirpResourceId(int chirpResourceId);

  public int getChirpResourceId() {
    return mChirpResourceId;
  }

  public abstract void setAiResourceId(int aiResourceId);

  public int getAiResourceId() {
    return mAiResourceId;
  }

  public abstract void setAiClose(Boolean aiClose);

  /**
   * Returns null until setAiClose has been called.
   */
  public Boolean getAiClose() {
    return mAiClose;
  }

  @NonNull
  public static ActivityBirdNlTouchModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBirdNlTouchModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityBirdNlTouchModeBinding>inflateInternal(inflater, R.layout.activity_bird_nl_touch_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBirdNlTouchModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBirdNlTouchModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the view is returned detached and without parent layout parameters.
    return ViewDataBinding.<ActivityBirdNlTouchModeBinding>inflateInternal(inflater, R.layout.activity_bird_nl_touch_mode, null, false, component);
  }

  public static ActivityBirdNlTouchModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBirdNlTouchModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_bird_nl_touch_mode.
    return (ActivityBirdNlTouchModeBinding)bind(component, view, R.layout.activity_bird_nl_touch_mode);
  }
}
