/*
 * Gives typed access to the views of the remove-device alert layout. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up thirteen views by id in a fixed
 * order and stops at the first one that is missing. If all are present it builds the binding
 * through the private constructor, with the root also serving as alertBlurBg. If one is missing it
 * throws an exception carrying that view's resource name.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * A view binding for the layout file R.layout.alert_dialog_remove_device.
 */
public final class AlertDialogRemoveDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object as alertBlurBg.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final RelativeLayout alert;

  /**
   * Filled from the root itself, not by an id lookup.
   */
  @NonNull public final RelativeLayout alertBlurBg;

  @NonNull public final RadioButton alertButtonNo;

  @NonNull public final RadioButton alertButtonYes;

  @NonNull public final RadioGroup alertButtons;

  @NonNull public final RelativeLayout alertButtonsCombine;

  /**
   * Unlike the same-named field in the release-note binding, this one is a LinearLayout, so a
   * layout that changes its type fails at the lookup in bind.
   */
  @NonNull public final LinearLayout alertMul;

  @NonNull public final RelativeLayout content;

  @NonNull public final TextView line4;

  @NonNull public final RelativeLayout nextRl;

  @NonNull public final TextView tvAlertDes;

  @NonNull public final TextView tvAlertSubdes;

  @NonNull public final TextView tvAlertTitle;

  @NonNull public final TextView tvButtonNext;

  /**
   * Only bind calls this, after every lookup has succeeded; it stores the fifteen references and
   * does nothing else.
   */
  private AlertDialogRemoveDeviceBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alert,
      @NonNull RelativeLayout alertBlurBg,
      @NonNull RadioButton alertButtonNo,
      @NonNull RadioButton alertButtonYes,
      @NonNull RadioGroup alertButtons,
      @NonNull RelativeLayout alertButtonsCombine,
      @NonNull LinearLayout alertMul,
      @NonNull RelativeLayout content,
      @NonNull TextView line4,
      @NonNull RelativeLayout nextRl,
      @NonNull TextView tvAlertDes,
      @NonNull TextView tvAlertSubdes,
      @NonNull TextView tvAlertTitle,
      @NonNull TextView tvButtonNext) {
    this.rootView = rootView;
    this.alert = alert;
    this.alertBlurBg = alertBlurBg;
    this.alertButtonNo = alertButtonNo;
    this.alertButtonYes = alertButtonYes;
    this.alertButtons = alertButtons;
    this.alertButtonsCombine = alertButtonsCombine;
    this.alertMul = alertMul;
    this.content = content;
    this.line4 = line4;
    this.nextRl = nextRl;
    this.tvAlertDes = tvAlertDes;
    this.tvAlertSubdes = tvAlertSubdes;
    this.tvAlertTitle = tvAlertTitle;
    this.tvButtonNext = tvButtonNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root is fixed at construction, so every call returns the same view.
    return rootView;
  }

  @NonNull
  public static AlertDialogRemoveDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogRemoveDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. A parent given here only shapes the root's
    // layout params, and the same root is then bound whether or not it gets attached below.
    View root = inflater.inflate(R.layout.alert_dialog_remove_device, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogRemoveDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is updated just before each lookup, so when a lookup yields null the break leaves id
    // naming that view; for example, a missing next_rl exits with id equal to R.id.next_rl.
    missingId: {
      id = R.id.alert;
      RelativeLayout alert = rootView.findViewById(R.id.alert);
      if (alert == null) {
        break missingId;
      }

      // A plain cast of the root, not a lookup: it cannot trigger the missing-view path, but a
      // root of another class throws ClassCastException here.
      RelativeLayout alertBlurBg = (RelativeLayout) rootView;

      id = R.id.alert_button_no;
      RadioButton alertButtonNo = rootView.findViewById(R.id.alert_button_no);
      if (alertButtonNo == null) {
        break missingId;
      }

      id = R.id.alert_button_yes;
      RadioButton alertButtonYes = rootView.findViewById(R.id.alert_button_yes);
      if (alertButtonYes == null) {
        break missingId;
      }

      id = R.id.alert_buttons;
      RadioGroup alertButtons = rootView.findViewById(R.id.alert_buttons);
      if (alertButtons == null) {
        break missingId;
      }

      id = R.id.alert_buttons_combine;
      RelativeLayout alertButtonsCombine = rootView.findViewById(R.id.alert_buttons_combine);
      if (alertButtonsCombine == null) {
        break missingId;
      }

      id = R.id.alert_mul;
      // findViewById returns the view typed as the variable; a view with this id but a different
      // class fails with a ClassCastException, not with the missing-view message.
      LinearLayout alertMul = rootView.findViewById(R.id.alert_mul);
      if (alertMul == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.line4;
      TextView line4 = rootView.findViewById(R.id.line4);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.next_rl;
      RelativeLayout nextRl = rootView.findViewById(R.id.next_rl);
      if (nextRl == null) {
        break missingId;
      }

      id = R.id.tv_alert_des;
      TextView tvAlertDes = rootView.findViewById(R.id.tv_alert_des);
      if (tvAlertDes == null) {
        break missingId;
      }

      id = R.id.tv_alert_subdes;
      TextView tvAlertSubdes = rootView.findViewById(R.id.tv_alert_subdes);
      if (tvAlertSubdes == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = rootView.findViewById(R.id.tv_alert_title);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_button_next;
      TextView tvButtonNext = rootView.findViewById(R.id.tv_button_next);
      if (tvButtonNext == null) {
        break missingId;
      }

      // Runs only if none of the thirteen lookups broke out; the root is cast once more for the
      // rootView field.
      return new AlertDialogRemoveDeviceBinding((RelativeLayout) rootView, alert, alertBlurBg,
          alertButtonNo, alertButtonYes, alertButtons, alertButtonsCombine, alertMul, content,
          line4, nextRl, tvAlertDes, tvAlertSubdes, tvAlertTitle, tvButtonNext);
    }
    // Only reachable through a break. The resource name has the package:type/entry form, for
    // example ending in id/tv_button_next, which makes the absent view easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the failing one never run, so the message reports only the earliest missing
    // view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
