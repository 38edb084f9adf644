/*
 * Gives typed access to the music_grid_item layout: a ConstraintLayout root with a
 * BaseSimpleDraweeView icon, a name text and a Guideline. inflate creates the layout and passes
 * its root to bind. bind finds the three children by id in turn and stops at the first missing
 * one, throwing a NullPointerException that names it.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class MusicGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseSimpleDraweeView channelIcon;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final Guideline guidelineCenter;

  private MusicGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseSimpleDraweeView channelIcon, @NonNull TextView channelName,
      @NonNull Guideline guidelineCenter) {
    this.rootView = rootView;
    this.channelIcon = channelIcon;
    this.channelName = channelName;
    this.guidelineCenter = guidelineCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching takes layout params from parent but still returns
    // the ConstraintLayout root for bind.
    View root = inflater.inflate(R.layout.music_grid_item, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicGridItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A break exits to the throw below with id naming the view just searched for; lookups after it
    // do not run.
    missingId: {
      id = R.id.channel_icon;
      BaseSimpleDraweeView channelIcon = rootView.findViewById(R.id.channel_icon);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = rootView.findViewById(R.id.channel_name);
      if (channelName == null) {
        break missingId;
      }

      // The Guideline is looked up and required like any other view, so a layout without
      // guideline_center fails to bind.
      id = R.id.guideline_center;
      Guideline guidelineCenter = rootView.findViewById(R.id.guideline_center);
      if (guidelineCenter == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MusicGridItemBinding((ConstraintLayout) rootView, channelIcon, channelName,
          guidelineCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
