/*
 * Binds the activity_pre_mini_program layout to a typed object holding its RelativeLayout root and
 * three required views. The inflate overloads end in bind, which looks the views up in a fixed
 * order. bind throws a NullPointerException naming the first id it cannot find.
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

public final class ActivityPreMiniProgramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found as a TextView, so any TextView subclass, a Button included, satisfies the lookup under
   * this id.
   */
  @NonNull
  public final TextView btnGotoMiniprogramProductList;

  @NonNull
  public final ImageView ivPreminiprogram;

  @NonNull
  public final TextView tvPreminiprogramDescription;

  private ActivityPreMiniProgramBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnGotoMiniprogramProductList, @NonNull ImageView ivPreminiprogram,
      @NonNull TextView tvPreminiprogramDescription) {
    this.rootView = rootView;
    this.btnGotoMiniprogramProductList = btnGotoMiniprogramProductList;
    this.ivPreminiprogram = ivPreminiprogram;
    this.tvPreminiprogramDescription = tvPreminiprogramDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreMiniProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreMiniProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still applies the parent's layout params but returns the inflated root rather
    // than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_pre_mini_program, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreMiniProgramBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_goto_miniprogram_product_list;
      TextView btnGotoMiniprogramProductList = rootView.findViewById(id);
      if (btnGotoMiniprogramProductList == null) {
        break missingId;
      }

      id = R.id.iv_preminiprogram;
      ImageView ivPreminiprogram = rootView.findViewById(id);
      if (ivPreminiprogram == null) {
        break missingId;
      }

      id = R.id.tv_preminiprogram_description;
      TextView tvPreminiprogramDescription = rootView.findViewById(id);
      if (tvPreminiprogramDescription == null) {
        break missingId;
      }

      // Unlike the LinearLayout roots elsewhere, this root must be a RelativeLayout or the cast
      // throws.
      return new ActivityPreMiniProgramBinding((RelativeLayout) rootView,
          btnGotoMiniprogramProductList, ivPreminiprogram, tvPreminiprogramDescription);
    }
    // Example: a missing iv_preminiprogram leaves id on that lookup, giving a message that ends in
    // package:id/iv_preminiprogram.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
