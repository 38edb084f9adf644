/*
 * Binds the fragment_had_main_detail view tree to the typed fields of its superclass and drives
 * one nested foot_detail_fragment binding. The static tables place every view in a 25-entry array
 * that mapBindings fills. The root RelativeLayout at slot 0 and the ConstraintLayout at slot 1,
 * which holds the include, have no superclass field, so they are kept in two private fields.
 * Lifecycle, invalidation, pending checks and executeBindings each also act on the nested binding.
 * The view model is stored without marking anything dirty.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalrivik.R;

public class FragmentHadMainDetailBindingImpl extends FragmentHadMainDetailBinding  {

    /**
     * Slot 1, the ConstraintLayout under the root, contains the foot_detail_fragment include at
     * slot 2. This matches the constructor's cast of bindings[2].
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table for slots 3 to 24. For example, R.id.tv_city maps to slot 7, which the
     * constructor casts to MarqueeTextView and stores as tvCity.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 25 is one more than the highest slot, which is 24 for thirdSwitchSeekBar, and it
        // matches the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(1, 
            new String[] {"foot_detail_fragment"},
            new int[] {2},
            new int[] {R.layout.foot_detail_fragment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_icons, 3);
        sViewsWithIds.put(R.id.anc_music_switch, 4);
        sViewsWithIds.put(R.id.ivVS, 5);
        sViewsWithIds.put(R.id.speaker_detail_firmware_update, 6);
        sViewsWithIds.put(R.id.tv_city, 7);
        sViewsWithIds.put(R.id.ivCheckBattery, 8);
        sViewsWithIds.put(R.id.ll_save_container, 9);
        sViewsWithIds.put(R.id.ivSaveConfig, 10);
        sViewsWithIds.put(R.id.tvSaveConfig, 11);
        sViewsWithIds.put(R.id.control_center_container, 12);
        sViewsWithIds.put(R.id.anc_control_container, 13);
        sViewsWithIds.put(R.id.anc_city, 14);
        sViewsWithIds.put(R.id.volumeLayout, 15);
        sViewsWithIds.put(R.id.ag_volume_minus, 16);
        sViewsWithIds.put(R.id.volumeValue, 17);
        sViewsWithIds.put(R.id.ag_volume_plus, 18);
        sViewsWithIds.put(R.id.anc_title, 19);
        sViewsWithIds.put(R.id.control_switch_layout, 20);
        sViewsWithIds.put(R.id.talk_through_container, 21);
        sViewsWithIds.put(R.id.thirdSwitchSeekBarContainer, 22);
        sViewsWithIds.put(R.id.ivThirdSwitchBg, 23);
        sViewsWithIds.put(R.id.thirdSwitchSeekBar, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1 holds the parent of the include. Like mboundView0 it has no public field, and in the
     * code here it is used only to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * mapBindings walks the tree under root and returns the 25-slot array that the private
     * constructor unpacks.
     */
    public FragmentHadMainDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The leading 1 is the local field count for the nested binding. Arguments follow the
     * superclass parameter order rather than slot order, so for example bindings[16] becomes
     * agVolumeMinus.
     */
    private FragmentHadMainDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[20]
            , (com.zalrivik.databinding.FootDetailFragmentBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.zalrivik.v3.widget.ThirdSwitchSeekBar2G) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            );
        // Makes this binding the container of the nested one, which executeBindings later drives
        // through executeBindingsOn.
        setContainedBinding(this.includeFootDetailFragment);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root and its child are located by tag rather than by id, so each tag is reset to
        // null once the view is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root view with this binding so lookups on the same view return this instance.
        setRootTag(root);
        // Schedules the first pass even before a view model is set, so the nested binding gets
        // bound.
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x4 instead of OR-ing into them, then invalidates the nested binding
     * and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        includeFootDetailFragment.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true for own non-zero flags first; only when those are clear does it ask the nested
     * binding. The lock guards only the flag read.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeFootDetailFragment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 28 is accepted; every other id returns false and leaves the binding unchanged. A
     * value of the wrong type under id 28 fails with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 28 is the id of the viewModel variable
        if (28 == variableId) {
            setViewModel((com.zalrivik.v3.fragments.HADetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference without setting a dirty bit. executeBindings never reads mViewModel, so
     * no view changes as a result.
     */
    public void setViewModel(@Nullable com.zalrivik.v3.fragments.HADetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Keeps the nested binding on the same lifecycle owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeFootDetailFragment.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the nested binding, can report a change; every other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeFootDetailFragment((com.zalrivik.databinding.FootDetailFragmentBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 sets bit 0x1 and returns true to ask for a rebind. Any other fieldId returns
     * false and leaves the flags alone.
     */
    private boolean onChangeIncludeFootDetailFragment(com.zalrivik.databinding.FootDetailFragmentBinding IncludeFootDetailFragment, int fieldId) {
        // 0 means every field of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock before the pass, so changes that arrive during it set new
     * bits. The pass itself only runs the nested binding's pending work.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeFootDetailFragment);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
