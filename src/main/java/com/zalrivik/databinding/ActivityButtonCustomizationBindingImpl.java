/*
 * Binds the activity_button_customization layout, which declares no variables. The public
 * constructor walks the inflated tree once with mapBindings, hands the sixteen id-matched views to
 * the parent constructor in the slot order fixed by sViewsWithIds, and keeps the root as
 * mboundView0. After that, mDirtyFlags is the only state that changes: invalidateAll sets it and
 * schedules a pass, hasPendingBindings reads it, and executeBindings clears it without touching
 * any view.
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
 * Concrete binding for activity_button_customization. The layout declares no variables, so this
 * class only resolves views and keeps the dirty-flag protocol.
 */
public class ActivityButtonCustomizationBindingImpl extends ActivityButtonCustomizationBinding {

    /**
     * No include tags are mapped, so mapBindings gets null for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so the ids
     * start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center_line, 1);
        sViewsWithIds.put(R.id.clDC, 2);
        sViewsWithIds.put(R.id.guideline4, 3);
        sViewsWithIds.put(R.id.hangUpSwitch, 4);
        sViewsWithIds.put(R.id.ivLeft, 5);
        sViewsWithIds.put(R.id.ivRight, 6);
        sViewsWithIds.put(R.id.listView, 7);
        sViewsWithIds.put(R.id.llCallFirst, 8);
        sViewsWithIds.put(R.id.tvCallTip, 9);
        sViewsWithIds.put(R.id.tvLeft, 10);
        sViewsWithIds.put(R.id.tvRight, 11);
        sViewsWithIds.put(R.id.tvThree, 12);
        sViewsWithIds.put(R.id.tvThreeLine, 13);
        sViewsWithIds.put(R.id.tvTwo, 14);
        sViewsWithIds.put(R.id.tvTwoLine, 15);
        sViewsWithIds.put(R.id.v_divider, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityButtonCustomizationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: slot 0 for the root plus the 16 ids above. A slot whose id is not found in the
        // inflated tree stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityButtonCustomizationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the parent reserves no observer slots. Each cast must
        // match the view class in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ListView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[16]
            );
        // Slot 0 holds the root view that mapBindings started from.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with the single 0x1 flag and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned, not OR-ed, because bit 0 is the only flag this layout has.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; after construction the value is 0x1 until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and any id, including one this layout does not know, is reported as
        // set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
