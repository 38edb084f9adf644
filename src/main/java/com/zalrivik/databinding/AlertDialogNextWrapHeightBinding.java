/*
 * Declares the typed view holder for the alert_dialog_next_wrap_height layout: a title, a
 * description and one Next button, plus four bindable values that feed them. Callers get an
 * instance through inflate or bind, which resolve the layout resource and cast the result to this
 * type. They then push values through the abstract setters. The subclass stores those values in
 * the protected m-fields, so each getter returns whatever was last set, or null before any set.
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

public abstract class AlertDialogNextWrapHeightBinding extends ViewDataBinding {
    @Bindable
    protected String mDescription;
    @Bindable
    protected AlertDialogHelper mHelper;
    @Bindable
    protected String mNext;
    @Bindable
    protected String mTitle;
    /**
     * References to views of the inflated layout, fixed once in the constructor; in the subclass's
     * mapping alertBlurBg is the layout root.
     */
    public final RelativeLayout alert;
    public final RelativeLayout alertBlurBg;
    public final LinearLayout alertMul;
    public final RelativeLayout buttonsLl;
    public final RelativeLayout content;
    public final TextView tvAlertDes;
    public final TextView tvAlertTitle;
    public final TextView tvButtonNext;

    public abstract void setDescription(String description);

    public abstract void setHelper(AlertDialogHelper helper);

    public abstract void setNext(String next);

    public abstract void setTitle(String title);

    /**
     * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because it observes
     * no observable fields.
     */
    protected AlertDialogNextWrapHeightBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout alert, RelativeLayout alertBlurBg, LinearLayout alertMul, RelativeLayout buttonsLl, RelativeLayout content, TextView tvAlertDes, TextView tvAlertTitle, TextView tvButtonNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alert = alert;
        this.alertBlurBg = alertBlurBg;
        this.alertMul = alertMul;
        this.buttonsLl = buttonsLl;
        this.content = content;
        this.tvAlertDes = tvAlertDes;
        this.tvAlertTitle = tvAlertTitle;
        this.tvButtonNext = tvButtonNext;
    }

    public String getNext() {
        return this.mNext;
    }

    public AlertDialogHelper getHelper() {
        return this.mHelper;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getDescription() {
        return this.mDescription;
    }

    /**
     * Uses the application-wide default binding component; root and attachToRoot have their usual
     * LayoutInflater meaning.
     */
    public static AlertDialogNextWrapHeightBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertDialogNextWrapHeightBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AlertDialogNextWrapHeightBinding) ViewDataBinding.inflateInternal(inflater, R.layout.alert_dialog_next_wrap_height, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a container itself.
     */
    public static AlertDialogNextWrapHeightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertDialogNextWrapHeightBinding inflate(LayoutInflater inflater, Object component) {
        return (AlertDialogNextWrapHeightBinding) ViewDataBinding.inflateInternal(inflater, R.layout.alert_dialog_next_wrap_height, null, false, component);
    }

    /**
     * Expects a view that was inflated from alert_dialog_next_wrap_height; the result is cast to
     * this binding type.
     */
    public static AlertDialogNextWrapHeightBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertDialogNextWrapHeightBinding bind(View view, Object component) {
        return (AlertDialogNextWrapHeightBinding) bind(component, view, R.layout.alert_dialog_next_wrap_height);
    }
}
