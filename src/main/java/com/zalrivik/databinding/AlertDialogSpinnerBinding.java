/*
 * Declares the typed view holder for the alert_dialog_spinner layout: a GifView, a text view and
 * their containers, with a title string and a helper as bindable values. inflate and bind resolve
 * the layout resource and cast the result to this type. Callers then pass values through the
 * abstract setters. Each getter returns the value stored by the last setter call, or null before
 * any call.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.widget.GifView;

public abstract class AlertDialogSpinnerBinding extends ViewDataBinding {
    /**
     * Holds the value last given to setHelper or setTitle; subclasses write these fields in their
     * setters.
     */
    @Bindable
    protected AlertDialogHelper mHelper;
    @Bindable
    protected String mTitle;
    /**
     * View references fixed once in the constructor from the inflated layout.
     */
    public final RelativeLayout alert;
    public final RelativeLayout alertBlurBg;
    public final GifView gifView;
    public final RelativeLayout llAlertNormal;
    public final TextView tvAlertNormal;
    public final LinearLayout tvAlertSimpleLl;

    public abstract void setHelper(AlertDialogHelper helper);

    public abstract void setTitle(String title);

    /**
     * Stores each view reference exactly once; _localFieldCount goes straight to ViewDataBinding.
     */
    protected AlertDialogSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout alert, RelativeLayout alertBlurBg, GifView gifView, RelativeLayout llAlertNormal, TextView tvAlertNormal, LinearLayout tvAlertSimpleLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alert = alert;
        this.alertBlurBg = alertBlurBg;
        this.gifView = gifView;
        this.llAlertNormal = llAlertNormal;
        this.tvAlertNormal = tvAlertNormal;
        this.tvAlertSimpleLl = tvAlertSimpleLl;
    }

    public AlertDialogHelper getHelper() {
        return this.mHelper;
    }

    public String getTitle() {
        return this.mTitle;
    }

    /**
     * Uses the application-wide default binding component; root and attachToRoot keep their
     * LayoutInflater meaning.
     */
    public static AlertDialogSpinnerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertDialogSpinnerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AlertDialogSpinnerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.alert_dialog_spinner, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching; the caller must place the returned root view
     * itself.
     */
    public static AlertDialogSpinnerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertDialogSpinnerBinding inflate(LayoutInflater inflater, Object component) {
        return (AlertDialogSpinnerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.alert_dialog_spinner, null, false, component);
    }

    /**
     * Expects a view already inflated from alert_dialog_spinner and binds it with the default
     * component.
     */
    public static AlertDialogSpinnerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertDialogSpinnerBinding bind(View view, Object component) {
        return (AlertDialogSpinnerBinding) bind(component, view, R.layout.alert_dialog_spinner);
    }
}
