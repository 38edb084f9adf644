/*
 * Concrete binding for the float-view dialog that only looks up views; it has no variables and no
 * observed fields. A static table gives each view id its slot in the array that mapBindings fills,
 * and the private constructor hands those slots to the parent's fields in its parameter order. Its
 * dirty-flag cycle sets a single bit in invalidateAll and clears it in executeBindings, with
 * nothing evaluated in between.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class DialogFragment4FloatViewBindingImpl extends DialogFragment4FloatViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; for example R.id.tvCancel maps to
        // 11, so bindings[11] becomes the tvCancel field. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.maskBg, 1);
        sViewsWithIds.put(R.id.realTimeBlurView, 2);
        sViewsWithIds.put(R.id.addItemView, 3);
        sViewsWithIds.put(R.id.bottomMenu, 4);
        sViewsWithIds.put(R.id.layoutGroup, 5);
        sViewsWithIds.put(R.id.selectGroupTitle, 6);
        sViewsWithIds.put(R.id.layoutGroupAddDevice, 7);
        sViewsWithIds.put(R.id.tvLeaveGroup, 8);
        sViewsWithIds.put(R.id.layoutDelete, 9);
        sViewsWithIds.put(R.id.tvDeleteDevice, 10);
        sViewsWithIds.put(R.id.tvCancel, 11);
    }

    public DialogFragment4FloatViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array: the root in slot 0 plus the eleven ids in the
        // table, in slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogFragment4FloatViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since this layout observes nothing.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        // floatMask is the root (bindings[0]); its inflation tag is cleared so the tag is free for
        // other uses.
        this.floatMask.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value of mDirtyFlags with 0x1, the single
                // full-rebind bit this class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a rebind is still waiting; after executeBindings has run this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // The value is not stored, and true is returned for any variable id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
