/*
 * Binds the music_channel_switch layout, whose root is a RecyclerView. bind checks the root for
 * null and stores that same object both as the root and as speakerDetailList, so no child lookup
 * happens.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class MusicChannelSwitchBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView speakerDetailList;

  private MusicChannelSwitchBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView speakerDetailList) {
    this.rootView = rootView;
    this.speakerDetailList = speakerDetailList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicChannelSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicChannelSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RecyclerView itself, not parent, which the cast
    // in bind relies on.
    View root = inflater.inflate(R.layout.music_channel_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicChannelSwitchBinding bind(@NonNull View rootView) {
    // Casting null would pass, so a null root is refused here rather than stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list and the root are one view, so adapters or layout managers set on either apply to
    // both.
    RecyclerView speakerDetailList = (RecyclerView) rootView;

    return new MusicChannelSwitchBinding((RecyclerView) rootView, speakerDetailList);
  }
}
