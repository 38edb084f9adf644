/*
 * Binds a dialog layout's title, description, sub-description and yes/no radio-button labels, plus
 * a radio-group check listener, to six settable properties. Each setter stores its value, sets its
 * own bit in mDirtyFlags under a lock and requests a rebind. executeBindings then takes and clears
 * those bits in one step and updates only the views whose mask overlaps them. A null yes or no
 * label falls back to a string resource. Check events on the group go through one reused listener
 * object that forwards them to the current helper.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public class AlertDialogIconYesNoBindingImpl extends AlertDialogIconYesNoBinding  {

    /**
     * Null because this layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 7 to 12 in the bindings
        // array, after slots 0 to 6 for the root and the bound views, so the array size of 13
        // passed below must stay above the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alert, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.alert_mul, 9);
        sViewsWithIds.put(R.id.icon, 10);
        sViewsWithIds.put(R.id.alert_buttons_combine, 11);
        sViewsWithIds.put(R.id.line4, 12);
    }
    // variables
    private OnCheckedChangeListenerImpl mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener;

    public AlertDialogIconYesNoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 13-entry array, which the private
        // constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AlertDialogIconYesNoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable objects are tracked; slot 0 is the root
        // (alertBlurBg), 1 title, 2 description, 3 sub-description, 4 radio group, 5 yes button, 6
        // no button.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (GifView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the markers that were only needed to find these views during
        // mapping.
        this.alertBlurBg.setTag(null);
        this.alertButtonNo.setTag(null);
        this.alertButtonYes.setTag(null);
        this.alertButtons.setTag(null);
        this.tvAlertDes.setTag(null);
        this.tvAlertSubdes.setTag(null);
        this.tvAlertTitle.setTag(null);
        // Tagging the root lets a later bind call on the same view tree find this binding instead
        // of creating another.
        setRootTag(root);
        // Forces the first executeBindings pass to push every value, including the resource
        // fallbacks for null yes and no labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the invalidate-all bit, and every update mask in executeBindings
                // contains it, so this one bit refreshes all views; plain assignment is enough
                // because nothing less than everything is pending.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, whether from a setter or invalidateAll, means a rebind has not
            // run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids map to properties as 25 subDes, 12 description, 20 no, 29 yes, 13 helper, 26 title;
        // any other id returns false so the caller knows this binding has no such variable, and a
        // value of the wrong type throws ClassCastException.
        if (25 == variableId) {
            setSubDes((String) variable);
        }
        else if (12 == variableId) {
            setDescription((android.text.Spannable) variable);
        }
        else if (20 == variableId) {
            setNo((String) variable);
        }
        else if (29 == variableId) {
            setYes((String) variable);
        }
        else if (13 == variableId) {
            setHelper((com.zalrivik.v3.util.AlertDialogHelper) variable);
        }
        else if (26 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubDes(@Nullable String SubDes) {
        // Every setter follows this pattern: store the value, OR in its own bit under the lock
        // (subDes 0x1, description 0x2, no 0x4, yes 0x8, helper 0x10, title 0x20), notify
        // observers with the property id, then request a rebind, so several setters called close
        // together are applied in one pass.
        this.mSubDes = SubDes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable android.text.Spannable Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setNo(@Nullable String No) {
        this.mNo = No;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setYes(@Nullable String Yes) {
        this.mYes = Yes;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setHelper(@Nullable com.zalrivik.v3.util.AlertDialogHelper Helper) {
        this.mHelper = Helper;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a setter racing with this pass sets its
        // bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subDes = mSubDes;
        android.text.Spannable description = mDescription;
        java.lang.String no = mNo;
        java.lang.String yes = mYes;
        com.zalrivik.v3.util.AlertDialogHelper helper = mHelper;
        java.lang.String title = mTitle;
        boolean noJavaLangStringNull = false;
        java.lang.String mboundView3YesAndroidGetStringAlertYes = null;
        boolean mboundView3YesJavaLangStringNull = false;
        com.zalrivik.databinding.AlertDialogIconYesNoBindingImpl.OnCheckedChangeListenerImpl helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        java.lang.String noAndroidGetResourcesGetStringAlertNo = null;

        // Example: after only setNo("Cancel") the flags are 0x4; 0x4 & 0x44 is nonzero so the no
        // button updates, while 0x4 masked with 0x41, 0x42, 0x48, 0x50 and 0x60 is zero, so every
        // other view is left alone.
        if ((dirtyFlags & 0x44L) != 0) {



                    // read no == null
                    noJavaLangStringNull = (no) == null;
                if((dirtyFlags & 0x44L) != 0) {
                    if(noJavaLangStringNull) {
                            // 0x400 and 0x200 record which side of the null check was taken; they
                            // live only in this local copy of the flags.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if (noJavaLangStringNull) {
                        // A null no label shows the alert_no string resource; any non-null value,
                        // an empty string included, is shown as given.
                        noAndroidGetResourcesGetStringAlertNo = alertButtonNo.getResources().getString(R.string.alert_no);
                }
            else {
                    noAndroidGetResourcesGetStringAlertNo = null;
                }
        }
        if ((dirtyFlags & 0x48L) != 0) {



                    // read yes == null
                    mboundView3YesJavaLangStringNull = (yes) == null;
                if((dirtyFlags & 0x48L) != 0) {
                    if(mboundView3YesJavaLangStringNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if (mboundView3YesJavaLangStringNull) {
                        // Same fallback for the yes label, using the alert_yes resource.
                        mboundView3YesAndroidGetStringAlertYes = alertButtonYes.getResources().getString(R.string.alert_yes);
                }
            else {
                    mboundView3YesAndroidGetStringAlertYes = null;
                }
        }
        if ((dirtyFlags & 0x50L) != 0) {

                // When helper is null the local listener stays null, so the setListeners call
                // below removes any listener from the group.
                if (helper != null) {
                    // read helper::onClickAsk
                    if (mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener == null) {
                        mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl();
                    }
                    mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener.setValue(helper);
                    helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener;
                }
        }

        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonNo, (noJavaLangStringNull) ? noAndroidGetResourcesGetStringAlertNo : no);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonYes, (mboundView3YesJavaLangStringNull) ? mboundView3YesAndroidGetStringAlertYes : yes);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Passing no inverse listener means the group's checked state is not written back into
            // any property.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.alertButtons, (android.widget.RadioGroup.OnCheckedChangeListener)helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // description is a Spannable, so its styling spans reach the TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertDes, description);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertSubdes, subDes);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertTitle, title);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        /**
         * Helper that receives check events; setValue assigns it before the listener is attached
         * to the group.
         */
        private com.zalrivik.v3.util.AlertDialogHelper value;
        @Override
        public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
            // Forwards the group and the id of the newly checked button to the helper's
            // onClickAsk.
            this.value.onClickAsk(group, checkedId); 
        }

        public com.zalrivik.databinding.AlertDialogIconYesNoBindingImpl.OnCheckedChangeListenerImpl setValue(com.zalrivik.v3.util.AlertDialogHelper value) {
            this.value = value;
            // Returns null for a null helper and this listener otherwise.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
