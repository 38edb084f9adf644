/*
 * Builds the binding for the eq result layout: mapBindings walks the LinearLayout root into a
 * six-slot array, the private constructor casts slots 1 to 5 into the image and text fields, and
 * the binding starts dirty. Since no view is bound to data, a rebind only clears the flag, and the
 * views keep whatever values are set on them directly.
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
 * Concrete binding for include_smart_wear_eq_result. The layout declares no variables, so this
 * class only resolves the five views and keeps the dirty-flag protocol.
 */
public class IncludeSmartWearEqResultBindingImpl extends IncludeSmartWearEqResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // leftEq and rightEq take slots 1 and 2 and the three text views 3 to 5; the constructor
        // reads the same indexes in that order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftEq, 1);
        sViewsWithIds.put(R.id.rightEq, 2);
        sViewsWithIds.put(R.id.tvDetecting, 3);
        sViewsWithIds.put(R.id.tvLeftCompensationStatus, 4);
        sViewsWithIds.put(R.id.tvRightCompensationStatus, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeSmartWearEqResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private IncludeSmartWearEqResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's binding tag now it is resolved; setRootTag then records this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer ran after super, so flags start as all ones; this call replaces
        // them with 0x1 and asks for a rebind.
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
            // Reads the flag under the same lock invalidateAll and executeBindings take, so a
            // 64-bit write from another thread is seen whole.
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
            // Clears the flag without touching any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
