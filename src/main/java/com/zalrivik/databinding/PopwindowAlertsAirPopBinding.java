/*
 * Binds the views of the popwindow_alerts_air_pop layout, whose root is a ConstraintLayout, into
 * final fields. The inflate overloads build the tree and pass it to bind. bind checks each child
 * by id in a fixed order and throws on the first one missing. The root doubles as alertBg, and no
 * view with id alert is looked up here.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class PopwindowAlertsAirPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled in bind by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout alertBg;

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
  public final TextView tvApp;

  /**
   * AppCompatTextView, so the tvLast view must be of that class or a subclass for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvLast;

  private PopwindowAlertsAirPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertBg, @NonNull ConstraintLayout content,
      @NonNull ImageView ivCase, @NonNull ImageView ivClose, @NonNull ImageView ivLeftPower,
      @NonNull ImageView ivRightPower, @NonNull ImageView textAlertImage,
      @NonNull ImageView textAlertImage2, @NonNull ImageView textAlertImage3,
      @NonNull TextView textAlertTitle, @NonNull TextView tvApp, @NonNull AppCompatTextView tvLast) {
    this.rootView = rootView;
    this.alertBg = alertBg;
    this.content = content;
    this.ivCase = ivCase;
    this.ivClose = ivClose;
    this.ivLeftPower = ivLeftPower;
    this.ivRightPower = ivRightPower;
    this.textAlertImage = textAlertImage;
    this.textAlertImage2 = textAlertImage2;
    this.textAlertImage3 = textAlertImage3;
    this.textAlertTitle = textAlertTitle;
    this.tvApp = tvApp;
    this.tvLast = tvLast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowAlertsAirPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowAlertsAirPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does so when asked, and requires parent to be
    // non-null in that case.
    View root = inflater.inflate(R.layout.popwindow_alerts_air_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowAlertsAirPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A missing view breaks out to the code after this block, which turns the last recorded id
    // into the error message.
    missingId: {
      // Cast before any id is recorded; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout alertBg = (ConstraintLayout) rootView;

      // First id recorded; every break below follows an assignment to id, so the error path always
      // has a value to name.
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

      // tvApp appears in this layout's binding and in no other class here; found the same way as
      // the rest.
      id = R.id.tvApp;
      TextView tvApp = rootView.findViewById(R.id.tvApp);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tvLast;
      AppCompatTextView tvLast = rootView.findViewById(R.id.tvLast);
      if (tvLast == null) {
        break missingId;
      }

      // The root goes in twice after one cast, as rootView and as alertBg.
      return new PopwindowAlertsAirPopBinding((ConstraintLayout) rootView, alertBg, content, ivCase, ivClose, ivLeftPower, ivRightPower, textAlertImage, textAlertImage2, textAlertImage3, textAlertTitle, tvApp, tvLast);
    }
    // For example, if ivCase is missing, id is R.id.ivCase and the message ends in id/ivCase.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
