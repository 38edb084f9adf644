/*
 * Declares the typed binding for the alert_dialog_toast_ensure layout. It holds public final
 * references to seven of the layout's views and three bindable values: title, description and
 * helper. Static factories either inflate the layout or bind an already inflated view, and all of
 * them go through ViewDataBinding with that layout id. The setters are abstract, so an instance
 * always comes from a subclass that stores the values and schedules redraws. The getters here only
 * return what was last stored.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class  AlertDialogToastEnsureBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout alert;
    @NonNull
    public final RelativeLayout alertBlurBg;
    @NonNull
    public final RelativeLayout buttonsLl;
    @NonNull
    public final RelativeLayout llAlertNormal;
    @NonNull
    public final TextView tvAlertNormal;
    @NonNull
    public final LinearLayout tvAlertSimpleLl;
    @NonNull
    public final TextView tvButtonNext;
    /**
     * Protected so the subclass setters can write these fields. The getters return them unchanged,
     * and each is null until set.
     */
    @Bindable
    protected String mDescription;
    @Bindable
    protected AlertDialogHelper mHelper;
    @Bindable
    protected String mTitle;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the shown subclass
     * passes 0. The view arguments arrive already cast from the subclass's mapped array and are
     * kept for the life of the binding.
     */
    protected AlertDialogToastEnsureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout alert
        , RelativeLayout alertBlurBg
        , RelativeLayout buttonsLl
        , RelativeLayout llAlertNormal
        , TextView tvAlertNormal
        , LinearLayout tvAlertSimpleLl
        , TextView tvButtonNext
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alert = alert;
        this.alertBlurBg = alertBlurBg;
        this.buttonsLl = buttonsLl;
        this.llAlertNormal = llAlertNormal;
        this.tvAlertNormal = tvAlertNormal;
        this.tvAlertSimpleLl = tvAlertSimpleLl;
        this.tvButtonNext = tvButtonNext;
    }
    /**
     * Uses the component registered through DataBindingUtil as the default, which may be null.
     */
    @NonNull
    public static AlertDialogToastEnsureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AlertDialogToastEnsureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the inflated tree is not added to root, though root can still
        // supply its layout parameters.
        return ViewDataBinding.<AlertDialogToastEnsureBinding>inflateInternal(inflater, R.layout.alert_dialog_toast_ensure, root, attachToRoot, component);
    }
    @NonNull
    public static AlertDialogToastEnsureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AlertDialogToastEnsureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent means no parent layout parameters are applied to the root view.
        return ViewDataBinding.<AlertDialogToastEnsureBinding>inflateInternal(inflater, R.layout.alert_dialog_toast_ensure, null, false, component);
    }
    /**
     * For a view whose layout was already inflated. The cast assumes the view came from
     * alert_dialog_toast_ensure.
     */
    public static AlertDialogToastEnsureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AlertDialogToastEnsureBinding bind(@NonNull View view, @Nullable Object component) {
        return (AlertDialogToastEnsureBinding)bind(component, view, R.layout.alert_dialog_toast_ensure);
    }
    /**
     * Each getter returns the last value passed to its setter, or null if none was.
     */
    @Nullable
    public String getDescription() {
        return mDescription;
    }

    @Nullable
    public AlertDialogHelper getHelper() {
        return mHelper;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * The shown subclass implements each setter the same way: store the value, set its own dirty
     * bit, notify the property id and request a rebind.
     */
    public abstract void setDescription(@Nullable String description);
    public abstract void setHelper(@Nullable AlertDialogHelper helper);
    public abstract void setTitle(@Nullable String title);

}
