/*
 * Resolves the activity_system_resourse layout into seven slots: the root, a
 * toolbar_black_with_back_bird include and five views. The include has no id, so it is kept in the
 * private mboundView1 rather than a public field. It is registered as a contained binding, but it
 * is not watched as a local field. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all pass through to it, and one dirty bit, 0x1, marks this binding's own pending
 * rebind.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalrivik.R;

/**
 * Concrete binding for activity_system_resourse. It owns the bindings of its included
 * layouts and forwards invalidation, pending checks, lifecycle owner and execution to them.
 */
public class ActivitySystemResourseBindingImpl extends ActivitySystemResourseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 7 slots in total. The include of the root view (slot 0) takes slot 1, and the ids below
        // take slots 2 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_black_with_back_bird"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_black_with_back_bird});
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.btn_create maps to 4, and bindings[4] is cast to Button in the
        // constructor.
        sViewsWithIds.put(R.id.app_store, 2);
        sViewsWithIds.put(R.id.app_version, 3);
        sViewsWithIds.put(R.id.btn_create, 4);
        sViewsWithIds.put(R.id.register_address, 5);
        sViewsWithIds.put(R.id.register_net, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding mboundView1;

    public ActivitySystemResourseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivitySystemResourseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so the include's own changes never reach onFieldChange here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView1 = (com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) bindings[1];
        // Registers the include as contained, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Unlike the layouts that watch their include, there is no
                // separate bit for include changes.
                mDirtyFlags = 0x1L;
        }
        // Invalidates the toolbar too, so a full rebind covers it.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the toolbar is dirty, even if this binding's flag is 0.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag before running the toolbar, so a later invalidation sets it again
            // instead of being overwritten.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings in the same pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
