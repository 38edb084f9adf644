/*
 * Binds the activity_channel_save layout, whose root is a LinearLayout, to one object with a typed
 * field for each of its ten needed child views: image views, layouts and text views. inflate
 * creates the tree from that layout and hands the root to bind. bind looks up each child by id and
 * returns a complete instance, or throws naming the first absent id. Since the constructor is
 * private, bind is the only path that creates one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityChannelSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFavAddIcon;

  @NonNull
  public final ImageView ivForwardCollection;

  @NonNull
  public final ImageView ivForwardFav;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final RelativeLayout rlSaveCol;

  @NonNull
  public final RelativeLayout rlSaveFav;

  @NonNull
  public final TextView tvSaveCollection;

  @NonNull
  public final TextView tvSaveCollectionTip;

  @NonNull
  public final TextView tvSaveFav;

  @NonNull
  public final TextView tvSaveFavTip;

  /**
   * Every argument was checked non-null by bind before this call, so the assignments below leave
   * no field null.
   */
  private ActivityChannelSaveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFavAddIcon, @NonNull ImageView ivForwardCollection,
      @NonNull ImageView ivForwardFav, @NonNull LinearLayout llBg,
      @NonNull RelativeLayout rlSaveCol, @NonNull RelativeLayout rlSaveFav,
      @NonNull TextView tvSaveCollection, @NonNull TextView tvSaveCollectionTip,
      @NonNull TextView tvSaveFav, @NonNull TextView tvSaveFavTip) {
    this.rootView = rootView;
    this.ivFavAddIcon = ivFavAddIcon;
    this.ivForwardCollection = ivForwardCollection;
    this.ivForwardFav = ivForwardFav;
    this.llBg = llBg;
    this.rlSaveCol = rlSaveCol;
    this.rlSaveFav = rlSaveFav;
    this.tvSaveCollection = tvSaveCollection;
    this.tvSaveCollectionTip = tvSaveCollectionTip;
    this.tvSaveFav = tvSaveFav;
    this.tvSaveFavTip = tvSaveFavTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // resolved against any container, and the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because with true the inflater would
    // return parent rather than the layout's root, and bind must receive that root.
    View root = inflater.inflate(R.layout.activity_channel_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelSaveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks go in declaration order and stop at the first failure: if both tv_save_fav and
      // ll_bg were absent, the break happens at ll_bg, the earlier of the two, and only that id is
      // reported.
      id = R.id.iv_fav_add_icon;
      ImageView ivFavAddIcon = rootView.findViewById(id);
      if (ivFavAddIcon == null) {
        break missingId;
      }

      id = R.id.iv_forward_collection;
      ImageView ivForwardCollection = rootView.findViewById(id);
      if (ivForwardCollection == null) {
        break missingId;
      }

      id = R.id.iv_forward_fav;
      ImageView ivForwardFav = rootView.findViewById(id);
      if (ivForwardFav == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.rl_save_col;
      RelativeLayout rlSaveCol = rootView.findViewById(id);
      if (rlSaveCol == null) {
        break missingId;
      }

      id = R.id.rl_save_fav;
      RelativeLayout rlSaveFav = rootView.findViewById(id);
      if (rlSaveFav == null) {
        break missingId;
      }

      id = R.id.tv_save_collection;
      TextView tvSaveCollection = rootView.findViewById(id);
      if (tvSaveCollection == null) {
        break missingId;
      }

      id = R.id.tv_save_collection_tip;
      TextView tvSaveCollectionTip = rootView.findViewById(id);
      if (tvSaveCollectionTip == null) {
        break missingId;
      }

      id = R.id.tv_save_fav;
      TextView tvSaveFav = rootView.findViewById(id);
      if (tvSaveFav == null) {
        break missingId;
      }

      id = R.id.tv_save_fav_tip;
      TextView tvSaveFavTip = rootView.findViewById(id);
      if (tvSaveFavTip == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other type throws
      // ClassCastException here, after all lookups succeeded.
      return new ActivityChannelSaveBinding((LinearLayout) rootView, ivFavAddIcon,
          ivForwardCollection, ivForwardFav, llBg, rlSaveCol, rlSaveFav, tvSaveCollection,
          tvSaveCollectionTip, tvSaveFav, tvSaveFavTip);
    }
    // Only a break reaches here; getResourceName turns the int id into readable text for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
