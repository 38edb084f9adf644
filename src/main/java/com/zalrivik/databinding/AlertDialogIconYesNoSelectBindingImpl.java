/*
 * Binds an alert dialog layout to nine settable values: a title, a description, a sub-description,
 * yes and no radio button texts, check box state and text, and two helper objects. Each setter
 * stores its value, sets one bit in mDirtyFlags under the object lock, notifies its property id
 * and requests a rebind. executeBindings later takes and clears those bits and updates only the
 * views whose bits are set. A null yes or no text falls back to the alert_yes or alert_no string
 * resource, and each helper is wrapped in a reusable listener that forwards radio group or check
 * box changes to it.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class AlertDialogIconYesNoSelectBindingImpl extends AlertDialogIconYesNoSelectBinding  {

    /**
     * There are no included layouts, so mapBindings gets null for that part.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 8 to 13 of the bindings array; these views are found by id alone and
     * none of them is updated in executeBindings, unlike slots 0 to 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.alert, 8);
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.alert_mul, 10);
        sViewsWithIds.put(R.id.icon, 11);
        sViewsWithIds.put(R.id.alert_buttons_combine, 12);
        sViewsWithIds.put(R.id.line4, 13);
    }
    // listeners
    private OnCheckedChangeListenerImpl mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener;
    private OnCheckedChangeListenerImpl1 mCheckBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener;

    public AlertDialogIconYesNoSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 14 slots, one per view index read in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AlertDialogIconYesNoSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, which is why onFieldChange has nothing to handle; each
        // cast must match the view type in its layout slot or a ClassCastException is thrown.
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
            , (com.zalrivik.v3.widget.GifView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings read to find the bound views.
        this.alertBlurBg.setTag(null);
        this.alertButtonNo.setTag(null);
        this.alertButtonYes.setTag(null);
        this.alertButtons.setTag(null);
        this.checkBox.setTag(null);
        this.tvAlertDes.setTag(null);
        this.tvAlertSubdes.setTag(null);
        this.tvAlertTitle.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which covers every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs any pending bits with 0x200, which every mask in
                // executeBindings contains, so the next pass rewrites every bound view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id matches the one its setter passes to notifyPropertyChanged; an unknown id
        // changes nothing and returns false, while a value of the wrong type for a known id throws
        // ClassCastException at the cast.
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

    /**
     * Every setter here follows one pattern: store the field, set its own bit under the lock so
     * bits from concurrent setters and executeBindings are not lost, then notify and request a
     * rebind. For example, setYes sets 0x20, which hits only the 0x220 masks, so only the yes
     * button text is rewritten.
     */
    public void setCheckBoxValue(@Nullable java.lang.Boolean CheckBoxValue) {
        this.mCheckBoxValue = CheckBoxValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setSubDes(@Nullable java.lang.String SubDes) {
        this.mSubDes = SubDes;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setDescription(@Nullable android.text.Spannable Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setNo(@Nullable java.lang.String No) {
        this.mNo = No;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setCheckBoxHelper(@Nullable com.zalrivik.v3.util.AlertDialogHelper CheckBoxHelper) {
        this.mCheckBoxHelper = CheckBoxHelper;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setYes(@Nullable java.lang.String Yes) {
        this.mYes = Yes;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setHelper(@Nullable com.zalrivik.v3.util.AlertDialogHelper Helper) {
        this.mHelper = Helper;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setCheckBoxDes(@Nullable java.lang.String CheckBoxDes) {
        this.mCheckBoxDes = CheckBoxDes;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * With no observable local fields there is nothing to react to, so no field change causes a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step; a setter that runs during this pass sets
        // fresh bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works from local copies so that a setter running mid-pass cannot mix old and new values
        // within one pass.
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
        java.lang.String alertButtonNoAndroidStringAlert_no = null;
        java.lang.String alertButtonYesAndroidStringAlert_yes = null;

        // safeUnbox turns a null Boolean into false, so the check box is unchecked when no value
        // has been set.
        if ((dirtyFlags & 0x201L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxCheckBoxValue = androidx.databinding.ViewDataBinding.safeUnbox(checkBoxValue);
        }
        boolean isNoNull = false;
        // For example, with no set to null the no button shows the alert_no string resource, and
        // with no set to "Cancel" it shows "Cancel".
        if ((dirtyFlags & 0x208L) != 0) {
            isNoNull = (no) == (null);
            if((dirtyFlags & 0x208L) != 0) {
                if(isNoNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if (isNoNull) {
                    alertButtonNoAndroidStringAlert_no = alertButtonNo.getResources().getString(R.string.alert_no);
            }
        }
        OnCheckedChangeListenerImpl1 checkBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        if ((dirtyFlags & 0x210L) != 0) {



            // A null helper leaves the listener null, so setListeners below removes any check box
            // listener that an earlier pass installed.
            if (checkBoxHelper != null) {
                // read checkBoxHelper::onCheckBoxClickAsk
                checkBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mCheckBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mCheckBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl1()) : mCheckBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(checkBoxHelper));
            }
        }
        boolean isYesNull = false;
        // Same fallback as for the no text, using the alert_yes resource.
        if ((dirtyFlags & 0x220L) != 0) {
            isYesNull = (yes) == (null);
            if((dirtyFlags & 0x220L) != 0) {
                if(isYesNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if (isYesNull) {
                    alertButtonYesAndroidStringAlert_yes = alertButtonYes.getResources().getString(R.string.alert_yes);
            }
        }
        OnCheckedChangeListenerImpl helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        if ((dirtyFlags & 0x240L) != 0) {



            // A null helper leaves this listener null, so the radio group listener from an earlier
            // pass is removed below.
            if (helper != null) {
                // read helper::onClickAsk
                helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = (((mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(helper));
            }
        }

            java.lang.String alertButtonYesAndroidStringAlert_yesJavaLangObjectNullAlertButtonYesAndroidStringAlert_yes = null;
            java.lang.String alertButtonNoAndroidStringAlert_noJavaLangObjectNullAlertButtonNoAndroidStringAlert_no = null;
        // Chooses between resource text and the caller's text only when yes or invalidateAll is
        // pending.
        if ((dirtyFlags & 0x220L) != 0) {

                // read (yes) == (null) ? @string/alert_yes : yes
                alertButtonYesAndroidStringAlert_yesJavaLangObjectNullAlertButtonYesAndroidStringAlert_yes = ((isYesNull) ? (alertButtonYesAndroidStringAlert_yes) : (yes));
        }
        if ((dirtyFlags & 0x208L) != 0) {

                // read (no) == (null) ? @string/alert_no : no
                alertButtonNoAndroidStringAlert_noJavaLangObjectNullAlertButtonNoAndroidStringAlert_no = ((isNoNull) ? (alertButtonNoAndroidStringAlert_no) : (no));
        }
        // batch finished
        if ((dirtyFlags & 0x208L) != 0) {

            // A view is written only when its mask hits, so a single setter call touches just its
            // own view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonNo, alertButtonNoAndroidStringAlert_noJavaLangObjectNullAlertButtonNoAndroidStringAlert_no);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonYes, alertButtonYesAndroidStringAlert_yesJavaLangObjectNullAlertButtonYesAndroidStringAlert_yes);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            // The InverseBindingListener is null, so a checked id is not written back to any bound
            // value; the check box listener below is set up the same way.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.alertButtons, (android.widget.RadioGroup.OnCheckedChangeListener)helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            // The check box's checked state, text and listener depend on three separate bits, so
            // changing one of them leaves the other two as they were.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, androidxDatabindingViewDataBindingSafeUnboxCheckBoxValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Mask 0x300 combines the checkBoxDes bit with the invalidate bit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, checkBoxDes);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)checkBoxHelperOnCheckBoxClickAskAndroidWidgetCompoundButtonOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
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
    public static class OnCheckedChangeListenerImpl1 implements android.widget.CompoundButton.OnCheckedChangeListener{
        /**
         * The helper target; a view only receives this listener after setValue was given a
         * non-null helper.
         */
        private com.zalrivik.v3.util.AlertDialogHelper value;
        @Override
        public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
            // Forwards the button and its new checked state to the helper.
            value.onCheckBoxClickAsk(buttonView, isChecked); 
        }
        public OnCheckedChangeListenerImpl1 setValue(com.zalrivik.v3.util.AlertDialogHelper value) {
            this.value = value;
            // Returning null for a null helper lets the caller install no listener instead of one
            // with no target.
            return value == null ? null : this;
        }
    }
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.zalrivik.v3.util.AlertDialogHelper value;
        @Override
        public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
            // Forwards the group and the id of the newly checked button to the helper.
            value.onClickAsk(group, checkedId); 
        }
        public OnCheckedChangeListenerImpl setValue(com.zalrivik.v3.util.AlertDialogHelper value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkBoxValue
        flag 1 (0x2L): subDes
        flag 2 (0x4L): description
        flag 3 (0x8L): no
        flag 4 (0x10L): checkBoxHelper
        flag 5 (0x20L): yes
        flag 6 (0x40L): helper
        flag 7 (0x80L): title
        flag 8 (0x100L): checkBoxDes
        flag 9 (0x200L): null
        flag 10 (0x400L): (yes) == (null) ? @string/alert_yes : yes
        flag 11 (0x800L): (yes) == (null) ? @string/alert_yes : yes
        flag 12 (0x1000L): (no) == (null) ? @string/alert_no : no
        flag 13 (0x2000L): (no) == (null) ? @string/alert_no : no
    flag mapping end*/
}
