/*
 * Binds the thirteen views of the activity_my_profile_modify layout below its RelativeLayout root.
 * Among them are two BaseSimpleDraweeView instances, an EditText, a ScrollView, a ProgressBar and
 * several LinearLayout containers. inflate builds the tree and hands its root to bind. bind
 * resolves the IDs one after another and constructs the binding only once all thirteen are found.
 * Any missing ID ends bind with a NullPointerException naming it, so no partially bound instance
 * is ever returned. The returned object exposes views only and keeps no further state.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

/**
 * The binding only stores references; it adds no listeners and changes no view state.
 */
public final class ActivityMyProfileModifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseSimpleDraweeView groupPanel;

  @NonNull
  public final BaseSimpleDraweeView groupPanel2;

  @NonNull
  public final LinearLayout profileModifyCamera;

  @NonNull
  public final LinearLayout profileModifyFirstnameContainer;

  @NonNull
  public final LinearLayout profileModifyGallery;

  @NonNull
  public final LinearLayout profileModifyGroup;

  @NonNull
  public final LinearLayout profileModifySaveContainer;

  @NonNull
  public final TextView profileModifySaveContainer2;

  @NonNull
  public final EditText profileMoidfyFirstname;

  @NonNull
  public final LinearLayout profileUserAvadarContainer;

  @NonNull
  public final LinearLayout profileUserHeadContainer;

  @NonNull
  public final ScrollView profileUserScrollContainer;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityMyProfileModifyBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseSimpleDraweeView groupPanel, @NonNull BaseSimpleDraweeView groupPanel2,
      @NonNull LinearLayout profileModifyCamera, @NonNull LinearLayout profileModifyFirstnameContainer,
      @NonNull LinearLayout profileModifyGallery, @NonNull LinearLayout profileModifyGroup,
      @NonNull LinearLayout profileModifySaveContainer, @NonNull TextView profileModifySaveContainer2,
      @NonNull EditText profileMoidfyFirstname, @NonNull LinearLayout profileUserAvadarContainer,
      @NonNull LinearLayout profileUserHeadContainer, @NonNull ScrollView profileUserScrollContainer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.groupPanel = groupPanel;
    this.groupPanel2 = groupPanel2;
    this.profileModifyCamera = profileModifyCamera;
    this.profileModifyFirstnameContainer = profileModifyFirstnameContainer;
    this.profileModifyGallery = profileModifyGallery;
    this.profileModifyGroup = profileModifyGroup;
    this.profileModifySaveContainer = profileModifySaveContainer;
    this.profileModifySaveContainer2 = profileModifySaveContainer2;
    this.profileMoidfyFirstname = profileMoidfyFirstname;
    this.profileUserAvadarContainer = profileUserAvadarContainer;
    this.profileUserHeadContainer = profileUserHeadContainer;
    this.profileUserScrollContainer = profileUserScrollContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no parent-derived layout parameters
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, so the inflater returns the layout's root rather than
    // parent, whatever attachToParent is.
    View root = inflater.inflate(R.layout.activity_my_profile_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind also works on a view tree inflated elsewhere, provided its root is a RelativeLayout
   * holding every required ID.
   */
  @NonNull
  public static ActivityMyProfileModifyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id names exactly the
    // view that was not found.
    missingId: {
      id = R.id.group_panel;
      // The generic findViewById result is assigned straight to BaseSimpleDraweeView. A view with
      // this ID of another class throws ClassCastException here instead of reaching the null
      // check.
      BaseSimpleDraweeView groupPanel = rootView.findViewById(id);
      if (groupPanel == null) {
        break missingId;
      }

      id = R.id.group_panel2;
      BaseSimpleDraweeView groupPanel2 = rootView.findViewById(id);
      if (groupPanel2 == null) {
        break missingId;
      }

      id = R.id.profile_modify_camera;
      LinearLayout profileModifyCamera = rootView.findViewById(id);
      if (profileModifyCamera == null) {
        break missingId;
      }

      id = R.id.profile_modify_firstname_container;
      LinearLayout profileModifyFirstnameContainer = rootView.findViewById(id);
      if (profileModifyFirstnameContainer == null) {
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

      id = R.id.profile_modify_save_container;
      LinearLayout profileModifySaveContainer = rootView.findViewById(id);
      if (profileModifySaveContainer == null) {
        break missingId;
      }

      id = R.id.profile_modify_save_container2;
      TextView profileModifySaveContainer2 = rootView.findViewById(id);
      if (profileModifySaveContainer2 == null) {
        break missingId;
      }

      // The lookup uses R.id.profile_moidfy_firstname exactly. A layout ID spelled differently
      // would not match and would end bind at this step.
      id = R.id.profile_moidfy_firstname;
      EditText profileMoidfyFirstname = rootView.findViewById(id);
      if (profileMoidfyFirstname == null) {
        break missingId;
      }

      id = R.id.profile_user_avadar_container;
      LinearLayout profileUserAvadarContainer = rootView.findViewById(id);
      if (profileUserAvadarContainer == null) {
        break missingId;
      }

      id = R.id.profile_user_head_container;
      LinearLayout profileUserHeadContainer = rootView.findViewById(id);
      if (profileUserHeadContainer == null) {
        break missingId;
      }

      id = R.id.profile_user_scroll_container;
      ScrollView profileUserScrollContainer = rootView.findViewById(id);
      if (profileUserScrollContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. The thirteen arguments follow
      // the constructor's parameter order, which matches the field list.
      return new ActivityMyProfileModifyBinding((RelativeLayout) rootView, groupPanel, groupPanel2,
          profileModifyCamera, profileModifyFirstnameContainer, profileModifyGallery,
          profileModifyGroup, profileModifySaveContainer, profileModifySaveContainer2,
          profileMoidfyFirstname, profileUserAvadarContainer, profileUserHeadContainer,
          profileUserScrollContainer, progressBar);
    }
    // Reached only after a break. For example, a layout lacking profile_modify_gallery but
    // containing every later view still fails, with profile_modify_gallery in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
