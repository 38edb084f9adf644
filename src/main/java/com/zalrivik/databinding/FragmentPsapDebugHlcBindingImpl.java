/*
 * Builds the binding for the debug layout with its three tables, a container and four buttons. The
 * public constructor has mapBindings walk the inflated tree into a nine-slot array, and the
 * private one casts each slot into its field and marks the binding dirty. After that the usual
 * cycle applies: invalidateAll sets a flag and asks for a rebind, hasPendingBindings reads the
 * flag, and executeBindings clears it without writing to any view.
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
 * Concrete binding for fragment_psap_debug_hlc. The layout declares no variables, so this
 * class only resolves views and keeps the dirty-flag protocol.
 */
public class FragmentPsapDebugHlcBindingImpl extends FragmentPsapDebugHlcBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to the array slot the private constructor reads for that field, so adding a
        // view needs both a slot here and a larger array size below; slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.audiogramTable, 1);
        sViewsWithIds.put(R.id.deviceDebugPsap, 2);
        sViewsWithIds.put(R.id.leftTable, 3);
        sViewsWithIds.put(R.id.psapLbtAudiogramSaveButton, 4);
        sViewsWithIds.put(R.id.psapLbtConvert, 5);
        sViewsWithIds.put(R.id.psapLbtHlcSaveButton, 6);
        sViewsWithIds.put(R.id.psapLbtHlcWriteButton, 7);
        sViewsWithIds.put(R.id.rightTable, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPsapDebugHlcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentPsapDebugHlcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means this binding observes no objects, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.bin.david.form.core.SmartTable) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.bin.david.form.core.SmartTable) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (com.bin.david.form.core.SmartTable) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag on the root now that it has been resolved; setRootTag then stores
        // this binding on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Instance field initializers run once super returns, so mDirtyFlags holds all ones here
        // until this call sets it to 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x1 is the only flag this layout has.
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
            // Only clears the flag: with no variables there is nothing to write to the views, and
            // a zero flag makes hasPendingBindings report false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
