/*
 * Builds the concrete binding for the band sound-setting layout by walking the inflated view tree
 * once and passing the views it finds to the abstract parent. A static table maps each view id to
 * a slot in an array of 30 entries, with slot 0 for the scrolling root. The private constructor
 * reads those slots and passes them on in field order. No variables or observed fields exist here,
 * so each rebind only clears a dirty flag.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class FragmentBandSoundSettingBindingImpl extends FragmentBandSoundSettingBinding  {

    /**
     * No included layouts are used, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of the views in the layout and run from 1 to 29 with no
        // gaps. Slot 0 is kept for the root view, which has no entry in the table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_mode_container, 1);
        sViewsWithIds.put(R.id.iv_mode_icon, 2);
        sViewsWithIds.put(R.id.tv_voice_setting, 3);
        sViewsWithIds.put(R.id.tv_voice_mode, 4);
        sViewsWithIds.put(R.id.iv_forward_voice_mode, 5);
        sViewsWithIds.put(R.id.ll_voice_assistant_container, 6);
        sViewsWithIds.put(R.id.tx_voice_assistant_status, 7);
        sViewsWithIds.put(R.id.layout_plus1, 8);
        sViewsWithIds.put(R.id.ll_set_sleep_timer_container, 9);
        sViewsWithIds.put(R.id.tv_sleep_status, 10);
        sViewsWithIds.put(R.id.ll_set_name_container, 11);
        sViewsWithIds.put(R.id.tx_sub_name, 12);
        sViewsWithIds.put(R.id.iv_name_entry_icon, 13);
        sViewsWithIds.put(R.id.ll_battery_entry_container, 14);
        sViewsWithIds.put(R.id.tx_battery, 15);
        sViewsWithIds.put(R.id.iv_battery_icon, 16);
        // For example, the view with id beak_switch lands in slot 17. The constructor casts
        // bindings[17] to SwitchButton and passes it as the first field argument.
        sViewsWithIds.put(R.id.beak_switch, 17);
        sViewsWithIds.put(R.id.ll_firmware_container, 18);
        sViewsWithIds.put(R.id.fm_version, 19);
        sViewsWithIds.put(R.id.fm_version_update, 20);
        sViewsWithIds.put(R.id.ll_serial_container, 21);
        sViewsWithIds.put(R.id.tx_serial_num, 22);
        sViewsWithIds.put(R.id.ll_register_product_container, 23);
        sViewsWithIds.put(R.id.tx_register_product, 24);
        sViewsWithIds.put(R.id.ll_activate_service_container, 25);
        sViewsWithIds.put(R.id.tv_activite_service, 26);
        sViewsWithIds.put(R.id.tempIv1, 27);
        sViewsWithIds.put(R.id.ll_factoryReset_container, 28);
        sViewsWithIds.put(R.id.ll_user_guide_container, 29);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentBandSoundSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 30 must be one more than the highest slot in the table, or the array would be
        // too small for slot 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentBandSoundSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch. Each cast assumes
        // the layout view has exactly that type, and a mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.kyleduo.switchbutton.SwitchButton) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the root's tag removes the marker used while mapping. setRootTag then stores
        // this binding on the root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces one pass through executeBindings so that hasPendingBindings reports false
        // afterwards.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which invalidateAll may write from any thread while the
        // rebind it requests runs later.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The flag starts with all bits set, so a new binding reports pending work until its first
     * executeBindings. invalidateAll narrows the flag to the single bit 0x1, which still counts as
     * pending.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable as accepted without storing it, since this class has no variable
        // fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with a field count of 0 there is nothing observed that could
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; there are no view properties to update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
