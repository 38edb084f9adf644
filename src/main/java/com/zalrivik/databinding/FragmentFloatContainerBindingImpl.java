/*
 * Concrete binding for FragmentFloatContainerBinding. The public constructor runs mapBindings over
 * the inflated tree into a two-slot array: slot 0 is the FrameLayout root and slot 1 is the
 * CardView passed up to the parent. The layout has no variables, so the dirty flag only records
 * whether a rebind is pending. invalidateAll sets the flag and requests a rebind, and
 * executeBindings clears it.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class FragmentFloatContainerBindingImpl extends FragmentFloatContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 here is the index the private constructor casts to CardView, so the two must stay
        // in step.
        sViewsWithIds.put(R.id.container, 1);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentFloatContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 covers the root at slot 0 and the single view with an id at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentFloatContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Nulls the root's tag before setRootTag marks the root with this binding, so the binding
        // can later be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the requested rebind runs on a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because the binding has no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since the field starts with
            // all bits set.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so executing only zeroes the flags that hasPendingBindings checks.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
