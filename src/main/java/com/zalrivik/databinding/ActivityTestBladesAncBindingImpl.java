/*
 * Finds the views of activity_test_blades_anc in one pass and tracks when the layout and its two
 * included item bindings need rebinding. Static tables assign each view a slot in a 15-slot array.
 * Slot 0 is the root RelativeLayout, slot 1 is itemLayout holding the includes in slots 2 and 3,
 * and slots 4 to 14 are views with ids. The constructor casts the slots into the superclass
 * fields, registers the includes as children and marks everything dirty. A lock-guarded bit field
 * records which include changed, and executeBindings clears it and runs both children.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

public class ActivityTestBladesAncBindingImpl extends ActivityTestBladesAncBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 15 is the total slot count and must equal the count passed to mapBindings in the
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Both includes sit under slot 1. The first item_test_blades_ff fills slot 2, which
        // becomes fView, and the second fills slot 3, which becomes bView.
        sIncludes.setIncludes(1, 
            new String[] {"item_test_blades_ff", "item_test_blades_ff"},
            new int[] {2, 3},
            new int[] {R.layout.item_test_blades_ff, R.layout.item_test_blades_ff});
        // Maps resource ids to slots so that mapBindings can place each view it finds by id. Each
        // slot must be unique and below 15, or two views would overwrite each other in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkBox, 4);
        sViewsWithIds.put(R.id.scrollview, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.maskUp, 7);
        sViewsWithIds.put(R.id.mainType, 8);
        sViewsWithIds.put(R.id.fbDes, 9);
        sViewsWithIds.put(R.id.maskDown, 10);
        sViewsWithIds.put(R.id.warning, 11);
        sViewsWithIds.put(R.id.saveFile, 12);
        sViewsWithIds.put(R.id.shareFile, 13);
        sViewsWithIds.put(R.id.mask, 14);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    // bit 0: bView, bit 1: fView, bit 2: invalidate all
    private long mDirtyFlags = -1L;

    public ActivityTestBladesAncBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the filled array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityTestBladesAncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: bView is local field 0 and fView is local field 1, which matches the
        // cases in onFieldChange. Note the swap in the casts: bView comes from slot 3 and fView
        // from slot 2.
        super(bindingComponent, root, 2
            , (ItemTestBladesFfBinding) bindings[3]
            , (CheckBox) bindings[4]
            , (ItemTestBladesFfBinding) bindings[2]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[8]
            , (FrameLayout) bindings[14]
            , (ImageView) bindings[10]
            , (ImageView) bindings[7]
            , (RecyclerView) bindings[6]
            , (Button) bindings[12]
            , (NestedScrollView) bindings[5]
            , (Button) bindings[13]
            , (TextView) bindings[11]
            );
        // Links each child to this binding, so a rebind request from an include is handled by this
        // binding's pass rather than its own.
        setContainedBinding(this.bView);
        setContainedBinding(this.fView);
        // The layout's tags only serve to locate views during mapping; clearing them leaves the
        // tags of itemLayout and the root free for other use.
        this.itemLayout.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind on the same view can return it.
        setRootTag(root);
        // Must come last, because invalidateAll calls into fView and bView, which are only set by
        // the super call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; assigning it instead of OR-ing also drops any
                // pending per-child bits, since everything rebinds anyway.
                mDirtyFlags = 0x4L;
        }
        // The children keep their own dirty flags, so they have to be invalidated separately.
        fView.invalidateAll();
        bView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock; the children are then asked outside it, and any
        // pending work in one of them counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fView.hasPendingBindings()) {
            return true;
        }
        if (bView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both includes so that they observe with this layout's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        fView.setLifecycleOwner(lifecycleOwner);
        bView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; nothing is stored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is bView and 1 is fView; any other id returns false, meaning no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeBView((ItemTestBladesFfBinding) object, fieldId);
            case 1 :
                return onChangeFView((ItemTestBladesFfBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBView(ItemTestBladesFfBinding BView, int fieldId) {
        // Only fieldId 0 sets bit 0 (bView); other field ids leave the flags alone and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFView(ItemTestBladesFfBinding FView, int fieldId) {
        // Only fieldId 0 sets bit 1 (fView); other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the children run, so a change that arrives during execution
        // sets its bit again and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings immediately, fView first and then
        // bView.
        executeBindingsOn(fView);
        executeBindingsOn(bView);
    }
}
