/*
 * Concrete binding for activity_security_center_new. A static table gives five view IDs their
 * slots, mapBindings fills the slot array from the view tree, and the constructor maps slots to
 * the parent's fields. With no variables or expressions, the dirty flag only marks that a rebind
 * is pending, and executeBindings just clears it.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.ListViewForScrollView;

public class ActivitySecurityCenterNewBindingImpl extends ActivitySecurityCenterNewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Every bit is set at the start, so a pass counts as pending before invalidateAll narrows the
     * flag to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots start at 1 because slot 0 is the root. Five IDs plus the root give the size 6
        // passed to mapBindings.
        sparseIntArray.put(R.id.lv_music_service, 1);
        sViewsWithIds.put(R.id.rl_system_permission_container, 2);
        sViewsWithIds.put(R.id.rl_privacy_container, 3);
        sViewsWithIds.put(R.id.rl_3rd_sdk_container, 4);
        sViewsWithIds.put(R.id.rl_account_Cancellation_container, 5);
    }

    public ActivitySecurityCenterNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ActivitySecurityCenterNewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are reordered to fit the parent's alphabetical parameters. For example, slot 4
        // (rl_3rd_sdk_container) is the second argument, and slot 2
        // (rl_system_permission_container) is the last.
        super(bindingComponent, view, 0, (ListViewForScrollView)bindings[1], (RelativeLayout)bindings[4], (RelativeLayout)bindings[5], (RelativeLayout)bindings[3], (RelativeLayout)bindings[2]);
        RelativeLayout relativeLayout = (RelativeLayout)bindings[0];
        this.mboundView0 = relativeLayout;
        // Drops the inflation tag on the root, then stores this binding on the root view.
        relativeLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps this write from interleaving with the clear in executeBindings. The
            // rebind request is made after the lock is released.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist for this layout, so any id is accepted, nothing is kept, and the
        // result is true.
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all the pass does, because no view reads a variable.
            this.mDirtyFlags = 0L;
            return;
        }
    }
}
