/*
 * Binds the domestic_music_add_play_to layout. inflate builds the tree, and bind resolves eight
 * child views under the root ConstraintLayout, among them a ScrollView, a LinearLayout, two
 * Guidelines and a close ImageView, then stores them in final fields. The IDs outside_view,
 * play_to_bottom_line and play_to_center_line also appear in the do-not-disturb binding. Each
 * binding searches only its own root, so the shared IDs do not clash.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class DomesticMusicAddPlayToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView hsvSpeakers;

  @NonNull
  public final LinearLayout llSpeakers;

  @NonNull
  public final View outsideView;

  @NonNull
  public final Guideline playToBottomLine;

  @NonNull
  public final Guideline playToCenterLine;

  @NonNull
  public final ImageView rlSpeakersClose;

  @NonNull
  public final TextView rlSpeakersTv;

  @NonNull
  public final RelativeLayout speakersTop;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private DomesticMusicAddPlayToBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView hsvSpeakers, @NonNull LinearLayout llSpeakers, @NonNull View outsideView,
      @NonNull Guideline playToBottomLine, @NonNull Guideline playToCenterLine,
      @NonNull ImageView rlSpeakersClose, @NonNull TextView rlSpeakersTv,
      @NonNull RelativeLayout speakersTop) {
    this.rootView = rootView;
    this.hsvSpeakers = hsvSpeakers;
    this.llSpeakers = llSpeakers;
    this.outsideView = outsideView;
    this.playToBottomLine = playToBottomLine;
    this.playToCenterLine = playToCenterLine;
    this.rlSpeakersClose = rlSpeakersClose;
    this.rlSpeakersTv = rlSpeakersTv;
    this.speakersTop = speakersTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomesticMusicAddPlayToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomesticMusicAddPlayToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, which bind casts to
    // ConstraintLayout. The parent only provides layout params.
    View root = inflater.inflate(R.layout.domestic_music_add_play_to, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomesticMusicAddPlayToBinding bind(@NonNull View rootView) {
    // Kept outside the block so that, after a break, it names the lookup that failed.
    int id;
    // Any null lookup breaks here and skips the return. Checks run top to bottom, so with both
    // ll_speakers and speakers_top missing, ll_speakers is reported.
    missingId: {
      id = R.id.hsv_speakers;
      // The assignment casts to ScrollView. A view with this ID of another class throws
      // ClassCastException rather than reaching the null check.
      ScrollView hsvSpeakers = rootView.findViewById(id);
      if (hsvSpeakers == null) {
        break missingId;
      }

      id = R.id.ll_speakers;
      LinearLayout llSpeakers = rootView.findViewById(id);
      if (llSpeakers == null) {
        break missingId;
      }

      id = R.id.outside_view;
      View outsideView = rootView.findViewById(id);
      if (outsideView == null) {
        break missingId;
      }

      id = R.id.play_to_bottom_line;
      Guideline playToBottomLine = rootView.findViewById(id);
      if (playToBottomLine == null) {
        break missingId;
      }

      id = R.id.play_to_center_line;
      Guideline playToCenterLine = rootView.findViewById(id);
      if (playToCenterLine == null) {
        break missingId;
      }

      id = R.id.rl_speakers_close;
      ImageView rlSpeakersClose = rootView.findViewById(id);
      if (rlSpeakersClose == null) {
        break missingId;
      }

      id = R.id.rl_speakers_tv;
      TextView rlSpeakersTv = rootView.findViewById(id);
      if (rlSpeakersTv == null) {
        break missingId;
      }

      id = R.id.speakers_top;
      RelativeLayout speakersTop = rootView.findViewById(id);
      if (speakersTop == null) {
        break missingId;
      }

      // Reached only when all eight views were found. A root that is not a ConstraintLayout fails
      // this cast.
      return new DomesticMusicAddPlayToBinding((ConstraintLayout) rootView, hsvSpeakers, llSpeakers,
          outsideView, playToBottomLine, playToCenterLine, rlSpeakersClose, rlSpeakersTv,
          speakersTop);
    }
    // Turns the failed numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
