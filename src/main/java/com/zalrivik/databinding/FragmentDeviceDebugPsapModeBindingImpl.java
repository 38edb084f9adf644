/*
 * Builds the concrete PSAP mode binding by walking the inflated view tree once and handing every
 * view to the superclass fields. A static id table fixes each view's slot. mapBindings fills a
 * 36-element array from it, with the ConstraintLayout root at slot 0. The constructor casts each
 * slot to its expected widget type, tags the root with this binding and schedules a first rebind.
 * The dirty-flag methods share one long under this object's lock, and executeBindings does nothing
 * beyond clearing it.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivik.R;

public class FragmentDeviceDebugPsapModeBindingImpl extends FragmentDeviceDebugPsapModeBinding {

    /**
     * Null means mapBindings looks for no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 35 in the order the ids are listed, leaving 0 for the root.
        // For example, slider_volume is 34, and that slot becomes the sliderVolume SeekBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_mode_detail, 1);
        sViewsWithIds.put(R.id.text_view_mode_index, 2);
        sViewsWithIds.put(R.id.btn_minus_mode_index, 3);
        sViewsWithIds.put(R.id.text_view_mode_index_val, 4);
        sViewsWithIds.put(R.id.slider_mode_index, 5);
        sViewsWithIds.put(R.id.btn_plus_mode_index, 6);
        sViewsWithIds.put(R.id.mfa, 7);
        sViewsWithIds.put(R.id.mfa_left_switch, 8);
        sViewsWithIds.put(R.id.mfa_right_switch, 9);
        sViewsWithIds.put(R.id.low_cut_filter, 10);
        sViewsWithIds.put(R.id.low_cut_filter_left_switch, 11);
        sViewsWithIds.put(R.id.low_cut_filter_right_switch, 12);
        sViewsWithIds.put(R.id.nr_switch, 13);
        sViewsWithIds.put(R.id.text_view_nr_level, 14);
        sViewsWithIds.put(R.id.ll_nr_level, 15);
        sViewsWithIds.put(R.id.btn_minus_nr_level, 16);
        sViewsWithIds.put(R.id.text_view_nr_level_val, 17);
        sViewsWithIds.put(R.id.slider_nr_level, 18);
        sViewsWithIds.put(R.id.btn_plus_nr_level, 19);
        sViewsWithIds.put(R.id.beamforming_switch, 20);
        sViewsWithIds.put(R.id.ll_buttons, 21);
        sViewsWithIds.put(R.id.btn_psap_mode_normal, 22);
        sViewsWithIds.put(R.id.btn_psap_mode_traffic, 23);
        sViewsWithIds.put(R.id.btn_psap_mode_dinning, 24);
        sViewsWithIds.put(R.id.ll_level, 25);
        sViewsWithIds.put(R.id.text_view_level, 26);
        sViewsWithIds.put(R.id.btn_minus_level, 27);
        sViewsWithIds.put(R.id.text_view_level_val, 28);
        sViewsWithIds.put(R.id.slider_level_index, 29);
        sViewsWithIds.put(R.id.btn_plus_level, 30);
        sViewsWithIds.put(R.id.text_view_volume, 31);
        sViewsWithIds.put(R.id.btn_minus_volume, 32);
        sViewsWithIds.put(R.id.text_view_volume_val, 33);
        sViewsWithIds.put(R.id.slider_volume, 34);
        sViewsWithIds.put(R.id.btn_plus_volume, 35);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDeviceDebugPsapModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 covers the 35 mapped ids plus the root. An id missing from the inflated tree leaves
        // its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceDebugPsapModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, so slots are read out of
        // sequence: bindings[20] (beamforming_switch) comes first, then bindings[27]. A cast fails
        // with ClassCastException if the layout uses another widget type for that id.
        super(bindingComponent, root, 0
            , (com.kyleduo.switchbutton.SwitchButton) bindings[20]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[11]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[8]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[9]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[13]
            , (android.widget.SeekBar) bindings[29]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.SeekBar) bindings[34]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            );
        // The root is the only view kept privately. It is not exposed as a public field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapping.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Starts with a pending rebind, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since there are no variables with their own bits.
                mDirtyFlags = 0x1L;
        }
        // requestRebind defers executeBindings to a later pass instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value of any kind means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored from either argument, and the method returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags completes the rebind, since no view properties are computed
            // here.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no observable change can trigger a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
