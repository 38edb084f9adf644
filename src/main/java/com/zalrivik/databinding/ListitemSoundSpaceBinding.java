/*
 * Binds the listitem_sound_space layout: a RelativeLayout root holding three image views, a nested
 * RelativeLayout rl_soundspace and a text view tv_item. inflate creates the tree and calls bind.
 * bind looks up the five children in the order iv_anim_wakeup, iv_logo, iv_type, rl_soundspace,
 * tv_item and constructs the binding only when all are found. Any earlier failure throws with that
 * view's ID, and later lookups are skipped.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemSoundSpaceBinding implements ViewBinding {
  /**
   * bind casts the received root to RelativeLayout. Because findViewById also checks the view it
   * is called on, rlSoundspace would be the root itself if the root carried that ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAnimWakeup;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final RelativeLayout rlSoundspace;

  @NonNull
  public final TextView tvItem;

  /**
   * Private; bind is the only caller and passes five views it has already null-checked.
   */
  private ListitemSoundSpaceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAnimWakeup, @NonNull ImageView ivLogo, @NonNull ImageView ivType,
      @NonNull RelativeLayout rlSoundspace, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.ivAnimWakeup = ivAnimWakeup;
    this.ivLogo = ivLogo;
    this.ivType = ivType;
    this.rlSoundspace = rlSoundspace;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSoundSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSoundSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the item root, not the parent. The parent is kept
    // only for layout params.
    View root = inflater.inflate(R.layout.listitem_sound_space, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSoundSpaceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookup order below fixes which ID is reported. Missing both iv_logo and tv_item, for
      // example, gives an error naming iv_logo.
      id = R.id.iv_anim_wakeup;
      ImageView ivAnimWakeup = rootView.findViewById(id);
      if (ivAnimWakeup == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      // rl_soundspace and tv_item use the same ID constants as the select-item bindings, since IDs
      // are app-wide. Each lookup searches only this root's tree.
      id = R.id.rl_soundspace;
      RelativeLayout rlSoundspace = rootView.findViewById(id);
      if (rlSoundspace == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      return new ListitemSoundSpaceBinding((RelativeLayout) rootView, ivAnimWakeup, ivLogo, ivType,
          rlSoundspace, tvItem);
    }
    // If the three image views are found but rl_soundspace is not, id is R.id.rl_soundspace here,
    // and the message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
