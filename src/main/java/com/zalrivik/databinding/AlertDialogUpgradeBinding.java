/*
 * Declares the typed binding for the alert_dialog_upgrade layout. It keeps public references to
 * twelve of the layout's views and five bindable values: title, description, the texts for the yes
 * and no buttons, and a helper. Static inflate and bind methods create or attach the binding
 * through ViewDataBinding using that layout id. Overloads without a component fall back to the
 * default component from DataBindingUtil. Values are set through the abstract setters, which a
 * subclass implements to store the value and schedule a redraw; the getters just return the stored
 * value.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.util.AlertDialogHelper;

public abstract class  AlertDialogUpgradeBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout alert;
    @NonNull
    public final RelativeLayout alertBlurBg;
    @NonNull
    public final Button alertButtonNo;
    @NonNull
    public final Button alertButtonYes;
    @NonNull
    public final LinearLayout alertButtons;
    @NonNull
    public final RelativeLayout alertButtonsCombine;
    @NonNull
    public final LinearLayout alertMul;
    @NonNull
    public final RelativeLayout content;
    @NonNull
    public final ImageView ivBackFake;
    @NonNull
    public final TextView line4;
    @NonNull
    public final TextView tvAlertDes;
    @NonNull
    public final TextView tvAlertTitle;
    /**
     * Written only by the subclass setters and read by the getters and by the subclass when
     * binding. Null until set.
     */
    @Bindable
    protected String mDescription;
    @Bindable
    protected AlertDialogHelper mHelper;
    /**
     * mNo and mYes hold button labels, not flags; the shown subclass writes them into
     * alertButtonNo and alertButtonYes.
     */
    @Bindable
    protected String mNo;
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mYes;

    /**
     * The view order here is the order in which the subclass must pass its cast array slots.
     * Swapping two arguments of the same type, such as the two buttons, would compile but bind the
     * wrong views.
     */
    protected AlertDialogUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout alert
        , RelativeLayout alertBlurBg
        , Button alertButtonNo
        , Button alertButtonYes
        , LinearLayout alertButtons
        , RelativeLayout alertButtonsCombine
        , LinearLayout alertMul
        , RelativeLayout content
        , ImageView ivBackFake
        , TextView line4
        , TextView tvAlertDes
        , TextView tvAlertTitle
    ) {
        // The superclass receives the component, root and observed-field count before any view
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.alert = alert;
        this.alertBlurBg = alertBlurBg;
        this.alertButtonNo = alertButtonNo;
        this.alertButtonYes = alertButtonYes;
        this.alertButtons = alertButtons;
        this.alertButtonsCombine = alertButtonsCombine;
        this.alertMul = alertMul;
        this.content = content;
        this.ivBackFake = ivBackFake;
        this.line4 = line4;
        this.tvAlertDes = tvAlertDes;
        this.tvAlertTitle = tvAlertTitle;
    }
    @NonNull
    public static AlertDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AlertDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root right away.
        return ViewDataBinding.<AlertDialogUpgradeBinding>inflateInternal(inflater, R.layout.alert_dialog_upgrade, root, attachToRoot, component);
    }
    @NonNull
    public static AlertDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AlertDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent, so the root view's own layout parameters are not resolved against a
        // container.
        return ViewDataBinding.<AlertDialogUpgradeBinding>inflateInternal(inflater, R.layout.alert_dialog_upgrade, null, false, component);
    }
    public static AlertDialogUpgradeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AlertDialogUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view tree already inflated from alert_dialog_upgrade and returns its binding
        // cast to this type.
        return (AlertDialogUpgradeBinding)bind(component, view, R.layout.alert_dialog_upgrade);
    }
    @Nullable
    public String getDescription() {
        return mDescription;
    }

    @Nullable
    public AlertDialogHelper getHelper() {
        return mHelper;
    }

    /**
     * Returns the last text passed to setNo, or null before any call.
     */
    @Nullable
    public String getNo() {
        return mNo;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getYes() {
        return mYes;
    }

    /**
     * The shown subclass implements each setter as: store the value, set its dirty bit, notify the
     * property id and request a rebind.
     */
    public abstract void setDescription(@Nullable String description);
    public abstract void setHelper(@Nullable AlertDialogHelper helper);
    public abstract void setNo(@Nullable String no);
    public abstract void setTitle(@Nullable String title);
    public abstract void setYes(@Nullable String yes);

}
