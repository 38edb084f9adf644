/*
 * Wraps the profile settings layout, whose root is a ScrollView, in an object holding typed,
 * non-null references to sixteen of its child views plus the root. Callers either inflate the
 * layout through one of the inflate overloads or hand an already inflated view to bind. Both paths
 * end in bind, which looks up each child by id in a fixed order. It then either builds the object
 * through the private constructor or throws, naming the first id it could not find. Every field is
 * final, so the references stay fixed for the life of the object.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;
import com.zalrivik.v3.widget.ListViewForScrollView;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class FragmentMyProfileSettingsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as a ScrollView so callers
   * need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BaseSimpleDraweeView groupPanel;

  @NonNull
  public final LinearLayout llMusicService;

  @NonNull
  public final ListViewForScrollView lvMusicService;

  /**
   * This field and three others hold SwitchButton widgets. A view of a different class under the
   * same id makes the assignment in bind fail with a ClassCastException, not a null check.
   */
  @NonNull
  public final SwitchButton profileMobilNetworkPlaySettingsHints;

  @NonNull
  public final SwitchButton profileMobilNetworkSettingsHints;

  @NonNull
  public final MarqueeTextView profileSettingsEmail;

  @NonNull
  public final RelativeLayout profileSettingsEmailContainer;

  @NonNull
  public final SwitchButton profileSettingsHints;

  @NonNull
  public final RelativeLayout profileSettingsLogout;

  @NonNull
  public final SwitchButton profileSettingsNewsletter;

  @NonNull
  public final LinearLayout profileSettingsNewsletterContainer;

  @NonNull
  public final RelativeLayout profileSettingsPassword;

  @NonNull
  public final RelativeLayout profileSettingsRegisterproduct;

  @NonNull
  public final RelativeLayout profileUserHeadContainer;

  @NonNull
  public final MarqueeTextView profileUserName;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor just stores them.
   */
  private FragmentMyProfileSettingsBinding(@NonNull ScrollView rootView,
      @NonNull BaseSimpleDraweeView groupPanel, @NonNull LinearLayout llMusicService,
      @NonNull ListViewForScrollView lvMusicService,
      @NonNull SwitchButton profileMobilNetworkPlaySettingsHints,
      @NonNull SwitchButton profileMobilNetworkSettingsHints,
      @NonNull MarqueeTextView profileSettingsEmail,
      @NonNull RelativeLayout profileSettingsEmailContainer,
      @NonNull SwitchButton profileSettingsHints, @NonNull RelativeLayout profileSettingsLogout,
      @NonNull SwitchButton profileSettingsNewsletter,
      @NonNull LinearLayout profileSettingsNewsletterContainer,
      @NonNull RelativeLayout profileSettingsPassword,
      @NonNull RelativeLayout profileSettingsRegisterproduct,
      @NonNull RelativeLayout profileUserHeadContainer, @NonNull MarqueeTextView profileUserName,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.groupPanel = groupPanel;
    this.llMusicService = llMusicService;
    this.lvMusicService = lvMusicService;
    this.profileMobilNetworkPlaySettingsHints = profileMobilNetworkPlaySettingsHints;
    this.profileMobilNetworkSettingsHints = profileMobilNetworkSettingsHints;
    this.profileSettingsEmail = profileSettingsEmail;
    this.profileSettingsEmailContainer = profileSettingsEmailContainer;
    this.profileSettingsHints = profileSettingsHints;
    this.profileSettingsLogout = profileSettingsLogout;
    this.profileSettingsNewsletter = profileSettingsNewsletter;
    this.profileSettingsNewsletterContainer = profileSettingsNewsletterContainer;
    this.profileSettingsPassword = profileSettingsPassword;
    this.profileSettingsRegisterproduct = profileSettingsRegisterproduct;
    this.profileUserHeadContainer = profileUserHeadContainer;
    this.profileUserName = profileUserName;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentMyProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, so the inflater returns the layout's own root rather
    // than the parent; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_my_profile_settings, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the layout's ids, freshly inflated or already on screen;
   * findViewById also checks the root itself.
   */
  @NonNull
  public static FragmentMyProfileSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // id lives outside the labeled block so it still holds the last tried id after a break; every
    // path that reaches the code after the block assigns it first, as Java's definite-assignment
    // rule requires. The label and the String below share the name missingId without clashing,
    // since labels and variables have separate namespaces.
    missingId: {
      // Ids are tried in alphabetical order of their names: if both profile_settings_email and
      // progressBar were absent, the exception would name profile_settings_email, because it is
      // tried first.
      id = R.id.group_panel;
      BaseSimpleDraweeView groupPanel = rootView.findViewById(id);
      if (groupPanel == null) {
        break missingId;
      }

      id = R.id.ll_music_service;
      LinearLayout llMusicService = rootView.findViewById(id);
      if (llMusicService == null) {
        break missingId;
      }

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

      id = R.id.profile_settings_email;
      MarqueeTextView profileSettingsEmail = rootView.findViewById(id);
      if (profileSettingsEmail == null) {
        break missingId;
      }

      id = R.id.profile_settings_email_container;
      RelativeLayout profileSettingsEmailContainer = rootView.findViewById(id);
      if (profileSettingsEmailContainer == null) {
        break missingId;
      }

      id = R.id.profile_settings_hints;
      SwitchButton profileSettingsHints = rootView.findViewById(id);
      if (profileSettingsHints == null) {
        break missingId;
      }

      id = R.id.profile_settings_logout;
      RelativeLayout profileSettingsLogout = rootView.findViewById(id);
      if (profileSettingsLogout == null) {
        break missingId;
      }

      id = R.id.profile_settings_newsletter;
      SwitchButton profileSettingsNewsletter = rootView.findViewById(id);
      if (profileSettingsNewsletter == null) {
        break missingId;
      }

      id = R.id.profile_settings_newsletter_container;
      LinearLayout profileSettingsNewsletterContainer = rootView.findViewById(id);
      if (profileSettingsNewsletterContainer == null) {
        break missingId;
      }

      id = R.id.profile_settings_password;
      RelativeLayout profileSettingsPassword = rootView.findViewById(id);
      if (profileSettingsPassword == null) {
        break missingId;
      }

      id = R.id.profile_settings_registerproduct;
      RelativeLayout profileSettingsRegisterproduct = rootView.findViewById(id);
      if (profileSettingsRegisterproduct == null) {
        break missingId;
      }

      id = R.id.profile_user_head_container;
      RelativeLayout profileUserHeadContainer = rootView.findViewById(id);
      if (profileUserHeadContainer == null) {
        break missingId;
      }

      id = R.id.profile_user_name;
      MarqueeTextView profileUserName = rootView.findViewById(id);
      if (profileUserName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // view passed in is not a ScrollView, so bind needs the layout's top-level view, not one of
      // its children.
      return new FragmentMyProfileSettingsBinding((ScrollView) rootView, groupPanel, llMusicService,
          lvMusicService, profileMobilNetworkPlaySettingsHints, profileMobilNetworkSettingsHints,
          profileSettingsEmail, profileSettingsEmailContainer, profileSettingsHints,
          profileSettingsLogout, profileSettingsNewsletter, profileSettingsNewsletterContainer,
          profileSettingsPassword, profileSettingsRegisterproduct, profileUserHeadContainer,
          profileUserName, progressBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks any listed id fail at bind time, not later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
