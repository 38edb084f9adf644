/*
 * Wraps the fragment_settings layout. inflate creates the tree, and bind resolves nine child
 * views, among them a RecyclerView, a ProgressBar, a LinearLayout list container and several
 * custom widgets. It stores them in public final fields next to the RelativeLayout root. Lookups
 * run in a fixed order and stop at the first absent ID, so callers get either a fully populated
 * object or an exception. Since every field is final and assigned once, the binding stays tied to
 * the one view tree it was built from.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BackgroundView;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseSimpleDraweeView groupPanel;

  @NonNull
  public final View holdposition;

  @NonNull
  public final BackgroundView ivBg;

  @NonNull
  public final ImageView ivProfileSecurity;

  @NonNull
  public final LinearLayout llListContainer;

  @NonNull
  public final RelativeLayout profileUserHeadContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MarqueeTextView tvProfileUserName;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null.
   */
  private FragmentSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseSimpleDraweeView groupPanel, @NonNull View holdposition,
      @NonNull BackgroundView ivBg, @NonNull ImageView ivProfileSecurity,
      @NonNull LinearLayout llListContainer, @NonNull RelativeLayout profileUserHeadContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull MarqueeTextView tvProfileUserName) {
    this.rootView = rootView;
    this.groupPanel = groupPanel;
    this.holdposition = holdposition;
    this.ivBg = ivBg;
    this.ivProfileSecurity = ivProfileSecurity;
    this.llListContainer = llListContainer;
    this.profileUserHeadContainer = profileUserHeadContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvProfileUserName = tvProfileUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below, because passing true here would make inflate return
    // parent rather than the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // The order of these checks decides which ID is reported: if both iv_bg and recyclerView are
    // absent, the break at iv_bg fires first and only iv_bg is named.
    missingId: {
      id = R.id.group_panel;
      BaseSimpleDraweeView groupPanel = rootView.findViewById(id);
      if (groupPanel == null) {
        break missingId;
      }

      id = R.id.holdposition;
      // Typed as plain View, so any widget carrying this ID passes.
      View holdposition = rootView.findViewById(id);
      if (holdposition == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      BackgroundView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_profile_security;
      ImageView ivProfileSecurity = rootView.findViewById(id);
      if (ivProfileSecurity == null) {
        break missingId;
      }

      id = R.id.ll_list_container;
      LinearLayout llListContainer = rootView.findViewById(id);
      if (llListContainer == null) {
        break missingId;
      }

      id = R.id.profile_user_head_container;
      RelativeLayout profileUserHeadContainer = rootView.findViewById(id);
      if (profileUserHeadContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_profile_user_name;
      // A view with this ID that is not a MarqueeTextView fails the assignment with
      // ClassCastException, not with the missing-ID message.
      MarqueeTextView tvProfileUserName = rootView.findViewById(id);
      if (tvProfileUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // all nine children were found.
      return new FragmentSettingsBinding((RelativeLayout) rootView, groupPanel, holdposition, ivBg,
          ivProfileSecurity, llListContainer, profileUserHeadContainer, progressBar, recyclerView,
          tvProfileUserName);
    }
    // The name has the form package:type/entry, for example "com.zalrivik:id/group_panel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
