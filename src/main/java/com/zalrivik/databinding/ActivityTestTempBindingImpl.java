/*
 * Resolves the eight id-bearing views and the root LinearLayout of activity_test_temp in one tree
 * walk and hands the eight views to the superclass, then keeps a one-bit dirty flag with nothing
 * to evaluate. sViewsWithIds gives each id a slot, mapBindings fills a nine-slot array from it,
 * and the private constructor casts each slot to its widget type. After construction,
 * invalidateAll schedules a pass, and executeBindings just resets the flag under the instance
 * lock.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Concrete binding for activity_test_temp. The layout declares no variables, so this
 * class only resolves views and keeps the dirty-flag protocol.
 */
public class ActivityTestTempBindingImpl extends ActivityTestTempBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the ids take slots 1 to 8; a new id needs the next free
        // slot and a larger array size below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sb_alg_touch, 1);
        sViewsWithIds.put(R.id.sb_alg_wear, 2);
        sViewsWithIds.put(R.id.sb_alg_xyz, 3);
        sViewsWithIds.put(R.id.textView18, 4);
        sViewsWithIds.put(R.id.textViewLostPacket, 5);
        sViewsWithIds.put(R.id.tv_couch_count, 6);
        sViewsWithIds.put(R.id.tv_wear_count, 7);
        sViewsWithIds.put(R.id.tv_xyz_count, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTestTempBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the root plus the eight entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityTestTempBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its widget type; if the view under an id had another type, the cast
        // would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (com.kyleduo.switchbutton.SwitchButton) bindings[1]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[2]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag that identified the root during mapBindings.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so that the first pass is queued only after every field is set.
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
            // No view is updated here; the flag goes from 0x1 to 0, and hasPendingBindings then
            // reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
