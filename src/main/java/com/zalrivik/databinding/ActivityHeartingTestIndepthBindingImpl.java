/*
 * Uses mapBindings to resolve fifteen slots: slot 0 is the root LinearLayout, slot 1 is the
 * binding of the included toolbar_black_with_back_bird layout, and slots 2 to 14 are the views
 * with ids. The included binding takes local field 0, so when it reports BR._all, onFieldChange
 * sets flag 0x1; invalidateAll sets flag 0x2 instead. executeBindings clears both flags together
 * and then runs the toolbar's pending bindings. hasPendingBindings also asks the toolbar. A view
 * model passed to setVariable or setViewModel is only stored.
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
 * Concrete binding for activity_hearting_test_indepth. It owns the bindings of its included
 * layouts and forwards invalidation, pending checks, lifecycle owner and execution to them.
 */
public class ActivityHeartingTestIndepthBindingImpl extends ActivityHeartingTestIndepthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 15 matches the slot count given to mapBindings. setIncludes says the include
        // inside slot 0 (the root), tagged toolbar_black_with_back_bird, becomes slot 1 and is
        // inflated from R.layout.toolbar_black_with_back_bird.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_black_with_back_bird"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_black_with_back_bird});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_next, 2);
        sViewsWithIds.put(R.id.buttonOne, 3);
        sViewsWithIds.put(R.id.buttonThree, 4);
        sViewsWithIds.put(R.id.buttonTwo, 5);
        sViewsWithIds.put(R.id.buttonUnknown, 6);
        sViewsWithIds.put(R.id.desLayout, 7);
        sViewsWithIds.put(R.id.playLayout, 8);
        sViewsWithIds.put(R.id.playState, 9);
        sViewsWithIds.put(R.id.testDes, 10);
        sViewsWithIds.put(R.id.testGridLayout, 11);
        sViewsWithIds.put(R.id.testTitle, 12);
        sViewsWithIds.put(R.id.testingLayout, 13);
        sViewsWithIds.put(R.id.wearDetectLoading, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityHeartingTestIndepthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 15 covers the root, the included binding and the thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityHeartingTestIndepthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, local field 0, for the included toolbar binding.
        // Slot 1 is cast to that binding type rather than to a view.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.GridLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) bindings[1]
            , (com.zalrivik.v3.widget.GifView) bindings[14]
            );
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests go through this one.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full refresh. The toolbar is invalidated as well, because
                // its flags are kept separately from these.
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Zero flags here are not enough: the toolbar can still hold pending work, for example
        // after its own invalidateAll.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalrivik.v3.fragments.HADetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalrivik.v3.fragments.HADetailViewModel ViewModel) {
        // Only stores the value. No flag is set and no rebind is requested, and executeBindings
        // never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar binding uses the same lifecycle owner as this one.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar binding, reserved by the constructor's field count
                // of 1.
                return onChangeTitleBar((com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding TitleBar, int fieldId) {
        // Only a whole-binding notice marks this layout dirty. For example, with flags at 0,
        // BR._all sets them to 0x1 and returns true, and hasPendingBindings then reports true. Any
        // other field id returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work starts, so a change reported during
            // execution sets a fresh flag instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending work in this pass. This layout has no expressions of
        // its own, so its part of the pass is only the flag reset.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
