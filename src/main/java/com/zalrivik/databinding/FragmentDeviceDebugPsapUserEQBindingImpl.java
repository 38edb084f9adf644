/*
 * Concrete binding for FragmentDeviceDebugPsapUserEQBinding. Its public constructor has
 * mapBindings walk the inflated tree once into a four-slot array, casts slots 1 to 3 to the
 * switch, list and button, and keeps slot 0 as the LinearLayout root. The layout has no variables
 * or expressions, so the dirty-flag cycle only tracks a pending rebind: invalidateAll sets a flag
 * and requests a rebind, and executeBindings clears it.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public class FragmentDeviceDebugPsapUserEQBindingImpl extends FragmentDeviceDebugPsapUserEQBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; these slot numbers must match the
        // indexes the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reset, 1);
        sViewsWithIds.put(R.id.eq_sw_switch, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentDeviceDebugPsapUserEQBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array length: the root at slot 0 plus the three views with ids at slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceDebugPsapUserEQBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SwitchButton) bindings[2]
            , (RecyclerView) bindings[3]
            , (Button) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag on the root, and setRootTag then tags the root with this binding so the
        // binding can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first rebind sees a complete object.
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
            // mDirtyFlags starts with every bit set and is never zero until executeBindings runs,
            // so a new binding always reports pending work.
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
        // There are no expressions to evaluate, so executing only resets the flags, and
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
