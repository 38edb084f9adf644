/*
 * Locates the result layout's views once, passes them to the parent constructor in that class's
 * parameter order, and keeps one dirty flag for rebinding. Rebinding sets no view values:
 * executeBindings only clears the flag, and onFieldChange always reports no change. mDirtyFlags
 * starts with every bit set until the constructor's invalidateAll sets it to 1, and access to it
 * in these methods is synchronized on the binding.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public class IncludeSmartWearResultBindingImpl extends IncludeSmartWearResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each view id maps to a slot of the bindings array, from 1 to 9; slot 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkStateLayout, 1);
        sViewsWithIds.put(R.id.topTxt, 2);
        sViewsWithIds.put(R.id.ringLeft, 3);
        sViewsWithIds.put(R.id.wearLeftCenterLayout, 4);
        sViewsWithIds.put(R.id.tvCentterLeftWearStatus, 5);
        sViewsWithIds.put(R.id.ringRight, 6);
        sViewsWithIds.put(R.id.wearRightCenterLayout, 7);
        sViewsWithIds.put(R.id.tvCenterRightWearStatus, 8);
        sViewsWithIds.put(R.id.tvDetecting, 9);
    }

    public IncludeSmartWearResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers the root slot plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IncludeSmartWearResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameter order: checkStateLayout comes from slot 1
        // and goes first, mainLayout comes from slot 0 and goes second, and topTxt, registered at
        // slot 2, is passed fifth.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[6]
            , (MarqueeTextView) bindings[2]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[9]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[7]
            );
        this.mainLayout.setTag(null);
        // After the root's tag is cleared, setRootTag records this binding on the root so it can
        // be found from that view later.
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
