/*
 * Binds the activity_account_and_security layout, whose root is a RelativeLayout, to fourteen
 * typed view fields: a BaseSimpleDraweeView, a ListViewForScrollView, eight RelativeLayout
 * containers, three TextViews and a MarqueeTextView. inflate builds the tree from the layout and
 * passes it to bind. bind fetches each id in a fixed order, stops at the first one it cannot find
 * and throws with that id's resource name. Otherwise it hands every view to the private
 * constructor. Adding or removing a view means changing the field, the constructor parameter and
 * the lookup step together, and keeping their order aligned.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;
import com.zalrivik.v3.widget.ListViewForScrollView;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class ActivityAccountAndSecurityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseSimpleDraweeView groupPanel;

  @NonNull
  public final ListViewForScrollView lvMusicService;

  @NonNull
  public final RelativeLayout rlAvatarContainer;

  @NonNull
  public final RelativeLayout rlBind;

  @NonNull
  public final RelativeLayout rlBind2emailContainer;

  @NonNull
  public final RelativeLayout rlBind2wxContainer;

  @NonNull
  public final RelativeLayout rlChangePasswordContainer;

  @NonNull
  public final RelativeLayout rlNicknameContainer;

  @NonNull
  public final RelativeLayout rlPhonenumberContainer;

  @NonNull
  public final RelativeLayout rlSecurityCenterContainer;

  @NonNull
  public final TextView tempNickname;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final MarqueeTextView tvNickname;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Parameters follow the field order, and bind is the only caller, so the argument order in
   * bind's final return must match this list exactly; two RelativeLayouts in swapped positions
   * would still compile.
   */
  private ActivityAccountAndSecurityBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseSimpleDraweeView groupPanel, @NonNull ListViewForScrollView lvMusicService,
      @NonNull RelativeLayout rlAvatarContainer, @NonNull RelativeLayout rlBind,
      @NonNull RelativeLayout rlBind2emailContainer, @NonNull RelativeLayout rlBind2wxContainer,
      @NonNull RelativeLayout rlChangePasswordContainer,
      @NonNull RelativeLayout rlNicknameContainer,
      @NonNull RelativeLayout rlPhonenumberContainer,
      @NonNull RelativeLayout rlSecurityCenterContainer, @NonNull TextView tempNickname,
      @NonNull TextView tvLogout, @NonNull MarqueeTextView tvNickname,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.groupPanel = groupPanel;
    this.lvMusicService = lvMusicService;
    this.rlAvatarContainer = rlAvatarContainer;
    this.rlBind = rlBind;
    this.rlBind2emailContainer = rlBind2emailContainer;
    this.rlBind2wxContainer = rlBind2wxContainer;
    this.rlChangePasswordContainer = rlChangePasswordContainer;
    this.rlNicknameContainer = rlNicknameContainer;
    this.rlPhonenumberContainer = rlPhonenumberContainer;
    this.rlSecurityCenterContainer = rlSecurityCenterContainer;
    this.tempNickname = tempNickname;
    this.tvLogout = tvLogout;
    this.tvNickname = tvNickname;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params, and the false flag leaves
    // attaching to the addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_account_and_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountAndSecurityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id is declared outside this labeled block so that, after any break, the code below still
    // knows which lookup failed.
    missingId: {
      id = R.id.group_panel;
      // findViewById is generic, so its result is cast to BaseSimpleDraweeView at this assignment;
      // a view of an unrelated class under this id throws ClassCastException here instead of
      // taking the missing-view path.
      BaseSimpleDraweeView groupPanel = rootView.findViewById(id);
      if (groupPanel == null) {
        break missingId;
      }

      id = R.id.lv_music_service;
      // ListViewForScrollView is a project widget; the same implicit cast applies, so the layout
      // must declare this id with that class or a subclass.
      ListViewForScrollView lvMusicService = rootView.findViewById(id);
      if (lvMusicService == null) {
        break missingId;
      }

      id = R.id.rl_avatar_container;
      RelativeLayout rlAvatarContainer = rootView.findViewById(id);
      if (rlAvatarContainer == null) {
        break missingId;
      }

      id = R.id.rl_bind;
      RelativeLayout rlBind = rootView.findViewById(id);
      if (rlBind == null) {
        break missingId;
      }

      id = R.id.rl_bind2email_container;
      RelativeLayout rlBind2emailContainer = rootView.findViewById(id);
      if (rlBind2emailContainer == null) {
        break missingId;
      }

      id = R.id.rl_bind2wx_container;
      RelativeLayout rlBind2wxContainer = rootView.findViewById(id);
      if (rlBind2wxContainer == null) {
        break missingId;
      }

      id = R.id.rl_change_password_container;
      RelativeLayout rlChangePasswordContainer = rootView.findViewById(id);
      if (rlChangePasswordContainer == null) {
        break missingId;
      }

      id = R.id.rl_nickname_container;
      RelativeLayout rlNicknameContainer = rootView.findViewById(id);
      if (rlNicknameContainer == null) {
        break missingId;
      }

      id = R.id.rl_phonenumber_container;
      RelativeLayout rlPhonenumberContainer = rootView.findViewById(id);
      if (rlPhonenumberContainer == null) {
        break missingId;
      }

      id = R.id.rl_security_center_container;
      RelativeLayout rlSecurityCenterContainer = rootView.findViewById(id);
      if (rlSecurityCenterContainer == null) {
        break missingId;
      }

      // tempNickname and tvNickname are separate ids, and both are required; the lookup order
      // decides which one is reported when several views are missing, e.g. if both are absent,
      // temp_nickname is named because it is checked first.
      id = R.id.temp_nickname;
      TextView tempNickname = rootView.findViewById(id);
      if (tempNickname == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      // Declared as MarqueeTextView, unlike the plain TextView lookups around it, so the layout's
      // tv_nickname must be that class.
      MarqueeTextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only once all fourteen lookups have succeeded.
      return new ActivityAccountAndSecurityBinding((RelativeLayout) rootView, groupPanel,
          lvMusicService, rlAvatarContainer, rlBind, rlBind2emailContainer, rlBind2wxContainer,
          rlChangePasswordContainer, rlNicknameContainer, rlPhonenumberContainer,
          rlSecurityCenterContainer, tempNickname, tvLogout, tvNickname, tvPhoneNumber);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, so the exception
    // shows a readable name such as one ending in id/tv_logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
