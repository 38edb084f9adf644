/*
 * Binds the activity_gesture_customization layout, which declares no variables. The constructor
 * resolves thirteen id-matched views, among them ConstraintLayouts, Guidelines, ImageViews,
 * TextViews and a NoTouchViewPager. It passes them to the parent constructor in slot order and
 * keeps the root LinearLayout. After construction, only mDirtyFlags changes: invalidateAll sets it
 * and schedules a pass, hasPendingBindings reads it and executeBindings clears it.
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
 * Concrete binding for activity_gesture_customization. The layout declares no variables, so this
 * class only resolves views and keeps the dirty-flag protocol.
 */
public class ActivityGestureCustomizationBindingImpl extends ActivityGestureCustomizationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 13 fix the cast and parameter order in the private constructor; slot 0
        // is the root.
        sViewsWithIds.put(R.id.air_lr_switch_container, 1);
        sViewsWithIds.put(R.id.center_line, 2);
        sViewsWithIds.put(R.id.constraintLayout, 3);
        sViewsWithIds.put(R.id.guideline4, 4);
        sViewsWithIds.put(R.id.ivLeft, 5);
        sViewsWithIds.put(R.id.ivRight, 6);
        sViewsWithIds.put(R.id.ll_text_container, 7);
        sViewsWithIds.put(R.id.tvCallTip, 8);
        sViewsWithIds.put(R.id.tvLeft, 9);
        sViewsWithIds.put(R.id.tvRight, 10);
        sViewsWithIds.put(R.id.tvTempThree, 11);
        sViewsWithIds.put(R.id.tvTempTwo, 12);
        sViewsWithIds.put(R.id.viewPagerContainer, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGestureCustomizationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots = root + 13 ids. Any id not found in the inflated tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityGestureCustomizationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. Each cast must match the layout's view class: slots 1 and 3 are
        // ConstraintLayouts, 2 and 4 are Guidelines and 13 is a NoTouchViewPager, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.zalrivik.v3.widget.NoTouchViewPager) bindings[13]
            );
        // Slot 0 is the top view mapBindings started from and must be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Turns the all-ones initial flags into 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so the value is assigned rather than OR-ed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the scheduled executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and any id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass consists only of resetting the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
