/*
 * Implements the yes/no alert binding by tracking changed variables in a long bitmask,
 * mDirtyFlags, which is guarded by synchronized(this). Each setter stores its value, sets its own
 * bit, notifies observers and requests a rebind. executeBindings then takes a snapshot of the
 * mask, clears it, and writes to a view only when one of that view's bits is set. Null yes or no
 * labels fall back to string resources, and the helper is attached to the radio group through one
 * reused listener object.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalrivik.R;

public class AlertDialogYesNoBindingImpl extends AlertDialogYesNoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding expression are found by id and placed in slots 7 to 11;
        // slots 0 to 6 hold the views that have bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alert, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.alert_mul, 9);
        sViewsWithIds.put(R.id.alert_buttons_combine, 10);
        sViewsWithIds.put(R.id.line4, 11);
    }
    // variables
    private OnCheckedChangeListenerImpl mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener;

    public AlertDialogYesNoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 12 slots, one per view that this binding references, and
        // the array index is the slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AlertDialogYesNoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order of the base constructor, not the order of the slots: for
        // example, alertBlurBg is slot 0, the root, and alert is slot 7.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Once the bound views are resolved, the tags used to locate them are cleared so they are
        // not left on the views.
        this.alertBlurBg.setTag(null);
        this.alertButtonNo.setTag(null);
        this.alertButtonYes.setTag(null);
        this.alertButtons.setTag(null);
        this.tvAlertDes.setTag(null);
        this.tvAlertSubdes.setTag(null);
        this.tvAlertTitle.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so every view receives its initial value even before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, and each mask tested in executeBindings (0x41, 0x42, 0x44, 0x48,
                // 0x50, 0x60) includes it, so a full invalidation refreshes all six bound targets.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The numeric ids must match the ones each setter passes to notifyPropertyChanged. An id not
     * listed here changes nothing and returns false, and a value of the wrong type fails at the
     * cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setSubDes((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setDescription((android.text.Spannable) variable);
        }
        else if (20 == variableId) {
            setNo((java.lang.String) variable);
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same pattern. For example, setTitle ORs in 0x20, and the next pass
     * matches the 0x60 mask and rewrites tvAlertTitle only.
     */
    public void setSubDes(@Nullable java.lang.String SubDes) {
        this.mSubDes = SubDes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setDescription(@Nullable android.text.Spannable Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setNo(@Nullable java.lang.String No) {
        this.mNo = No;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setYes(@Nullable java.lang.String Yes) {
        this.mYes = Yes;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setHelper(@Nullable com.zalrivik.v3.util.AlertDialogHelper Helper) {
        this.mHelper = Helper;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * This binding watches no observable fields (the local field count is 0), so there is never a
     * field change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and then zeroed under the lock, so a setter that runs during the pass
        // sets bits for the next pass instead of having them lost.
        long dirtyFlags = 0;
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
        boolean noJavaLangObjectNull = false;
        boolean yesJavaLangObjectNull = false;
        OnCheckedChangeListenerImpl helperOnClickAskListener = null;

        // The flags for the null result are ORed into the local copy only; the decision that is
        // used later is noJavaLangObjectNull.
        if ((dirtyFlags & 0x44L) != 0) {
            noJavaLangObjectNull = (no == null);
            if((dirtyFlags & 0x44L) != 0) {
                if(noJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x48L) != 0) {
            yesJavaLangObjectNull = (yes == null);
            if((dirtyFlags & 0x48L) != 0) {
                if(yesJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // The listener wrapper is created on first use and then reused. When the helper is null,
        // helperOnClickAskListener stays null, and the group's callback is therefore cleared.
        if ((dirtyFlags & 0x50L) != 0) {
            if (helper != null) {
                // read (helper::onClickAsk)
                if (mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener == null) {
                    mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl();
                }
                helperOnClickAskListener = mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener.setValue(helper);
            }
        }
        // buttons fall back to the default texts when none is given
        if ((dirtyFlags & 0x48L) != 0) {
            if (yesJavaLangObjectNull) {
                // For example, setYes(null) sets 0x8, so the 0x48 mask matches, yes is null, and
                // the text of the R.string.alert_yes resource is used instead.
                yes = this.alertButtonYes.getResources().getString(R.string.alert_yes);
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {
            if (noJavaLangObjectNull) {
                no = this.alertButtonNo.getResources().getString(R.string.alert_no);
            }
        }
        // The fallbacks above must be applied before these setText calls, or a null label would
        // blank the button.
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.alertButtonNo, no);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.alertButtonYes, yes);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // No inverse-binding listener is passed, so only the helper's callback is attached to
            // the button group.
            RadioGroupBindingAdapter.setListeners(this.alertButtons, helperOnClickAskListener, null);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Passing the Spannable through keeps any styling that the caller put in the
            // description.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertDes, description);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertSubdes, subDes);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertTitle, title);
        }
    }
    // callback impls
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.zalrivik.v3.util.AlertDialogHelper value;
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            value.onClickAsk(arg0, arg1); 
        }

        /**
         * Returns null for a null helper, which lets the caller detach the callback instead of
         * installing a listener with no target.
         */
        public OnCheckedChangeListenerImpl setValue(com.zalrivik.v3.util.AlertDialogHelper value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subDes
        flag 1 (0x2L): description
        flag 2 (0x4L): no
        flag 3 (0x8L): yes
        flag 4 (0x10L): helper
        flag 5 (0x20L): title
        flag 6 (0x40L): null
        flag 7 (0x80L): yes == null false
        flag 8 (0x100L): yes == null true
        flag 9 (0x200L): no == null false
        flag 10 (0x400L): no == null true
      flag mapping end*/
}
