/*
 * Holds direct references to the views of the popwindow_alerts_air layout so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up each required child by id, stops at the first one missing, and otherwise passes
 * them all to the private constructor. Every field is final and set once, and getRoot returns the
 * RelativeLayout the tree was bound from.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class PopwindowAlertsAirBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout alert;

  @NonNull
  public final RelativeLayout alertBlurBg;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivCase;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeftPower;

  @NonNull
  public final ImageView ivRightPower;

  @NonNull
  public final ImageView textAlertImage;

  @NonNull
  public final ImageView textAlertImage2;

  @NonNull
  public final ImageView textAlertImage3;

  @NonNull
  public final TextView textAlertTitle;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView tvCasePower;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final AppCompatTextView tvLast;

  @NonNull
  public final TextView tvLeftPower;

  @NonNull
  public final TextView tvRightPower;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, after it has checked every child for null.
   */
  private PopwindowAlertsAirBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout alert, @NonNull RelativeLayout alertBlurBg,
      @NonNull ConstraintLayout content, @NonNull ImageView ivCase, @NonNull ImageView ivClose,
      @NonNull ImageView ivLeftPower, @NonNull ImageView ivRightPower,
      @NonNull ImageView textAlertImage, @NonNull ImageView textAlertImage2,
      @NonNull ImageView textAlertImage3, @NonNull TextView textAlertTitle,
      @NonNull TextView textView15, @NonNull TextView tvCasePower, @NonNull TextView tvConfig,
      @NonNull AppCompatTextView tvLast, @NonNull TextView tvLeftPower,
      @NonNull TextView tvRightPower, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.alert = alert;
    this.alertBlurBg = alertBlurBg;
    this.content = content;
    this.ivCase = ivCase;
    this.ivClose = ivClose;
    this.ivLeftPower = ivLeftPower;
    this.ivRightPower = ivRightPower;
    this.textAlertImage = textAlertImage;
    this.textAlertImage2 = textAlertImage2;
    this.textAlertImage3 = textAlertImage3;
    this.textAlertTitle = textAlertTitle;
    this.textView15 = textView15;
    this.tvCasePower = tvCasePower;
    this.tvConfig = tvConfig;
    this.tvLast = tvLast;
    this.tvLeftPower = tvLeftPower;
    this.tvRightPower = tvRightPower;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowAlertsAirBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached; the caller adds the root wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowAlertsAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent while
    // leaving attachment to addView below, so the view is added at most once. When attachToParent
    // is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.popwindow_alerts_air, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowAlertsAirBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block: a missing view breaks out to the code after it, which uses the last value of
    // id to build the error. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.alert;
      // Lookups run in this order and the first null stops the rest, so with both content and
      // tvTip absent the message names only content.
      ConstraintLayout alert = rootView.findViewById(R.id.alert);
      if (alert == null) {
        break missingId;
      }

      // Cast, not looked up, so no id is recorded; a root that is not a RelativeLayout throws
      // ClassCastException here, after alert was found.
      RelativeLayout alertBlurBg = (RelativeLayout) rootView;

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivCase;
      ImageView ivCase = rootView.findViewById(R.id.ivCase);
      if (ivCase == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLeftPower;
      ImageView ivLeftPower = rootView.findViewById(R.id.ivLeftPower);
      if (ivLeftPower == null) {
        break missingId;
      }

      id = R.id.ivRightPower;
      ImageView ivRightPower = rootView.findViewById(R.id.ivRightPower);
      if (ivRightPower == null) {
        break missingId;
      }

      id = R.id.text_alert_image;
      ImageView textAlertImage = rootView.findViewById(R.id.text_alert_image);
      if (textAlertImage == null) {
        break missingId;
      }

      id = R.id.text_alert_image2;
      ImageView textAlertImage2 = rootView.findViewById(R.id.text_alert_image2);
      if (textAlertImage2 == null) {
        break missingId;
      }

      id = R.id.text_alert_image3;
      ImageView textAlertImage3 = rootView.findViewById(R.id.text_alert_image3);
      if (textAlertImage3 == null) {
        break missingId;
      }

      id = R.id.text_alert_title;
      TextView textAlertTitle = rootView.findViewById(R.id.text_alert_title);
      if (textAlertTitle == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(R.id.textView15);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.tvCasePower;
      TextView tvCasePower = rootView.findViewById(R.id.tvCasePower);
      if (tvCasePower == null) {
        break missingId;
      }

      id = R.id.tvConfig;
      TextView tvConfig = rootView.findViewById(R.id.tvConfig);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tvLast;
      AppCompatTextView tvLast = rootView.findViewById(R.id.tvLast);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvLeftPower;
      TextView tvLeftPower = rootView.findViewById(R.id.tvLeftPower);
      if (tvLeftPower == null) {
        break missingId;
      }

      id = R.id.tvRightPower;
      TextView tvRightPower = rootView.findViewById(R.id.tvRightPower);
      if (tvRightPower == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(R.id.tvTip);
      if (tvTip == null) {
        break missingId;
      }

      // rootView goes in twice after the same cast, once as the private root and once as
      // alertBlurBg.
      return new PopwindowAlertsAirBinding((RelativeLayout) rootView, alert, alertBlurBg, content,
          ivCase, ivClose, ivLeftPower, ivRightPower, textAlertImage, textAlertImage2,
          textAlertImage3, textAlertTitle, textView15, tvCasePower, tvConfig, tvLast, tvLeftPower,
          tvRightPower, tvTip);
    }
    // id still holds the lookup that failed. For example, if tvTip is missing, id is R.id.tvTip
    // and the name ends in id/tvTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
