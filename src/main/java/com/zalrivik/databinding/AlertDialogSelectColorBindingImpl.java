/*
 * Binds the color-selection dialog's title, description, sub-description and yes/no labels to six
 * values and connects the radio group to the helper. Each setter stores its value, sets one bit in
 * mDirtyFlags (subDes 1, description 2, no 4, yes 8, helper 16, title 32), notifies listeners and
 * requests a rebind. invalidateAll sets 64 for a full refresh. executeBindings takes and clears
 * the flags, substitutes string resources for a null yes or no label, and keeps one checked-change
 * listener whose helper is replaced when the helper changes.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalrivik.R;
import com.zalrivik.v3.util.AlertDialogHelper;

public class AlertDialogSelectColorBindingImpl extends AlertDialogSelectColorBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 12 of the bindings array are found by id; slots 0 to 6 are the root and the six
     * views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Cached listener, created on the first pass with a non-null helper and reused afterwards,
     * with only its helper replaced.
     */
    private OnCheckedChangeListenerImpl mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener;
    /**
     * All bits set until the constructor's invalidateAll narrows it to 64.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.alert, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.alert_mul, 9);
        sViewsWithIds.put(R.id.colorLayout, 10);
        sViewsWithIds.put(R.id.alert_buttons_combine, 11);
        sViewsWithIds.put(R.id.line4, 12);
    }

    public AlertDialogSelectColorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots, one for each view reference the superclass constructor takes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private AlertDialogSelectColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 0 root, 1 title, 2 description, 3 sub-description, 4 radio group, 5 no
        // button, 6 yes button; the constructor takes the no button before the yes button, so keep
        // this order when editing.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[7], (RelativeLayout) bindings[0], (RadioButton) bindings[5], (RadioButton) bindings[6], (RadioGroup) bindings[4], (RelativeLayout) bindings[11], (LinearLayout) bindings[9], (LinearLayout) bindings[10], (RelativeLayout) bindings[8], (TextView) bindings[12], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.alertBlurBg.setTag(null);
        this.alertButtonNo.setTag(null);
        this.alertButtonYes.setTag(null);
        this.alertButtons.setTag(null);
        this.tvAlertDes.setTag(null);
        this.tvAlertSubdes.setTag(null);
        this.tvAlertTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 64 is the refresh bit, and every mask in executeBindings includes it, so this alone
            // rewrites every bound view.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Unknown ids return false so the caller can tell that this layout lacks the variable; a value
     * of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        if (25 == variableId) {
            setSubDes((String) variable);
        } else if (12 == variableId) {
            setDescription((String) variable);
        } else if (20 == variableId) {
            setNo((String) variable);
        } else if (29 == variableId) {
            setYes((String) variable);
        } else if (13 == variableId) {
            setHelper((AlertDialogHelper) variable);
        } else if (26 != variableId) {
            return false;
        } else {
            setTitle((String) variable);
        }
        return true;
    }

    public void setSubDes(String SubDes) {
        this.mSubDes = SubDes;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setDescription(String Description) {
        this.mDescription = Description;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setNo(String No) {
        this.mNo = No;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setYes(String Yes) {
        this.mYes = Yes;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setHelper(AlertDialogHelper Helper) {
        this.mHelper = Helper;
        synchronized (this) {
            // Bit 16 is read through mask 80 in executeBindings, which rebuilds or removes the
            // radio group listener.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so field changes never cause a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        boolean mNoJavaLangObjectNull;
        boolean mYesJavaLangObjectNull = false;
        int i;
        OnCheckedChangeListenerImpl radioGroupOnCheckedChangeListenerAndroidWidgetRadioGroupOnCheckedChangeListener;
        String yesText;
        String noText;
        synchronized (this) {
            // Reading and zeroing the flags under the lock means setters called during this pass
            // mark work for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String subDes = this.mSubDes;
        String description = this.mDescription;
        String no = this.mNo;
        String yes = this.mYes;
        AlertDialogHelper helper = this.mHelper;
        String title = this.mTitle;
        // 68 is the no bit 4 plus refresh bit 64; the null test for the no label runs only when
        // that label is going to be written.
        long noDirty = 68 & dirtyFlags;
        if (noDirty != 0) {
            mNoJavaLangObjectNull = no == null;
            if (noDirty != 0) {
                if (mNoJavaLangObjectNull) {
                    i = 1024;
                } else {
                    i = 512;
                }
                dirtyFlags |= (long) i;
            }
        } else {
            mNoJavaLangObjectNull = false;
        }
        // 72 is the yes bit 8 plus 64; mYesJavaLangObjectNull starts false, so it becomes true
        // only for a null yes on a pass that writes the yes label.
        long yesDirty = 72 & dirtyFlags;
        if (yesDirty != 0) {
            if (yes == null) {
                mYesJavaLangObjectNull = true;
            }
            if (yesDirty != 0) {
                if (mYesJavaLangObjectNull) {
                    i = 256;
                } else {
                    i = 128;
                }
                dirtyFlags |= (long) i;
            }
        }
        long helperDirty = 80 & dirtyFlags;
        // If the helper or refresh bit is set but there is no helper, the listener becomes null
        // and setListeners below removes the previous one, so checks stop reaching any helper.
        if (helperDirty == 0 || helper == null) {
            radioGroupOnCheckedChangeListenerAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        } else {
            OnCheckedChangeListenerImpl onCheckedChangeListenerImpl = this.mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener;
            if (onCheckedChangeListenerImpl == null) {
                onCheckedChangeListenerImpl = new OnCheckedChangeListenerImpl();
                this.mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = onCheckedChangeListenerImpl;
            }
            // setValue returns the same cached object, now pointing at the new helper, so changing
            // the helper does not create a new listener.
            radioGroupOnCheckedChangeListenerAndroidWidgetRadioGroupOnCheckedChangeListener = onCheckedChangeListenerImpl.setValue(helper);
        }
        // 96 is the title bit 32 plus 64.
        long titleDirty = dirtyFlags & 96;
        long yesTextDirty = dirtyFlags & 72;
        // Fall back to the default button labels when no text was given
        if (yesTextDirty == 0) {
            yesText = null;
        } else if (mYesJavaLangObjectNull) {
            yesText = this.alertButtonYes.getResources().getString(R.string.alert_yes);
        } else {
            yesText = yes;
        }
        // Example: after setNo(null) dirtyFlags contains 4, mask 68 is non-zero, and the no button
        // receives the alert_no string resource.
        long noTextDirty = dirtyFlags & 68;
        if (noTextDirty == 0) {
            noText = null;
        } else if (mNoJavaLangObjectNull) {
            noText = this.alertButtonNo.getResources().getString(R.string.alert_no);
        } else {
            noText = no;
        }
        // Labels are written only when dirty; the null placeholders above belong to clean labels
        // and never reach a view.
        if (noTextDirty != 0) {
            TextViewBindingAdapter.setText(this.alertButtonNo, noText);
        }
        if (yesTextDirty != 0) {
            TextViewBindingAdapter.setText(this.alertButtonYes, yesText);
        }
        // Passes null as the change listener, so no two-way checked-state binding is attached.
        if (helperDirty != 0) {
            RadioGroupBindingAdapter.setListeners(this.alertButtons, radioGroupOnCheckedChangeListenerAndroidWidgetRadioGroupOnCheckedChangeListener, null);
        }
        // 66 is the description bit 2 plus 64; 65 below is the sub-description bit 1 plus 64.
        if ((dirtyFlags & 66) != 0) {
            TextViewBindingAdapter.setText(this.tvAlertDes, description);
        }
        if ((dirtyFlags & 65) != 0) {
            TextViewBindingAdapter.setText(this.tvAlertSubdes, subDes);
        }
        if (titleDirty != 0) {
            TextViewBindingAdapter.setText(this.tvAlertTitle, title);
        }
    }

    /**
     * Forwards the radio group's checked change, with the group and the checked id, to the helper
     * it currently holds; the binding keeps one instance.
     */
    public static class OnCheckedChangeListenerImpl implements RadioGroup.OnCheckedChangeListener {
        private AlertDialogHelper value;

        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // executeBindings calls setValue only with a non-null helper and removes the listener
            // when the helper is null.
            this.value.onClickAsk(group, checkedId);
        }

        /**
         * Returns null for a null helper, so the result can go straight to setListeners to remove
         * the listener.
         */
        public OnCheckedChangeListenerImpl setValue(AlertDialogHelper value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
    }
}
