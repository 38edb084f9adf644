/*
 * Binds the fragment_headset_detail_2g layout to typed fields, so callers reach each child view
 * without doing their own lookups. Callers either use one of the two inflate methods, which both
 * end in bind, or call bind directly on a view that is already inflated. bind looks up every
 * required id in a fixed order. The first id that is missing stops the lookups and raises a
 * NullPointerException naming that id, so a binding is only ever built with all of its fields set.
 * The root is cast to ConstraintLayout and handed back through getRoot.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.MarqueeTextView;
import com.zalrivik.v3.widget.NoTouchViewPager;
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;

/**
 * Instances never change after they are built: every field is final and is set once in the private
 * constructor, and bind is the only caller of that constructor.
 */
public final class FragmentHeadsetDetail2gBinding implements ViewBinding {
  /**
   * The top view of the inflated layout is kept private and exposed only through getRoot; it is
   * also the view that every lookup in bind searches from.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifView ancAnimMask;

  @NonNull
  public final GifView ancAnimPinkMask;

  @NonNull
  public final GifView ancAnimWhiteMask;

  @NonNull
  public final ImageView ancCity;

  @NonNull
  public final RelativeLayout ancControlContainer;

  @NonNull
  public final CircularContinuousDotSeekBar ancControlSeekBar;

  @NonNull
  public final TextView ancLevel;

  @NonNull
  public final TextView ancMode;

  @NonNull
  public final ImageView ancMusicSwitch;

  @NonNull
  public final TextView ancTitle;

  @NonNull
  public final ConstraintLayout autoSwitchLayout;

  /**
   * A Guideline only places other views inside a ConstraintLayout and draws nothing, but it still
   * needs its id in the layout; if the id is missing, bind fails like any other lookup.
   */
  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final FrameLayout controlCenterContainer;

  @NonNull
  public final FrameLayout controlSwitchLayout;

  @NonNull
  public final NoTouchViewPager gifViewPager;

  @NonNull
  public final AppCompatImageView ivCheckBattery;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final AppCompatImageView ivSaveConfig;

  @NonNull
  public final ImageView ivThirdSwitchBg;

  @NonNull
  public final ImageView ivVS;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final LinearLayout llSaveContainer;

  @NonNull
  public final ProgressBar loadingAnc;

  @NonNull
  public final TextView noiseDelta;

  @NonNull
  public final ImageView speakerDetailFirmwareUpdate;

  @NonNull
  public final ImageView talkThrough;

  @NonNull
  public final RelativeLayout talkThroughContainer;

  @NonNull
  public final ThirdSwitchSeekBar2G thirdSwitchSeekBar;

  @NonNull
  public final ConstraintLayout thirdSwitchSeekBarContainer;

  @NonNull
  public final MarqueeTextView tvCity;

  @NonNull
  public final MarqueeTextView tvLeft;

  @NonNull
  public final MarqueeTextView tvRight;

  @NonNull
  public final TextView tvSaveConfig;

