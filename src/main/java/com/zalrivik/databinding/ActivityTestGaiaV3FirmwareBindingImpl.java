/*
 * Finds the six views of activity_test_gaia_v3_firmware by resource id, with the root
 * ConstraintLayout in slot 0, and hands them to the superclass. The layout has no includes,
 * variables or observed fields. A single dirty flag, set in the constructor and cleared by
 * executeBindings, is all the state this binding keeps.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ActivityTestGaiaV3FirmwareBindingImpl extends ActivityTestGaiaV3FirmwareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are unique and run 1 to 6; they must stay below the slot count given to
        // mapBindings.
        sViewsWithIds.put(R.id.editTextCommandIDGet, 1);
        sViewsWithIds.put(R.id.buttonSet, 2);
        sViewsWithIds.put(R.id.buttonGet, 3);
        sViewsWithIds.put(R.id.editTextCommondValueSet, 4);
        sViewsWithIds.put(R.id.editTextCommandIDSet, 5);
        sViewsWithIds.put(R.id.textView8, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * All bits are set until the constructor's invalidateAll sets the flag to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityTestGaiaV3FirmwareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots = root + six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTestGaiaV3FirmwareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Mapping to fields: slot 3 to buttonGet, slot 2 to buttonSet, slot 1 to
        // editTextCommandIDGet, slot 5 to editTextCommandIDSet, slot 4 to editTextCommondValueSet
        // and slot 6 to textView8.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (EditText) bindings[1]
            , (EditText) bindings[5]
            , (EditText) bindings[4]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so a rebind is queued only once every field is in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to set; the argument is ignored and true is returned for every
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending state under the lock; nothing else needs to be written to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
