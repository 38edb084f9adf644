/*
 * Builds or wraps the fragment_sleep_timer view tree and checks that it holds all seven required
 * ids before exposing them. inflate creates the tree with attachToRoot false, adds it to the
 * parent only when asked, and passes the root to bind. bind searches from that root and throws a
 * NullPointerException naming the first missing id. The root must be a RelativeLayout.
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
import com.zalrivik.v3.widget.MarqueeTextView;

/**
 * Typed handles to the views of fragment_sleep_timer, including two widget classes from
 * com.zalrivik.v3.widget. Each field is non-null once bind returns.
 */
public final class FragmentSleepTimerBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout, the class bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MarqueeTextView instantTimerText;

  @NonNull
  public final ImageView ivTurntable;

  /**
   * The field name follows the id R.id.sleeep_control_seek_bar as spelled, so a rename has to
   * change the id, this field and the lookup in bind together.
   */
  @NonNull
  public final CircularContinuousDotSeekBarSleepTimer sleeepControlSeekBar;

  @NonNull
  public final LinearLayout sleepStartClose;

  @NonNull
  public final LinearLayout sleepStartContainer;

  @NonNull
  public final MarqueeTextView startTimerText;

  @NonNull
  public final TextView timerUpdateZone;

  private FragmentSleepTimerBinding(@NonNull RelativeLayout rootView,
      @NonNull MarqueeTextView instantTimerText, @NonNull ImageView ivTurntable,
      @NonNull CircularContinuousDotSeekBarSleepTimer sleeepControlSeekBar,
      @NonNull LinearLayout sleepStartClose, @NonNull LinearLayout sleepStartContainer,
      @NonNull MarqueeTextView startTimerText, @NonNull TextView timerUpdateZone) {
    this.rootView = rootView;
    this.instantTimerText = instantTimerText;
    this.ivTurntable = ivTurntable;
    this.sleeepControlSeekBar = sleeepControlSeekBar;
    this.sleepStartClose = sleepStartClose;
    this.sleepStartContainer = sleepStartContainer;
    this.startTimerText = startTimerText;
    this.timerUpdateZone = timerUpdateZone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own root for bind. With attachToParent true,
    // the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sleep_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepTimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if sleep_start_close is absent, id still holds that id when the break runs, the
    // last three lookups are skipped, and the exception names sleep_start_close.
    missingId: {
      id = R.id.instant_timer_text;
      MarqueeTextView instantTimerText = rootView.findViewById(id);
      if (instantTimerText == null) {
        break missingId;
      }

      id = R.id.iv_turntable;
      ImageView ivTurntable = rootView.findViewById(id);
      if (ivTurntable == null) {
        break missingId;
      }

      id = R.id.sleeep_control_seek_bar;
      // The assignment casts the found view to the custom seek bar class, so a plain view under
      // this id throws ClassCastException instead of breaking out.
      CircularContinuousDotSeekBarSleepTimer sleeepControlSeekBar = rootView.findViewById(id);
      if (sleeepControlSeekBar == null) {
        break missingId;
      }

      id = R.id.sleep_start_close;
      LinearLayout sleepStartClose = rootView.findViewById(id);
      if (sleepStartClose == null) {
        break missingId;
      }

      id = R.id.sleep_start_container;
      LinearLayout sleepStartContainer = rootView.findViewById(id);
      if (sleepStartContainer == null) {
        break missingId;
      }

      id = R.id.start_timer_text;
      MarqueeTextView startTimerText = rootView.findViewById(id);
      if (startTimerText == null) {
        break missingId;
      }

      id = R.id.timer_update_zone;
      TextView timerUpdateZone = rootView.findViewById(id);
      if (timerUpdateZone == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; a root that is not a RelativeLayout fails this
      // cast.
      return new FragmentSleepTimerBinding((RelativeLayout) rootView, instantTimerText, ivTurntable,
          sleeepControlSeekBar, sleepStartClose, sleepStartContainer, startTimerText, timerUpdateZone);
    }
    // Turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
