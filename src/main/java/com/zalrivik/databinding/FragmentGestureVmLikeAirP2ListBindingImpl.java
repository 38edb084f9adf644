/*
 * Concrete binding for FragmentGestureVmLikeAirP2ListBinding. Its public constructor has
 * mapBindings walk the inflated tree into a two-slot array, passing slot 1 to the parent as rvList
 * and keeping slot 0 as the NestedScrollView root. setVariable routes id 9 to setData, which only
 * keeps the model in mData. Nothing in the layout reads that model, so the dirty-flag cycle only
 * marks a rebind as pending in invalidateAll and clears it in executeBindings.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.vmodel.GestureCustomViewModel;

public class FragmentGestureVmLikeAirP2ListBindingImpl extends FragmentGestureVmLikeAirP2ListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the index the private constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.rv_list, 1);
    }
    @NonNull
    private final NestedScrollView mboundView0;

    public FragmentGestureVmLikeAirP2ListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the root slot plus rv_list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentGestureVmLikeAirP2ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the root's tag so setRootTag can then tag the root with this binding, allowing
        // lookup from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the fields are set so the requested rebind sees a finished object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 (0x2L); bit 0 is not set here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction onward, since the flags begin as all ones,
            // until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids fall to the else branch and return false, leaving mData as it was.
        boolean variableSet = true;
        // 9 is the id of the "data" variable
        if (9 == variableId) {
            // A non-null object of the wrong type for id 9 makes this cast throw
            // ClassCastException.
            setData((GestureCustomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable GestureCustomViewModel Data) {
        // Keeps the model reference only, with no dirty bit or rebind request.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The model feeds no expression, so executing only zeroes the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
