/*
 * Binds a layout whose root LinearLayout holds one included toolbar layout, and stores no
 * variables of its own. The constructor maps the inflated views into a two-slot array and
 * registers the toolbar binding as a contained child. It then marks everything dirty so that a
 * first rebind is scheduled. Invalidation, pending-binding checks, lifecycle owner and binding
 * execution each handle the local dirty flag first and then pass the call on to the toolbar
 * binding.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySmartWearTipsBindingImpl extends ActivitySmartWearTipsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 2 matches the two binding slots. The setIncludes call for index 0 says the root
        // view contains the toolbar include, and that its binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_black_with_back_bird"},
            new int[] {1},
            new int[] {com.zalrivik.R.layout.toolbar_black_with_back_bird});
        // No view is looked up by id, so mapBindings fills only the root slot and the include
        // slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding mboundView2;

    public ActivitySmartWearTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree with 2 slots: slot 0 gets the root layout and slot 1
        // gets the toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivitySmartWearTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so onFieldChange never receives a tracked field.
        super(bindingComponent, root, 0
            );
        this.mboundView2 = (com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) bindings[1];
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests go through this binding.
        setContainedBinding(this.mboundView2);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so that bind and the lookup helpers can find it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single nonzero bit is enough to mark pending work, because there are no
                // variables to track separately.
                mDirtyFlags = 0x1L;
        }
        // The toolbar keeps its own dirty flags, so it must be invalidated on its own.
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The layout counts as pending if either its own flags or the toolbar's bindings are
            // dirty.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the toolbar can observe LiveData with the same lifecycle.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the child runs; nothing local is bound,
            // so the work is only the toolbar's.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView2);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled without storing anything.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
