/*
 * Binds the play item layout, whose root is a LinearLayout, to typed references for the channel
 * name and description text, the channel icon, a Lottie play animation and a play control button.
 * inflate produces the detached root and adds it to a parent only when asked, then bind resolves
 * the five children. bind either returns a binding with every field set or throws, so callers
 * never receive one with a null field.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class MusicPlayItemBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MarqueeTextView channelDes;

  @NonNull
  public final BaseSimpleDraweeView channelIcon;

  @NonNull
  public final MarqueeTextView channelName;

  @NonNull
  public final LottieAnimationView playAnimation;

  @NonNull
  public final Button playControl;

  private MusicPlayItemBinding(@NonNull LinearLayout rootView,
      @NonNull MarqueeTextView channelDes, @NonNull BaseSimpleDraweeView channelIcon,
      @NonNull MarqueeTextView channelName, @NonNull LottieAnimationView playAnimation,
      @NonNull Button playControl) {
    this.rootView = rootView;
    this.channelDes = channelDes;
    this.channelIcon = channelIcon;
    this.channelName = channelName;
    this.playAnimation = playAnimation;
    this.playControl = playControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPlayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view twice. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.music_play_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlayItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out with id set to that view. For example, a missing
    // play_animation skips the play_control lookup, and play_animation is the ID reported.
    missingId: {
      id = R.id.channel_des;
      MarqueeTextView channelDes = rootView.findViewById(id);
      if (channelDes == null) {
        break missingId;
      }

      id = R.id.channel_icon;
      BaseSimpleDraweeView channelIcon = rootView.findViewById(id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.channel_name;
      MarqueeTextView channelName = rootView.findViewById(id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.play_animation;
      LottieAnimationView playAnimation = rootView.findViewById(id);
      if (playAnimation == null) {
        break missingId;
      }

      id = R.id.play_control;
      // findViewById's generic result is cast to Button on assignment, so a view of an unrelated
      // class under this ID throws ClassCastException instead of reaching the missing-ID message.
      Button playControl = rootView.findViewById(id);
      if (playControl == null) {
        break missingId;
      }

      return new MusicPlayItemBinding((LinearLayout) rootView, channelDes, channelIcon, channelName,
          playAnimation, playControl);
    }
    // The ID left in id is turned into its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
