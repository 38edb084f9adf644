/*
 * Binds the views of the popwindow_alerts_air_max layout, whose children include a SeekBar, into
 * final fields. The inflate overloads build the tree and delegate to bind. bind finds each child
 * by id in a fixed order and throws on the first one missing. The root RelativeLayout doubles as
 * alertBlurBg, and getRoot returns it.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class PopwindowAlertsAirMaxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout alert;

  @NonNull
  public final RelativeLayout alertBlurBg;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivClose;

  /**
   * Found by id like the other children; nothing here sets its range, progress or listener.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView textAlertImage;

  @NonNull
  public final ImageView textAlertImage3;

  @NonNull
  public final TextView textAlertTitle;

  @NonNull
  public final TextView textView17;

  /**
   * Plain TextView here, so any TextView subclass in the layout satisfies the assignment in bind.
   */
  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvMaxLevel;

  @NonNull
  public final TextView tvTip;

  private PopwindowAlertsAirMaxBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout alert, @NonNull RelativeLayout alertBlurBg,
      @NonNull ConstraintLayout content, @NonNull ImageView ivClose, @NonNull SeekBar seekBar,
      @NonNull ImageView textAlertImage, @NonNull ImageView textAlertImage3,
      @NonNull TextView textAlertTitle, @NonNull TextView textView17, @NonNull TextView tvLast,
      @NonNull TextView tvMaxLevel, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.alert = alert;
    this.alertBlurBg = alertBlurBg;
    this.content = content;
    this.ivClose = ivClose;
    this.seekBar = seekBar;
    this.textAlertImage = textAlertImage;
    this.textAlertImage3 = textAlertImage3;
    this.textAlertTitle = textAlertTitle;
    this.textView17 = textView17;
    this.tvLast = tvLast;
    this.tvMaxLevel = tvMaxLevel;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowAlertsAirMaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowAlertsAirMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params; attaching happens in addView below, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.popwindow_alerts_air_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowAlertsAirMaxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each break leaves this block with id naming the view just found missing; falling through to
    // the return means all were present.
    missingId: {
      id = R.id.alert;
      ConstraintLayout alert = rootView.findViewById(R.id.alert);
      if (alert == null) {
        break missingId;
      }

      // The root itself, cast rather than searched for, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error.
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

      // Typed as SeekBar, so a view with this id of another class fails the assignment with
      // ClassCastException.
      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(R.id.seekBar);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text_alert_image;
      ImageView textAlertImage = rootView.findViewById(R.id.text_alert_image);
      if (textAlertImage == null) {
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

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(R.id.textView17);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.tvLast;
      TextView tvLast = rootView.findViewById(R.id.tvLast);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvMaxLevel;
      TextView tvMaxLevel = rootView.findViewById(R.id.tvMaxLevel);
      if (tvMaxLevel == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(R.id.tvTip);
      if (tvTip == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as alertBlurBg, both from the same cast.
      return new PopwindowAlertsAirMaxBinding((RelativeLayout) rootView, alert, alertBlurBg,
          content, ivClose, seekBar, textAlertImage, textAlertImage3, textAlertTitle, textView17,
          tvLast, tvMaxLevel, tvTip);
    }
    // For example, with seekBar absent, id is R.id.seekBar and the exception message ends in
    // id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
