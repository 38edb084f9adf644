/*
 * Declares the binding type for the alert_dialog_imgurl_yes_no_select layout. It holds final
 * references to the layout's views, nine @Bindable dialog variables with plain getters, and
 * abstract setters that subclasses implement to push values into the views. The static inflate and
 * bind methods create an instance or attach one to an existing view through ViewDataBinding. When
 * the caller passes no component, they use DataBindingUtil's default component.
 */
package com.zalrivik.databinding;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public abstract class AlertDialogImgurlYesNoSelectBinding extends ViewDataBinding {
    public final RelativeLayout alert;
    public final RelativeLayout alertBlurBg;
    public final RadioButton alertButtonNo;
    public final RadioButton alertButtonYes;
    public final RadioGroup alertButtons;
    public final RelativeLayout alertButtonsCombine;
    @Bindable
    protected String mCheckBoxDes;
    @Bindable
    protected AlertDialogHelper mCheckBoxHelper;
    @Bindable
    protected Boolean mCheckBoxValue;
    @Bindable
    protected Spannable mDescription;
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
    public final LinearLayout alertMul;
    public final CheckBox checkBox;
    public final RelativeLayout content;
    public final BaseSimpleDraweeView ivIcon;
    public final TextView line4;
    public final TextView tvAlertDes;
    public final TextView tvAlertSubdes;
    public final TextView tvAlertTitle;

    /**
     * obj is the binding component and i the count of observed local fields, both handed to
     * ViewDataBinding. The view arguments are stored in the same order as the fields.
     */
    protected AlertDialogImgurlYesNoSelectBinding(Object obj, View view, int i, RelativeLayout alert, RelativeLayout alertBlurBg, RadioButton alertButtonNo, RadioButton alertButtonYes, RadioGroup alertButtons, RelativeLayout alertButtonsCombine, LinearLayout alertMul, CheckBox checkBox, RelativeLayout content, BaseSimpleDraweeView ivIcon, TextView line4, TextView tvAlertDes, TextView tvAlertSubdes, TextView tvAlertTitle) {
        super(obj, view, i);
        this.alert = alert;
        this.alertBlurBg = alertBlurBg;
        this.alertButtonNo = alertButtonNo;
        this.alertButtonYes = alertButtonYes;
        this.alertButtons = alertButtons;
        this.alertButtonsCombine = alertButtonsCombine;
        this.alertMul = alertMul;
        this.checkBox = checkBox;
        this.content = content;
        this.ivIcon = ivIcon;
        this.line4 = line4;
        this.tvAlertDes = tvAlertDes;
        this.tvAlertSubdes = tvAlertSubdes;
        this.tvAlertTitle = tvAlertTitle;
    }

    /**
     * The getters only return the last stored value. They trigger no binding and read nothing back
     * from the views.
     */
    public String getCheckBoxDes() {
        return this.mCheckBoxDes;
    }

    public AlertDialogHelper getCheckBoxHelper() {
        return this.mCheckBoxHelper;
    }

    public Boolean getCheckBoxValue() {
        return this.mCheckBoxValue;
    }

    public Spannable getDescription() {
        return this.mDescription;
    }

    public AlertDialogHelper getHelper() {
        return this.mHelper;
    }

    public String getNo() {
        return this.mNo;
    }

    public String getSubDes() {
        return this.mSubDes;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getYes() {
        return this.mYes;
    }

    /**
     * Subclasses decide how each new value reaches the views, for example by marking a dirty bit
     * and requesting a rebind.
     */
    public abstract void setCheckBoxDes(String checkBoxDes);

    public abstract void setCheckBoxHelper(AlertDialogHelper checkBoxHelper);

    public abstract void setCheckBoxValue(Boolean checkBoxValue);

    public abstract void setDescription(Spannable description);

    public abstract void setHelper(AlertDialogHelper helper);

    public abstract void setNo(String no);

    public abstract void setSubDes(String subDes);

    public abstract void setTitle(String title);

    public abstract void setYes(String yes);

    @Deprecated
    public static AlertDialogImgurlYesNoSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (AlertDialogImgurlYesNoSelectBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.alert_dialog_imgurl_yes_no_select, viewGroup, z, obj);
    }

    public static AlertDialogImgurlYesNoSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Same as the four-argument form, but with DataBindingUtil's default component.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertDialogImgurlYesNoSelectBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return (AlertDialogImgurlYesNoSelectBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.alert_dialog_imgurl_yes_no_select, null, false, obj);
    }

    public static AlertDialogImgurlYesNoSelectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlertDialogImgurlYesNoSelectBinding bind(View view, Object obj) {
        // Looks up or creates the binding for a view already inflated from this layout, checked
        // against the layout id.
        return (AlertDialogImgurlYesNoSelectBinding) bind(obj, view, R.layout.alert_dialog_imgurl_yes_no_select);
    }

    public static AlertDialogImgurlYesNoSelectBinding bind(View view) {
        // Same lookup with the default component, for views inflated without data binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
