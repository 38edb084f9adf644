/*
 * Holds the views of the activity_neary_device_4_scan layout in typed fields and tracks one dirty
 * bit that marks a rebind as pending. The public constructor has mapBindings fill a 13-slot array
 * from the root view. The private constructor casts each slot to its view type for the superclass,
 * tags the root and calls invalidateAll, which sets the bit and schedules executeBindings. That
 * method only clears the bit, because no expression in this layout reads data.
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
 * Concrete binding for activity_neary_device_4_scan. The layout declares no variables, so this
 * class only resolves views and keeps the dirty-flag protocol.
 */
public class ActivityNearyDevice4ScanBindingImpl extends ActivityNearyDevice4ScanBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take slots 1 through 12; for example, R.id.tv_next lands in bindings[12].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_manual_device, 1);
        sViewsWithIds.put(R.id.layout_permission, 2);
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(R.id.nestedScrollView, 4);
        sViewsWithIds.put(R.id.no_permission_des, 5);
        sViewsWithIds.put(R.id.no_permission_title, 6);
        sViewsWithIds.put(R.id.open_blue_tooth_permission, 7);
        sViewsWithIds.put(R.id.open_location_permission, 8);
        sViewsWithIds.put(R.id.permission_layout, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.top_layout, 11);
        sViewsWithIds.put(R.id.tv_next, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNearyDevice4ScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 sizes the array for the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityNearyDevice4ScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is watched. Each cast must match the
        // view type the layout declares at that slot, otherwise construction throws a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zalrivik.v3.widget.GifView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root. setRootTag then stores this binding on
        // the root view so DataBindingUtil.getBinding can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending, so the first frame after creation runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and stands for the whole layout, so it is assigned directly
                // instead of being ORed in.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it here.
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
        // Accepts any variable id, stores nothing and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever makes this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the same lock invalidateAll uses, so an invalidation arriving
            // after this point keeps its bit set. With no expressions, nothing else needs to run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
