/*
 * Gives typed access to the views of the release-note alert layout, so callers need no lookups of
 * their own. Both inflate methods end in bind. bind finds each required view under the root by id,
 * in a fixed order, and passes them to the private constructor. The result is either a binding
 * with all fifteen public view fields set or an exception naming the first id that was not found.
 * The layout's root fills both rootView and alertBlurBg, so that root must be a RelativeLayout.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * A view binding for the layout file R.layout.alert_dialog_releasenote.
 */
public final class AlertDialogReleasenoteBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); bind also stores this same object in alertBlurBg.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alert;

  /**
   * Never looked up by id: bind assigns it the cast root, so it and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout alertBlurBg;

  @NonNull
  public final RadioButton alertButtonNo;

  @NonNull
  public final RadioButton alertButtonYes;

  @NonNull
  public final RadioGroup alertButtons;

  @NonNull
  public final RelativeLayout alertButtonsCombine;

  @NonNull
  public final RelativeLayout alertMul;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView line4;

  @NonNull
  public final LinearLayout svAlertCbLl;

  @NonNull
  public final CheckBox tvAlertCb;

  @NonNull
  public final TextView tvAlertDes;

  @NonNull
  public final ScrollView tvAlertSv;

  @NonNull
  public final TextView tvAlertTips;

  @NonNull
  public final TextView tvAlertTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null argument for every
   * parameter; the constructor itself just stores the references and checks nothing.
   */
  private AlertDialogReleasenoteBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout alert,
      @NonNull RelativeLayout alertBlurBg, @NonNull RadioButton alertButtonNo,
      @NonNull RadioButton alertButtonYes, @NonNull RadioGroup alertButtons,
      @NonNull RelativeLayout alertButtonsCombine, @NonNull RelativeLayout alertMul,
      @NonNull RelativeLayout content, @NonNull TextView line4, @NonNull LinearLayout svAlertCbLl,
      @NonNull CheckBox tvAlertCb, @NonNull TextView tvAlertDes, @NonNull ScrollView tvAlertSv,
      @NonNull TextView tvAlertTips, @NonNull TextView tvAlertTitle) {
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
    this.svAlertCbLl = svAlertCbLl;
    this.tvAlertCb = tvAlertCb;
    this.tvAlertDes = tvAlertDes;
    this.tvAlertSv = tvAlertSv;
    this.tvAlertTips = tvAlertTips;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, with the narrower RelativeLayout type in place of the View
    // declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static AlertDialogReleasenoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without a parent's layout params and is not attached,
    // so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogReleasenoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout params
    // for the root; any attaching happens on the next lines, and bind then gets the inflated root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.alert_dialog_releasenote, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent or this call throws.
      parent.addView(root);
    }
    // Lookups start from the freshly inflated root, so they search only this layout's own views.
    return bind(root);
  }

  @NonNull
  public static AlertDialogReleasenoteBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each failed lookup breaks out past the return to the shared error code below. id is set
    // before each lookup, so at a break it holds the missing one: a null result for alert_buttons
    // leaves id equal to R.id.alert_buttons.
    missingId: {
      id = R.id.alert;
      RelativeLayout alert = rootView.findViewById(R.id.alert);
      if (alert == null) {
        break missingId;
      }

      // Takes the root without a lookup, so this step cannot break out; a root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view error.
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
      RelativeLayout alertMul = rootView.findViewById(R.id.alert_mul);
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

      id = R.id.sv_alert_cb_ll;
      LinearLayout svAlertCbLl = rootView.findViewById(R.id.sv_alert_cb_ll);
      if (svAlertCbLl == null) {
        break missingId;
      }

      id = R.id.tv_alert_cb;
      CheckBox tvAlertCb = rootView.findViewById(R.id.tv_alert_cb);
      if (tvAlertCb == null) {
        break missingId;
      }

      id = R.id.tv_alert_des;
      TextView tvAlertDes = rootView.findViewById(R.id.tv_alert_des);
      if (tvAlertDes == null) {
        break missingId;
      }

      id = R.id.tv_alert_sv;
      ScrollView tvAlertSv = rootView.findViewById(R.id.tv_alert_sv);
      if (tvAlertSv == null) {
        break missingId;
      }

      id = R.id.tv_alert_tips;
      TextView tvAlertTips = rootView.findViewById(R.id.tv_alert_tips);
      if (tvAlertTips == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = rootView.findViewById(R.id.tv_alert_title);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the root is cast again to fill
      // the private rootView field.
      return new AlertDialogReleasenoteBinding((RelativeLayout) rootView, alert, alertBlurBg,
          alertButtonNo, alertButtonYes, alertButtons, alertButtonsCombine, alertMul, content,
          line4, svAlertCbLl, tvAlertCb, tvAlertDes, tvAlertSv, tvAlertTips, tvAlertTitle);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name, so the
    // message ends in a form such as id/tv_alert_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Views after the missing one are never looked up, so only the first gap in lookup order is
    // reported even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
