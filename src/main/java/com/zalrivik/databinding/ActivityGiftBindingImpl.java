/*
 * Binds the activity_gift layout. Its only dynamic part is an included toolbar binding, and it has
 * no variables or observed fields of its own. The public constructor maps the view tree into an
 * eight-slot array, and the private one casts views out of it by position. Invalidation, the
 * pending check, the lifecycle owner and each binding pass are all forwarded to the included
 * toolbar, so it refreshes together with this binding.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityGiftBindingImpl extends ActivityGiftBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and its include takes slot 1. The ids below fill slots 2 to 7, which
        // makes the 8 slots that mapBindings is asked for.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_black_with_back_bird"},
            new int[] {1},
            new int[] {com.zalrivik.R.layout.toolbar_black_with_back_bird});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalrivik.R.id.ad_empty_rl, 2);
        sViewsWithIds.put(com.zalrivik.R.id.ad_empty_card_top, 3);
        sViewsWithIds.put(com.zalrivik.R.id.ad_tv, 4);
        sViewsWithIds.put(com.zalrivik.R.id.ad_empty_card_bottom_tv, 5);
        sViewsWithIds.put(com.zalrivik.R.id.ad_empty_iv, 6);
        sViewsWithIds.put(com.zalrivik.R.id.recyclerView, 7);
    }
    @NonNull
    private final com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView01;

    public ActivityGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 8-slot array with the root, the included binding and the
        // id-matched views, at the indices set in the static block. The private constructor relies
        // on exactly those indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.mboundView0 = (com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) bindings[1];
        // Marking the toolbar as contained routes its rebind requests through this binding, so
        // both run in the same pass.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no expressions. The toolbar is
                // invalidated on its own, and requestRebind schedules the pass.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner down lets the included toolbar observe LiveData under this
        // binding's lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing here reads the flags, so the pass only clears them and then runs the
            // toolbar's bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
