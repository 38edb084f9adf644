/*
 * Binds activity_led_percent_set, exposing a SeekBar and two ImageView fields, down_volume and
 * up_volume, on a LinearLayout root. bind resolves the IDs in the order down_volume,
 * seekbar_volume, up_volume and builds the binding only when all three exist. Otherwise it throws
 * NullPointerException naming the first missing ID. Attachment never happens during inflation
 * itself, only through addView, so callers may inflate standalone or into a parent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityLedPercentSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downVolume;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final ImageView upVolume;

  private ActivityLedPercentSetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downVolume, @NonNull SeekBar seekbarVolume, @NonNull ImageView upVolume) {
    this.rootView = rootView;
    this.downVolume = downVolume;
    this.seekbarVolume = seekbarVolume;
    this.upVolume = upVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLedPercentSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLedPercentSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards means bind always receives the
    // layout's own root rather than the parent, which is what the LinearLayout cast in bind
    // expects.
    View root = inflater.inflate(R.layout.activity_led_percent_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLedPercentSetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.down_volume;
      ImageView downVolume = rootView.findViewById(id);
      if (downVolume == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = rootView.findViewById(id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.up_volume;
      ImageView upVolume = rootView.findViewById(id);
      if (upVolume == null) {
        break missingId;
      }

      // The SeekBar is handed over as inflated; its range and listeners are left to the caller.
      return new ActivityLedPercentSetBinding((LinearLayout) rootView, downVolume, seekbarVolume,
          upVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
