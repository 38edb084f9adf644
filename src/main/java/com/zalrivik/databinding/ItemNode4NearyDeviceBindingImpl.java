/*
 * Connects a list-item layout, rooted in a ConstraintLayout, to two text values: the name goes to
 * cardTitle and the description goes to subTitle. The constructor resolves the views into an
 * eight-slot array, hands seven of them to the parent and then forces a full first pass. setDes
 * and setName store the value, set their own bit in mDirtyFlags, notify listeners and ask for a
 * rebind. executeBindings then takes and clears those bits under the lock and writes only the
 * texts whose bits are set. The image id and url setters only store their values.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalrivik.R;

public class ItemNode4NearyDeviceBindingImpl extends ItemNode4NearyDeviceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_item, 3);
        sViewsWithIds.put(R.id.iv_logo, 4);
        sViewsWithIds.put(R.id.iv_anim_wakeup, 5);
        sViewsWithIds.put(R.id.iv_mask, 6);
        sViewsWithIds.put(R.id.iv_call, 7);
    }

    // views
    private final ConstraintLayout mboundView0;

    public ItemNode4NearyDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight is the size of the bindings array: slot 0 holds the root, and slots 1 to 7 are the
        // views cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemNode4NearyDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.zalrivik.v3.widget.MarqueeTextView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (com.zalrivik.v3.widget.BaseSimpleDraweeView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (com.zalrivik.v3.widget.MarqueeTextView) bindings[2]
        );

        // Clears the tags that mapBindings used to find cardTitle, the root and subTitle, so those
        // tags are free again.
        this.cardTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit and is part of both masks in executeBindings, so
                // both text views are rewritten. Plain assignment also drops any single bits
                // already set.
                mDirtyFlags = 0x10L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id. Ids 11 and 18 match the ids that setDes and setName pass
        // to notifyPropertyChanged. Any other id returns false, so the caller learns the variable
        // is not part of this layout. A value of the wrong type throws ClassCastException, and a
        // null passed for id 14 fails when it is unboxed to int.
        if (11 == variableId) {
            setDes((String) variable);
        }
        else if (18 == variableId) {
            setName((String) variable);
        }
        else if (14 == variableId) {
            setImgResId((Integer) variable);
        }
        else if (15 == variableId) {
            setImgResUrl((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDes(@Nullable String Des) {
        this.mDes = Des;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setImgResId(int ImgResId) {
        // Only the field is written: no dirty bit is set, no notification is sent and no rebind is
        // requested.
        this.mImgResId = ImgResId;
    }
    @Override
    public void setImgResUrl(@Nullable String ImgResUrl) {
        this.mImgResUrl = ImgResUrl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags inside the lock means a setter that runs during this
            // pass sets a fresh bit, which leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Des = mDes;
        java.lang.String Name = mName;

        // 0x12 covers the name bit and the full-refresh bit. After only setName, dirtyFlags is
        // 0x2. Then 0x2 & 0x12 is nonzero, so cardTitle updates, while 0x2 & 0x11 is zero, so
        // subTitle keeps its text.
        if ((dirtyFlags & 0x12L) != 0) {
                TextViewBindingAdapter.setText(this.cardTitle, Name);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                TextViewBindingAdapter.setText(this.subTitle, Des);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
