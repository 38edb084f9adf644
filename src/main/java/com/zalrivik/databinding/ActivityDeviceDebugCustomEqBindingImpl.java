/*
 * Backs ActivityDeviceDebugCustomEqBinding and coordinates it with the two included seekbar
 * bindings it holds. mapBindings fills ten slots: the root, the two include bindings and seven
 * id-matched views. The constructor registers the includes as contained bindings. Three dirty bits
 * are kept, one per include and one for a full invalidation. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this binding first and then on bassView and
 * trebleView, so the whole tree moves together.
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
 * Concrete binding for activity_device_debug_custom_eq. It owns the bindings of its included
 * layouts and forwards invalidation, pending checks, lifecycle owner and execution to them.
 */
public class ActivityDeviceDebugCustomEqBindingImpl extends ActivityDeviceDebugCustomEqBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 10 matches the slot count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The includes sit inside the view in slot 0 (the root) and take slots 1 and 2; both use
        // the same seekbar layout.
        sIncludes.setIncludes(0
            , new String[] {"item_test_device_debug_eq_seekbar", "item_test_device_debug_eq_seekbar"}
            , new int[] {1, 2}
            , new int[] {R.layout.item_test_device_debug_eq_seekbar, R.layout.item_test_device_debug_eq_seekbar});
        // The plain views take slots 3 to 9, after the root and the two includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkBox, 3);
        sViewsWithIds.put(R.id.currentVersion, 4);
        sViewsWithIds.put(R.id.llBassAndTreble, 5);
        sViewsWithIds.put(R.id.llMiddle, 6);
        sViewsWithIds.put(R.id.mask, 7);
        sViewsWithIds.put(R.id.middleRecycleView, 8);
        sViewsWithIds.put(R.id.refRecycleView, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityDeviceDebugCustomEqBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots = root + 2 includes + 7 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityDeviceDebugCustomEqBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, ids 0 and 1, which onFieldChange maps to bassView and trebleView. Slot
        // 1 becomes bassView and slot 2 trebleView, the last parameter.
        super(bindingComponent, root, 2
            , (com.zalrivik.databinding.ItemTestDeviceDebugEqSeekbarBinding) bindings[1]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.zalrivik.databinding.ItemTestDeviceDebugEqSeekbarBinding) bindings[2]
            );
        // Registers each included binding with this one, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.bassView);
        setContainedBinding(this.trebleView);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2, the full-invalidation bit; bits 0 and 1 belong to the includes
                // and are set through onFieldChange.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the includes before scheduling, so the next pass rebinds them as well.
        bassView.invalidateAll();
        trebleView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags first, then each include; one include with pending work is
        // enough to return true even when the flags are 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bassView.hasPendingBindings()) {
            return true;
        }
        if (trebleView.hasPendingBindings()) {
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
        // Passes the same owner, null included, to both includes so their observers follow one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        bassView.setLifecycleOwner(lifecycleOwner);
        trebleView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is bassView and 1 is trebleView; any other id returns false without
        // marking anything.
        switch (localFieldId) {
            case 0 :
                return onChangeBassView((com.zalrivik.databinding.ItemTestDeviceDebugEqSeekbarBinding) object, fieldId);
            case 1 :
                return onChangeTrebleView((com.zalrivik.databinding.ItemTestDeviceDebugEqSeekbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBassView(com.zalrivik.databinding.ItemTestDeviceDebugEqSeekbarBinding BassView, int fieldId) {
        // Only a whole-binding change counts. For example, flags of 0x4 become 0x5 here, and a
        // later trebleView change makes them 0x7.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The flag is OR-ed so bits already raised survive.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrebleView(com.zalrivik.databinding.ItemTestDeviceDebugEqSeekbarBinding TrebleView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 records a trebleView change; other field ids return false and leave
                    // the flags alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the includes run, so a change raised while they execute
            // sets a fresh bit.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending pass, bassView before trebleView.
        executeBindingsOn(bassView);
        executeBindingsOn(trebleView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bassView
        flag 1 (0x2L): trebleView
        flag 2 (0x4L): null
    flag mapping end*/
}
