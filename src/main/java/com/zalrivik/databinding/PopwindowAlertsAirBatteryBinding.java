/*
 * Binds the air battery alert popup layout to typed references for its RelativeLayout root and
 * nineteen named views, among them two ConstraintLayouts, nine ImageViews and an
 * AppCompatTextView. inflate inflates the layout detached, adds it to the parent only when asked,
 * and passes the root to bind. bind looks up eighteen of the views by ID and fails on the first
 * one missing. The nineteenth, alertBlurBg, is not looked up but set to the root itself, so
 * rootView and alertBlurBg refer to the same object.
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

public final class PopwindowAlertsAirBatteryBinding implements ViewBinding {
  /**
   * Same object as alertBlurBg, because bind assigns both from the one root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout alert;

  /**
   * Never looked up by ID, so it cannot trigger the missing-view error. Changing the layout's root
   * to a type other than RelativeLayout breaks the cast in bind instead.
   */
  @NonNull
  public final RelativeLayout alertBlurBg;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivCase;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeftMedal;

  @NonNull
  public final ImageView ivLeftPower;

  @NonNull
  public final ImageView ivRightMedal;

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

  /**
   * Declared as AppCompatTextView, so the view with the tvLast ID must be that class or a subclass
   * of it.
   */
  @NonNull
  public final AppCompatTextView tvLast;

  @NonNull
  public final TextView tvLeftPower;

  @NonNull
  public final TextView tvRightPower;

  @NonNull
  public final TextView tvTip;

  private PopwindowAlertsAirBatteryBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout alert, @NonNull RelativeLayout alertBlurBg,
      @NonNull ConstraintLayout content, @NonNull ImageView ivCase, @NonNull ImageView ivClose,
      @NonNull ImageView ivLeftMedal, @NonNull ImageView ivLeftPower,
      @NonNull ImageView ivRightMedal, @NonNull ImageView ivRightPower,
      @NonNull ImageView textAlertImage, @NonNull ImageView textAlertImage2,
      @NonNull ImageView textAlertImage3, @NonNull TextView textAlertTitle,
      @NonNull TextView textView15, @NonNull TextView tvCasePower, @NonNull AppCompatTextView tvLast,
      @NonNull TextView tvLeftPower, @NonNull TextView tvRightPower, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.alert = alert;
    this.alertBlurBg = alertBlurBg;
    this.content = content;
    this.ivCase = ivCase;
    this.ivClose = ivClose;
    this.ivLeftMedal = ivLeftMedal;
    this.ivLeftPower = ivLeftPower;
    this.ivRightMedal = ivRightMedal;
    this.ivRightPower = ivRightPower;
    this.textAlertImage = textAlertImage;
    this.textAlertImage2 = textAlertImage2;
    this.textAlertImage3 = textAlertImage3;
    this.textAlertTitle = textAlertTitle;
    this.textView15 = textView15;
    this.tvCasePower = tvCasePower;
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
  public static PopwindowAlertsAirBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowAlertsAirBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; attaching with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.popwindow_alerts_air_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowAlertsAirBatteryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Eighteen lookups run in the order below, and break missingId leaves with id holding the one
    // that failed.
    missingId: {
      id = R.id.alert;
      ConstraintLayout alert = rootView.findViewById(id);
      if (alert == null) {
        break missingId;
      }

      // The root view itself is the blurred background.
      RelativeLayout alertBlurBg = (RelativeLayout) rootView;

      // The RelativeLayout cast above runs only after alert is found. So a root of another type
      // whose alert view is missing is reported through the missing-ID message, not a
      // ClassCastException.
      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivCase;
      ImageView ivCase = rootView.findViewById(id);
      if (ivCase == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLeftMedal;
      ImageView ivLeftMedal = rootView.findViewById(id);
      if (ivLeftMedal == null) {
        break missingId;
      }

      id = R.id.ivLeftPower;
      ImageView ivLeftPower = rootView.findViewById(id);
      if (ivLeftPower == null) {
        break missingId;
      }

      id = R.id.ivRightMedal;
      ImageView ivRightMedal = rootView.findViewById(id);
      if (ivRightMedal == null) {
        break missingId;
      }

      id = R.id.ivRightPower;
      ImageView ivRightPower = rootView.findViewById(id);
      if (ivRightPower == null) {
        break missingId;
      }

      id = R.id.text_alert_image;
      ImageView textAlertImage = rootView.findViewById(id);
      if (textAlertImage == null) {
        break missingId;
      }

      id = R.id.text_alert_image2;
      ImageView textAlertImage2 = rootView.findViewById(id);
      if (textAlertImage2 == null) {
        break missingId;
      }

      id = R.id.text_alert_image3;
      ImageView textAlertImage3 = rootView.findViewById(id);
      if (textAlertImage3 == null) {
        break missingId;
      }

      id = R.id.text_alert_title;
      TextView textAlertTitle = rootView.findViewById(id);
      if (textAlertTitle == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.tvCasePower;
      TextView tvCasePower = rootView.findViewById(id);
      if (tvCasePower == null) {
        break missingId;
      }

      // findViewById's generic result is cast on assignment, so a plain TextView under this ID
      // throws ClassCastException here instead of reaching the missing-ID message.
      id = R.id.tvLast;
      AppCompatTextView tvLast = rootView.findViewById(id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvLeftPower;
      TextView tvLeftPower = rootView.findViewById(id);
      if (tvLeftPower == null) {
        break missingId;
      }

      id = R.id.tvRightPower;
      TextView tvRightPower = rootView.findViewById(id);
      if (tvRightPower == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // alertBlurBg fills both the rootView and the alertBlurBg parameters, so getRoot() and the
      // alertBlurBg field return the same view.
      return new PopwindowAlertsAirBatteryBinding(alertBlurBg, alert,
          alertBlurBg, content, ivCase, ivClose, ivLeftMedal, ivLeftPower,
          ivRightMedal, ivRightPower, textAlertImage, textAlertImage2, textAlertImage3,
          textAlertTitle, textView15, tvCasePower, tvLast, tvLeftPower, tvRightPower, tvTip);
    }
    // For example, a layout lacking only tvTip passes every earlier lookup and reports tvTip's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
