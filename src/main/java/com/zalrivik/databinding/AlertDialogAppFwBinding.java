/*
 * Binds the alert_dialog_app_fw layout, exposing the RelativeLayout root and thirteen view fields:
 * twelve children looked up by id plus alertBlurBg, which is the root itself. inflate builds the
 * tree and passes it to bind. bind checks the ids in order from alert to tv_button_next and throws
 * at the first absent one, naming it. Only when every lookup succeeds does bind call the private
 * constructor, whose argument order matches the field order.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class AlertDialogAppFwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alert;

  /**
   * Refers to the same object as rootView; bind assigns it from the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout alertBlurBg;

  @NonNull
  public final Button alertButtonNo;

  @NonNull
  public final Button alertButtonYes;

  @NonNull
  public final RelativeLayout alertButtons;

  @NonNull
  public final RelativeLayout alertMul;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView line4;

  @NonNull
  public final RelativeLayout nextRl;

  @NonNull
  public final TextView tvAlertDes;

  @NonNull
  public final TextView tvAlertTips;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvButtonNext;

  /**
   * Takes fourteen views in field order, all arriving non-null from bind.
   */
  private AlertDialogAppFwBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout alert,
      @NonNull RelativeLayout alertBlurBg, @NonNull Button alertButtonNo,
      @NonNull Button alertButtonYes, @NonNull RelativeLayout alertButtons,
      @NonNull RelativeLayout alertMul, @NonNull RelativeLayout content, @NonNull TextView line4,
      @NonNull RelativeLayout nextRl, @NonNull TextView tvAlertDes, @NonNull TextView tvAlertTips,
      @NonNull TextView tvAlertTitle, @NonNull TextView tvButtonNext) {
    this.rootView = rootView;
    this.alert = alert;
    this.alertBlurBg = alertBlurBg;
    this.alertButtonNo = alertButtonNo;
    this.alertButtonYes = alertButtonYes;
    this.alertButtons = alertButtons;
    this.alertMul = alertMul;
    this.content = content;
    this.line4 = line4;
    this.nextRl = nextRl;
    this.tvAlertDes = tvAlertDes;
    this.tvAlertTips = tvAlertTips;
    this.tvAlertTitle = tvAlertTitle;
    this.tvButtonNext = tvButtonNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogAppFwBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogAppFwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root, not parent. parent only supplies layout
    // params, and attaching is done next.
    View root = inflater.inflate(R.layout.alert_dialog_app_fw, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogAppFwBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Each break leaves the block with id holding the id of the view just searched for, skipping
    // the constructor.
    missingId: {
      id = R.id.alert;
      RelativeLayout alert = rootView.findViewById(id);
      if (alert == null) {
        break missingId;
      }

      // Set between the alert and alert_button_no lookups with no change to id, so this view is
      // never named in the error. The cast needs a RelativeLayout root and throws
      // ClassCastException otherwise.
      RelativeLayout alertBlurBg = (RelativeLayout) rootView;

      id = R.id.alert_button_no;
      Button alertButtonNo = rootView.findViewById(id);
      if (alertButtonNo == null) {
        break missingId;
      }

      id = R.id.alert_button_yes;
      Button alertButtonYes = rootView.findViewById(id);
      if (alertButtonYes == null) {
        break missingId;
      }

      id = R.id.alert_buttons;
      RelativeLayout alertButtons = rootView.findViewById(id);
      if (alertButtons == null) {
        break missingId;
      }

      id = R.id.alert_mul;
      RelativeLayout alertMul = rootView.findViewById(id);
      if (alertMul == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line4;
      TextView line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.next_rl;
      RelativeLayout nextRl = rootView.findViewById(id);
      if (nextRl == null) {
        break missingId;
      }

      id = R.id.tv_alert_des;
      TextView tvAlertDes = rootView.findViewById(id);
      if (tvAlertDes == null) {
        break missingId;
      }

      id = R.id.tv_alert_tips;
      TextView tvAlertTips = rootView.findViewById(id);
      if (tvAlertTips == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = rootView.findViewById(id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_button_next;
      TextView tvButtonNext = rootView.findViewById(id);
      if (tvButtonNext == null) {
        break missingId;
      }

      // The root reaches the constructor twice through the same cast, once as rootView and once as
      // alertBlurBg.
      return new AlertDialogAppFwBinding((RelativeLayout) rootView, alert, alertBlurBg,
          alertButtonNo, alertButtonYes, alertButtons, alertMul, content, line4, nextRl, tvAlertDes,
          tvAlertTips, tvAlertTitle, tvButtonNext);
    }
    // Example: a layout missing next_rl passes the first seven lookups, alert through line4, then
    // breaks with id equal to R.id.next_rl, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
