/*
 * Binds an alert dialog with a title, description, sub-description, yes/no radio buttons and a
 * checkbox to nine nullable variables held on the binding. Each setter stores its value, sets one
 * bit in mDirtyFlags, announces the change and asks for a rebind. executeBindings later snapshots
 * and clears those bits and pushes only the affected values into the views. Two small listener
 * classes wrap an AlertDialogHelper so that radio-group and checkbox changes are forwarded to it;
 * each is created once and reused across rebinds. A null yes or no label is replaced by a default
 * string resource before it reaches its button.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class AlertDialogImgurlYesNoSelectBindingImpl extends AlertDialogImgurlYesNoSelectBinding {

    /**
     * There are no included sub-layouts, so mapBindings has no child bindings to set up.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Maps each view id to its slot in the 14-entry bindings array. Slots 8 to 13 are filled
        // this way, while slots 0 to 7 are the tagged views that get values in executeBindings.
        sViewsWithIds.put(R.id.alert, 8);
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.alert_mul, 10);
        sViewsWithIds.put(R.id.ivIcon, 11);
        sViewsWithIds.put(R.id.alert_buttons_combine, 12);
        sViewsWithIds.put(R.id.line4, 13);
    }

    /**
     * Cached radio-group listener, created when the first non-null helper is bound. After that it
     * is only re-pointed at the current helper, so the group receives the same instance on later
     * rebinds.
     */
    @Nullable
    private OnCheckedChangeListenerImpl mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener;
    /**
     * Cached checkbox listener, handled the same way as the radio-group one but wrapping the
     * checkbox helper.
     */
    @Nullable
    private OnCheckedChangeListenerImpl1 mCheckBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener;

    /**
     * Bits: 0x1 checkbox value, 0x2 sub-description, 0x4 description, 0x8 no label, 0x10 checkbox
     * helper, 0x20 yes label, 0x40 helper, 0x80 title, 0x100 checkbox text, and 0x200 for a full
     * refresh. It starts as all ones so bindings are pending until the constructor's invalidateAll
     * narrows it to 0x200.
     */
    private long mDirtyFlags = -1L;

    public AlertDialogImgurlYesNoSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 14 view slots, matching the highest index, 13, used in
        // sViewsWithIds and in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AlertDialogImgurlYesNoSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RadioButton) bindings[6]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioGroup) bindings[5]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.CheckBox) bindings[4]
                , (android.widget.RelativeLayout) bindings[9]
                , (com.zalrivik.v3.widget.BaseSimpleDraweeView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        // The tags were only needed so mapBindings could find these views, so they are cleared
        // here; setRootTag then records this binding on the root view.
        this.alertBlurBg.setTag(null);
        this.alertButtonNo.setTag(null);
        this.alertButtonYes.setTag(null);
        this.alertButtons.setTag(null);
        this.checkBox.setTag(null);
        this.tvAlertDes.setTag(null);
        this.tvAlertSubdes.setTag(null);
        this.tvAlertTitle.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings writes every bound view,
        // including the default yes/no labels while those variables are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x200 alone satisfies every mask in
            // executeBindings, so any earlier per-variable bits add nothing.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial all-ones value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setCheckBoxValue((Boolean) variable);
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
    public void setCheckBoxValue(@Nullable Boolean CheckBoxValue) {
        // The same steps are used by all nine setters: store the field, set this variable's bit
        // under the lock that executeBindings also takes, notify observers, then schedule a
        // rebind. Example: setNo("Cancel") sets 0x8, and in executeBindings only the 0x208 checks
        // match, so only the no button's text is rewritten.
        this.mCheckBoxValue = CheckBoxValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSubDes(@Nullable String SubDes) {
        this.mSubDes = SubDes;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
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
    public void setNo(@Nullable String No) {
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
    public void setYes(@Nullable String Yes) {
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
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setCheckBoxDes(@Nullable String CheckBoxDes) {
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
        // Copies and clears the flags under the lock. A setter that runs during this pass then
        // sets fresh bits and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so every view written in this pass sees the same
        // values.
        java.lang.Boolean checkBoxValue = mCheckBoxValue;
        java.lang.String subDes = mSubDes;
        android.text.Spannable description = mDescription;
        java.lang.String no = mNo;
        com.zalrivik.v3.util.AlertDialogHelper checkBoxHelper = mCheckBoxHelper;
        java.lang.String yes = mYes;
        com.zalrivik.v3.util.AlertDialogHelper helper = mHelper;
        java.lang.String title = mTitle;
        java.lang.String checkBoxDes = mCheckBoxDes;
        boolean androidxDatabindingViewDataBindingSafeUnboxCheckBoxValue = false;
        boolean yesJavaLangObjectNull = false;
        android.widget.RadioGroup.OnCheckedChangeListener helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        boolean noJavaLangObjectNull = false;
        android.widget.CompoundButton.OnCheckedChangeListener checkBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener = null;

        // 0x201 matches either the checkbox-value bit or the full-refresh bit. Every other mask
        // below follows the same pattern: the variable's own bit plus 0x200.
        if ((dirtyFlags & 0x201L) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing value leaves the box
            // unchecked instead of throwing.
            androidxDatabindingViewDataBindingSafeUnboxCheckBoxValue = androidx.databinding.ViewDataBinding.safeUnbox(checkBoxValue);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            // The null result is kept in a local so the default label can be chosen later in this
            // pass; the 0x2000 and 0x1000 bits mark the outcome only in the local copy of the
            // flags.
            noJavaLangObjectNull = (no) == (null);
            if ((dirtyFlags & 0x208L) != 0) {
                if (noJavaLangObjectNull) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }
        if ((dirtyFlags & 0x210L) != 0) {
            // With a null checkbox helper, the local listener stays null, and the checkbox is
            // later given a null listener by this binding.
            if (checkBoxHelper != null) {
                    // reuse the cached listener instance
                    checkBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mCheckBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mCheckBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl1()) : mCheckBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue((checkBoxHelper)));
            }
        }
        if ((dirtyFlags & 0x220L) != 0) {
            yesJavaLangObjectNull = (yes) == (null);
            if ((dirtyFlags & 0x220L) != 0) {
                if (yesJavaLangObjectNull) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x240L) != 0) {
            // With a null helper, the local listener stays null and the radio group is later given
            // a null listener.
            if (helper != null) {
                    // reuse the cached listener instance
                    helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = (((mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener).setValue((helper)));
            }
        }

        if ((dirtyFlags & 0x220L) != 0) {
            // fall back to the default label when no text is given
            if (yesJavaLangObjectNull) {
                // Example: if setYes was never called, yes is null here and the button shows
                // R.string.alert_yes. setYes("") is not null, so that button would be left empty.
                yes = alertButtonYes.getResources().getString(R.string.alert_yes);
            }
        }
        if ((dirtyFlags & 0x208L) != 0) {
            if (noJavaLangObjectNull) {
                no = alertButtonNo.getResources().getString(R.string.alert_no);
            }
        }
        if ((dirtyFlags & 0x208L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonNo, no);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonYes, yes);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            // The inverse listener is null because the group's checked state is not written back
            // into any variable; only the helper hears the change.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.alertButtons, helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, androidxDatabindingViewDataBindingSafeUnboxCheckBoxValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // This is the checkbox's own label text, driven by bit 0x100.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, checkBoxDes);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, checkBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertDes, description);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertSubdes, subDes);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertTitle, title);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.zalrivik.v3.util.AlertDialogHelper value;
        @Override
        public void onCheckedChanged(android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
            this.value.onClickAsk(callbackArg_0, callbackArg_1);
        }
        public OnCheckedChangeListenerImpl setValue(com.zalrivik.v3.util.AlertDialogHelper value) {
            this.value = value;
            // Returning null for a null helper lets a caller install no listener at all, rather
            // than one whose helper is missing.
            return value == null ? null : this;
        }
    }
    public static class OnCheckedChangeListenerImpl1 implements android.widget.CompoundButton.OnCheckedChangeListener{
        private com.zalrivik.v3.util.AlertDialogHelper value;
        @Override
        public void onCheckedChanged(android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
            // Forwards the checkbox and its new checked state to the helper's checkbox handler.
            this.value.onCheckBoxClickAsk(callbackArg_0, callbackArg_1);
        }
        public OnCheckedChangeListenerImpl1 setValue(com.zalrivik.v3.util.AlertDialogHelper value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
