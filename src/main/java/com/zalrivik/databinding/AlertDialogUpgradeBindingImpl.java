/*
 * Implements the upgrade-dialog binding. Title and description go into tvAlertTitle and
 * tvAlertDes, and the yes and no strings become the labels of alertButtonYes and alertButtonNo. A
 * tap on either button is passed, with its view, to the helper's onClickUpgrade. Dirty bits in one
 * long record what changed: yes 0x1, helper 0x2, title 0x4, description 0x8, no 0x10, and 0x20 for
 * invalidate-all. Setters OR in their bit and request a rebind. executeBindings later takes and
 * clears the bits under the lock and runs each binding whose mask overlaps them, so one pass can
 * apply several changes at once.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class AlertDialogUpgradeBindingImpl extends AlertDialogUpgradeBinding implements com.zalrivik.generated.callback.OnClickListener.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 11 hold views found by id. Slots 0 to 4 hold the root, the title and
        // description texts, and the two buttons.
        sViewsWithIds.put(R.id.alert, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.alert_mul, 7);
        sViewsWithIds.put(R.id.alert_buttons_combine, 8);
        sViewsWithIds.put(R.id.line4, 9);
        sViewsWithIds.put(R.id.alert_buttons, 10);
        sViewsWithIds.put(R.id.iv_back_fake, 11);
    }
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * mCallback1 serves alertButtonNo and mCallback2 serves alertButtonYes; both are attached in
     * executeBindings.
     */
    private final View.OnClickListener mCallback2;

    public AlertDialogUpgradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, one for each index from 0 to 11 used by the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AlertDialogUpgradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes to alertButtonNo and slot 4 to alertButtonYes. The argument order must
        // follow the base constructor.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags from the views that carried them, now that fields hold those
        // views.
        this.alertBlurBg.setTag(null);
        this.alertButtonNo.setTag(null);
        this.alertButtonYes.setTag(null);
        this.tvAlertDes.setTag(null);
        this.tvAlertTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalrivik.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zalrivik.generated.callback.OnClickListener(this, 2);
        // Called after both callbacks exist, so the first pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so this one bit rebinds all the
                // texts and reattaches both listeners.
                mDirtyFlags = 0x20L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match those the setters pass to notifyPropertyChanged. An unknown id leaves
        // everything untouched and returns false.
        if (29 == variableId) {
            setYes((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setHelper((com.zalrivik.v3.util.AlertDialogHelper) variable);
        }
        else if (26 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else if (20 == variableId) {
            setNo((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setYes(@Nullable java.lang.String Yes) {
        this.mYes = Yes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setHelper(@Nullable com.zalrivik.v3.util.AlertDialogHelper Helper) {
        this.mHelper = Helper;
        synchronized(this) {
            // This bit is in no mask, because the helper is read from mHelper at click time;
            // changing it redraws nothing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setNo(@Nullable java.lang.String No) {
        this.mNo = No;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared inside the lock, so bits set by a setter during this pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String yes = mYes;
        com.zalrivik.v3.util.AlertDialogHelper helper = mHelper;
        java.lang.String title = mTitle;
        java.lang.String description = mDescription;
        java.lang.String no = mNo;

        // Listeners are attached only on full invalidation, since the listener objects themselves
        // never change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.alertButtonNo.setOnClickListener(mCallback1);
            this.alertButtonYes.setOnClickListener(mCallback2);
        }
        // Each mask pairs one value's bit with 0x20. After setNo alone the flags are 0x10, so only
        // 0x30 matches and just the No label is rewritten.
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonNo, no);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertButtonYes, yes);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertDes, description);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertTitle, title);
        }
    }
    /**
     * Both cases read mHelper at tap time and skip the call when it is null. sourceId 1 is the No
     * button and 2 is the Yes button, and both call onClickUpgrade with the tapped view.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // helper != null
                boolean helperJavaLangObjectNull = false;
                // helper
                com.zalrivik.v3.util.AlertDialogHelper helper = mHelper;



                helperJavaLangObjectNull = (helper) != (null);
                if (helperJavaLangObjectNull) {

                    helper.onClickUpgrade(callbackArg_0);
                }
                break;
            }
            case 2: {
                // helper != null
                boolean helperJavaLangObjectNull = false;
                // helper
                com.zalrivik.v3.util.AlertDialogHelper helper = mHelper;



                helperJavaLangObjectNull = (helper) != (null);
                if (helperJavaLangObjectNull) {

                    helper.onClickUpgrade(callbackArg_0 );
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): yes
        flag 1 (0x2L): helper
        flag 2 (0x4L): title
        flag 3 (0x8L): description
        flag 4 (0x10L): no
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
