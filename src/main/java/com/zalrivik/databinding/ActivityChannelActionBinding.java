/*
 * Binds the activity_channel_action layout, whose root is a RelativeLayout, to one object holding
 * its container, footer, action rows, divider and an included sub-layout. The inflate overloads
 * create the tree and pass it to bind. bind resolves every child by id, wraps the included layout
 * in its own binding type, and either returns a complete instance or throws naming the first
 * missing id. Each public field is final and set once by the private constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityChannelActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding, not a View: the included layout's children are reached through this
   * object's own fields.
   */
  @NonNull
  public final DomesticMusicAddPlayToBinding addPlayToLayout;

  @NonNull
  public final FrameLayout channelactionContainer;

  @NonNull
  public final LinearLayout footChannelAction;

  @NonNull
  public final LinearLayout llAddToCollection;

  @NonNull
  public final LinearLayout llAddToFav;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlSpeakersBg;

  @NonNull
  public final View vDivider1;

  private ActivityChannelActionBinding(@NonNull RelativeLayout rootView,
      @NonNull DomesticMusicAddPlayToBinding addPlayToLayout,
      @NonNull FrameLayout channelactionContainer, @NonNull LinearLayout footChannelAction,
      @NonNull LinearLayout llAddToCollection, @NonNull LinearLayout llAddToFav,
      @NonNull LinearLayout llPlay, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlSpeakersBg, @NonNull View vDivider1) {
    this.rootView = rootView;
    this.addPlayToLayout = addPlayToLayout;
    this.channelactionContainer = channelactionContainer;
    this.footChannelAction = footChannelAction;
    this.llAddToCollection = llAddToCollection;
    this.llAddToFav = llAddToFav;
    this.llPlay = llPlay;
    this.rlContainer = rlContainer;
    this.rlSpeakersBg = rlSpeakersBg;
    this.vDivider1 = vDivider1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_channel_action, parent, false);
    // If attachToParent is true, parent must not be null, or this addView call throws a
    // NullPointerException; the one-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.add_play_to_layout;
      // Finds the root of the included layout; only once it is non-null is it passed to
      // DomesticMusicAddPlayToBinding.bind, and that nested object, not this view, goes to the
      // constructor.
      View addPlayToLayout = rootView.findViewById(id);
      if (addPlayToLayout == null) {
        break missingId;
      }
      DomesticMusicAddPlayToBinding binding_addPlayToLayout = DomesticMusicAddPlayToBinding.bind(addPlayToLayout);

      id = R.id.channelaction_container;
      FrameLayout channelactionContainer = rootView.findViewById(id);
      if (channelactionContainer == null) {
        break missingId;
      }

      id = R.id.foot_channel_action;
      LinearLayout footChannelAction = rootView.findViewById(id);
      if (footChannelAction == null) {
        break missingId;
      }

      id = R.id.ll_add_to_collection;
      LinearLayout llAddToCollection = rootView.findViewById(id);
      if (llAddToCollection == null) {
        break missingId;
      }

      id = R.id.ll_add_to_fav;
      LinearLayout llAddToFav = rootView.findViewById(id);
      if (llAddToFav == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = rootView.findViewById(id);
      if (llPlay == null) {
        break missingId;
      }

      // The root itself serves as rl_container, so it is taken by a cast with no lookup or null
      // check. rlContainer and rootView then refer to the same object, and a root of another type
      // throws ClassCastException here, before rl_speakers_bg is checked.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.rl_speakers_bg;
      RelativeLayout rlSpeakersBg = rootView.findViewById(id);
      if (rlSpeakersBg == null) {
        break missingId;
      }

      id = R.id.v_divider1;
      View vDivider1 = rootView.findViewById(id);
      if (vDivider1 == null) {
        break missingId;
      }

      return new ActivityChannelActionBinding((RelativeLayout) rootView, binding_addPlayToLayout,
          channelactionContainer, footChannelAction, llAddToCollection, llAddToFav, llPlay,
          rlContainer, rlSpeakersBg, vDivider1);
    }
    // Reached only through a break, with id naming the view that was absent; getResourceName gives
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
