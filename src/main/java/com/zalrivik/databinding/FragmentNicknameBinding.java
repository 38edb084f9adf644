/*
 * Binds the nickname layout, rooted at a RelativeLayout, to nine typed child views. These are two
 * BaseSimpleDraweeView views, two RelativeLayout containers, three LinearLayouts, a ProgressBar
 * and an EdittextLayout. The static inflate overloads and bind are the only ways to get an
 * instance. bind does all the id lookups, and the private constructor only stores what it
 * receives, so a built object holds no null field.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;
import com.zalrivik.v3.widget.EdittextLayout;

public final class FragmentNicknameBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseSimpleDraweeView groupPanel;

  /**
   * groupPanel and groupPanel2 share a type but come from the distinct ids group_panel and
   * group_panel2, so they refer to different views.
   */
  @NonNull
  public final BaseSimpleDraweeView groupPanel2;

  @NonNull
  public final RelativeLayout nicknameAvadarContainer;

  @NonNull
  public final RelativeLayout nicknameContainer;

  @NonNull
  public final LinearLayout profileModifyCamera;

  @NonNull
  public final LinearLayout profileModifyGallery;

  @NonNull
  public final LinearLayout profileModifyGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EdittextLayout yourNickName;

  /**
   * Private, so only bind creates instances, after it has confirmed that all nine views exist.
   */
  private FragmentNicknameBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseSimpleDraweeView groupPanel, @NonNull BaseSimpleDraweeView groupPanel2,
      @NonNull RelativeLayout nicknameAvadarContainer, @NonNull RelativeLayout nicknameContainer,
      @NonNull LinearLayout profileModifyCamera, @NonNull LinearLayout profileModifyGallery,
      @NonNull LinearLayout profileModifyGroup, @NonNull ProgressBar progressBar,
      @NonNull EdittextLayout yourNickName) {
    this.rootView = rootView;
    this.groupPanel = groupPanel;
    this.groupPanel2 = groupPanel2;
    this.nicknameAvadarContainer = nicknameAvadarContainer;
    this.nicknameContainer = nicknameContainer;
    this.profileModifyCamera = profileModifyCamera;
    this.profileModifyGallery = profileModifyGallery;
    this.profileModifyGroup = profileModifyGroup;
    this.progressBar = progressBar;
    this.yourNickName = yourNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so it returns the layout's root rather than the parent; a
    // non-null parent only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_nickname, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNicknameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order listed. If group_panel2 and yourNickName were both missing, the
      // exception would name group_panel2, which is tried earlier.
      id = R.id.group_panel;
      BaseSimpleDraweeView groupPanel = rootView.findViewById(id);
      if (groupPanel == null) {
        break missingId;
      }

      id = R.id.group_panel2;
      BaseSimpleDraweeView groupPanel2 = rootView.findViewById(id);
      if (groupPanel2 == null) {
        break missingId;
      }

      id = R.id.nickname_avadar_container;
      RelativeLayout nicknameAvadarContainer = rootView.findViewById(id);
      if (nicknameAvadarContainer == null) {
        break missingId;
      }

      id = R.id.nickname_container;
      RelativeLayout nicknameContainer = rootView.findViewById(id);
      if (nicknameContainer == null) {
        break missingId;
      }

      id = R.id.profile_modify_camera;
      LinearLayout profileModifyCamera = rootView.findViewById(id);
      if (profileModifyCamera == null) {
        break missingId;
      }

      id = R.id.profile_modify_gallery;
      LinearLayout profileModifyGallery = rootView.findViewById(id);
      if (profileModifyGallery == null) {
        break missingId;
      }

      id = R.id.profile_modify_group;
      LinearLayout profileModifyGroup = rootView.findViewById(id);
      if (profileModifyGroup == null) {
        break missingId;
      }

      // progressBar and yourNickName are the last two checks, so a missing one is reported only
      // when all seven earlier ids resolved.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.yourNickName;
      EdittextLayout yourNickName = rootView.findViewById(id);
      if (yourNickName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a view that is not a RelativeLayout,
      // such as a child of the inflated layout.
      return new FragmentNicknameBinding((RelativeLayout) rootView, groupPanel, groupPanel2,
          nicknameAvadarContainer, nicknameContainer, profileModifyCamera, profileModifyGallery,
          profileModifyGroup, progressBar, yourNickName);
    }
    // Turns the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
