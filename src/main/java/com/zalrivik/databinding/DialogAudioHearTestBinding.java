/*
 * Gives typed access to the views of the dialog_audio_hear_test layout, namely a background view,
 * two buttons, a text view, an image view, a RelativeLayout and a MarqueeTextView, with no
 * bindable variables. The static inflate and bind factories hand the layout id to ViewDataBinding,
 * and the overloads without a component use DataBindingUtil's default component.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

/**
 * All the view fields are final and are assigned once in the constructor, which ties the binding
 * to a single inflated tree.
 */
@SuppressWarnings("unchecked")
public abstract class DialogAudioHearTestBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnQuite;

  @NonNull
  public final TextView testDb;

  @NonNull
  public final ImageView testState;

  @NonNull
  public final RelativeLayout testingLayout;

  @NonNull
  public final MarqueeTextView tvWearStatusTitle;

  /**
   * Only stores the references; the subclass finds the views and passes them in this parameter
   * order.
   */
  protected DialogAudioHearTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView, Button btnNext, Button btnQuite, TextView testDb, ImageView testState,
      RelativeLayout testingLayout, MarqueeTextView tvWearStatusTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.btnNext = btnNext;
    this.btnQuite = btnQuite;
    this.testDb = testDb;
    this.testState = testState;
    this.testingLayout = testingLayout;
    this.tvWearStatusTitle = tvWearStatusTitle;
  }

  /**
   * The root gives layout parameters to the inflated tree, and attachToRoot decides whether the
   * tree is added to that root.
   */
  @NonNull
  public static DialogAudioHearTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAudioHearTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAudioHearTestBinding>inflateInternal(inflater, R.layout.dialog_audio_hear_test, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAudioHearTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAudioHearTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a container.
    return ViewDataBinding.<DialogAudioHearTestBinding>inflateInternal(inflater, R.layout.dialog_audio_hear_test, null, false, component);
  }

  @NonNull
  public static DialogAudioHearTestBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component, so both bind paths share
    // one cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAudioHearTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated tree, which must come from dialog_audio_hear_test for the cast
    // to hold.
    return (DialogAudioHearTestBinding)bind(component, view, R.layout.dialog_audio_hear_test);
  }
}
