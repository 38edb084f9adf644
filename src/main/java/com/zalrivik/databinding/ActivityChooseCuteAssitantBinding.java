/*
 * Binds the activity_choose_cute_assitant layout, whose root is a RelativeLayout, to one object
 * whose fields give direct access to eleven child views: TextViews, AppCompatImageViews,
 * LinearLayouts and plain Views. The inflate overloads build the tree and pass its root to bind.
 * bind resolves each child by id in turn and returns the instance only when all are present;
 * otherwise it throws with the first missing id's name. The fields are final, so a binding always
 * refers to the views of the single tree it was built from.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityChooseCuteAssitantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aiTips;

  @NonNull
  public final AppCompatImageView closeCheck;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final View llCloseDriver;

  @NonNull
  public final LinearLayout llSystemCheck;

  @NonNull
  public final LinearLayout llTianmaoCheck;

  @NonNull
  public final View llTianmaoDriver;

  @NonNull
  public final TextView surpportAi;

  @NonNull
  public final AppCompatImageView systemCheck;

  @NonNull
  public final AppCompatImageView tianmaoCheck;

  /**
   * Only bind calls this, so the eleven views passed in are never null and all come from the same
   * rootView.
   */
  private ActivityChooseCuteAssitantBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aiTips, @NonNull AppCompatImageView closeCheck, @NonNull TextView closeTv,
      @NonNull LinearLayout llClose, @NonNull View llCloseDriver,
      @NonNull LinearLayout llSystemCheck, @NonNull LinearLayout llTianmaoCheck,
      @NonNull View llTianmaoDriver, @NonNull TextView surpportAi,
      @NonNull AppCompatImageView systemCheck, @NonNull AppCompatImageView tianmaoCheck) {
    this.rootView = rootView;
    this.aiTips = aiTips;
    this.closeCheck = closeCheck;
    this.closeTv = closeTv;
    this.llClose = llClose;
    this.llCloseDriver = llCloseDriver;
    this.llSystemCheck = llSystemCheck;
    this.llTianmaoCheck = llTianmaoCheck;
    this.llTianmaoDriver = llTianmaoDriver;
    this.surpportAi = surpportAi;
    this.systemCheck = systemCheck;
    this.tianmaoCheck = tianmaoCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCuteAssitantBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; the result's root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCuteAssitantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own RelativeLayout root, which bind
    // needs; when parent is given it still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_choose_cute_assitant, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws a
    // NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCuteAssitantBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup so it always names the view just searched: if ai_tips
      // and close_check are found but close_tv is absent, the checks stop with id equal to
      // R.id.close_tv.
      id = R.id.ai_tips;
      TextView aiTips = rootView.findViewById(id);
      if (aiTips == null) {
        break missingId;
      }

      id = R.id.close_check;
      AppCompatImageView closeCheck = rootView.findViewById(id);
      if (closeCheck == null) {
        break missingId;
      }

      id = R.id.close_tv;
      TextView closeTv = rootView.findViewById(id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = rootView.findViewById(id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_close_driver;
      View llCloseDriver = rootView.findViewById(id);
      if (llCloseDriver == null) {
        break missingId;
      }

      id = R.id.ll_system_check;
      LinearLayout llSystemCheck = rootView.findViewById(id);
      if (llSystemCheck == null) {
        break missingId;
      }

      id = R.id.ll_tianmao_check;
      LinearLayout llTianmaoCheck = rootView.findViewById(id);
      if (llTianmaoCheck == null) {
        break missingId;
      }

      id = R.id.ll_tianmao_driver;
      View llTianmaoDriver = rootView.findViewById(id);
      if (llTianmaoDriver == null) {
        break missingId;
      }

      id = R.id.surpportAi;
      TextView surpportAi = rootView.findViewById(id);
      if (surpportAi == null) {
        break missingId;
      }

      id = R.id.system_check;
      AppCompatImageView systemCheck = rootView.findViewById(id);
      if (systemCheck == null) {
        break missingId;
      }

      id = R.id.tianmao_check;
      AppCompatImageView tianmaoCheck = rootView.findViewById(id);
      if (tianmaoCheck == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast to RelativeLayout fails with
      // ClassCastException if the root has another type.
      return new ActivityChooseCuteAssitantBinding((RelativeLayout) rootView, aiTips, closeCheck,
          closeTv, llClose, llCloseDriver, llSystemCheck, llTianmaoCheck, llTianmaoDriver,
          surpportAi, systemCheck, tianmaoCheck);
    }
    // id still holds the failed lookup's id here; getResourceName renders it as a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