  /**
   * The parameters come in the same order as the fields. Many of them share a type (ImageView,
   * TextView, MarqueeTextView), so swapping two in the call at the end of bind would still compile
   * but would wire the wrong view into a field.
   */
  private FragmentHeadsetDetail2gBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifView ancAnimMask, @NonNull GifView ancAnimPinkMask,
      @NonNull GifView ancAnimWhiteMask, @NonNull ImageView ancCity,
      @NonNull RelativeLayout ancControlContainer,
      @NonNull CircularContinuousDotSeekBar ancControlSeekBar, @NonNull TextView ancLevel,
      @NonNull TextView ancMode, @NonNull ImageView ancMusicSwitch, @NonNull TextView ancTitle,
      @NonNull ConstraintLayout autoSwitchLayout, @NonNull Guideline centerLine,
      @NonNull FrameLayout controlCenterContainer, @NonNull FrameLayout controlSwitchLayout,
      @NonNull NoTouchViewPager gifViewPager, @NonNull AppCompatImageView ivCheckBattery,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull AppCompatImageView ivSaveConfig,
      @NonNull ImageView ivThirdSwitchBg, @NonNull ImageView ivVS,
      @NonNull LinearLayout layoutIcons, @NonNull LinearLayout llSaveContainer,
      @NonNull ProgressBar loadingAnc, @NonNull TextView noiseDelta,
      @NonNull ImageView speakerDetailFirmwareUpdate, @NonNull ImageView talkThrough,
      @NonNull RelativeLayout talkThroughContainer, @NonNull ThirdSwitchSeekBar2G thirdSwitchSeekBar,
      @NonNull ConstraintLayout thirdSwitchSeekBarContainer, @NonNull MarqueeTextView tvCity,
      @NonNull MarqueeTextView tvLeft, @NonNull MarqueeTextView tvRight,
      @NonNull TextView tvSaveConfig) {
    // No null checks are done here; the constructor depends on bind having already rejected any
    // missing view.
    this.rootView = rootView;
    this.ancAnimMask = ancAnimMask;
    this.ancAnimPinkMask = ancAnimPinkMask;
    this.ancAnimWhiteMask = ancAnimWhiteMask;
    this.ancCity = ancCity;
    this.ancControlContainer = ancControlContainer;
    this.ancControlSeekBar = ancControlSeekBar;
    this.ancLevel = ancLevel;
    this.ancMode = ancMode;
    this.ancMusicSwitch = ancMusicSwitch;
    this.ancTitle = ancTitle;
    this.autoSwitchLayout = autoSwitchLayout;
    this.centerLine = centerLine;
    this.controlCenterContainer = controlCenterContainer;
    this.controlSwitchLayout = controlSwitchLayout;
    this.gifViewPager = gifViewPager;
    this.ivCheckBattery = ivCheckBattery;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivSaveConfig = ivSaveConfig;
    this.ivThirdSwitchBg = ivThirdSwitchBg;
    this.ivVS = ivVS;
    this.layoutIcons = layoutIcons;
    this.llSaveContainer = llSaveContainer;
    this.loadingAnc = loadingAnc;
    this.noiseDelta = noiseDelta;
    this.speakerDetailFirmwareUpdate = speakerDetailFirmwareUpdate;
    this.talkThrough = talkThrough;
    this.talkThroughContainer = talkThroughContainer;
    this.thirdSwitchSeekBar = thirdSwitchSeekBar;
    this.thirdSwitchSeekBarContainer = thirdSwitchSeekBarContainer;
    this.tvCity = tvCity;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvSaveConfig = tvSaveConfig;
  }

  /**
   * Returns the same root instance on every call, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so any layout_ attributes on the root in the XML are not turned into
   * layout params, and nothing is attached.
   */
  @NonNull
  public static FragmentHeadsetDetail2gBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeadsetDetail2gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when the caller asks to attach. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind needs the layout
    // root. The parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_headset_detail_2g, parent, false);
    // If attachToParent is true, parent must be non-null, or the addView call fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated view, such as one inflated by a fragment itself, and resolves all 34
   * child views from it. The lookups run in field order, and only the first missing id is reported
   * even when several are missing.
   */
  @NonNull
  public static FragmentHeadsetDetail2gBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A labelled block is used so that any failed lookup can jump straight to the error code after
    // it. A full pass never falls through, because it returns from inside the block. For example,
    // if anc_city is missing, the three mask lookups succeed, id becomes R.id.anc_city,
    // findViewById returns null, control breaks out of the block, and the message names anc_city.
    missingId: {
      id = R.id.anc_anim_mask;
      // findViewById searches rootView and its descendants. Its generic result is cast to the type
      // of the local variable, so a view of a different class under this id throws
      // ClassCastException here instead of reaching the missing-id path.
      GifView ancAnimMask = rootView.findViewById(R.id.anc_anim_mask);
      if (ancAnimMask == null) {
        break missingId;
      }

      id = R.id.anc_anim_pink_mask;
      GifView ancAnimPinkMask = rootView.findViewById(R.id.anc_anim_pink_mask);
      if (ancAnimPinkMask == null) {
        break missingId;
      }

      id = R.id.anc_anim_white_mask;
      GifView ancAnimWhiteMask = rootView.findViewById(R.id.anc_anim_white_mask);
      if (ancAnimWhiteMask == null) {
        break missingId;
      }

      id = R.id.anc_city;
      ImageView ancCity = rootView.findViewById(R.id.anc_city);
      if (ancCity == null) {
        break missingId;
      }

      id = R.id.anc_control_container;
      RelativeLayout ancControlContainer = rootView.findViewById(R.id.anc_control_container);
      if (ancControlContainer == null) {
        break missingId;
      }

      id = R.id.anc_control_seek_bar;
      CircularContinuousDotSeekBar ancControlSeekBar = rootView.findViewById(R.id.anc_control_seek_bar);
      if (ancControlSeekBar == null) {
        break missingId;
      }

      id = R.id.anc_level;
      TextView ancLevel = rootView.findViewById(R.id.anc_level);
      if (ancLevel == null) {
        break missingId;
      }

      // The id names in the layout mix styles (ancMode, anc_level); each lookup has to use the
      // exact id declared there.
      id = R.id.ancMode;
      TextView ancMode = rootView.findViewById(R.id.ancMode);
      if (ancMode == null) {
        break missingId;
      }

      id = R.id.anc_music_switch;
      ImageView ancMusicSwitch = rootView.findViewById(R.id.anc_music_switch);
      if (ancMusicSwitch == null) {
        break missingId;
      }

      id = R.id.anc_title;
      TextView ancTitle = rootView.findViewById(R.id.anc_title);
      if (ancTitle == null) {
        break missingId;
      }

      id = R.id.autoSwitchLayout;
      ConstraintLayout autoSwitchLayout = rootView.findViewById(R.id.autoSwitchLayout);
      if (autoSwitchLayout == null) {
        break missingId;
      }

      id = R.id.center_line;
      Guideline centerLine = rootView.findViewById(R.id.center_line);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.control_center_container;
      FrameLayout controlCenterContainer = rootView.findViewById(R.id.control_center_container);
      if (controlCenterContainer == null) {
        break missingId;
      }

      id = R.id.control_switch_layout;
      FrameLayout controlSwitchLayout = rootView.findViewById(R.id.control_switch_layout);
      if (controlSwitchLayout == null) {
        break missingId;
      }

      // The custom widget types are matched exactly as declared, so replacing this view in the
      // layout with a plain ViewPager would make the cast fail.
      id = R.id.gifViewPager;
      NoTouchViewPager gifViewPager = rootView.findViewById(R.id.gifViewPager);
      if (gifViewPager == null) {
        break missingId;
      }

      id = R.id.ivCheckBattery;
      AppCompatImageView ivCheckBattery = rootView.findViewById(R.id.ivCheckBattery);
      if (ivCheckBattery == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = rootView.findViewById(R.id.ivLeft);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = rootView.findViewById(R.id.ivRight);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivSaveConfig;
      AppCompatImageView ivSaveConfig = rootView.findViewById(R.id.ivSaveConfig);
      if (ivSaveConfig == null) {
        break missingId;
      }

      id = R.id.ivThirdSwitchBg;
      ImageView ivThirdSwitchBg = rootView.findViewById(R.id.ivThirdSwitchBg);
      if (ivThirdSwitchBg == null) {
        break missingId;
      }

      id = R.id.ivVS;
      ImageView ivVS = rootView.findViewById(R.id.ivVS);
      if (ivVS == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = rootView.findViewById(R.id.layout_icons);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.ll_save_container;
      LinearLayout llSaveContainer = rootView.findViewById(R.id.ll_save_container);
      if (llSaveContainer == null) {
        break missingId;
      }

      id = R.id.loadingAnc;
      ProgressBar loadingAnc = rootView.findViewById(R.id.loadingAnc);
      if (loadingAnc == null) {
        break missingId;
      }

      id = R.id.noise_delta;
      TextView noiseDelta = rootView.findViewById(R.id.noise_delta);
      if (noiseDelta == null) {
        break missingId;
      }

      id = R.id.speaker_detail_firmware_update;
      ImageView speakerDetailFirmwareUpdate = rootView.findViewById(R.id.speaker_detail_firmware_update);
      if (speakerDetailFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.talk_through;
      ImageView talkThrough = rootView.findViewById(R.id.talk_through);
      if (talkThrough == null) {
        break missingId;
      }

      id = R.id.talk_through_container;
      RelativeLayout talkThroughContainer = rootView.findViewById(R.id.talk_through_container);
      if (talkThroughContainer == null) {
        break missingId;
      }

      id = R.id.thirdSwitchSeekBar;
      ThirdSwitchSeekBar2G thirdSwitchSeekBar = rootView.findViewById(R.id.thirdSwitchSeekBar);
      if (thirdSwitchSeekBar == null) {
        break missingId;
      }

      // The lookup for this nested ConstraintLayout is independent of the root cast further down;
      // each one is checked only against its own declared type.
      id = R.id.thirdSwitchSeekBarContainer;
      ConstraintLayout thirdSwitchSeekBarContainer = rootView.findViewById(R.id.thirdSwitchSeekBarContainer);
      if (thirdSwitchSeekBarContainer == null) {
        break missingId;
      }

      id = R.id.tv_city;
      MarqueeTextView tvCity = rootView.findViewById(R.id.tv_city);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      MarqueeTextView tvLeft = rootView.findViewById(R.id.tvLeft);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      MarqueeTextView tvRight = rootView.findViewById(R.id.tvRight);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvSaveConfig;
      TextView tvSaveConfig = rootView.findViewById(R.id.tvSaveConfig);
      if (tvSaveConfig == null) {
        break missingId;
      }

      // rootView is cast only after every lookup has passed. If bind is handed a root that is not
      // a ConstraintLayout, it throws ClassCastException even though all the children were found.
      // The argument order must match the constructor's parameter order exactly.
      return new FragmentHeadsetDetail2gBinding((ConstraintLayout) rootView, ancAnimMask,
          ancAnimPinkMask, ancAnimWhiteMask, ancCity, ancControlContainer, ancControlSeekBar,
          ancLevel, ancMode, ancMusicSwitch, ancTitle, autoSwitchLayout, centerLine,
          controlCenterContainer, controlSwitchLayout, gifViewPager, ivCheckBattery, ivLeft,
          ivRight, ivSaveConfig, ivThirdSwitchBg, ivVS, layoutIcons, llSaveContainer, loadingAnc,
          noiseDelta, speakerDetailFirmwareUpdate, talkThrough, talkThroughContainer,
          thirdSwitchSeekBar, thirdSwitchSeekBarContainer, tvCity, tvLeft, tvRight, tvSaveConfig);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into the package:type/entry form, for example ending in id/anc_city. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException, so callers that catch it see the same
    // type they would get from a null lookup, with the resource name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
