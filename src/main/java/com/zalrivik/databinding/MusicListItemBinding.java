/*
 * Gives typed access to the six children of the music_list_item layout: a ConstraintLayout root
 * with two texts, a BaseSimpleDraweeView, an ImageView and two Guidelines. inflate creates the
 * layout and hands the root to bind. bind looks up the children by id in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first id it could not find.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

/**
 * Constructed only inside bind, so all six public fields are non-null on any instance.
 */
public final class MusicListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView channelDes;

  @NonNull
  public final BaseSimpleDraweeView channelIcon;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView channelNext;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineLeft;

  /**
   * The argument order in bind must match this parameter order; several parameters share a type,
   * so a swap would compile yet bind the wrong view.
   */
  private MusicListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView channelDes,
      @NonNull BaseSimpleDraweeView channelIcon, @NonNull TextView channelName,
      @NonNull ImageView channelNext, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineLeft) {
    this.rootView = rootView;
    this.channelDes = channelDes;
    this.channelIcon = channelIcon;
    this.channelName = channelName;
    this.channelNext = channelNext;
    this.guidelineCenter = guidelineCenter;
    this.guidelineLeft = guidelineLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are ignored and the view is left detached.
   */
  @NonNull
  public static MusicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching gives the root layout params based on parent, while inflate
    // still returns the ConstraintLayout root.
    View root = inflater.inflate(R.layout.music_list_item, parent, false);
    // parent must be non-null when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicListItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Each break exits to the throw after this block with id set to the view that was missing;
    // remaining lookups are skipped.
    missingId: {
      id = R.id.channel_des;
      TextView channelDes = rootView.findViewById(R.id.channel_des);
      if (channelDes == null) {
        break missingId;
      }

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

      id = R.id.channel_next;
      ImageView channelNext = rootView.findViewById(R.id.channel_next);
      if (channelNext == null) {
        break missingId;
      }

      // Both Guidelines are required like visible views, so a layout lacking either fails to bind.
      id = R.id.guideline_center;
      Guideline guidelineCenter = rootView.findViewById(R.id.guideline_center);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = rootView.findViewById(R.id.guideline_left);
      if (guidelineLeft == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new MusicListItemBinding((ConstraintLayout) rootView, channelDes, channelIcon,
          channelName, channelNext, guidelineCenter, guidelineLeft);
    }
    // getResourceName converts the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
