/*
 * Binds the fragment_doubanchannel_action layout to eleven typed view references under a
 * RelativeLayout root. inflate builds the view tree and delegates to bind, which looks up each
 * child by id in a fixed order. The binding is constructed only once every lookup has succeeded;
 * the first missing view stops the sequence and is reported in a NullPointerException. The fields
 * are final and public, so holders read the views directly, and the set of views cannot change
 * after construction.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class FragmentDoubanchannelActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseSimpleDraweeView circleBlurSpeaker;

  @NonNull
  public final ImageView doubanCollect;

  @NonNull
  public final ImageView doubanDelete;

  @NonNull
  public final ImageView doubanNext;

  @NonNull
  public final FrameLayout frameLayoutTouchPlay;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ImageView playStatus;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout declares for
   * play_status_pause; callers get only View methods without a cast.
   */
  @NonNull
  public final View playStatusPause;

  @NonNull
  public final ImageView touchPlaySpinnerDot;

  @NonNull
  public final MarqueeTextView tvArtist;

  @NonNull
  public final MarqueeTextView tvSongName;

  private FragmentDoubanchannelActionBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseSimpleDraweeView circleBlurSpeaker, @NonNull ImageView doubanCollect,
      @NonNull ImageView doubanDelete, @NonNull ImageView doubanNext,
      @NonNull FrameLayout frameLayoutTouchPlay, @NonNull LinearLayout llBottom,
      @NonNull ImageView playStatus, @NonNull View playStatusPause,
      @NonNull ImageView touchPlaySpinnerDot, @NonNull MarqueeTextView tvArtist,
      @NonNull MarqueeTextView tvSongName) {
    this.rootView = rootView;
    this.circleBlurSpeaker = circleBlurSpeaker;
    this.doubanCollect = doubanCollect;
    this.doubanDelete = doubanDelete;
    this.doubanNext = doubanNext;
    this.frameLayoutTouchPlay = frameLayoutTouchPlay;
    this.llBottom = llBottom;
    this.playStatus = playStatus;
    this.playStatusPause = playStatusPause;
    this.touchPlaySpinnerDot = touchPlaySpinnerDot;
    this.tvArtist = tvArtist;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoubanchannelActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoubanchannelActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not parent, which bind
    // needs for its cast and lookups; parent, when given, only provides layout parameters.
    // attachToParent true needs a non-null parent, since the root is added to it with addView.
    View root = inflater.inflate(R.layout.fragment_doubanchannel_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoubanchannelActionBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    // findViewById searches rootView and its descendants; a null result for any id breaks out of
    // this labelled block to the error path below.
    missingId: {
      id = R.id.circle_blur_speaker;
      BaseSimpleDraweeView circleBlurSpeaker = rootView.findViewById(R.id.circle_blur_speaker);
      if (circleBlurSpeaker == null) {
        break missingId;
      }

      id = R.id.douban_collect;
      ImageView doubanCollect = rootView.findViewById(R.id.douban_collect);
      if (doubanCollect == null) {
        break missingId;
      }

      id = R.id.douban_delete;
      ImageView doubanDelete = rootView.findViewById(R.id.douban_delete);
      if (doubanDelete == null) {
        break missingId;
      }

      id = R.id.douban_next;
      ImageView doubanNext = rootView.findViewById(R.id.douban_next);
      if (doubanNext == null) {
        break missingId;
      }

      id = R.id.frameLayout_touch_play;
      FrameLayout frameLayoutTouchPlay = rootView.findViewById(R.id.frameLayout_touch_play);
      if (frameLayoutTouchPlay == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(R.id.ll_bottom);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.play_status;
      ImageView playStatus = rootView.findViewById(R.id.play_status);
      if (playStatus == null) {
        break missingId;
      }

      id = R.id.play_status_pause;
      // The typed lookups around this one cast the generic findViewById result on assignment, so a
      // mismatched class throws ClassCastException; this lookup accepts any View.
      View playStatusPause = rootView.findViewById(R.id.play_status_pause);
      if (playStatusPause == null) {
        break missingId;
      }

      id = R.id.touch_play_spinner_dot;
      ImageView touchPlaySpinnerDot = rootView.findViewById(R.id.touch_play_spinner_dot);
      if (touchPlaySpinnerDot == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      MarqueeTextView tvArtist = rootView.findViewById(R.id.tv_artist);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      MarqueeTextView tvSongName = rootView.findViewById(R.id.tv_song_name);
      if (tvSongName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The argument order must match the
      // constructor's parameter order, since several adjacent parameters share the type ImageView
      // and a swap would still compile.
      return new FragmentDoubanchannelActionBinding((RelativeLayout) rootView, circleBlurSpeaker,
          doubanCollect, doubanDelete, doubanNext, frameLayoutTouchPlay, llBottom, playStatus,
          playStatusPause, touchPlaySpinnerDot, tvArtist, tvSongName);
    }
    // id names the last attempted lookup; with circle_blur_speaker present and douban_collect
    // missing, id is R.id.douban_collect when the break fires, so later views such as tv_song_name
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
