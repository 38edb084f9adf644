/*
 * Concrete binding for FragmentGestureVmLikeAir3p2Binding. The public constructor has mapBindings
 * collect the inflated tree into a five-slot array. Slots 1 to 4 go up to the parent as the text
 * container, both lists and the pager, and slot 0 is kept as the ConstraintLayout root.
 * setVariable routes variable id 9 to setData, which stores the model in mData. No expression
 * reads the model, so executeBindings only clears the dirty flags that invalidateAll sets.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zalrivik.R;
import com.zalrivik.v3.vmodel.GestureCustomViewModel;

public class FragmentGestureVmLikeAir3p2BindingImpl extends FragmentGestureVmLikeAir3p2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers given to each id must match the indexes cast in the private
        // constructor: 1 to 4 in field order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_text_container, 1);
        sViewsWithIds.put(R.id.recyclerView2, 2);
        sViewsWithIds.put(R.id.recyclerView3, 3);
        sViewsWithIds.put(R.id.vp_gesture_fragments, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentGestureVmLikeAir3p2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root slot plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentGestureVmLikeAir3p2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[3]
            , (ViewPager2) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared, then setRootTag tags the root with this binding so it can be
        // looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Invoked after all fields are assigned, so the rebind it requests sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2L (bit 1) rather than bit 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction, since the flags start with every bit set, until
            // executeBindings zeroes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 9 leaves mData untouched and returns false, which tells the caller the
        // variable was not taken.
        boolean variableSet = true;
        // 9 is the id of the "data" variable
        if (9 == variableId) {
            // The cast throws ClassCastException if a non-null object of another type is passed
            // for id 9.
            setData((GestureCustomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable GestureCustomViewModel Data) {
        // Only stores the reference: no dirty bit is set and no rebind is requested here.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expression uses mData, so executing the bindings only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
