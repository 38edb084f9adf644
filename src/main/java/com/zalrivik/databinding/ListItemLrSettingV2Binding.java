/*
 * Wraps the list_item_lr_setting_v2 layout: a ConstraintLayout root holding two
 * AppCompatImageViews and a LinearLayout, exposed as final fields after one lookup pass. inflate
 * builds the tree and optionally adds it to a parent, then hands the root to bind. bind checks
 * ivCheck_double, then ivCheck_triple, then llTextContainer, so if two of them are absent the
 * exception names ivCheck_double. Each bind call makes a new binding over the given tree, and
 * instances share no state.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListItemLrSettingV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheckDouble;

  @NonNull
  public final AppCompatImageView ivCheckTriple;

  @NonNull
  public final LinearLayout llTextContainer;

  private ListItemLrSettingV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCheckDouble, @NonNull AppCompatImageView ivCheckTriple,
      @NonNull LinearLayout llTextContainer) {
    this.rootView = rootView;
    this.ivCheckDouble = ivCheckDouble;
    this.ivCheckTriple = ivCheckTriple;
    this.llTextContainer = llTextContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLrSettingV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached tree; the caller is responsible for attaching getRoot()
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLrSettingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false here so this method controls it below; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.list_item_lr_setting_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLrSettingV2Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivCheck_double;
      AppCompatImageView ivCheckDouble = rootView.findViewById(id);
      if (ivCheckDouble == null) {
        break missingId;
      }

      id = R.id.ivCheck_triple;
      AppCompatImageView ivCheckTriple = rootView.findViewById(id);
      if (ivCheckTriple == null) {
        break missingId;
      }

      // This is the same ID as in ListItemLrSettingBinding, but findViewById searches only this
      // root's own subtree, so each binding finds only views in the tree it was given.
      id = R.id.llTextContainer;
      LinearLayout llTextContainer = rootView.findViewById(id);
      if (llTextContainer == null) {
        break missingId;
      }

      return new ListItemLrSettingV2Binding((ConstraintLayout) rootView, ivCheckDouble,
          ivCheckTriple, llTextContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
