/*
 * Builds the binding for the service activation layout, whose root holds four views with ids and
 * an included toolbar layout. The public constructor has mapBindings fill a six-slot array in
 * which slot 1 is the toolbar's own binding, and the private one hands the slots to the parent and
 * makes this binding the toolbar's container. Two dirty bits are kept: 0x2 for a full invalidation
 * and 0x1 for a change the toolbar reports. Flags are cleared before the toolbar's own pass runs
 * inside executeBindings.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalrivik.BR;
import com.zalrivik.R;

/**
 * Concrete binding for fragment_service_activate. It owns the bindings of its included
 * layouts and forwards invalidation, pending checks, lifecycle owner and execution to them.
 */
public class FragmentServiceActivateBindingImpl extends FragmentServiceActivateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to match the six-slot bindings array; entry 0 says the root view contains one
        // include tagged toolbar_black_with_back_bird, whose binding goes to slot 1 and is built
        // from that layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_black_with_back_bird"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_black_with_back_bird});
        // Slots 2 to 5 go to the four views with ids, after the root at 0 and the include at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_goto_activite_service, 3);
        sViewsWithIds.put(R.id.iv_preminiprogram, 4);
        sViewsWithIds.put(R.id.tv_preminiprogram_description, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentServiceActivateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentServiceActivateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the toolbar, matching the case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Makes this binding the toolbar's container, so a rebind the toolbar requests is routed
        // through this binding instead of being scheduled on its own.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x2 and invalidates the toolbar too, replacing the all-ones start value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; 0x1 is left for toolbar changes.
                mDirtyFlags = 0x2L;
        }
        // The toolbar's flag is set before the rebind below, so executeBindingsOn finds it dirty.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the toolbar is dirty, even if this binding's own flags
        // are zero.
        if (toolbar.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The toolbar gets the same owner so both bindings observe one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only local field; any other id returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding Toolbar, int fieldId) {
        // Only a BR._all change, meaning every property, marks the toolbar dirty; a change to a
        // single property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORs in 0x1 so a full invalidation already set as 0x2 is kept.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar runs, so a change it reports while executing
            // sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs any pending work on the toolbar inside this pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
