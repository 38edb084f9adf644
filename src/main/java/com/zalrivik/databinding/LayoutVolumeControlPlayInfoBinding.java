/*
 * Gives typed access to the views of a RelativeLayout panel: a ChannelIconDraweeView with its
 * background, mask and FrameLayout container, several source ImageViews and TextViews,
 * MarqueeTextView title and artist inside their LinearLayouts, a GifView, and a
 * CircularContinuousDotSeekBar with its volume TextView. Both inflate overloads create the tree
 * and hand it to bind. bind walks nineteen IDs in a fixed order and builds the object only when
 * every one resolves. Instances hold nothing but these final view references, so all behaviour of
 * the panel lives in the views and in the code that uses the fields.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.ChannelIconDraweeView;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class LayoutVolumeControlPlayInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avsSourceIcon;

  @NonNull
  public final ChannelIconDraweeView channelIcon;

  @NonNull
  public final ImageView channelIconBg;

  @NonNull
  public final FrameLayout channelIconContainer;

  @NonNull
  public final FrameLayout flSourceIcon;

  @NonNull
  public final GifView gvTalking;

  @NonNull
  public final ImageView ivAboutSpotify;

  @NonNull
  public final ImageView ivChannelIconMask;

  @NonNull
  public final ImageView ivSpotfy;

  @NonNull
  public final ImageView ivUsb;

  @NonNull
  public final LinearLayout llPlaybackDetailArtist;

  @NonNull
  public final LinearLayout llPlaybackDetailTitle;

  @NonNull
  public final ImageView playInfoForeground;

  @NonNull
  public final MarqueeTextView playbackDetailArtist;

  @NonNull
  public final MarqueeTextView playbackDetailTitle;

  /**
   * Not a looked-up child: bind assigns the root itself, so this field and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlControlHead;

  @NonNull
  public final TextView tvSourceType;

  @NonNull
  public final TextView tvSourceTypeMiddle;

  @NonNull
  public final CircularContinuousDotSeekBar volumeControlSeekBar;

  @NonNull
  public final TextView volumeControlVolume;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null. The
   * parameter order must match the call in bind exactly, since many neighbouring parameters share
   * a type and a swap would still compile.
   */
  private LayoutVolumeControlPlayInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avsSourceIcon, @NonNull ChannelIconDraweeView channelIcon,
      @NonNull ImageView channelIconBg, @NonNull FrameLayout channelIconContainer,
      @NonNull FrameLayout flSourceIcon, @NonNull GifView gvTalking,
      @NonNull ImageView ivAboutSpotify, @NonNull ImageView ivChannelIconMask,
      @NonNull ImageView ivSpotfy, @NonNull ImageView ivUsb,
      @NonNull LinearLayout llPlaybackDetailArtist, @NonNull LinearLayout llPlaybackDetailTitle,
      @NonNull ImageView playInfoForeground, @NonNull MarqueeTextView playbackDetailArtist,
      @NonNull MarqueeTextView playbackDetailTitle, @NonNull RelativeLayout rlControlHead,
      @NonNull TextView tvSourceType, @NonNull TextView tvSourceTypeMiddle,
      @NonNull CircularContinuousDotSeekBar volumeControlSeekBar,
      @NonNull TextView volumeControlVolume) {
    this.rootView = rootView;
    this.avsSourceIcon = avsSourceIcon;
    this.channelIcon = channelIcon;
    this.channelIconBg = channelIconBg;
    this.channelIconContainer = channelIconContainer;
    this.flSourceIcon = flSourceIcon;
    this.gvTalking = gvTalking;
    this.ivAboutSpotify = ivAboutSpotify;
    this.ivChannelIconMask = ivChannelIconMask;
    this.ivSpotfy = ivSpotfy;
    this.ivUsb = ivUsb;
    this.llPlaybackDetailArtist = llPlaybackDetailArtist;
    this.llPlaybackDetailTitle = llPlaybackDetailTitle;
    this.playInfoForeground = playInfoForeground;
    this.playbackDetailArtist = playbackDetailArtist;
    this.playbackDetailTitle = playbackDetailTitle;
    this.rlControlHead = rlControlHead;
    this.tvSourceType = tvSourceType;
    this.tvSourceTypeMiddle = tvSourceTypeMiddle;
    this.volumeControlSeekBar = volumeControlSeekBar;
    this.volumeControlVolume = volumeControlVolume;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVolumeControlPlayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so no layout params are generated from one; callers attach the returned
    // root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVolumeControlPlayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens in the next step,
    // and attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_volume_control_play_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVolumeControlPlayInfoBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup and read only after a break, so at the throw it holds
    // exactly the ID whose findViewById returned null. For example, if iv_usb is missing, the nine
    // earlier lookups succeed, the tenth breaks, and the message names iv_usb.
    int id;
    missingId: {
      id = R.id.avs_source_icon;
      ImageView avsSourceIcon = rootView.findViewById(id);
      if (avsSourceIcon == null) {
        break missingId;
      }

      id = R.id.channel_icon;
      ChannelIconDraweeView channelIcon = rootView.findViewById(id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.channel_icon_bg;
      ImageView channelIconBg = rootView.findViewById(id);
      if (channelIconBg == null) {
        break missingId;
      }

      id = R.id.channel_icon_container;
      FrameLayout channelIconContainer = rootView.findViewById(id);
      if (channelIconContainer == null) {
        break missingId;
      }

      id = R.id.fl_source_icon;
      FrameLayout flSourceIcon = rootView.findViewById(id);
      if (flSourceIcon == null) {
        break missingId;
      }

      id = R.id.gv_talking;
      GifView gvTalking = rootView.findViewById(id);
      if (gvTalking == null) {
        break missingId;
      }

      id = R.id.iv_about_spotify;
      ImageView ivAboutSpotify = rootView.findViewById(id);
      if (ivAboutSpotify == null) {
        break missingId;
      }

      id = R.id.iv_channel_icon_mask;
      ImageView ivChannelIconMask = rootView.findViewById(id);
      if (ivChannelIconMask == null) {
        break missingId;
      }

      id = R.id.iv_spotfy;
      ImageView ivSpotfy = rootView.findViewById(id);
      if (ivSpotfy == null) {
        break missingId;
      }

      id = R.id.iv_usb;
      ImageView ivUsb = rootView.findViewById(id);
      if (ivUsb == null) {
        break missingId;
      }

      id = R.id.ll_playback_detail_artist;
      LinearLayout llPlaybackDetailArtist = rootView.findViewById(id);
      if (llPlaybackDetailArtist == null) {
        break missingId;
      }

      id = R.id.ll_playback_detail_title;
      LinearLayout llPlaybackDetailTitle = rootView.findViewById(id);
      if (llPlaybackDetailTitle == null) {
        break missingId;
      }

      id = R.id.play_info_foreground;
      ImageView playInfoForeground = rootView.findViewById(id);
      if (playInfoForeground == null) {
        break missingId;
      }

      id = R.id.playback_detail_artist;
      MarqueeTextView playbackDetailArtist = rootView.findViewById(id);
      if (playbackDetailArtist == null) {
        break missingId;
      }

      id = R.id.playback_detail_title;
      MarqueeTextView playbackDetailTitle = rootView.findViewById(id);
      if (playbackDetailTitle == null) {
        break missingId;
      }

      // The root doubles as this container, so no ID check is made and no message can name it. A
      // root that is not a RelativeLayout fails on this cast with ClassCastException before the
      // remaining four lookups run.
      RelativeLayout rlControlHead = (RelativeLayout) rootView;

      id = R.id.tv_source_type;
      TextView tvSourceType = rootView.findViewById(id);
      if (tvSourceType == null) {
        break missingId;
      }

      id = R.id.tv_source_type_middle;
      TextView tvSourceTypeMiddle = rootView.findViewById(id);
      if (tvSourceTypeMiddle == null) {
        break missingId;
      }

      // findViewById returns the view cast to the declared type, so if the element with this ID is
      // a different class, the result is a ClassCastException rather than the missing-view error.
      id = R.id.volume_control_seek_bar;
      CircularContinuousDotSeekBar volumeControlSeekBar = rootView.findViewById(id);
      if (volumeControlSeekBar == null) {
        break missingId;
      }

      id = R.id.volume_control_volume;
      TextView volumeControlVolume = rootView.findViewById(id);
      if (volumeControlVolume == null) {
        break missingId;
      }

      return new LayoutVolumeControlPlayInfoBinding((RelativeLayout) rootView, avsSourceIcon,
          channelIcon, channelIconBg, channelIconContainer, flSourceIcon, gvTalking, ivAboutSpotify,
          ivChannelIconMask, ivSpotfy, ivUsb, llPlaybackDetailArtist, llPlaybackDetailTitle,
          playInfoForeground, playbackDetailArtist, playbackDetailTitle, rlControlHead, tvSourceType,
          tvSourceTypeMiddle, volumeControlSeekBar, volumeControlVolume);
    }
    // getResourceName throws if the ID is unknown to the resources, but here id has only ever been
    // set from R.id constants before a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
