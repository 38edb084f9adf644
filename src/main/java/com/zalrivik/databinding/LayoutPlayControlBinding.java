/*
 * Exposes a playback control strip as typed fields over one inflated LinearLayout: five playback
 * ImageViews, an AppCompatSeekBar inside a RelativeLayoutSeekBarContainer, and two TextViews for
 * progress and total. inflate builds the tree and passes it to bind, while bind alone can also be
 * applied to an existing tree; either way, every lookup must succeed before an instance exists.
 * The object holds no state beyond these final references, so all playback behaviour lives in the
 * code that uses the fields.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer;

public final class LayoutPlayControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playbackBackward;

  @NonNull
  public final ImageView playbackDetailCenter;

  @NonNull
  public final ImageView playbackDetailNext;

  @NonNull
  public final ImageView playbackDetailPrev;

  @NonNull
  public final ImageView playbackForward;

  /**
   * The same object as rootView: bind fills it with the root itself rather than a looked-up child,
   * so a change made through one shows through the other.
   */
  @NonNull
  public final LinearLayout rlControlContainer;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final RelativeLayoutSeekBarContainer seekBarContainer;

  @NonNull
  public final TextView tvPlayProgress;

  @NonNull
  public final TextView tvPlayTotal;

  private LayoutPlayControlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView playbackBackward, @NonNull ImageView playbackDetailCenter,
      @NonNull ImageView playbackDetailNext, @NonNull ImageView playbackDetailPrev,
      @NonNull ImageView playbackForward, @NonNull LinearLayout rlControlContainer,
      @NonNull AppCompatSeekBar seekBar, @NonNull RelativeLayoutSeekBarContainer seekBarContainer,
      @NonNull TextView tvPlayProgress, @NonNull TextView tvPlayTotal) {
    this.rootView = rootView;
    this.playbackBackward = playbackBackward;
    this.playbackDetailCenter = playbackDetailCenter;
    this.playbackDetailNext = playbackDetailNext;
    this.playbackDetailPrev = playbackDetailPrev;
    this.playbackForward = playbackForward;
    this.rlControlContainer = rlControlContainer;
    this.seekBar = seekBar;
    this.seekBarContainer = seekBarContainer;
    this.tvPlayProgress = tvPlayProgress;
    this.tvPlayTotal = tvPlayTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout_ attributes from the XML produce no
    // layout params until the view is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_play_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayControlBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so breaking out of the labelled block leaves id
    // pointing at the first missing view. Only that one is reported, even if later views are
    // missing too.
    int id;
    missingId: {
      id = R.id.playback_backward;
      ImageView playbackBackward = rootView.findViewById(id);
      if (playbackBackward == null) {
        break missingId;
      }

      id = R.id.playback_detail_center;
      ImageView playbackDetailCenter = rootView.findViewById(id);
      if (playbackDetailCenter == null) {
        break missingId;
      }

      id = R.id.playback_detail_next;
      ImageView playbackDetailNext = rootView.findViewById(id);
      if (playbackDetailNext == null) {
        break missingId;
      }

      id = R.id.playback_detail_prev;
      ImageView playbackDetailPrev = rootView.findViewById(id);
      if (playbackDetailPrev == null) {
        break missingId;
      }

      id = R.id.playback_forward;
      ImageView playbackForward = rootView.findViewById(id);
      if (playbackForward == null) {
        break missingId;
      }

      // No lookup here: the root counts as this container, so its presence needs no check, though
      // the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout rlControlContainer = (LinearLayout) rootView;

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_container;
      RelativeLayoutSeekBarContainer seekBarContainer = rootView.findViewById(id);
      if (seekBarContainer == null) {
        break missingId;
      }

      id = R.id.tv_play_progress;
      TextView tvPlayProgress = rootView.findViewById(id);
      if (tvPlayProgress == null) {
        break missingId;
      }

      id = R.id.tv_play_total;
      TextView tvPlayTotal = rootView.findViewById(id);
      if (tvPlayTotal == null) {
        break missingId;
      }

      return new LayoutPlayControlBinding((LinearLayout) rootView, playbackBackward,
          playbackDetailCenter, playbackDetailNext, playbackDetailPrev, playbackForward,
          rlControlContainer, seekBar, seekBarContainer, tvPlayProgress, tvPlayTotal);
    }
    // Reached only by a break. For example, if seek_bar is absent, id still equals R.id.seek_bar
    // and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
