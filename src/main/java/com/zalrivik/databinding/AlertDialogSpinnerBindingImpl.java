/*
 * Connects the views of a dialog layout to one bound string, title, and writes it into
 * tvAlertNormal. A single long of dirty bits tracks what needs redrawing. setTitle sets bit 0x1,
 * and invalidateAll replaces the flags with 0x4. Each of these requests a rebind, after which
 * executeBindings takes and clears the bits under the object lock and writes the text if either
 * bit was set. The helper can be set through setVariable, but no binding here reads it.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class AlertDialogSpinnerBindingImpl extends AlertDialogSpinnerBinding  {

    /**
     * Null because no included layouts are mapped for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slots 0 and 1 are not listed
        // here; they hold the root and tvAlertNormal, which the constructor reads from them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alert, 2);
        sViewsWithIds.put(R.id.ll_alert_normal, 3);
        sViewsWithIds.put(R.id.tv_alert_simple_ll, 4);
        sViewsWithIds.put(R.id.gifView, 5);
    }

    public AlertDialogSpinnerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one for each index from 0 to 5 that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AlertDialogSpinnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.zalrivik.v3.widget.GifView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the binding tags that mapBindings used to find these views, now that the views
        // are held in fields.
        this.alertBlurBg.setTag(null);
        this.tvAlertNormal.setTag(null);
        setRootTag(root);
        // Comes last so that the first binding pass, with flag 0x4, writes the title even if no
        // setter has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already selects every binding in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidate-all bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id so the caller can tell the variable does not belong to
        // this layout. 26 is the same id that setTitle passes to notifyPropertyChanged.
        if (13 == variableId) {
            setHelper((com.zalrivik.v3.util.AlertDialogHelper) variable);
        }
        else if (26 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setHelper(@Nullable com.zalrivik.v3.util.AlertDialogHelper Helper) {
        this.mHelper = Helper;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock means a setter that runs during this pass sets
        // its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;

        // 0x5 is title 0x1 plus invalidate-all 0x4. After only setTitle the flags are 0x1, and 0x1
        // & 0x5 = 1, so the text is written; a null title is handed to the adapter as is.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertNormal, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
