/*
 * Fills the fields of FootDetailFragmentBinding from the inflated layout and keeps the rebind
 * bookkeeping that ViewDataBinding expects, with nothing to bind. mapBindings places the root in
 * slot 0 and each id listed in sViewsWithIds in its own slot. The constructor casts those slots
 * into the parent's constructor, clears the root tag and requests one pass, which only clears the
 * dirty flags.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class FootDetailFragmentBindingImpl extends FootDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twenty ids map to slots 1 to 20. Slot 0 is left for the root, speakerDetailFoot, which
        // mapBindings places there itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyDeviceSwitch, 1);
        sViewsWithIds.put(R.id.imgDeviceSwitch, 2);
        sViewsWithIds.put(R.id.tvDeviceSwitch, 3);
        sViewsWithIds.put(R.id.wearingStatus, 4);
        sViewsWithIds.put(R.id.imgWear, 5);
        sViewsWithIds.put(R.id.tvWearStatus, 6);
        sViewsWithIds.put(R.id.soundEffectLayout, 7);
        sViewsWithIds.put(R.id.soundEffectSetting, 8);
        sViewsWithIds.put(R.id.cityMixMax, 9);
        sViewsWithIds.put(R.id.speaker_detail_source_switch, 10);
        sViewsWithIds.put(R.id.iv_select_input_line, 11);
        sViewsWithIds.put(R.id.tv_select_input_line, 12);
        sViewsWithIds.put(R.id.rl_add_favorite, 13);
        sViewsWithIds.put(R.id.add_favorite, 14);
        sViewsWithIds.put(R.id.rl_device_debug, 15);
        sViewsWithIds.put(R.id.device_debug, 16);
        sViewsWithIds.put(R.id.rl_select_plus, 17);
        sViewsWithIds.put(R.id.iv_select_plus, 18);
        sViewsWithIds.put(R.id.tv_select_plus, 19);
        sViewsWithIds.put(R.id.speaker_detail_settings, 20);
    }
    // flags of pending rebinds
    private long mDirtyFlags = -1L;

    public FootDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root plus the twenty listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FootDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices must match sViewsWithIds. For example, lyDeviceSwitch is slot 1, and the
        // root LinearLayout in slot 0 becomes speakerDetailFoot.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[3]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[12]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[19]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the root's binding tag once mapped; setRootTag then ties the root view to this
        // binding.
        this.speakerDetailFoot.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1. This call resets it to 0x1 and schedules a pass that clears
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used here; it just marks a pass as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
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
        // Nothing observable is registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to compute or apply. Clearing the flags makes hasPendingBindings
            // report false afterwards.
            mDirtyFlags = 0;
        }
    }
}
