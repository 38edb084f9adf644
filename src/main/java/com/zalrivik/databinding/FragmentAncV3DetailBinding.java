/*
 * Gives typed access to the views of the fragment_anc_v3_detail layout that this class holds in
 * its fields, after checking that each one exists. Callers either use inflate, which inflates the
 * layout without attaching it, optionally adds it to a parent and hands the root to bind, or call
 * bind directly on a view tree they already have. bind looks up each ID under the root in a fixed
 * order and stops at the first one not found, throwing an exception that names it. Only when every
 * lookup succeeds does it call the private constructor, which stores the root and each view in
 * final fields; the root must be a ConstraintLayout.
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
 * Instances are created only through bind, because the constructor is private, so every public
 * view field is non-null for the life of the object. The fields are public and final, so callers
 * read them directly rather than through getters.
 */
public final class FragmentAncV3DetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four GifView fields are the first lookups in bind, in the order anc_anim_mask,
   * anc_anim_pink_mask, anc_anim_white_mask, anc_anim_wind, so a layout missing several of them is
   * reported by the first in that order.
   */
  @NonNull
  public final GifView ancAnimMask;

  @NonNull
  public final GifView ancAnimPinkMask;

  @NonNull
  public final GifView ancAnimWhiteMask;

  @NonNull
  public final GifView ancAnimWind;

  @NonNull
  public final ImageView ancCity;

  @NonNull
  public final RelativeLayout ancControlContainer;

  /**
   * Because this field's type is CircularContinuousDotSeekBar, the view under anc_control_seek_bar
   * must be that class or a subclass. Any other class there fails with a ClassCastException at its
   * lookup in bind, not with the missing-ID exception.
   */
  @NonNull
  public final CircularContinuousDotSeekBar ancControlSeekBar;

  @NonNull
  public final TextView ancEmpty;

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
   * Guideline objects are held like any other view, and bind fails if center_line or
   * center_line_sport_switch is absent.
   */
  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final Guideline centerLineSportSwitch;

  @NonNull
  public final ConstraintLayout containerNoiseDelta;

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
  public final ImageView ivSportSwitchLeft;

  @NonNull
  public final ImageView ivSportSwitchRight;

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

  /**
   * bind reads this from R.id.sportSwitchLaylout, so the ID in the layout must keep that exact
   * spelling for the reference to compile.
   */
  @NonNull
  public final ConstraintLayout sportSwitchLaylout;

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

  @NonNull
  public final MarqueeTextView tvSportSwitchLeft;

  @NonNull
  public final MarqueeTextView tvSportSwitchRight;

  /**
   * The constructor only stores its arguments and checks nothing, so the non-null guarantee on the
   * fields rests on bind, its one caller. Argument order must match the field list exactly: many
   * parameters share a type, and a swap would still compile.
   */
  private FragmentAncV3DetailBinding(@NonNull ConstraintLayout rootView, @NonNull GifView ancAnimMask,
      @NonNull GifView ancAnimPinkMask, @NonNull GifView ancAnimWhiteMask,
      @NonNull GifView ancAnimWind, @NonNull ImageView ancCity,
      @NonNull RelativeLayout ancControlContainer,
      @NonNull CircularContinuousDotSeekBar ancControlSeekBar, @NonNull TextView ancEmpty,
      @NonNull TextView ancLevel, @NonNull TextView ancMode, @NonNull ImageView ancMusicSwitch,
      @NonNull TextView ancTitle, @NonNull ConstraintLayout autoSwitchLayout,
      @NonNull Guideline centerLine, @NonNull Guideline centerLineSportSwitch,
      @NonNull ConstraintLayout containerNoiseDelta, @NonNull FrameLayout controlCenterContainer,
      @NonNull FrameLayout controlSwitchLayout, @NonNull NoTouchViewPager gifViewPager,
      @NonNull AppCompatImageView ivCheckBattery, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull AppCompatImageView ivSaveConfig,
      @NonNull ImageView ivSportSwitchLeft, @NonNull ImageView ivSportSwitchRight,
      @NonNull ImageView ivThirdSwitchBg, @NonNull ImageView ivVS,
      @NonNull LinearLayout layoutIcons, @NonNull LinearLayout llSaveContainer,
      @NonNull ProgressBar loadingAnc, @NonNull TextView noiseDelta,
      @NonNull ImageView speakerDetailFirmwareUpdate, @NonNull ConstraintLayout sportSwitchLaylout,
      @NonNull ImageView talkThrough, @NonNull RelativeLayout talkThroughContainer,
      @NonNull ThirdSwitchSeekBar2G thirdSwitchSeekBar,
      @NonNull ConstraintLayout thirdSwitchSeekBarContainer, @NonNull MarqueeTextView tvCity,
      @NonNull MarqueeTextView tvLeft, @NonNull MarqueeTextView tvRight,
      @NonNull TextView tvSaveConfig, @NonNull MarqueeTextView tvSportSwitchLeft,
      @NonNull MarqueeTextView tvSportSwitchRight) {
    this.rootView = rootView;
    this.ancAnimMask = ancAnimMask;
    this.ancAnimPinkMask = ancAnimPinkMask;
    this.ancAnimWhiteMask = ancAnimWhiteMask;
    this.ancAnimWind = ancAnimWind;
    this.ancCity = ancCity;
    this.ancControlContainer = ancControlContainer;
    this.ancControlSeekBar = ancControlSeekBar;
    this.ancEmpty = ancEmpty;
    this.ancLevel = ancLevel;
    this.ancMode = ancMode;
    this.ancMusicSwitch = ancMusicSwitch;
    this.ancTitle = ancTitle;
    this.autoSwitchLayout = autoSwitchLayout;
    this.centerLine = centerLine;
    this.centerLineSportSwitch = centerLineSportSwitch;
    this.containerNoiseDelta = containerNoiseDelta;
    this.controlCenterContainer = controlCenterContainer;
    this.controlSwitchLayout = controlSwitchLayout;
    this.gifViewPager = gifViewPager;
    this.ivCheckBattery = ivCheckBattery;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivSaveConfig = ivSaveConfig;
    this.ivSportSwitchLeft = ivSportSwitchLeft;
    this.ivSportSwitchRight = ivSportSwitchRight;
    this.ivThirdSwitchBg = ivThirdSwitchBg;
    this.ivVS = ivVS;
    this.layoutIcons = layoutIcons;
    this.llSaveContainer = llSaveContainer;
    this.loadingAnc = loadingAnc;
    this.noiseDelta = noiseDelta;
    this.speakerDetailFirmwareUpdate = speakerDetailFirmwareUpdate;
    this.sportSwitchLaylout = sportSwitchLaylout;
    this.talkThrough = talkThrough;
    this.talkThroughContainer = talkThroughContainer;
    this.thirdSwitchSeekBar = thirdSwitchSeekBar;
    this.thirdSwitchSeekBarContainer = thirdSwitchSeekBarContainer;
    this.tvCity = tvCity;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvSaveConfig = tvSaveConfig;
    this.tvSportSwitchLeft = tvSportSwitchLeft;
    this.tvSportSwitchRight = tvSportSwitchRight;
  }

  /**
   * Returns the narrowed ConstraintLayout type, a covariant return that ViewBinding allows, so
   * callers get layout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree. With no parent, the inflater generates no layout params for the
   * root, so the root's XML width and height are not applied until the root is added somewhere.
   */
  @NonNull
  public static FragmentAncV3DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params generated from it;
   * attaching is done afterwards with addView. With attachToParent true the caller must also pass
   * a parent, since addView is called on it.
   */
  @NonNull
  public static FragmentAncV3DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root; with true it would
    // return parent, and bind would then search from the parent instead.
    View root = inflater.inflate(R.layout.fragment_anc_v3_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an ID is missing the exception is thrown while the root
    // is already inside the parent.
    return bind(root);
  }

  /**
   * Searches from rootView down through findViewById, so the IDs may sit at any depth beneath it,
   * and each result is checked before the next lookup starts.
   */
  @NonNull
  public static FragmentAncV3DetailBinding bind(@NonNull View rootView) {
    // Set before each findViewById, so when a break leaves the block this variable still holds the
    // ID of the view that was not found.
    int id;
    // The labeled block gives every null check one shared exit to the error code after it. The
    // return is the block's last statement, so only a break reaches that code.
    missingId: {
      id = R.id.anc_anim_mask;
      GifView ancAnimMask = rootView.findViewById(id);
      if (ancAnimMask == null) {
        break missingId;
      }

      // Example: if the layout has anc_anim_mask but not anc_anim_pink_mask, the first check
      // passes and id becomes R.id.anc_anim_pink_mask. That lookup returns null, and the break
      // leaves id at that value, so the exception message ends with that resource's name.
      id = R.id.anc_anim_pink_mask;
      GifView ancAnimPinkMask = rootView.findViewById(id);
      if (ancAnimPinkMask == null) {
        break missingId;
      }

      id = R.id.anc_anim_white_mask;
      GifView ancAnimWhiteMask = rootView.findViewById(id);
      if (ancAnimWhiteMask == null) {
        break missingId;
      }

      id = R.id.anc_anim_wind;
      GifView ancAnimWind = rootView.findViewById(id);
      if (ancAnimWind == null) {
        break missingId;
      }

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

      id = R.id.anc_control_seek_bar;
      CircularContinuousDotSeekBar ancControlSeekBar = rootView.findViewById(id);
      if (ancControlSeekBar == null) {
        break missingId;
      }

      id = R.id.anc_empty;
      TextView ancEmpty = rootView.findViewById(id);
      if (ancEmpty == null) {
        break missingId;
      }

      id = R.id.anc_level;
      TextView ancLevel = rootView.findViewById(id);
      if (ancLevel == null) {
        break missingId;
      }

      id = R.id.ancMode;
      TextView ancMode = rootView.findViewById(id);
      if (ancMode == null) {
        break missingId;
      }

      id = R.id.anc_music_switch;
      ImageView ancMusicSwitch = rootView.findViewById(id);
      if (ancMusicSwitch == null) {
        break missingId;
      }

      id = R.id.anc_title;
      TextView ancTitle = rootView.findViewById(id);
      if (ancTitle == null) {
        break missingId;
      }

      id = R.id.autoSwitchLayout;
      ConstraintLayout autoSwitchLayout = rootView.findViewById(id);
      if (autoSwitchLayout == null) {
        break missingId;
      }

      id = R.id.center_line;
      Guideline centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.center_line_sport_switch;
      Guideline centerLineSportSwitch = rootView.findViewById(id);
      if (centerLineSportSwitch == null) {
        break missingId;
      }

      id = R.id.container_noise_delta;
      ConstraintLayout containerNoiseDelta = rootView.findViewById(id);
      if (containerNoiseDelta == null) {
        break missingId;
      }

      id = R.id.control_center_container;
      FrameLayout controlCenterContainer = rootView.findViewById(id);
      if (controlCenterContainer == null) {
        break missingId;
      }

      id = R.id.control_switch_layout;
      FrameLayout controlSwitchLayout = rootView.findViewById(id);
      if (controlSwitchLayout == null) {
        break missingId;
      }

      id = R.id.gifViewPager;
      NoTouchViewPager gifViewPager = rootView.findViewById(id);
      if (gifViewPager == null) {
        break missingId;
      }

      // ivCheckBattery and ivSaveConfig are requested as AppCompatImageView, a narrower type than
      // the ImageView used for the other icons, so these two IDs need that class or a subclass in
      // the layout.
      id = R.id.ivCheckBattery;
      AppCompatImageView ivCheckBattery = rootView.findViewById(id);
      if (ivCheckBattery == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivSaveConfig;
      AppCompatImageView ivSaveConfig = rootView.findViewById(id);
      if (ivSaveConfig == null) {
        break missingId;
      }

      id = R.id.ivSportSwitchLeft;
      ImageView ivSportSwitchLeft = rootView.findViewById(id);
      if (ivSportSwitchLeft == null) {
        break missingId;
      }

      id = R.id.ivSportSwitchRight;
      ImageView ivSportSwitchRight = rootView.findViewById(id);
      if (ivSportSwitchRight == null) {
        break missingId;
      }

      id = R.id.ivThirdSwitchBg;
      ImageView ivThirdSwitchBg = rootView.findViewById(id);
      if (ivThirdSwitchBg == null) {
        break missingId;
      }

      id = R.id.ivVS;
      ImageView ivVS = rootView.findViewById(id);
      if (ivVS == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = rootView.findViewById(id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.ll_save_container;
      LinearLayout llSaveContainer = rootView.findViewById(id);
      if (llSaveContainer == null) {
        break missingId;
      }

      id = R.id.loadingAnc;
      ProgressBar loadingAnc = rootView.findViewById(id);
      if (loadingAnc == null) {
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

      id = R.id.sportSwitchLaylout;
      ConstraintLayout sportSwitchLaylout = rootView.findViewById(id);
      if (sportSwitchLaylout == null) {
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

      id = R.id.thirdSwitchSeekBar;
      ThirdSwitchSeekBar2G thirdSwitchSeekBar = rootView.findViewById(id);
      if (thirdSwitchSeekBar == null) {
        break missingId;
      }

      id = R.id.thirdSwitchSeekBarContainer;
      ConstraintLayout thirdSwitchSeekBarContainer = rootView.findViewById(id);
      if (thirdSwitchSeekBarContainer == null) {
        break missingId;
      }

      id = R.id.tv_city;
      MarqueeTextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      MarqueeTextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      MarqueeTextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvSaveConfig;
      TextView tvSaveConfig = rootView.findViewById(id);
      if (tvSaveConfig == null) {
        break missingId;
      }

      id = R.id.tvSportSwitchLeft;
      MarqueeTextView tvSportSwitchLeft = rootView.findViewById(id);
      if (tvSportSwitchLeft == null) {
        break missingId;
      }

      id = R.id.tvSportSwitchRight;
      MarqueeTextView tvSportSwitchRight = rootView.findViewById(id);
      if (tvSportSwitchRight == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a ConstraintLayout. Any other root passes
      // every lookup and then fails here with ClassCastException, so changing the layout's root
      // type means changing this class as well.
      return new FragmentAncV3DetailBinding((ConstraintLayout) rootView, ancAnimMask,
          ancAnimPinkMask, ancAnimWhiteMask, ancAnimWind, ancCity, ancControlContainer,
          ancControlSeekBar, ancEmpty, ancLevel, ancMode, ancMusicSwitch, ancTitle,
          autoSwitchLayout, centerLine, centerLineSportSwitch, containerNoiseDelta,
          controlCenterContainer, controlSwitchLayout, gifViewPager, ivCheckBattery, ivLeft, ivRight,
          ivSaveConfig, ivSportSwitchLeft, ivSportSwitchRight, ivThirdSwitchBg, ivVS, layoutIcons,
          llSaveContainer, loadingAnc, noiseDelta, speakerDetailFirmwareUpdate, sportSwitchLaylout,
          talkThrough, talkThroughContainer, thirdSwitchSeekBar, thirdSwitchSeekBarContainer, tvCity,
          tvLeft, tvRight, tvSaveConfig, tvSportSwitchLeft, tvSportSwitchRight);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names something like id/tv_city instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind and inflate
    // never receive a partly filled binding; nothing here catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
