/*
 * Binds the views of the popwindow_alerts_icon_battery layout, which has one power indicator pair
 * (ivRightPower, tvRightPower), into final fields. The inflate overloads build the tree and hand
 * it to bind. bind looks up the children in order and throws on the first one missing. The root
 * RelativeLayout is also exposed as alertBlurBg, and getRoot returns it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class PopwindowAlertsIconBatteryBinding implements ViewBinding {
  /**
   * Same object as alertBlurBg; bind casts the root once and passes it as both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout alert;

  /**
   * Not found by id; bind sets it to the root view itself.
   */
  @NonNull
  public final RelativeLayout alertBlurBg;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRightPower;

  @NonNull
  public final ImageView textAlertImage2;

  @NonNull
  public final TextView textAlertTitle;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView tvRightPower;

  @NonNull
  public final TextView tvTip;

  private PopwindowAlertsIconBatteryBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout alert, @NonNull RelativeLayout alertBlurBg,
      @NonNull ConstraintLayout content, @NonNull ImageView ivClose,
      @NonNull ImageView ivRightPower, @NonNull ImageView textAlertImage2,
      @NonNull TextView textAlertTitle, @NonNull TextView textView15,
      @NonNull TextView tvRightPower, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.alert = alert;
    this.alertBlurBg = alertBlurBg;
    this.content = content;
    this.ivClose = ivClose;
    this.ivRightPower = ivRightPower;
    this.textAlertImage2 = textAlertImage2;
    this.textAlertTitle = textAlertTitle;
    this.textView15 = textView15;
    this.tvRightPower = tvRightPower;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowAlertsIconBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Root is left detached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowAlertsIconBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here; the addView below attaches it, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popwindow_alerts_icon_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowAlertsIconBatteryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block, leaving id set to the view that was missing; the
    // return is reached only if all nine lookups succeed.
    missingId: {
      id = R.id.alert;
      ConstraintLayout alert = rootView.findViewById(R.id.alert);
      if (alert == null) {
        break missingId;
      }

      // Cast rather than looked up, so no id is recorded; a root of another type throws
      // ClassCastException here, after alert was found.
      RelativeLayout alertBlurBg = (RelativeLayout) rootView;

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      // Order matters only for the message: with both ivRightPower and tvTip absent, the error
      // names ivRightPower.
      id = R.id.ivRightPower;
      ImageView ivRightPower = rootView.findViewById(R.id.ivRightPower);
      if (ivRightPower == null) {
        break missingId;
      }

      id = R.id.text_alert_image2;
      ImageView textAlertImage2 = rootView.findViewById(R.id.text_alert_image2);
      if (textAlertImage2 == null) {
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

      // rootView and alertBlurBg are the same object, passed twice after one cast.
      return new PopwindowAlertsIconBatteryBinding((RelativeLayout) rootView, alert, alertBlurBg,
          content, ivClose, ivRightPower, textAlertImage2, textAlertTitle, textView15, tvRightPower,
          tvTip);
    }
    // For example, a missing textView15 leaves id at R.id.textView15, and the message ends in
    // id/textView15.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
