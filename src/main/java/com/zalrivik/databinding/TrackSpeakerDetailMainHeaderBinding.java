/*
 * Binds the header layout track_speaker_detail_main_header to nineteen typed child fields, from
 * image views and text views to two custom circular seek bars, a library SwitchButton and several
 * containers. Callers use the inflate overloads, which inflate without attaching, optionally add
 * the root to the parent, and delegate to bind; or they call bind on an existing root. bind looks
 * up every child in a fixed order and builds the binding only if all nineteen are found; otherwise
 * it throws on the first null lookup. Unlike the toolbar bindings, the root RelativeLayout is
 * reachable only through getRoot.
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

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class TrackSpeakerDetailMainHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ancCity;

  @NonNull
  public final RelativeLayout ancControlContainer;

  /**
   * This seek bar and the one below, ancControlSeekBarBg, have the same type but come from
   * separate ids, anc_control_seek_bar and anc_control_seek_bar_bg, so they are two distinct
   * views.
   */
  @NonNull
  public final CircularContinuousDotSeekBar ancControlSeekBar;

  @NonNull
  public final CircularContinuousDotSeekBar ancControlSeekBarBg;

  @NonNull
  public final TextView ancLevel;

  @NonNull
  public final ImageView ancMusicSwitch;

  @NonNull
  public final TextView ancSmart;

  @NonNull
  public final ImageView ancSportStatus;

  /**
   * A SwitchButton from the com.kyleduo.switchbutton library; the found view is assigned to this
   * type, so the layout must use that class or a subclass of it for anc_switch.
   */
  @NonNull
  public final SwitchButton ancSwitch;

  @NonNull
  public final RelativeLayout ancSwitchRl;

  @NonNull
  public final TextView ancTitle;

  @NonNull
  public final FrameLayout controlCenterContainer;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final TextView noiseDelta;

  @NonNull
  public final ImageView speakerDetailFirmwareUpdate;

  @NonNull
  public final ImageView talkThrough;

  @NonNull
  public final RelativeLayout talkThroughContainer;

  @NonNull
  public final TextView talkThroughTv;

  @NonNull
  public final MarqueeTextView tvCity;

  /**
   * Many parameters share a type (six ImageView, five TextView, three RelativeLayout), so the
   * argument order in bind must match this list exactly; a swap would still compile but would
   * leave fields pointing at the wrong views.
   */
  private TrackSpeakerDetailMainHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ancCity, @NonNull RelativeLayout ancControlContainer,
      @NonNull CircularContinuousDotSeekBar ancControlSeekBar,
      @NonNull CircularContinuousDotSeekBar ancControlSeekBarBg, @NonNull TextView ancLevel,
      @NonNull ImageView ancMusicSwitch, @NonNull TextView ancSmart,
      @NonNull ImageView ancSportStatus, @NonNull SwitchButton ancSwitch,
      @NonNull RelativeLayout ancSwitchRl, @NonNull TextView ancTitle,
      @NonNull FrameLayout controlCenterContainer, @NonNull LinearLayout layoutIcons,
      @NonNull TextView noiseDelta, @NonNull ImageView speakerDetailFirmwareUpdate,
      @NonNull ImageView talkThrough, @NonNull RelativeLayout talkThroughContainer,
      @NonNull TextView talkThroughTv, @NonNull MarqueeTextView tvCity) {
    this.rootView = rootView;
    this.ancCity = ancCity;
    this.ancControlContainer = ancControlContainer;
    this.ancControlSeekBar = ancControlSeekBar;
    this.ancControlSeekBarBg = ancControlSeekBarBg;
    this.ancLevel = ancLevel;
    this.ancMusicSwitch = ancMusicSwitch;
    this.ancSmart = ancSmart;
    this.ancSportStatus = ancSportStatus;
    this.ancSwitch = ancSwitch;
    this.ancSwitchRl = ancSwitchRl;
    this.ancTitle = ancTitle;
    this.controlCenterContainer = controlCenterContainer;
    this.layoutIcons = layoutIcons;
    this.noiseDelta = noiseDelta;
    this.speakerDetailFirmwareUpdate = speakerDetailFirmwareUpdate;
    this.talkThrough = talkThrough;
    this.talkThroughContainer = talkThroughContainer;
    this.talkThroughTv = talkThroughTv;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root RelativeLayout, the only field that holds the header's outer view.
    return rootView;
  }

  @NonNull
  public static TrackSpeakerDetailMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackSpeakerDetailMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent is only consulted for layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.track_speaker_detail_main_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackSpeakerDetailMainHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared. For example, if anc_level is missing, the
    // four lookups before it succeed, id is set to R.id.anc_level, findViewById returns null, and
    // the break sends control to the throw with that id; the remaining fourteen lookups never run.
    missingId: {
      id = R.id.anc_city;
      ImageView ancCity = rootView.findViewById(id);
      if (ancCity == null) {
        break missingId;
      }

      id = R.id.anc_control_container;
      RelativeLayout ancControlContainer = rootView.findViewById(id);
      if (ancControlContainer == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under the root, so these ids only need to exist
      // somewhere beneath it, not as direct children.
      id = R.id.anc_control_seek_bar;
      CircularContinuousDotSeekBar ancControlSeekBar = rootView.findViewById(id);
      if (ancControlSeekBar == null) {
        break missingId;
      }

      id = R.id.anc_control_seek_bar_bg;
      CircularContinuousDotSeekBar ancControlSeekBarBg = rootView.findViewById(id);
      if (ancControlSeekBarBg == null) {
        break missingId;
      }

      id = R.id.anc_level;
      TextView ancLevel = rootView.findViewById(id);
      if (ancLevel == null) {
        break missingId;
      }

      id = R.id.anc_music_switch;
      ImageView ancMusicSwitch = rootView.findViewById(id);
      if (ancMusicSwitch == null) {
        break missingId;
      }

      id = R.id.anc_smart;
      TextView ancSmart = rootView.findViewById(id);
      if (ancSmart == null) {
        break missingId;
      }

      id = R.id.anc_sport_status;
      ImageView ancSportStatus = rootView.findViewById(id);
      if (ancSportStatus == null) {
        break missingId;
      }

      id = R.id.anc_switch;
      SwitchButton ancSwitch = rootView.findViewById(id);
      if (ancSwitch == null) {
        break missingId;
      }

      id = R.id.anc_switch_rl;
      RelativeLayout ancSwitchRl = rootView.findViewById(id);
      if (ancSwitchRl == null) {
        break missingId;
      }

      id = R.id.anc_title;
      TextView ancTitle = rootView.findViewById(id);
      if (ancTitle == null) {
        break missingId;
      }

      id = R.id.control_center_container;
      FrameLayout controlCenterContainer = rootView.findViewById(id);
      if (controlCenterContainer == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = rootView.findViewById(id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.noise_delta;
      TextView noiseDelta = rootView.findViewById(id);
      if (noiseDelta == null) {
        break missingId;
      }

      id = R.id.speaker_detail_firmware_update;
      ImageView speakerDetailFirmwareUpdate = rootView.findViewById(id);
      if (speakerDetailFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.talk_through;
      ImageView talkThrough = rootView.findViewById(id);
      if (talkThrough == null) {
        break missingId;
      }

      id = R.id.talk_through_container;
      RelativeLayout talkThroughContainer = rootView.findViewById(id);
      if (talkThroughContainer == null) {
        break missingId;
      }

      id = R.id.talk_through_tv;
      TextView talkThroughTv = rootView.findViewById(id);
      if (talkThroughTv == null) {
        break missingId;
      }

      id = R.id.tv_city;
      MarqueeTextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup has succeeded, so a root
      // of another type throws ClassCastException at this point.
      return new TrackSpeakerDetailMainHeaderBinding((RelativeLayout) rootView, ancCity,
          ancControlContainer, ancControlSeekBar, ancControlSeekBarBg, ancLevel, ancMusicSwitch,
          ancSmart, ancSportStatus, ancSwitch, ancSwitchRl, ancTitle, controlCenterContainer,
          layoutIcons, noiseDelta, speakerDetailFirmwareUpdate, talkThrough, talkThroughContainer,
          talkThroughTv, tvCity);
    }
    // Only reached by a break, so id always holds the lookup that returned null; getResourceName
    // gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
