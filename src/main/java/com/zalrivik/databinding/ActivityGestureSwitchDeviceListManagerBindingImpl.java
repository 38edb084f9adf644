/*
 * Lets mapBindings walk the inflated tree once and place each view with a known id into a fixed
 * slot. The constructor then casts slots 1 to 23 into the base class fields in that order. Slot 0
 * holds the root LinearLayout. With no variables or observed fields, the only state is a dirty
 * flag that invalidateAll sets to 0x1 and executeBindings clears.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Concrete binding for activity_gesture_switch_device_list_manager. The layout declares no variables, so this
 * class only resolves views and keeps the dirty-flag protocol.
 */
public class ActivityGestureSwitchDeviceListManagerBindingImpl extends ActivityGestureSwitchDeviceListManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Slot numbers follow the base constructor's parameter order. For example, R.id.device_name1
     * goes to slot 9, which the constructor casts to MarqueeTextView and passes as deviceName1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.av1, 1);
        sViewsWithIds.put(R.id.av2, 2);
        sViewsWithIds.put(R.id.av3, 3);
        sViewsWithIds.put(R.id.container_device1, 4);
        sViewsWithIds.put(R.id.container_device2, 5);
        sViewsWithIds.put(R.id.container_device3, 6);
        sViewsWithIds.put(R.id.container_device4, 7);
        sViewsWithIds.put(R.id.device_management, 8);
        sViewsWithIds.put(R.id.device_name1, 9);
        sViewsWithIds.put(R.id.device_name2, 10);
        sViewsWithIds.put(R.id.device_name3, 11);
        sViewsWithIds.put(R.id.device_switch_title_container, 12);
        sViewsWithIds.put(R.id.select_btn2, 13);
        sViewsWithIds.put(R.id.select_btn3, 14);
        sViewsWithIds.put(R.id.selected1, 15);
        sViewsWithIds.put(R.id.selected2, 16);
        sViewsWithIds.put(R.id.selected3, 17);
        sViewsWithIds.put(R.id.text_device_list, 18);
        sViewsWithIds.put(R.id.text_instruction, 19);
        sViewsWithIds.put(R.id.text_instruction_detail, 20);
        sViewsWithIds.put(R.id.tv_is_current_device1, 21);
        sViewsWithIds.put(R.id.tv_is_current_device2, 22);
        sViewsWithIds.put(R.id.tv_is_current_device3, 23);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGestureSwitchDeviceListManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is one root slot plus the 23 mapped ids. It must grow with any id added to
        // sViewsWithIds, or the new slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ActivityGestureSwitchDeviceListManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable slot is reserved, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[9]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[10]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root view; setRootTag then records this binding on the root
        // so later lookups return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x1; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted, even though there is nothing to store.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
