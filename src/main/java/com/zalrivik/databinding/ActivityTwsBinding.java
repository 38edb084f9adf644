/*
 * Holds typed references to the views of the activity_tws layout, so callers do not have to look
 * views up again. Either inflate overload builds the view tree and hands its root to bind. bind
 * can also wrap a tree the caller already has: it looks up sixteen views by id in a fixed order
 * and passes them, with the root, to the private constructor. A missing view is reported by an
 * exception naming its id, so no public field is ever null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityTwsBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ConstraintLayout llSetting;

  @NonNull
  public final ConstraintLayout llUnlink;

  @NonNull
  public final RelativeLayout rlBoth;

  @NonNull
  public final RelativeLayout rlMode;

  @NonNull
  public final RelativeLayout rlStereo;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView tvLR;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLeft2;

  @NonNull
  public final TextView tvMaster;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRight2;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling here.
   */
  private ActivityTwsBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView ivBackground, @NonNull ImageView ivStatus,
      @NonNull ConstraintLayout llSetting, @NonNull ConstraintLayout llUnlink,
      @NonNull RelativeLayout rlBoth, @NonNull RelativeLayout rlMode, @NonNull RelativeLayout rlStereo,
      @NonNull TextView textView19, @NonNull TextView tvLR, @NonNull TextView tvLeft,
      @NonNull TextView tvLeft2, @NonNull TextView tvMaster, @NonNull TextView tvMode,
      @NonNull TextView tvRight, @NonNull TextView tvRight2) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivBackground = ivBackground;
    this.ivStatus = ivStatus;
    this.llSetting = llSetting;
    this.llUnlink = llUnlink;
    this.rlBoth = rlBoth;
    this.rlMode = rlMode;
    this.rlStereo = rlStereo;
    this.textView19 = textView19;
    this.tvLR = tvLR;
    this.tvLeft = tvLeft;
    this.tvLeft2 = tvLeft2;
    this.tvMaster = tvMaster;
    this.tvMode = tvMode;
    this.tvRight = tvRight;
    this.tvRight2 = tvRight2;
  }

  /**
   * Returns the same root on every call, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the tree is returned detached, and its root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent's
    // type while leaving the attach step to the check below, so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_tws, parent, false);
    // A true flag needs a non-null parent; the one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Labeled block: each lookup stores its id in id before the null test, so a break leaves the
    // id of the first view not found and skips every lookup after it. For example, if tvLR and
    // tvMode are both absent, only tvLR is named.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llSetting;
      ConstraintLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.llUnlink;
      ConstraintLayout llUnlink = rootView.findViewById(id);
      if (llUnlink == null) {
        break missingId;
      }

      id = R.id.rlBoth;
      RelativeLayout rlBoth = rootView.findViewById(id);
      if (rlBoth == null) {
        break missingId;
      }

      id = R.id.rlMode;
      RelativeLayout rlMode = rootView.findViewById(id);
      if (rlMode == null) {
        break missingId;
      }

      id = R.id.rlStereo;
      RelativeLayout rlStereo = rootView.findViewById(id);
      if (rlStereo == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.tvLR;
      TextView tvLR = rootView.findViewById(id);
      if (tvLR == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvLeft2;
      TextView tvLeft2 = rootView.findViewById(id);
      if (tvLeft2 == null) {
        break missingId;
      }

      id = R.id.tvMaster;
      TextView tvMaster = rootView.findViewById(id);
      if (tvMaster == null) {
        break missingId;
      }

      id = R.id.tvMode;
      TextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvRight2;
      TextView tvRight2 = rootView.findViewById(id);
      if (tvRight2 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout, so bind suits only trees whose root has this type.
      return new ActivityTwsBinding((LinearLayout) rootView, guideline, ivBackground, ivStatus,
          llSetting, llUnlink, rlBoth, rlMode, rlStereo, textView19, tvLR, tvLeft, tvLeft2, tvMaster,
          tvMode, tvRight, tvRight2);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // says which view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
