/*
 * Resolves the activity_switch_device_list_manager_4_air layout into eleven slots: the root, an
 * included toolbar_black_with_back_bird binding and nine views found by id. The include is
 * registered as a contained binding and watched as local field 0. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all pass through to it. Two dirty bits
 * guarded by this object's lock record a full invalidation (0x2) or a change reported by the
 * include (0x1).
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
 * Concrete binding for activity_switch_device_list_manager_4_air. It owns the bindings of its included
 * layouts and forwards invalidation, pending checks, lifecycle owner and execution to them.
 */
public class ActivitySwitchDeviceListManager4AirBindingImpl extends ActivitySwitchDeviceListManager4AirBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 11 counts every slot. The include of the root in slot 0 gets slot 1, which leaves slots
        // 2 to 10 for the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_black_with_back_bird"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_black_with_back_bird});
        // Assigns slots in the listed order. For example, R.id.recycler_view maps to 8, so
        // bindings[8] is cast to RecyclerView in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deviceManagement, 2);
        sViewsWithIds.put(R.id.deviceManagementLayout, 3);
        sViewsWithIds.put(R.id.doubleConnectLayout, 4);
        sViewsWithIds.put(R.id.doubleLayout, 5);
        sViewsWithIds.put(R.id.doubleSwitch, 6);
        sViewsWithIds.put(R.id.finishLayout, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.tip4Switch, 9);
        sViewsWithIds.put(R.id.wifi_strength_icon, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySwitchDeviceListManager4AirBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses the same 11 as the IncludedLayouts size above; the two must agree for every slot to
        // exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivitySwitchDeviceListManager4AirBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, not slot order. The
        // include from bindings[1] sits seventh, between the views from slots 7 and 8. Reordering
        // the casts without matching that signature would hand a view to the wrong field or fail
        // the cast.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            );
        // Registers the include as contained, so the include's rebind requests go through this
        // binding.
        setContainedBinding(this.includeLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag mapBindings used to find the root. setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full rebind; flag 0 is left for include changes.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the include along with this binding so the toolbar is redone in the same
        // rebind.
        includeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty include makes this binding report pending work, even with its own flags at 0.
        if (includeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the include's observers follow the same lifecycle.
        includeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the include; any other id is unknown here and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeLayout((com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeLayout(com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding IncludeLayout, int fieldId) {
        // Only BR._all sets flag 0 and asks for a rebind. A change to a single field of the
        // include returns false.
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
            // Cleared first and under the lock, so a change during the include's execution is
            // recorded again rather than lost.
            mDirtyFlags = 0;
        }
        // Executes the include's pending bindings immediately, inside this pass.
        executeBindingsOn(includeLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
