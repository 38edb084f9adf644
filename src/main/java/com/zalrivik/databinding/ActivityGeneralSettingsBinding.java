/*
 * Binds the activity_general_settings layout, rooted in a RelativeLayout, to five view fields: a
 * ListViewForScrollView, three SwitchButton toggles from an outside library and a RelativeLayout
 * container. inflate produces the tree and passes it to bind, and bind can also wrap a root made
 * elsewhere. bind resolves the five IDs in order and throws for the first one that is absent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.widget.ListViewForScrollView;

public final class ActivityGeneralSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the list view reference is held; no adapter is set in this class.
   */
  @NonNull
  public final ListViewForScrollView lvMusicService;

  @NonNull
  public final SwitchButton profileMobilNetworkPlaySettingsHints;

  @NonNull
  public final SwitchButton profileMobilNetworkSettingsHints;

  @NonNull
  public final SwitchButton profileSettingsHints;

  @NonNull
  public final RelativeLayout profileSettingsNewsletterContainer;

  /**
   * Private; bind is its only caller, and calls it only after all five lookups return non-null
   * views.
   */
  private ActivityGeneralSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListViewForScrollView lvMusicService,
      @NonNull SwitchButton profileMobilNetworkPlaySettingsHints,
      @NonNull SwitchButton profileMobilNetworkSettingsHints,
      @NonNull SwitchButton profileSettingsHints,
      @NonNull RelativeLayout profileSettingsNewsletterContainer) {
    this.rootView = rootView;
    this.lvMusicService = lvMusicService;
    this.profileMobilNetworkPlaySettingsHints = profileMobilNetworkPlaySettingsHints;
    this.profileMobilNetworkSettingsHints = profileMobilNetworkSettingsHints;
    this.profileSettingsHints = profileSettingsHints;
    this.profileSettingsNewsletterContainer = profileSettingsNewsletterContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller must insert getRoot into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added below only when attachToParent is
    // true, which then requires a non-null parent. A given parent also lets the inflater create
    // layout params of its type.
    View root = inflater.inflate(R.layout.activity_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is read after the block ends. For example, when lv_music_service is found but
    // profile_mobil_network_play_settings_hints is not, the break leaves id at that second ID and
    // the remaining three IDs are not looked up.
    missingId: {
      id = R.id.lv_music_service;
      ListViewForScrollView lvMusicService = rootView.findViewById(id);
      if (lvMusicService == null) {
        break missingId;
      }

      id = R.id.profile_mobil_network_play_settings_hints;
      SwitchButton profileMobilNetworkPlaySettingsHints = rootView.findViewById(id);
      if (profileMobilNetworkPlaySettingsHints == null) {
        break missingId;
      }

      id = R.id.profile_mobil_network_settings_hints;
      SwitchButton profileMobilNetworkSettingsHints = rootView.findViewById(id);
      if (profileMobilNetworkSettingsHints == null) {
        break missingId;
      }

      id = R.id.profile_settings_hints;
      SwitchButton profileSettingsHints = rootView.findViewById(id);
      if (profileSettingsHints == null) {
        break missingId;
      }

      id = R.id.profile_settings_newsletter_container;
      RelativeLayout profileSettingsNewsletterContainer = rootView.findViewById(id);
      if (profileSettingsNewsletterContainer == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if bind was given a root of another
      // type.
      return new ActivityGeneralSettingsBinding((RelativeLayout) rootView, lvMusicService,
          profileMobilNetworkPlaySettingsHints, profileMobilNetworkSettingsHints,
          profileSettingsHints, profileSettingsNewsletterContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
