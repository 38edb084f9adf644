/*
 * Wraps the fragment_standby_timer layout in an object holding typed references to its root
 * RelativeLayout and six child views. Both inflate methods end in bind, which can also take a root
 * inflated elsewhere. bind resolves each child by ID once, so callers read the public final fields
 * instead of searching the tree again. If any child is absent, bind throws before an instance
 * exists.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSleepTimer;

public final class FragmentStandbyTimerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTurntable;

  /**
   * A view with this ID of another class fails at its assignment in bind with ClassCastException,
   * because the generic findViewById result is cast to this declared type.
   */
  @NonNull
  public final CircularContinuousDotSeekBarSleepTimer sleeepControlSeekBar;

  @NonNull
  public final LinearLayout sleepStartClose;

  @NonNull
  public final TextView standbyDes;

  @NonNull
  public final TextView standbyTime;

  @NonNull
  public final TextView timerUpdateZone;

  private FragmentStandbyTimerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTurntable, @NonNull CircularContinuousDotSeekBarSleepTimer sleeepControlSeekBar,
      @NonNull LinearLayout sleepStartClose, @NonNull TextView standbyDes,
      @NonNull TextView standbyTime, @NonNull TextView timerUpdateZone) {
    this.rootView = rootView;
    this.ivTurntable = ivTurntable;
    this.sleeepControlSeekBar = sleeepControlSeekBar;
    this.sleepStartClose = sleepStartClose;
    this.standbyDes = standbyDes;
    this.standbyTime = standbyTime;
    this.timerUpdateZone = timerUpdateZone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStandbyTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandbyTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is done by addView below, so
    // attachToParent may be true only with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_standby_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandbyTimerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view. If standby_des and timer_update_zone are both
    // missing, id still holds R.id.standby_des when the block is left, so only that one is named.
    missingId: {
      id = R.id.iv_turntable;
      ImageView ivTurntable = rootView.findViewById(id);
      if (ivTurntable == null) {
        break missingId;
      }

      id = R.id.sleeep_control_seek_bar;
      CircularContinuousDotSeekBarSleepTimer sleeepControlSeekBar = rootView.findViewById(id);
      if (sleeepControlSeekBar == null) {
        break missingId;
      }

      id = R.id.sleep_start_close;
      LinearLayout sleepStartClose = rootView.findViewById(id);
      if (sleepStartClose == null) {
        break missingId;
      }

      id = R.id.standby_des;
      TextView standbyDes = rootView.findViewById(id);
      if (standbyDes == null) {
        break missingId;
      }

      id = R.id.standby_time;
      TextView standbyTime = rootView.findViewById(id);
      if (standbyTime == null) {
        break missingId;
      }

      id = R.id.timer_update_zone;
      TextView timerUpdateZone = rootView.findViewById(id);
      if (timerUpdateZone == null) {
        break missingId;
      }

      // Requires rootView to be a RelativeLayout; a root of any other type fails here with
      // ClassCastException.
      return new FragmentStandbyTimerBinding((RelativeLayout) rootView, ivTurntable,
          sleeepControlSeekBar, sleepStartClose, standbyDes, standbyTime, timerUpdateZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
