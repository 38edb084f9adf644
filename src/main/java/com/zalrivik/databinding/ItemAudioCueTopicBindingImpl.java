/*
 * Concrete binding for item_audio_cue_topic. The constructor maps the LinearLayout root, the two
 * TextViews driven by the item and currentTxt (located by id), then schedules a first binding
 * pass. setItem stores the item, sets bit 0x1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock and, when the item changed or a full refresh is pending, passes
 * the item to CustomBindingAdapter for the name and detail text. currentTxt is never written by
 * this binding.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.model.AudioCueItem;

public class ItemAudioCueTopicBindingImpl extends ItemAudioCueTopicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only currentTxt needs the id table, and it takes slot 3. The views with expressions take
        // slots 1 and 2 through their binding tags, and the root takes slot 0.
        sViewsWithIds.put(R.id.currentTxt, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemAudioCueTopicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 covers the root, the two bound TextViews and currentTxt.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAudioCueTopicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes currentTxt first, so slot 3 is passed before slot 1
        // (itemsName).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared only on views found through binding tags; currentTxt was found by id
        // and is left as it is.
        this.itemsName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Together with the item bit 0x1 it forms the mask
                // 0x3 checked in executeBindings.
                mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the only id this layout accepts. Any other id returns false.
        if (16 == variableId) {
            setItem((AudioCueItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AudioCueItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR leaves a pending full refresh in place. For example, 0x2 becomes 0x3 if setItem
            // runs before the first pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered on this binding; the view update still waits for the
        // scheduled pass.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags in one locked step, so a setItem during the
            // pass schedules a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalrivik.v3.model.AudioCueItem item = mItem;

        // Either the item bit or a full refresh triggers both adapters. A null item is passed on
        // as it is.
        if ((dirtyFlags & 0x3L) != 0) {

            com.zalrivik.v3.widget.CustomBindingAdapter.setItemsName(this.itemsName, item);
            com.zalrivik.v3.widget.CustomBindingAdapter.setItemsDetail(this.mboundView2, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
