/*
 * Concrete binding for the smart-wear dialog that owns seven included bindings and keeps them in
 * step with itself. mapBindings looks up the views once, using an id table and an include table,
 * and the constructor hands them to the parent's fields and registers each include as a contained
 * binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on
 * this object first and then on all seven includes. onFieldChange turns a whole-object change
 * reported by one include into that include's bit in mDirtyFlags. The layout has no expressions of
 * its own, so executing bindings only clears the flags and runs each include's pending work.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivik.BR;
import com.zalrivik.R;

public class DialogDetectionSmartWearBindingImpl extends DialogDetectionSmartWearBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 is the size of the bindings array: root in slot 0, a FrameLayout in slot 1, the
        // includes in slots 2 to 8 and the id views in slots 9 to 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The includes sit under the view in slot 1. The three arrays line up by position, so
        // "include_smart_wear_start" gets slot 2 and layout include_smart_wear_start, and
        // "include_smart_wear_ear_out" gets slot 8.
        sIncludes.setIncludes(1, 
            new String[] {"include_smart_wear_start", "include_smart_wear_one_step", "include_smart_wear_testing", "include_smart_wear_second_step", "include_smart_wear_result", "include_smart_wear_eq_result", "include_smart_wear_ear_out"},
            new int[] {2, 3, 4, 5, 6, 7, 8},
            new int[] {com.zalrivik.R.layout.include_smart_wear_start, com.zalrivik.R.layout.include_smart_wear_one_step, com.zalrivik.R.layout.include_smart_wear_testing, com.zalrivik.R.layout.include_smart_wear_second_step, com.zalrivik.R.layout.include_smart_wear_result, com.zalrivik.R.layout.include_smart_wear_eq_result, com.zalrivik.R.layout.include_smart_wear_ear_out});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with plain ids follow the includes; for example R.id.tvWearStatusTitle maps to 11,
        // so bindings[11] becomes tvWearStatusTitle.
        sViewsWithIds.put(R.id.bgView, 9);
        sViewsWithIds.put(R.id.v, 10);
        sViewsWithIds.put(R.id.tvWearStatusTitle, 11);
        sViewsWithIds.put(R.id.ivCancel, 12);
        sViewsWithIds.put(R.id.tvSure, 13);
        sViewsWithIds.put(R.id.checkEarBtn, 14);
    }
    /**
     * Root FrameLayout in slot 0, kept only so its inflation tag can be cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * FrameLayout in slot 1 that contains the seven included layouts.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public DialogDetectionSmartWearBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogDetectionSmartWearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 local fields, one per include, matching case labels 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.zalrivik.databinding.IncludeSmartWearOneStepBinding) bindings[3]
            , (com.zalrivik.databinding.IncludeSmartWearStartBinding) bindings[2]
            , (com.zalrivik.databinding.IncludeSmartWearTestingBinding) bindings[4]
            , (com.zalrivik.databinding.IncludeSmartWearEarOutBinding) bindings[8]
            , (com.zalrivik.databinding.IncludeSmartWearEqResultBinding) bindings[7]
            , (com.zalrivik.databinding.IncludeSmartWearResultBinding) bindings[6]
            , (com.zalrivik.databinding.IncludeSmartWearSecondStepBinding) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[11]
            , (android.view.View) bindings[10]
            );
        // Makes this object the container of each include, so a rebind requested by an include is
        // passed up and handled in this binding's executeBindings pass.
        setContainedBinding(this.includeOneStep);
        setContainedBinding(this.includeStart);
        setContainedBinding(this.includeTesting);
        setContainedBinding(this.includeWearEarOut);
        setContainedBinding(this.includeWearEqResult);
        setContainedBinding(this.includeWearResult);
        setContainedBinding(this.includeWearSecond);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags that inflation left on the two FrameLayouts.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit; bits 0x1 through 0x40 each belong to one include.
                mDirtyFlags = 0x80L;
        }
        // Each include is invalidated as well, so its own expressions are evaluated again on the
        // next pass, not only this object's.
        includeStart.invalidateAll();
        includeOneStep.invalidateAll();
        includeTesting.invalidateAll();
        includeWearSecond.invalidateAll();
        includeWearResult.invalidateAll();
        includeWearEqResult.invalidateAll();
        includeWearEarOut.invalidateAll();
        // Called after all includes are marked, so the single scheduled pass finds every one of
        // them dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this object's own flags are zero; the first include with pending work
        // ends the search with true.
        if (includeStart.hasPendingBindings()) {
            return true;
        }
        if (includeOneStep.hasPendingBindings()) {
            return true;
        }
        if (includeTesting.hasPendingBindings()) {
            return true;
        }
        if (includeWearSecond.hasPendingBindings()) {
            return true;
        }
        if (includeWearResult.hasPendingBindings()) {
            return true;
        }
        if (includeWearEqResult.hasPendingBindings()) {
            return true;
        }
        if (includeWearEarOut.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the same owner down gives the includes the same lifecycle for observing
        // LiveData; a null owner is passed to all eight alike.
        super.setLifecycleOwner(lifecycleOwner);
        includeStart.setLifecycleOwner(lifecycleOwner);
        includeOneStep.setLifecycleOwner(lifecycleOwner);
        includeTesting.setLifecycleOwner(lifecycleOwner);
        includeWearSecond.setLifecycleOwner(lifecycleOwner);
        includeWearResult.setLifecycleOwner(lifecycleOwner);
        includeWearEqResult.setLifecycleOwner(lifecycleOwner);
        includeWearEarOut.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is ignored, and true is returned for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id maps to one include in its own order, unrelated to the order of the
        // fields; an unknown id reaches the final return false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTesting((com.zalrivik.databinding.IncludeSmartWearTestingBinding) object, fieldId);
            case 1 :
                return onChangeIncludeWearEarOut((com.zalrivik.databinding.IncludeSmartWearEarOutBinding) object, fieldId);
            case 2 :
                return onChangeIncludeWearResult((com.zalrivik.databinding.IncludeSmartWearResultBinding) object, fieldId);
            case 3 :
                return onChangeIncludeWearEqResult((com.zalrivik.databinding.IncludeSmartWearEqResultBinding) object, fieldId);
            case 4 :
                return onChangeIncludeOneStep((com.zalrivik.databinding.IncludeSmartWearOneStepBinding) object, fieldId);
            case 5 :
                return onChangeIncludeWearSecond((com.zalrivik.databinding.IncludeSmartWearSecondStepBinding) object, fieldId);
            case 6 :
                return onChangeIncludeStart((com.zalrivik.databinding.IncludeSmartWearStartBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTesting(com.zalrivik.databinding.IncludeSmartWearTestingBinding IncludeTesting, int fieldId) {
        // Only a change to the whole include (BR._all) marks it dirty, and true then tells the
        // caller a rebind is needed; for example flags 0x80 become 0x81. A change to a single
        // property returns false and leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeWearEarOut(com.zalrivik.databinding.IncludeSmartWearEarOutBinding IncludeWearEarOut, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 0x2; if 0x1 is already set, the flags become 0x3.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeWearResult(com.zalrivik.databinding.IncludeSmartWearResultBinding IncludeWearResult, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeWearEqResult(com.zalrivik.databinding.IncludeSmartWearEqResultBinding IncludeWearEqResult, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeOneStep(com.zalrivik.databinding.IncludeSmartWearOneStepBinding IncludeOneStep, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeWearSecond(com.zalrivik.databinding.IncludeSmartWearSecondStepBinding IncludeWearSecond, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeStart(com.zalrivik.databinding.IncludeSmartWearStartBinding IncludeStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 0x40, the highest include bit, just below the full-rebind bit 0x80.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before any work starts, so a change that arrives
            // during the pass sets a bit again and is left for a later pass.
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings in the same order that invalidateAll uses.
        executeBindingsOn(includeStart);
        executeBindingsOn(includeOneStep);
        executeBindingsOn(includeTesting);
        executeBindingsOn(includeWearSecond);
        executeBindingsOn(includeWearResult);
        executeBindingsOn(includeWearEqResult);
        executeBindingsOn(includeWearEarOut);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeTesting
        flag 1 (0x2L): includeWearEarOut
        flag 2 (0x4L): includeWearResult
        flag 3 (0x8L): includeWearEqResult
        flag 4 (0x10L): includeOneStep
        flag 5 (0x20L): includeWearSecond
        flag 6 (0x40L): includeStart
        flag 7 (0x80L): null
    flag mapping end*/
}
