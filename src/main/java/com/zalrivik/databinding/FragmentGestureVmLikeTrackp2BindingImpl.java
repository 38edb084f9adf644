/*
 * Collects the views of the trackp2 gesture layout, whose root is a NestedScrollView, into a
 * 22-slot array and passes them to FragmentGestureVmLikeTrackp2Binding in that class's parameter
 * order. The static id table decides which slot each of twenty-one views lands in, and the
 * constructor then casts slots by number. A dirty-flag word guarded by the instance lock records
 * pending work. executeBindings only clears it, so a view model set through setVariable or setData
 * is stored but applied to no view.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class FragmentGestureVmLikeTrackp2BindingImpl extends FragmentGestureVmLikeTrackp2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow this table, while the super call takes views in alphabetical order
        // of field name. That is why bindings[15] (forth_click_list) is the third view argument
        // and bindings[21] (noteDes) the seventh.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.first_container, 1);
        sViewsWithIds.put(R.id.first_title_container, 2);
        sViewsWithIds.put(R.id.tv_first, 3);
        sViewsWithIds.put(R.id.one_click_list, 4);
        sViewsWithIds.put(R.id.second_container, 5);
        sViewsWithIds.put(R.id.second_title_container, 6);
        sViewsWithIds.put(R.id.tv_second, 7);
        sViewsWithIds.put(R.id.two_click_list, 8);
        sViewsWithIds.put(R.id.fourth_container, 9);
        sViewsWithIds.put(R.id.fourth_title_container, 10);
        sViewsWithIds.put(R.id.tv_fourth, 11);
        sViewsWithIds.put(R.id.ly, 12);
        sViewsWithIds.put(R.id.tvTempTwo, 13);
        sViewsWithIds.put(R.id.tvTempThree, 14);
        sViewsWithIds.put(R.id.forth_click_list, 15);
        sViewsWithIds.put(R.id.third_container, 16);
        sViewsWithIds.put(R.id.third_title_container, 17);
        sViewsWithIds.put(R.id.tv_third, 18);
        sViewsWithIds.put(R.id.three_click_list, 19);
        sViewsWithIds.put(R.id.track_lite_note_container, 20);
        sViewsWithIds.put(R.id.noteDes, 21);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentGestureVmLikeTrackp2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 covers slot 0 for the root plus slots 1 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentGestureVmLikeTrackp2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view found at that slot, or it throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[3]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[11]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's mapping tag, and setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with 0x2L and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit is set, including before the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is routed to setData; any other id returns false and changes nothing.
        if (9 == variableId) {
            setData((com.zalrivik.v3.vmodel.GestureCustomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zalrivik.v3.vmodel.GestureCustomViewModel Data) {
        // Only stores the reference; nothing is marked dirty.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, and no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
