/*
 * Binds nine dialog variables to the views of an alert layout that has a yes/no radio group and a
 * checkbox. Each setter stores its value, sets one bit in mDirtyFlags, notifies its property id
 * and asks for a rebind. executeBindings later takes and clears those bits under the object's lock
 * and pushes only the affected values into the views. Null yes/no texts fall back to string
 * resources, and two small reusable listener classes forward radio group and checkbox changes to
 * an AlertDialogHelper. Bit 0x200 stands for a full refresh and is part of every mask tested in
 * executeBindings.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class AlertDialogImgurlYesNoSelect2BindingImpl extends AlertDialogImgurlYesNoSelect2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that carry a layout id but no binding tag are placed in fixed slots 7 and 8 of the
        // bindings array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_temp, 7);
        sViewsWithIds.put(R.id.ivIcon, 8);
    }
    /**
     * Created on the first pass that sees a non-null helper, then reused on later passes with
     * setValue swapping in the current helper.
     */
    @Nullable
    private OnCheckedChangeListenerImpl mHelperListener;
    @Nullable
    private OnCheckedChangeListenerImpl1 mCheckBoxListener;

    public AlertDialogImgurlYesNoSelect2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array: slots 0 to 6 come from tagged views in the layout, and
        // slots 7 and 8 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AlertDialogImgurlYesNoSelect2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange below has
        // nothing to track and returns false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.CheckBox) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.zalrivik.v3.widget.BaseSimpleDraweeView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views, so only the root
        // keeps a binding tag via setRootTag.
        this.alertBlurBg.setTag(null);
        this.alertButtonNo.setTag(null);
        this.alertButtonYes.setTag(null);
        this.alertButtons.setTag(null);
        this.checkBox.setTag(null);
        this.tvAlertDes.setTag(null);
        this.tvAlertTitle.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass so every view gets its initial value before any setter
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The field initializer's all-ones value is replaced here
                // during construction, and 0x200 alone is enough because every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a setter or invalidateAll has run since executeBindings last
            // took the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setCheckBoxValue((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setSubDes((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setDescription((android.text.Spannable) variable);
        }
        else if (20 == variableId) {
            setNo((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setCheckBoxHelper((com.zalrivik.v3.util.AlertDialogHelper) variable);
        }
        else if (29 == variableId) {
            setYes((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setHelper((com.zalrivik.v3.util.AlertDialogHelper) variable);
        }
        else if (26 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setCheckBoxDes((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckBoxValue(@Nullable java.lang.Boolean CheckBoxValue) {
        // Every setter below except setSubDes follows the same order: store the value, OR in its
        // own bit under the lock that executeBindings uses to read and clear, notify the id, then
        // request a rebind.
        this.mCheckBoxValue = CheckBoxValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSubDes(@Nullable java.lang.String SubDes) {
        // Stores the value only. executeBindings never reads mSubDes, so no dirty bit or rebind
        // follows.
        this.mSubDes = SubDes;
    }
    @Override
    public void setDescription(@Nullable android.text.Spannable Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setNo(@Nullable java.lang.String No) {
        this.mNo = No;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setCheckBoxHelper(@Nullable com.zalrivik.v3.util.AlertDialogHelper CheckBoxHelper) {
        this.mCheckBoxHelper = CheckBoxHelper;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setYes(@Nullable java.lang.String Yes) {
        this.mYes = Yes;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setHelper(@Nullable com.zalrivik.v3.util.AlertDialogHelper Helper) {
        this.mHelper = Helper;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setCheckBoxDes(@Nullable java.lang.String CheckBoxDes) {
        this.mCheckBoxDes = CheckBoxDes;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a setter called while this pass runs
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean checkBoxValue = mCheckBoxValue;
        android.text.Spannable description = mDescription;
        java.lang.String no = mNo;
        java.lang.String no_getResourcesGetStringAlertNoJavaLangObjectJavaLangString = null;
        com.zalrivik.v3.util.AlertDialogHelper checkBoxHelper = mCheckBoxHelper;
        boolean checkBoxValueJavaLangBooleanFalse = false;
        java.lang.String yes = mYes;
        com.zalrivik.v3.util.AlertDialogHelper helper = mHelper;
        java.lang.String title = mTitle;
        java.lang.String yes_getResourcesGetStringAlertYesJavaLangObjectJavaLangString = null;
        java.lang.String checkBoxDes = mCheckBoxDes;
        boolean yes_getResourcesGetStringAlertYesJavaLangObject = false;
        boolean no_getResourcesGetStringAlertNoJavaLangObject = false;
        OnCheckedChangeListenerImpl1 mCheckBoxListenerSetValueCheckBoxHelper = null;
        OnCheckedChangeListenerImpl mHelperListenerSetValueHelper = null;

        // Each block tests its variable's bit together with 0x200. For example, setTitle alone
        // leaves 0x80, so only the tvAlertTitle block at the end runs.
        if ((dirtyFlags & 0x201L) != 0) {

                // a null checkBoxValue counts as unchecked
                checkBoxValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(checkBoxValue);
        }
        if ((dirtyFlags & 0x208L) != 0) {

                // read no == null
                no_getResourcesGetStringAlertNoJavaLangObject = (no) == (null);
            if((dirtyFlags & 0x208L) != 0) {
                if(no_getResourcesGetStringAlertNoJavaLangObject) {
                        // Bits 0x2000 and 0x1000 record whether no was null. They are set only on
                        // the local copy and never reach mDirtyFlags.
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        if ((dirtyFlags & 0x210L) != 0) {
                // With a null helper the local listener stays null, and that null is what the
                // later setListeners call receives.
                if (checkBoxHelper != null) {
                    // read (checkBoxHelper)::onCheckBoxClickAsk
                    mCheckBoxListener = ((mCheckBoxListener == null) ? (new OnCheckedChangeListenerImpl1()) : (mCheckBoxListener));
                    mCheckBoxListenerSetValueCheckBoxHelper = mCheckBoxListener.setValue(checkBoxHelper);
            }
        }
        if ((dirtyFlags & 0x220L) != 0) {

                // read yes == null
                yes_getResourcesGetStringAlertYesJavaLangObject = (yes) == (null);
            if((dirtyFlags & 0x220L) != 0) {
                if(yes_getResourcesGetStringAlertYesJavaLangObject) {
                        // 0x800 and 0x400 record whether yes was null, in the same way as the no
                        // bits above.
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x240L) != 0) {
                if (helper != null) {
                    // read (helper)::onClickAsk
                    mHelperListener = ((mHelperListener == null) ? (new OnCheckedChangeListenerImpl()) : (mHelperListener));
                    mHelperListenerSetValueHelper = mHelperListener.setValue(helper);
            }
        }

        // fall back to the default button texts when none is given
        if ((dirtyFlags & 0x220L) != 0) {
                if(yes_getResourcesGetStringAlertYesJavaLangObject) {

                    // Example: setYes(null) sets 0x20, yes == null is true, and the button shows
                    // R.string.alert_yes. setYes("OK") skips this lookup and the button shows
                    // "OK".
                    yes_getResourcesGetStringAlertYesJavaLangObjectJavaLangString = this.alertButtonYes.getResources().getString(R.string.alert_yes);
                }
        }
        if ((dirtyFlags & 0x208L) != 0) {
                if(no_getResourcesGetStringAlertNoJavaLangObject) {

                    no_getResourcesGetStringAlertNoJavaLangObjectJavaLangString = this.alertButtonNo.getResources().getString(R.string.alert_no);
                }
        }
        if ((dirtyFlags & 0x208L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonNo, (no_getResourcesGetStringAlertNoJavaLangObject) ? (no_getResourcesGetStringAlertNoJavaLangObjectJavaLangString) : (no));
        }
        if ((dirtyFlags & 0x220L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonYes, (yes_getResourcesGetStringAlertYesJavaLangObject) ? (yes_getResourcesGetStringAlertYesJavaLangObjectJavaLangString) : (yes));
        }
        if ((dirtyFlags & 0x240L) != 0) {

            // The listener argument is null when helper is null, so in that case no helper-backed
            // listener is passed to the group.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.alertButtons, (android.widget.RadioGroup.OnCheckedChangeListener)(mHelperListenerSetValueHelper), (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            // A null checkBoxValue reaches this call as false, so the box is unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checkBoxValueJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, checkBoxDes);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            // This runs after setChecked in the same pass, so if value and helper change together,
            // the check change is seen by whatever listener was attached in the previous pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)(mCheckBoxListenerSetValueCheckBoxHelper), (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertDes, description);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertTitle, title);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x200 before any
     * binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Forwards checkbox changes to the helper held in value.
     */
    public static class OnCheckedChangeListenerImpl1 implements android.widget.CompoundButton.OnCheckedChangeListener {
        private com.zalrivik.v3.util.AlertDialogHelper value;

        @Override
        public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
            // value is non-null here, because setValue is only called with a non-null helper and
            // returns null otherwise, so a listener without a helper is never attached.
            this.value.onCheckBoxClickAsk(buttonView, isChecked);
        }

        // returns null when there is no helper, so no listener gets attached
        public OnCheckedChangeListenerImpl1 setValue(com.zalrivik.v3.util.AlertDialogHelper value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards radio group selection changes to the helper's onClickAsk. It is attached under the
     * same non-null rule as the checkbox listener.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener {
        private com.zalrivik.v3.util.AlertDialogHelper value;

        @Override
        public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
            this.value.onClickAsk(group, checkedId);
        }

        // returns null when there is no helper, so no listener gets attached
        public OnCheckedChangeListenerImpl setValue(com.zalrivik.v3.util.AlertDialogHelper value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
