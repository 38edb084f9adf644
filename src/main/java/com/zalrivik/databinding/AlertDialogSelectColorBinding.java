/*
 * Declares the typed view holder for the alert_dialog_select_color layout: a title, description,
 * sub-description, a color area and a radio group with yes and no buttons, plus six bindable
 * values. inflate and bind resolve the layout resource and cast the result to this type. Callers
 * then set values through the abstract setters, which the subclass implements by storing into the
 * protected m-fields and scheduling a rebind. Each getter returns the value last set, or null
 * before any set.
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

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.util.AlertDialogHelper;

public abstract class AlertDialogSelectColorBinding extends ViewDataBinding {
    @Bindable
    protected String mDescription;
    @Bindable
    protected AlertDialogHelper mHelper;
    @Bindable
    protected String mNo;
    @Bindable
    protected String mSubDes;
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mYes;
    /**
     * Final references to views of the inflated layout; alert, content, alertMul, colorLayout,
     * alertButtonsCombine and line4 are only held here, and the subclass writes no value to them.
     */
    public final RelativeLayout alert;
    public final RelativeLayout alertBlurBg;
    public final RadioButton alertButtonNo;
    public final RadioButton alertButtonYes;
    public final RadioGroup alertButtons;
    public final RelativeLayout alertButtonsCombine;
    public final LinearLayout alertMul;
    public final LinearLayout colorLayout;
    public final RelativeLayout content;
    public final TextView line4;
    public final TextView tvAlertDes;
    public final TextView tvAlertSubdes;
    public final TextView tvAlertTitle;

    public abstract void setDescription(String description);

    public abstract void setHelper(AlertDialogHelper helper);

    public abstract void setNo(String no);

    public abstract void setSubDes(String subDes);

    public abstract void setTitle(String title);

    public abstract void setYes(String yes);

    /**
     * Takes the views in the fixed order that the subclass's bindings array supplies and stores
     * each exactly once; _localFieldCount is handed to ViewDataBinding.
     */
    protected AlertDialogSelectColorBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout alert, RelativeLayout alertBlurBg, RadioButton alertButtonNo, RadioButton alertButtonYes, RadioGroup alertButtons, RelativeLayout alertButtonsCombine, LinearLayout alertMul, LinearLayout colorLayout, RelativeLayout content, TextView line4, TextView tvAlertDes, TextView tvAlertSubdes, TextView tvAlertTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alert = alert;
        this.alertBlurBg = alertBlurBg;
        this.alertButtonNo = alertButtonNo;
        this.alertButtonYes = alertButtonYes;
        this.alertButtons = alertButtons;
        this.alertButtonsCombine = alertButtonsCombine;
        this.alertMul = alertMul;
        this.colorLayout = colorLayout;
        this.content = content;
        this.line4 = line4;
        this.tvAlertDes = tvAlertDes;
        this.tvAlertSubdes = tvAlertSubdes;
        this.tvAlertTitle = tvAlertTitle;
    }

    public AlertDialogHelper getHelper() {
        return this.mHelper;
    }

    public String getSubDes() {
        return this.mSubDes;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public String getNo() {
        return this.mNo;
    }

    public String getYes() {
        return this.mYes;
    }

    public String getTitle() {
        return this.mTitle;
    }

    /**
     * Uses the application-wide default binding component; root and attachToRoot behave as in
     * LayoutInflater.
     */
    public static AlertDialogSelectColorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertDialogSelectColorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AlertDialogSelectColorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.alert_dialog_select_color, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the returned root view to
     * a container.
     */
    public static AlertDialogSelectColorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertDialogSelectColorBinding inflate(LayoutInflater inflater, Object component) {
        return (AlertDialogSelectColorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.alert_dialog_select_color, null, false, component);
    }

    /**
     * Expects a view already inflated from alert_dialog_select_color and wraps it with the default
     * component.
     */
    public static AlertDialogSelectColorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertDialogSelectColorBinding bind(View view, Object component) {
        return (AlertDialogSelectColorBinding) bind(component, view, R.layout.alert_dialog_select_color);
    }
}
