/*
 * Wraps the views of the popwindow_alerts_verify layout in one object, with a final field for each
 * required child, so callers reach them without their own lookups. Either inflate overload creates
 * the layout and hands its root to bind. bind finds every child by id in a fixed order and calls
 * the private constructor only once all of them are found; it can also be called on a root
 * inflated elsewhere. The root itself fills two roles: it is returned by getRoot and stored as
 * alertBlurBg. A missing child makes bind throw a NullPointerException naming the first id that
 * was not found.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class PopwindowAlertsVerifyBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout alert;
    /**
     * Same object as the root view, because bind assigns the cast root here instead of looking up
     * a child.
     */
    @NonNull
    public final RelativeLayout alertBlurBg;
    @NonNull
    public final Button alertButtonContinue;
    @NonNull
    public final Button alertButtonNo;
    @NonNull
    public final Button alertButtonYes;
    @NonNull
    public final RelativeLayout alertButtonsCombine;
    @NonNull
    public final RelativeLayout alertButtonsSingle;
    @NonNull
    public final LinearLayout buttonsLl;
    @NonNull
    public final RelativeLayout content;
    @NonNull
    public final TextView line4;
    @NonNull
    public final ImageView textAlertImage;
    @NonNull
    public final TextView textAlertInfo;
    @NonNull
    public final LinearLayout textAlertInfoContainer;
    @NonNull
    public final TextView textAlertTitle;
    /**
     * Root of the inflated layout, kept private and reached only through getRoot, which returns it
     * already typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so an instance exists only after bind has found every view; the constructor stores
     * the references without checking them again.
     */
    private PopwindowAlertsVerifyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout alert,
            @NonNull RelativeLayout alertBlurBg, @NonNull Button alertButtonContinue, @NonNull Button alertButtonNo,
            @NonNull Button alertButtonYes, @NonNull RelativeLayout alertButtonsCombine,
            @NonNull RelativeLayout alertButtonsSingle, @NonNull LinearLayout buttonsLl,
            @NonNull RelativeLayout content, @NonNull TextView line4, @NonNull ImageView textAlertImage,
            @NonNull TextView textAlertInfo, @NonNull LinearLayout textAlertInfoContainer,
            @NonNull TextView textAlertTitle) {
        this.rootView = rootView;
        this.alert = alert;
        this.alertBlurBg = alertBlurBg;
        this.alertButtonContinue = alertButtonContinue;
        this.alertButtonNo = alertButtonNo;
        this.alertButtonYes = alertButtonYes;
        this.alertButtonsCombine = alertButtonsCombine;
        this.alertButtonsSingle = alertButtonsSingle;
        this.buttonsLl = buttonsLl;
        this.content = content;
        this.line4 = line4;
        this.textAlertImage = textAlertImage;
        this.textAlertInfo = textAlertInfo;
        this.textAlertInfoContainer = textAlertInfoContainer;
        this.textAlertTitle = textAlertTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same object that alertBlurBg holds.
        return rootView;
    }

    @NonNull
    public static PopwindowAlertsVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopwindowAlertsVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when a parent is given, so inflate returns the layout's
        // own root rather than the parent; bind needs that root, and any attaching is done by
        // addView on the next lines.
        View root = inflater.inflate(R.layout.popwindow_alerts_verify, parent, false);
        // Precondition: attachToParent true needs a non-null parent, otherwise addView is called
        // on null and throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopwindowAlertsVerifyBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // The lookups run in a fixed order and stop at the first null, so only one missing id is
        // ever reported even when several views are absent.
        missingId: {
            id = R.id.alert;
            // findViewById searches rootView and its descendants, and its result is cast to the
            // declared type at this assignment; a view with this id but of another type throws
            // ClassCastException instead of breaking out.
            RelativeLayout alert = rootView.findViewById(id);
            if (alert == null) {
                break missingId;
            }

            // No lookup here: the root itself is used, so a root that is not a RelativeLayout
            // fails with ClassCastException before any later child is checked.
            RelativeLayout alertBlurBg = (RelativeLayout) rootView;

            id = R.id.alert_button_continue;
            Button alertButtonContinue = rootView.findViewById(id);
            if (alertButtonContinue == null) {
                break missingId;
            }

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

            id = R.id.alert_buttons_combine;
            RelativeLayout alertButtonsCombine = rootView.findViewById(id);
            if (alertButtonsCombine == null) {
                break missingId;
            }

            id = R.id.alert_buttons_single;
            RelativeLayout alertButtonsSingle = rootView.findViewById(id);
            if (alertButtonsSingle == null) {
                break missingId;
            }

            id = R.id.buttons_ll;
            LinearLayout buttonsLl = rootView.findViewById(id);
            if (buttonsLl == null) {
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

            id = R.id.text_alert_image;
            ImageView textAlertImage = rootView.findViewById(id);
            if (textAlertImage == null) {
                break missingId;
            }

            id = R.id.text_alert_info;
            TextView textAlertInfo = rootView.findViewById(id);
            if (textAlertInfo == null) {
                break missingId;
            }

            id = R.id.text_alert_info_container;
            LinearLayout textAlertInfoContainer = rootView.findViewById(id);
            if (textAlertInfoContainer == null) {
                break missingId;
            }

            id = R.id.text_alert_title;
            TextView textAlertTitle = rootView.findViewById(id);
            if (textAlertTitle == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the same cast root is passed both
            // as rootView and as alertBlurBg.
            return new PopwindowAlertsVerifyBinding((RelativeLayout) rootView, alert, alertBlurBg, alertButtonContinue,
                    alertButtonNo, alertButtonYes, alertButtonsCombine, alertButtonsSingle, buttonsLl, content, line4,
                    textAlertImage, textAlertInfo, textAlertInfoContainer, textAlertTitle);
        }
        // getResourceName turns the integer id into its full resource name for the message. For
        // example, if alert and alert_button_continue exist but alert_button_no is absent, the
        // break at that step leaves id = R.id.alert_button_no, and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
