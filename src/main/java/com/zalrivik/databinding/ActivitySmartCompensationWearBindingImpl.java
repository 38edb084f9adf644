/*
 * Concrete binding for activity_smart_compensation_wear, whose root is a NestedScrollView. A
 * static table assigns eleven view IDs to slots 1 to 11, mapBindings fills the slots from the view
 * tree, and the constructor forwards them to the parent's fields. The layout has no variables, so
 * the dirty flag only tracks whether a pass is pending.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public class ActivitySmartCompensationWearBindingImpl extends ActivitySmartCompensationWearBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root is kept here as a NestedScrollView. Changing the layout's root type would break the
     * cast of slot 0.
     */
    @NonNull
    private final NestedScrollView mboundView0;

    /**
     * Every bit is set at construction, so hasPendingBindings is true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 0 is the root, so the eleven IDs take slots 1 to 11, and mapBindings needs 12
        // slots.
        sparseIntArray.put(R.id.topTitle, 1);
        sViewsWithIds.put(R.id.tip, 2);
        sViewsWithIds.put(R.id.testResLayout, 3);
        sViewsWithIds.put(R.id.leftEq, 4);
        sViewsWithIds.put(R.id.wearLeftBottomLayout, 5);
        sViewsWithIds.put(R.id.tvLeftCompensationStatus, 6);
        sViewsWithIds.put(R.id.rightEq, 7);
        sViewsWithIds.put(R.id.wearRightBottomLayout, 8);
        sViewsWithIds.put(R.id.tvRightCompensationStatus, 9);
        sViewsWithIds.put(R.id.bottomLayout, 10);
        sViewsWithIds.put(R.id.sbSwitchButtonCompensation4Wearing, 11);
    }

    public ActivitySmartCompensationWearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private ActivitySmartCompensationWearBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are reordered to the parent's alphabetical parameters. Slot 10 (bottomLayout)
        // comes first, slot 11 (the SwitchButton) fourth, and slot 8 (wearRightBottomLayout) last.
        super(bindingComponent, view, 0, (LinearLayout)bindings[10], (AppCompatImageView)bindings[4], (AppCompatImageView)bindings[7], (SwitchButton)bindings[11], (RelativeLayout)bindings[3], (TextView)bindings[2], (TextView)bindings[1], (AppCompatTextView)bindings[6], (AppCompatTextView)bindings[9], (LinearLayout)bindings[5], (LinearLayout)bindings[8]);
        NestedScrollView nestedScrollView = (NestedScrollView)bindings[0];
        this.mboundView0 = nestedScrollView;
        // Clears the root's inflation tag, stores this binding on the root, then marks everything
        // dirty and schedules the first pass.
        nestedScrollView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The lock pairs this write with the clear in executeBindings. requestRebind runs
            // after the lock is released.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist for this layout, so every id is accepted without storing anything,
        // and the call returns true.
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The pass only resets the flag, since no view reads a variable.
            this.mDirtyFlags = 0L;
            return;
        }
    }
}
