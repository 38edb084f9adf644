/*
 * Concrete binding for the hearing-loss-grading layout. mapBindings fills a two-slot array with
 * the root LinearLayout and the view whose id is first, and the constructor hands that view to the
 * base class. Nothing is bound or observed, so each pass only clears the bit that invalidateAll
 * set.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ActivityHearingLossGradingBindingImpl extends ActivityHearingLossGradingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1. Slot 0 is the root.
        sViewsWithIds.put(R.id.first, 1);
    }

    public ActivityHearingLossGradingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityHearingLossGradingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // -1 marks everything dirty until invalidateAll narrows it to bit 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once the view has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, since the constructor passes 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag needs clearing, because no view depends on data.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
