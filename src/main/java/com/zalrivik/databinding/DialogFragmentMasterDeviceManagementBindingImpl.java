/*
 * Concrete binding for the master device management dialog, which embeds an item_4_switch_device
 * layout. Besides finding the views once, it keeps the nested binding in step with itself.
 * Invalidation, pending checks, the lifecycle owner and each executeBindings pass are forwarded to
 * itemInclude. A change reported by itemInclude sets a dirty bit here. Two bits are used: 0x2 for
 * a full invalidation and 0x1 for a change from the included binding.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class DialogFragmentMasterDeviceManagementBindingImpl extends DialogFragmentMasterDeviceManagementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized for 21 slots. setIncludes records that the view in slot 1 holds the include, whose
        // binding goes into slot 2. This is why deviceListLayout is read from bindings[1] although
        // sViewsWithIds has no entry for it.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, 
            new String[] {"item_4_switch_device"},
            new int[] {2},
            new int[] {com.zalrivik.R.layout.item_4_switch_device});
        // Ids start at 3 because slot 0 is the root and slots 1 and 2 belong to the include
        // container and its binding. For example, R.id.loading maps to 19, which is cast to
        // ProgressBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialogName, 3);
        sViewsWithIds.put(R.id.closeDialog, 4);
        sViewsWithIds.put(R.id.batteryTitle, 5);
        sViewsWithIds.put(R.id.leftEarLayout, 6);
        sViewsWithIds.put(R.id.leftLayout, 7);
        sViewsWithIds.put(R.id.leftImage, 8);
        sViewsWithIds.put(R.id.ivLeftPower, 9);
        sViewsWithIds.put(R.id.tvLeftPower, 10);
        sViewsWithIds.put(R.id.rightImage, 11);
        sViewsWithIds.put(R.id.ivRightPower, 12);
        sViewsWithIds.put(R.id.tvRightPower, 13);
        sViewsWithIds.put(R.id.caseLayout, 14);
        sViewsWithIds.put(R.id.caseImage, 15);
        sViewsWithIds.put(R.id.ivCase, 16);
        sViewsWithIds.put(R.id.tvCase, 17);
        sViewsWithIds.put(R.id.deviceListTitle, 18);
        sViewsWithIds.put(R.id.loading, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogFragmentMasterDeviceManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: root, include container, nested binding, and 18 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DialogFragmentMasterDeviceManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives itemInclude local field id 0, which onFieldChange
        // dispatches on.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (com.zalrivik.v3.widget.BaseSimpleDraweeView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (com.zalrivik.databinding.Item4SwitchDeviceBinding) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            );
        // deviceListLayout carried a tag only so mapBindings could find it as the include
        // container; it is cleared once found.
        this.deviceListLayout.setTag(null);
        // Registers itemInclude as contained by this binding, linking the nested binding to this
        // one as its parent.
        setContainedBinding(this.itemInclude);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Besides setting bit 0x2, the nested binding is also invalidated, so both are
                // rebuilt in the same pass.
                mDirtyFlags = 0x2L;
        }
        itemInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding's flags or the nested binding still has work.
        if (itemInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that anything observed inside the included layout follows the same
        // lifecycle as this dialog.
        itemInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is itemInclude, as registered by the local field count of 1.
                return onChangeItemInclude((com.zalrivik.databinding.Item4SwitchDeviceBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInclude(Item4SwitchDeviceBinding ItemInclude, int fieldId) {
        switch (fieldId) {
            // For field id 0 the change is stored as bit 0x1, and true tells the base class a
            // rebind is needed. Other field ids return false and change nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared first, then the nested binding's pending bindings run inside this
        // pass.
        executeBindingsOn(itemInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
