/*
 * Binds a detail screen's view tree to typed view fields and hands binding work to one nested
 * foot_detail_fragment binding. The static tables map view ids to slots in a 33-entry array that
 * mapBindings fills from the root view. The private constructor passes those slots to the
 * superclass, then makes itself the container of the nested binding. The dirty state in
 * mDirtyFlags is read and written under a lock on the instance, and it drives invalidateAll,
 * hasPendingBindings and executeBindings. Each of those methods also calls into the nested binding
 * so the two stay in step. The view model is only stored, and no view reads it here.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalrivik.R;

public class FragmentHaMainDetailBindingImpl extends FragmentHaMainDetailBinding  {

    /**
     * Records that slot 0, the root ConstraintLayout, holds an included foot_detail_fragment
     * layout at slot 2. The constructor later casts bindings[2] to FootDetailFragmentBinding for
     * that include.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. For example, R.id.ag_volume_minus maps
     * to 13, and the constructor casts slot 13 to the ImageView it passes first. Slots 0 to 2 are
     * not listed because they are the root, controlSwitchLayout and the include, which are located
     * without an id entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 33 must be one more than the highest slot used, which is 32 for newVersion. It must
        // also match the count the public constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(0, 
            new String[] {"foot_detail_fragment"},
            new int[] {2},
            new int[] {R.layout.foot_detail_fragment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_icons, 3);
        sViewsWithIds.put(R.id.speaker_detail_firmware_update, 4);
        sViewsWithIds.put(R.id.ivCheckBattery, 5);
        sViewsWithIds.put(R.id.control_center_container, 6);
        sViewsWithIds.put(R.id.anc_control_container, 7);
        sViewsWithIds.put(R.id.anc_city, 8);
        sViewsWithIds.put(R.id.tipLayout, 9);
        sViewsWithIds.put(R.id.tipTxt, 10);
        sViewsWithIds.put(R.id.modeMusic, 11);
        sViewsWithIds.put(R.id.volumeLayout, 12);
        sViewsWithIds.put(R.id.ag_volume_minus, 13);
        sViewsWithIds.put(R.id.volumeValue, 14);
        sViewsWithIds.put(R.id.ag_volume_plus, 15);
        sViewsWithIds.put(R.id.text1, 16);
        sViewsWithIds.put(R.id.ancLayout, 17);
        sViewsWithIds.put(R.id.textDb, 18);
        sViewsWithIds.put(R.id.callLayout, 19);
        sViewsWithIds.put(R.id.callBg, 20);
        sViewsWithIds.put(R.id.callImg, 21);
        sViewsWithIds.put(R.id.debugInfo, 22);
        sViewsWithIds.put(R.id.debugInEarInfo, 23);
        sViewsWithIds.put(R.id.anc_title, 24);
        sViewsWithIds.put(R.id.talk_through_container, 25);
        sViewsWithIds.put(R.id.thirdSwitchSeekBarContainer, 26);
        sViewsWithIds.put(R.id.ivThirdSwitchBg, 27);
        sViewsWithIds.put(R.id.thirdSwitchSeekBar, 28);
        sViewsWithIds.put(R.id.feedBack1, 29);
        sViewsWithIds.put(R.id.feedBack2, 30);
        sViewsWithIds.put(R.id.tvTestWearStatus, 31);
        sViewsWithIds.put(R.id.newVersion, 32);
    }

    /**
     * mapBindings walks the views under root and returns an Object[33] whose slots line up with
     * the two static tables. The public constructor then delegates to the private one with that
     * array.
     */
    public FragmentHaMainDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, not slot order. The leading 1 is the local
     * field count, covering the single observed nested binding that onFieldChange handles as field
     * 0.
     */
    private FragmentHaMainDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[20]
            , (com.zalrivik.v3.widget.GifView) bindings[21]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[30]
            , (com.zalrivik.databinding.FootDetailFragmentBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (com.zalrivik.v3.widget.ThirdSwitchSeekBar2G) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            );
        // The two views located by tag rather than by id have that tag reset to null once they are
        // mapped.
        this.controlSwitchLayout.setTag(null);
        // Makes this binding the container of the nested one, which executeBindings later drives
        // through executeBindingsOn.
        setContainedBinding(this.includeFootDetailFragment);
        this.mainBackground.setTag(null);
        // Tags the root view with this binding, so later lookups on the same view find this
        // instance instead of mapping the tree again.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so the nested binding gets bound
        // even if no variable is ever set.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4 instead of OR-ing into them, so any earlier bits are dropped.
     * It then invalidates the nested binding and asks for a rebind.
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
     * Returns true when this binding's own flags are non-zero, otherwise defers to the nested
     * binding. Only the read of mDirtyFlags happens under the lock, so the nested check runs
     * outside it.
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
     * Any id other than 28 returns false, which lets a caller setting variables by id learn that
     * this layout has no such variable. A value of the wrong type under id 28 fails the cast with
     * ClassCastException.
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
     * Only stores the reference: it sets no dirty bit, requests no rebind, and executeBindings
     * never reads it, so setting it changes no view.
     */
    public void setViewModel(@Nullable com.zalrivik.v3.fragments.HADetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Passes the same owner to the nested binding so both bindings follow one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeFootDetailFragment.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the nested binding. Any other id returns false, meaning no rebind is
     * needed.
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
     * When fieldId is 0, this sets bit 0x1 and returns true, which asks for a rebind. Any other
     * fieldId returns false and leaves the flags untouched.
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
     * Clears the flags under the lock before doing any work, so a change that arrives during the
     * pass sets a fresh bit. The only work in the pass is running the nested binding's pending
     * bindings.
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
