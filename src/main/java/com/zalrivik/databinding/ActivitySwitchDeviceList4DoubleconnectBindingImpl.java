/*
 * Concrete binding for the double-connect device list. Static tables place two includes, inside
 * views 0 and 1, and eight id views into a 12-slot array. The constructor registers both included
 * bindings as contained children and tracks them as local observable fields 0 and 1. Invalidation,
 * pending checks, lifecycle owner and execution are passed to both children. A change notice from
 * either child sets a dirty bit, but no local view reads those bits, so executeBindings only
 * clears the flags and runs the children.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

public class ActivitySwitchDeviceList4DoubleconnectBindingImpl
extends ActivitySwitchDeviceList4DoubleconnectBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // 12 slots: the root is slot 0, head is slot 1, the includes are slots 2 and 3, and the id
        // views are slots 4 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include inside view 0, the root, is placed in slot 2.
        sIncludes.setIncludes(0, new String[]{"toolbar_black_with_back_bird"}, new int[]{2}, new int[]{R.layout.toolbar_black_with_back_bird});
        // The include inside view 1, head, is placed in slot 3.
        sIncludes.setIncludes(1, new String[]{"item_switch_device_4_list_manager"}, new int[]{3}, new int[]{R.layout.item_switch_device_4_list_manager});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerViewLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.finishLayout, 6);
        sViewsWithIds.put(R.id.doubleLayout, 7);
        sViewsWithIds.put(R.id.deviceManagementLayout, 8);
        sViewsWithIds.put(R.id.doubleConnectLayout, 9);
        sViewsWithIds.put(R.id.doubleSwitch, 10);
        sViewsWithIds.put(R.id.wifi_strength_icon, 11);
    }

    public ActivitySwitchDeviceList4DoubleconnectBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ActivitySwitchDeviceList4DoubleconnectBindingImpl.mapBindings(dataBindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private ActivitySwitchDeviceList4DoubleconnectBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // A local field count of 2 gives one observable field per included binding. The array
        // indices differ from the parameter order; for example, head comes from slot 1.
        super(dataBindingComponent, view, 2, (LinearLayout)bindings[8], (LinearLayout)bindings[9], (LinearLayout)bindings[7], (TextView)bindings[10], (LinearLayout)bindings[6], (LinearLayout)bindings[1], (ItemSwitchDevice4ListManagerBinding)bindings[3], (RecyclerView)bindings[5], (LinearLayout)bindings[4], (ToolbarBlackWithBackBirdBinding)bindings[2], (ImageView)bindings[11]);
        this.head.setTag(null);
        // Each child is made contained so that its rebind requests go through this binding.
        this.setContainedBinding(this.includedLayout);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.titlebarLayout);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending work. Bits 1 and 2 are set by the change handlers
            // below.
            this.mDirtyFlags = 4L;
        }
        // Each child keeps its own flags and is invalidated separately.
        this.titlebarLayout.invalidateAll();
        this.includedLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // A dirty child counts as pending even when the local flags are clear.
        if (this.titlebarLayout.hasPendingBindings()) {
            return true;
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same lifecycle owner.
        this.titlebarLayout.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 1 goes to the titlebar handler. Case 0 has no body and leaves the switch, so it
        // reaches onChangeIncludedLayout. Any other id returns false.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeTitlebarLayout((ToolbarBlackWithBackBirdBinding)object, fieldId);
            }
            case 0: 
        }
        return this.onChangeIncludedLayout((ItemSwitchDevice4ListManagerBinding)object, fieldId);
    }

    private boolean onChangeIncludedLayout(ItemSwitchDevice4ListManagerBinding includedLayout, int fieldId) {
        // Only fieldId 0 sets bit 1 and is reported as handled; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitlebarLayout(ToolbarBlackWithBackBirdBinding titlebarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Same rule as the included layout, but it sets bit 2: for example, flags 1 become
                // 3.
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the children run; nothing local is bound.
            this.mDirtyFlags = 0L;
        }
        // The titlebar executes first, then includedLayout.
        ViewDataBinding.executeBindingsOn(this.titlebarLayout);
        ViewDataBinding.executeBindingsOn(this.includedLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled without storing anything.
        return true;
    }
}
