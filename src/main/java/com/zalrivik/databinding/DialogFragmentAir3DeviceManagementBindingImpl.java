/*
 * Concrete binding for the air3 device management dialog. It finds the layout's views once, hands
 * them to the abstract parent, and keeps a dirty-flag word that only marks a pending rebind. It
 * declares no variables and observes no fields, so executeBindings writes nothing to the views and
 * just clears the flag. The public constructor walks the view tree; the private one receives the
 * resulting array and wires the parent's fields.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class DialogFragmentAir3DeviceManagementBindingImpl extends DialogFragmentAir3DeviceManagementBinding {

    /**
     * Null because this layout has no include tags to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids fill 1 through 19. For example, R.id.batteryTitle goes to slot 3, which the private
        // constructor casts to TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialogName, 1);
        sViewsWithIds.put(R.id.closeDialog, 2);
        sViewsWithIds.put(R.id.batteryTitle, 3);
        sViewsWithIds.put(R.id.leftEarLayout, 4);
        sViewsWithIds.put(R.id.leftLayout, 5);
        sViewsWithIds.put(R.id.leftImage, 6);
        sViewsWithIds.put(R.id.ivLeftPower, 7);
        sViewsWithIds.put(R.id.tvLeftPower, 8);
        sViewsWithIds.put(R.id.rightImage, 9);
        sViewsWithIds.put(R.id.ivRightPower, 10);
        sViewsWithIds.put(R.id.tvRightPower, 11);
        sViewsWithIds.put(R.id.caseLayout, 12);
        sViewsWithIds.put(R.id.caseImage, 13);
        sViewsWithIds.put(R.id.ivCase, 14);
        sViewsWithIds.put(R.id.tvCase, 15);
        sViewsWithIds.put(R.id.deviceListTitle, 16);
        sViewsWithIds.put(R.id.deviceListLayout, 17);
        sViewsWithIds.put(R.id.loading, 18);
        sViewsWithIds.put(R.id.recyclerView, 19);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogFragmentAir3DeviceManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills 20 slots: the root plus the 19 mapped ids. The
        // count must exceed the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DialogFragmentAir3DeviceManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that sViewsWithIds gave that view, in the parent constructor's
        // parameter order. A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.zalrivik.v3.widget.BaseSimpleDraweeView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag the root carried. setRootTag then records this binding on root, so
        // it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the flags drop from all ones to 0x1, and the first
        // executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; hasPendingBindings treats any nonzero
                // value as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the writers in invalidateAll and executeBindings, so the read sees
        // their latest value.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables to push into the views, clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
