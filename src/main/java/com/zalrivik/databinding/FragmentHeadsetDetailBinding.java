/*
 * Wraps the views of the fragment_headset_detail layout in typed, non-null fields so callers can
 * reach them without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated tree straight to bind. bind
 * looks up every child by id in a fixed order, stops at the first one that is absent and throws,
 * and otherwise hands all references to the private constructor. Each instance holds thirty-three
 * child views plus the root, all resolved once and never reassigned.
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
import com.zalrivik.v3.widget.ThirdSwitchSeekBar1G;

public final class FragmentHeadsetDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot. bind casts the
   * view it receives to ConstraintLayout, so a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and is assigned only in the private constructor, whose only caller
   * is bind, so each one refers to a view that bind found to be non-null.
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
   * Declared with the custom seek bar type, so the view with this id must be that class or a
   * subclass; any other widget there makes the typed assignment in bind throw a
   * ClassCastException.
   */
  @NonNull
  public final CircularContinuousDotSeekBar ancControlSeekBar;

  @NonNull
  public final TextView ancLevel;

  @NonNull
  public final TextView ancMode;

  @NonNull
  public final ImageView ancMusicSwitch;

  @NonNull
  public final GifView ancSportStatus;

  @NonNull
  public final TextView ancTitle;

  @NonNull
  public final ConstraintLayout autoSwitchLayout;

  /**
   * A Guideline is a View and is looked up like any other child, so the layout must give it an id
   * just as it does the visible views.
   */
  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final FrameLayout controlCenterContainer;

  @NonNull
  public final FrameLayout controlSwitchLayout;

  /**
   * Typed as NoTouchViewPager, so, as with the other custom widget fields, the layout must declare
   * that class or a subclass under this id.
   */
  @NonNull
  public final NoTouchViewPager gifViewPager;

  @NonNull
  public final AppCompatImageView ivCheckBattery;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivThirdSwitchBg;

  @NonNull
  public final ImageView ivVS;

  @NonNull
  public final LinearLayout layoutIcons;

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
  public final ThirdSwitchSeekBar1G thirdSwitchSeekBar;

  @NonNull
  public final ConstraintLayout thirdSwitchSeekBarContainer;

  @NonNull
  public final MarqueeTextView tvCity;

  @NonNull
  public final MarqueeTextView tvLeft;

  @NonNull
  public final MarqueeTextView tvRight;

  /**
   * Private, so only bind can build an instance. It copies the references and checks nothing
   * itself, relying on bind to have rejected nulls first. Parameter order must match the argument
   * order in bind's return statement, because many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private FragmentHeadsetDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifView ancAnimMask, @NonNull GifView ancAnimPinkMask,
      @NonNull GifView ancAnimWhiteMask, @NonNull GifView ancAnimWind, @NonNull ImageView ancCity,
      @NonNull RelativeLayout ancControlContainer,
      @NonNull CircularContinuousDotSeekBar ancControlSeekBar, @NonNull TextView ancLevel,
      @NonNull TextView ancMode, @NonNull ImageView ancMusicSwitch,
      @NonNull GifView ancSportStatus, @NonNull TextView ancTitle,
      @NonNull ConstraintLayout autoSwitchLayout, @NonNull Guideline centerLine,
      @NonNull FrameLayout controlCenterContainer, @NonNull FrameLayout controlSwitchLayout,
      @NonNull NoTouchViewPager gifViewPager, @NonNull AppCompatImageView ivCheckBattery,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull ImageView ivThirdSwitchBg,
      @NonNull ImageView ivVS, @NonNull LinearLayout layoutIcons, @NonNull ProgressBar loadingAnc,
      @NonNull TextView noiseDelta, @NonNull ImageView speakerDetailFirmwareUpdate,
      @NonNull ImageView talkThrough, @NonNull RelativeLayout talkThroughContainer,
      @NonNull ThirdSwitchSeekBar1G thirdSwitchSeekBar,
      @NonNull ConstraintLayout thirdSwitchSeekBarContainer, @NonNull MarqueeTextView tvCity,
      @NonNull MarqueeTextView tvLeft, @NonNull MarqueeTextView tvRight) {
    this.rootView = rootView;
    this.ancAnimMask = ancAnimMask;
    this.ancAnimPinkMask = ancAnimPinkMask;
    this.ancAnimWhiteMask = ancAnimWhiteMask;
    this.ancAnimWind = ancAnimWind;
    this.ancCity = ancCity;
    this.ancControlContainer = ancControlContainer;
    this.ancControlSeekBar = ancControlSeekBar;
    this.ancLevel = ancLevel;
    this.ancMode = ancMode;
    this.ancMusicSwitch = ancMusicSwitch;
    this.ancSportStatus = ancSportStatus;
    this.ancTitle = ancTitle;
    this.autoSwitchLayout = autoSwitchLayout;
    this.centerLine = centerLine;
    this.controlCenterContainer = controlCenterContainer;
    this.controlSwitchLayout = controlSwitchLayout;
    this.gifViewPager = gifViewPager;
    this.ivCheckBattery = ivCheckBattery;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivThirdSwitchBg = ivThirdSwitchBg;
    this.ivVS = ivVS;
    this.layoutIcons = layoutIcons;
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
  }

  /**
   * Returns the same root object for the life of the binding. The ConstraintLayout return type
   * lets callers use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is detached and has no layout
   * params derived from a container; the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static FragmentHeadsetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. The attach happens before bind runs, so if a view
   * is missing, the exception is thrown after the root has already been added to parent.
   */
  @NonNull
  public static FragmentHeadsetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build the root's layout
    // params from the parent's type without adding it, so the later addView keeps the sizing
    // declared in the layout.
    View root = inflater.inflate(R.layout.fragment_headset_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree that contains the listed ids, whether freshly inflated or already on
   * screen. findViewById searches rootView and all of its descendants, so the ids do not need to
   * belong to direct children.
   */
  @NonNull
  public static FragmentHeadsetDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id in id, so a null result breaks out with id naming that view,
    // and leaving the block this way means failure. Only the first missing id in this order is
    // reported: if both ivLeft and ivRight were absent, the message would name ivLeft alone.
    missingId: {
      id = R.id.anc_anim_mask;
      GifView ancAnimMask = rootView.findViewById(id);
      if (ancAnimMask == null) {
        break missingId;
      }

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

      id = R.id.anc_sport_status;
      GifView ancSportStatus = rootView.findViewById(id);
      if (ancSportStatus == null) {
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
      ThirdSwitchSeekBar1G thirdSwitchSeekBar = rootView.findViewById(id);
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

      // Reached only when all thirty-three lookups succeed. The root cast happens here, after the
      // lookups, so a root of the wrong type with every id present fails with a ClassCastException
      // rather than the missing-view message.
      return new FragmentHeadsetDetailBinding((ConstraintLayout) rootView, ancAnimMask,
          ancAnimPinkMask, ancAnimWhiteMask, ancAnimWind, ancCity, ancControlContainer,
          ancControlSeekBar, ancLevel, ancMode, ancMusicSwitch, ancSportStatus, ancTitle,
          autoSwitchLayout, centerLine, controlCenterContainer, controlSwitchLayout, gifViewPager,
          ivCheckBattery, ivLeft, ivRight, ivThirdSwitchBg, ivVS, layoutIcons, loadingAnc,
          noiseDelta, speakerDetailFirmwareUpdate, talkThrough, talkThroughContainer,
          thirdSwitchSeekBar, thirdSwitchSeekBarContainer, tvCity, tvLeft, tvRight);
    }
    // id still holds the value assigned just before the failing lookup. getResourceName turns it
    // into the full package:type/entry name; for example, if loadingAnc were absent, the message
    // would end with the resource name of its id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
