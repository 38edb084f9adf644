/*
 * Builds the toolbar binding: mapBindings walks the inflated RelativeLayout into a five-slot
 * array, and the private constructor takes the root from slot 0 as titlebar and the four child
 * views from the id slots. When the toolbar is included in another layout, that layout's binding
 * can become its container, and this binding's flag is then cleared during the container's pass.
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
 * Concrete binding for toolbar_black_with_back_bird. The layout declares no variables, so this
 * class only resolves views and keeps the dirty-flag protocol.
 */
public class ToolbarBlackWithBackBirdBindingImpl extends ToolbarBlackWithBackBirdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The four ids take slots 1 to 4; the constructor reads them by index, so bottom_line in
        // slot 4 becomes the first view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bar_back, 1);
        sViewsWithIds.put(R.id.tv_bar_title, 2);
        sViewsWithIds.put(R.id.iv_bar_bird, 3);
        sViewsWithIds.put(R.id.bottom_line, 4);
    }

    public ToolbarBlackWithBackBirdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToolbarBlackWithBackBirdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is no separate root field here: the root in slot 0 is handed to the parent as
        // titlebar.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[2]
            );
        // Clears titlebar's binding tag because it is the root, and setRootTag then stores this
        // binding on it.
        this.titlebar.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 in place of the all-ones start value and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Also reached when FragmentServiceActivateBindingImpl invalidates its toolbar.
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
            // Clearing the flag is all the pass does; for an included toolbar it runs from the
            // containing binding's executeBindingsOn.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
