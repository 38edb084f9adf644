/*
 * Locates the start layout's views once, passes them to the parent in its parameter order, and
 * keeps a single dirty flag for rebinding. executeBindings only clears that flag and sets no view
 * values, and onFieldChange always returns false. The flag begins with every bit set until
 * invalidateAll, called at the end of the constructor, sets it to 1; each access in these methods
 * synchronizes on the binding.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class IncludeSmartWearStartBindingImpl extends IncludeSmartWearStartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 4 of the bindings array are taken by these ids; slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tipsLayout, 1);
        sViewsWithIds.put(R.id.layout, 2);
        sViewsWithIds.put(R.id.tipsImg1, 3);
        sViewsWithIds.put(R.id.tipsImg2, 4);
    }

    public IncludeSmartWearStartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeSmartWearStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: layout comes from slot 2 and is passed first, mainLayout from
        // slot 0 is second, and tipsLayout from slot 1 is last.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (RelativeLayout) bindings[1]
            );
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until executeBindings sets the flag to 0.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
