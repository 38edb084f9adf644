/*
 * Binds the dialog_wearing_status layout. inflate builds the tree and hands its root to bind,
 * which resolves eighteen child views by ID and stores them beside the root ConstraintLayout in
 * final fields. The children include the project's own GifView and MarqueeTextView, a
 * ConstraintLayout Group, and a nested ConstraintLayout. bind checks every ID before constructing,
 * so a binding only exists when all of them are present. Field names are camel-cased forms of the
 * layout IDs, such as tvDetectingDes for tv_detecting_des.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.MarqueeTextView;

public final class DialogWearingStatusBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final AppCompatImageView ringLeft;

  @NonNull
  public final AppCompatImageView ringRight;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDetectingDes;

  @NonNull
  public final AppCompatTextView tvDetectingDes2;

  @NonNull
  public final AppCompatTextView tvLeftWearStatus;

  @NonNull
  public final AppCompatTextView tvRightWearStatus;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final TextView tvWearStatusLoading;

  @NonNull
  public final MarqueeTextView tvWearStatusTitle;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by ID. Holding it lets callers
   * change the visibility of those views together.
   */
  @NonNull
  public final Group wearDetect1;

  /**
   * A nested ConstraintLayout found under the root by its own ID. It is distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout wearDetect2;

  @NonNull
  public final GifView wearDetectLoading;

  /**
   * Private, so only bind creates instances, after it has verified that all eighteen lookups
   * returned non-null.
   */
  private DialogWearingStatusBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull FrameLayout cardView, @NonNull Guideline guideline5,
      @NonNull AppCompatImageView ivCancel, @NonNull LinearLayout llBottom,
      @NonNull AppCompatImageView ringLeft, @NonNull AppCompatImageView ringRight,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvDetectingDes,
      @NonNull AppCompatTextView tvDetectingDes2, @NonNull AppCompatTextView tvLeftWearStatus,
      @NonNull AppCompatTextView tvRightWearStatus, @NonNull AppCompatTextView tvSure,
      @NonNull TextView tvWearStatusLoading, @NonNull MarqueeTextView tvWearStatusTitle,
      @NonNull Group wearDetect1, @NonNull ConstraintLayout wearDetect2,
      @NonNull GifView wearDetectLoading) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.cardView = cardView;
    this.guideline5 = guideline5;
    this.ivCancel = ivCancel;
    this.llBottom = llBottom;
    this.ringLeft = ringLeft;
    this.ringRight = ringRight;
    this.tvDescription = tvDescription;
    this.tvDetectingDes = tvDetectingDes;
    this.tvDetectingDes2 = tvDetectingDes2;
    this.tvLeftWearStatus = tvLeftWearStatus;
    this.tvRightWearStatus = tvRightWearStatus;
    this.tvSure = tvSure;
    this.tvWearStatusLoading = tvWearStatusLoading;
    this.tvWearStatusTitle = tvWearStatusTitle;
    this.wearDetect1 = wearDetect1;
    this.wearDetect2 = wearDetect2;
    this.wearDetectLoading = wearDetectLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWearingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The same inflate-then-bind pattern as the other bindings.
   */
  @NonNull
  public static DialogWearingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, which bind
    // casts. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_wearing_status, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWearingStatusBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break it identifies the view that
    // was not found.
    int id;
    // Each null lookup breaks out of this block. The checks run in field order, so the first
    // missing ID wins. If bgView and wearDetectLoading were both missing, only bgView would be
    // reported.
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.cardView;
      FrameLayout cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ringLeft;
      AppCompatImageView ringLeft = rootView.findViewById(id);
      if (ringLeft == null) {
        break missingId;
      }

      id = R.id.ringRight;
      AppCompatImageView ringRight = rootView.findViewById(id);
      if (ringRight == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_detecting_des;
      AppCompatTextView tvDetectingDes = rootView.findViewById(id);
      if (tvDetectingDes == null) {
        break missingId;
      }

      id = R.id.tv_detecting_des2;
      AppCompatTextView tvDetectingDes2 = rootView.findViewById(id);
      if (tvDetectingDes2 == null) {
        break missingId;
      }

      id = R.id.tvLeftWearStatus;
      AppCompatTextView tvLeftWearStatus = rootView.findViewById(id);
      if (tvLeftWearStatus == null) {
        break missingId;
      }

      id = R.id.tvRightWearStatus;
      AppCompatTextView tvRightWearStatus = rootView.findViewById(id);
      if (tvRightWearStatus == null) {
        break missingId;
      }

      id = R.id.tvSure;
      AppCompatTextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvWearStatusLoading;
      TextView tvWearStatusLoading = rootView.findViewById(id);
      if (tvWearStatusLoading == null) {
        break missingId;
      }

      id = R.id.tvWearStatusTitle;
      MarqueeTextView tvWearStatusTitle = rootView.findViewById(id);
      if (tvWearStatusTitle == null) {
        break missingId;
      }

      id = R.id.wearDetect1;
      Group wearDetect1 = rootView.findViewById(id);
      if (wearDetect1 == null) {
        break missingId;
      }

      id = R.id.wearDetect2;
      ConstraintLayout wearDetect2 = rootView.findViewById(id);
      if (wearDetect2 == null) {
        break missingId;
      }

      id = R.id.wearDetectLoading;
      // GifView is cast at assignment, so a view of another class under this ID throws
      // ClassCastException rather than being treated as missing.
      GifView wearDetectLoading = rootView.findViewById(id);
      if (wearDetectLoading == null) {
        break missingId;
      }

      // All eighteen lookups succeeded. The root must be a ConstraintLayout, or the cast throws.
      return new DialogWearingStatusBinding((ConstraintLayout) rootView, bgView, cardView,
          guideline5, ivCancel, llBottom, ringLeft, ringRight, tvDescription, tvDetectingDes,
          tvDetectingDes2, tvLeftWearStatus, tvRightWearStatus, tvSure, tvWearStatusLoading,
          tvWearStatusTitle, wearDetect1, wearDetect2, wearDetectLoading);
    }
    // getResourceName converts the failed numeric ID into its package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
