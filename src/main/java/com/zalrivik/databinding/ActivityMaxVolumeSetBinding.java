/*
 * Builds and holds typed references to the views of the activity_max_volume_set layout: two
 * ImageViews around a SeekBar, all under a LinearLayout root. Both inflate overloads end in bind.
 * bind looks up each required ID and either returns a new instance or throws an exception naming
 * the first ID it could not find. Instances do not change once built, and getRoot hands back the
 * root view.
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

public final class ActivityMaxVolumeSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downVolume;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final ImageView upVolume;

  private ActivityMaxVolumeSetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downVolume, @NonNull SeekBar seekbarVolume,
      @NonNull ImageView upVolume) {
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
  public static ActivityMaxVolumeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaxVolumeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than the parent. A non-null parent still supplies the root's layout parameters, and
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_max_volume_set, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaxVolumeSetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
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

      return new ActivityMaxVolumeSetBinding((LinearLayout) rootView, downVolume, seekbarVolume,
          upVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
