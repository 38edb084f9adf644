/*
 * Binds the fragment_led_brightness_setting layout to typed fields, including two custom widget
 * types from the v3.widget package. inflate builds the view tree and passes its root to bind. bind
 * looks up seven required child views by ID in a fixed order and passes them, with the root cast
 * to LinearLayout, to the private constructor. If an ID is missing, bind throws a
 * NullPointerException with that ID's resource name instead of returning a binding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.CircularDotsSeekBar;
import com.zalrivik.v3.widget.LedBrightnessSettingView;

public final class FragmentLedBrightnessSettingBinding implements ViewBinding {
  /**
   * The inflated top view, returned by getRoot; it must be a LinearLayout, or the cast in bind
   * fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout confirm;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final CircularDotsSeekBar ledBrightnessSeekBar;

  @NonNull
  public final TextView ledBrightnessVolume;

  @NonNull
  public final LedBrightnessSettingView ledSettingView;

  @NonNull
  public final TextView slogan;

  private FragmentLedBrightnessSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull LinearLayout confirm, @NonNull LinearLayout header,
      @NonNull CircularDotsSeekBar ledBrightnessSeekBar, @NonNull TextView ledBrightnessVolume,
      @NonNull LedBrightnessSettingView ledSettingView, @NonNull TextView slogan) {
    this.rootView = rootView;
    this.back = back;
    this.confirm = confirm;
    this.header = header;
    this.ledBrightnessSeekBar = ledBrightnessSeekBar;
    this.ledBrightnessVolume = ledBrightnessVolume;
    this.ledSettingView = ledSettingView;
    this.slogan = slogan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLedBrightnessSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with a null parent and false, giving a detached root with
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLedBrightnessSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation so the parent only contributes layout params. The
    // addView below does the actual attaching and requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_led_brightness_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLedBrightnessSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each stores its ID in id first, so a break leaves id
    // pointing at the first view that was not found.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      LinearLayout confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.led_brightness_seek_bar;
      // findViewById's generic result is cast at this assignment, so a view with this ID that is
      // not a CircularDotsSeekBar throws ClassCastException here rather than taking the
      // missing-view path.
      CircularDotsSeekBar ledBrightnessSeekBar = rootView.findViewById(id);
      if (ledBrightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.led_brightness_volume;
      TextView ledBrightnessVolume = rootView.findViewById(id);
      if (ledBrightnessVolume == null) {
        break missingId;
      }

      id = R.id.led_setting_view;
      LedBrightnessSettingView ledSettingView = rootView.findViewById(id);
      if (ledSettingView == null) {
        break missingId;
      }

      id = R.id.slogan;
      TextView slogan = rootView.findViewById(id);
      if (slogan == null) {
        break missingId;
      }

      // Only reached once all seven lookups have returned non-null views. The root cast is the
      // last check.
      return new FragmentLedBrightnessSettingBinding((LinearLayout) rootView, back, confirm, header,
          ledBrightnessSeekBar, ledBrightnessVolume, ledSettingView, slogan);
    }
    // Example: if back, confirm and header are found but led_brightness_seek_bar is absent, id is
    // R.id.led_brightness_seek_bar and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
