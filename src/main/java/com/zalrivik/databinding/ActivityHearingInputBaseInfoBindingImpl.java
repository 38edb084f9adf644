/*
 * Concrete binding for the base-info layout. mapBindings locates the root RelativeLayout and six
 * views by id, and the constructor passes those views to the base class. It binds no variables and
 * observes no data. The dirty-flag cycle still runs, with invalidateAll setting bit 1 and
 * executeBindings clearing it, so hasPendingBindings stays accurate even though a pass changes no
 * view.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ActivityHearingInputBaseInfoBindingImpl extends ActivityHearingInputBaseInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root RelativeLayout from slot 0 of the bindings array.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 6. Slot 0 is the root, reached without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 1);
        sViewsWithIds.put(R.id.testTitle, 2);
        sViewsWithIds.put(R.id.testDes, 3);
        sViewsWithIds.put(R.id.gender, 4);
        sViewsWithIds.put(R.id.birth, 5);
        sViewsWithIds.put(R.id.btnNext, 6);
    }

    public ActivityHearingInputBaseInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityHearingInputBaseInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 0 observed fields, matching onFieldChange, which returns false.
        super(bindingComponent, root, 0, (TextView) bindings[5], (Button) bindings[6], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (LinearLayout) bindings[1]);
        // -1 marks everything dirty until invalidateAll narrows it to bit 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass. The views keep the values the layout gave them.
            this.mDirtyFlags = 0;
        }
    }
}
