/*
 * Binds speaker_in_out_put, a ConstraintLayout whose eight required children include a ScrollView,
 * a LinearLayout, two Guidelines, an ImageView, a TextView, a RelativeLayout and a plain View.
 * Both inflate overloads finish in bind. bind looks the children up in a fixed order and throws on
 * the first missing one, so a layout lacking several ids reports only the earliest. The public
 * fields keep the found views for the life of the binding and are final.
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

public final class SpeakerInOutPutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView hsvSpeakers;

  @NonNull
  public final LinearLayout llSpeakers;

  /**
   * Typed as a plain View, so any view class carrying outside_view satisfies the lookup.
   */
  @NonNull
  public final View outsideView;

  /**
   * Guidelines are views in the tree, so they are found with findViewById like any other child.
   * Both must be present with these ids.
   */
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

  private SpeakerInOutPutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView hsvSpeakers, @NonNull LinearLayout llSpeakers,
      @NonNull View outsideView, @NonNull Guideline playToBottomLine,
      @NonNull Guideline playToCenterLine, @NonNull ImageView rlSpeakersClose,
      @NonNull TextView rlSpeakersTv, @NonNull RelativeLayout speakersTop) {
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
  public static SpeakerInOutPutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeakerInOutPutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root,
    // and inflate returns the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.speaker_in_out_put, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeakerInOutPutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order hsv_speakers, ll_speakers, outside_view, play_to_bottom_line,
    // play_to_center_line, rl_speakers_close, rl_speakers_tv, speakers_top. If ll_speakers and
    // speakers_top are both absent, the break after ll_speakers fires first with id set to
    // R.id.ll_speakers, so only that name reaches the message.
    missingId: {
      id = R.id.hsv_speakers;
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
      // findViewById infers its type from the assignment. A view with this id that is not a
      // Guideline throws ClassCastException here instead of reaching the missing-id branch.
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // eight lookups have succeeded.
      return new SpeakerInOutPutBinding((ConstraintLayout) rootView, hsvSpeakers, llSpeakers,
          outsideView, playToBottomLine, playToCenterLine, rlSpeakersClose, rlSpeakersTv,
          speakersTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the layout id in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
