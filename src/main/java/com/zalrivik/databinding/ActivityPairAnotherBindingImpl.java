/*
 * Resolves the pair-another layout into four slots: the root, one included layout_ok_got_it
 * binding and two views. The constructor registers the include as a contained binding and watches
 * it as local field 0. Every entry point (invalidateAll, hasPendingBindings, setLifecycleOwner,
 * executeBindings) also acts on the include. Two dirty bits share the lock on this object: 0x2 for
 * a full invalidation and 0x1 for a change reported by the include.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalrivik.BR;
import com.zalrivik.R;

/**
 * Concrete binding for activity_pair_another. It owns the bindings of its included
 * layouts and forwards invalidation, pending checks, lifecycle owner and execution to them.
 */
public class ActivityPairAnotherBindingImpl extends ActivityPairAnotherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 4 is the total slot count. setIncludes(0, ...) declares that the view in slot 0, the
        // root, holds one include named layout_ok_got_it, and that its binding goes in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"layout_ok_got_it"}
            , new int[] {1}
            , new int[] {R.layout.layout_ok_got_it});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_case, 2);
        sViewsWithIds.put(R.id.tv_detail, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPairAnotherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityPairAnotherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field. Slot 0 of the observed-field table is the include, which is why
        // onFieldChange handles localFieldId 0.
        super(bindingComponent, root, 1
            , (com.zalrivik.databinding.LayoutOkGotItBinding) bindings[1]
            , (com.zalrivik.v3.widget.GifView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Makes this binding the include's container, so a rebind the include requests is routed
        // through this binding.
        setContainedBinding(this.includeOkGotIt);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2), the catch-all bit; flag 0 is reserved for changes reported by
                // the include.
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the include, so a full rebind redoes its views too.
        includeOkGotIt.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind pending in the include counts as pending here, even when this binding's own
        // flags are 0.
        if (includeOkGotIt.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the include observes under the same lifecycle.
        includeOkGotIt.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeOkGotIt((com.zalrivik.databinding.LayoutOkGotItBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeOkGotIt(com.zalrivik.databinding.LayoutOkGotItBinding IncludeOkGotIt, int fieldId) {
        // Only BR._all, a change to the include as a whole, sets flag 0. Any narrower fieldId
        // returns false, and no rebind is requested here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // For example, after invalidateAll has set 0x2, this makes 0x3.
                    // executeBindings clears both bits together.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags before the include runs, so a change arriving during execution sets
            // a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings now, in the same pass as this binding.
        executeBindingsOn(includeOkGotIt);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeOkGotIt
        flag 1 (0x2L): null
    flag mapping end*/
}
