/*
 * Connects the inflated cute-settings layout to typed view references. A static table gives each
 * view id a slot number. The public constructor has the data binding library fill an array from
 * the view tree using that table, and the private constructor hands those slots to the superclass
 * and keeps the root ScrollView. A single dirty-flag long is shared under this object's lock:
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it without
 * touching any view.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivik.R;

public class FragmentCuteSettingsBindingImpl extends FragmentCuteSettingsBinding {

    /**
     * Null tells mapBindings there are no included layouts to bind separately.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the
        // numbers run from 1 to 36. For example, tv_led maps to 20, so bindings[20] is later
        // passed up as a TextView.
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.birdTouchModeLayout, 14);
        sViewsWithIds.put(R.id.autoOffLayout, 15);
        sViewsWithIds.put(R.id.ll_battery_entry_container, 16);
        sViewsWithIds.put(R.id.tx_battery, 17);
        sViewsWithIds.put(R.id.iv_battery_icon, 18);
        sViewsWithIds.put(R.id.ll_led_container, 19);
        sViewsWithIds.put(R.id.tv_led, 20);
        sViewsWithIds.put(R.id.hs_ledbrightness, 21);
        sViewsWithIds.put(R.id.ll_led_off_container, 22);
        sViewsWithIds.put(R.id.led_off_switch, 23);
        sViewsWithIds.put(R.id.beak_switch, 24);
        sViewsWithIds.put(R.id.ll_firmware_container, 25);
        sViewsWithIds.put(R.id.fm_version, 26);
        sViewsWithIds.put(R.id.fm_version_update, 27);
        sViewsWithIds.put(R.id.ll_serial_container, 28);
        sViewsWithIds.put(R.id.tx_serial_num, 29);
        sViewsWithIds.put(R.id.ll_register_product_container, 30);
        sViewsWithIds.put(R.id.tx_register_product, 31);
        sViewsWithIds.put(R.id.ll_activate_service_container, 32);
        sViewsWithIds.put(R.id.tv_activite_service, 33);
        sViewsWithIds.put(R.id.tempIv1, 34);
        sViewsWithIds.put(R.id.ll_factoryReset_container, 35);
        sViewsWithIds.put(R.id.ll_user_guide_container, 36);
    }

    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCuteSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the array size: the 36 mapped ids plus the root at index 0. A slot whose id is not
        // found while walking the tree stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentCuteSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not the slot numbers,
        // which is why bindings[15] comes first. Each cast throws ClassCastException if the layout
        // holds a different view type under that id. The 0 is the number of observable local
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[24]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[27]
            , (com.zalrivik.v3.widget.HorizontalSpinner) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[23]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            );
        // The root has no entry in the id table; mapBindings places it at slot 0.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the plain tag on the root view once mapping has finished with it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set, since there are no variables that need their own flag bits.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it immediately, so the flag
        // stays set until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. Reading under the lock pairs with the locked writes
            // in invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored from variableId or variable, and true is returned for every input.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, because there are no view properties to
            // update. After this, hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passed 0), so no field change ever
        // requests a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
