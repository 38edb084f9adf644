/*
 * Concrete binding for activity_selected_audiogram, whose root is a LinearLayout. Six view IDs map
 * to slots in a static table, mapBindings fills the slots from the tree, and the constructor
 * forwards them to the parent's fields. There are no variables or expressions, so only a
 * pending-rebind flag is kept.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ActivitySelectedAudiogramBindingImpl extends ActivitySelectedAudiogramBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits are set initially, so the binding reports pending work until the first
     * executeBindings, even before invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 0 is the root, so the IDs take slots 1 to 6, and 7 slots are mapped.
        sparseIntArray.put(R.id.text, 1);
        sViewsWithIds.put(R.id.radioGroup, 2);
        sViewsWithIds.put(R.id.radioButton1, 3);
        sViewsWithIds.put(R.id.radioButton2, 4);
        sViewsWithIds.put(R.id.radioButton3, 5);
        sViewsWithIds.put(R.id.btnSave, 6);
    }

    public ActivitySelectedAudiogramBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ActivitySelectedAudiogramBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 6 (btnSave) is passed first and slot 1 (text) last, matching the parent's
        // alphabetical parameters. Each cast must equal the view's type in the layout.
        super(bindingComponent, view, 0, (Button)bindings[6], (RadioButton)bindings[3], (RadioButton)bindings[4], (RadioButton)bindings[5], (RadioGroup)bindings[2], (TextView)bindings[1]);
        LinearLayout linearLayout = (LinearLayout)bindings[0];
        this.mboundView0 = linearLayout;
        // Clears the root's inflation tag, then tags the root with this binding and schedules the
        // first pass.
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock that executeBindings also holds, and requestRebind follows
            // outside it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared for this layout, so any id is accepted, nothing is stored, and
        // true is returned.
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the entire pass, because nothing is bound to a variable.
            this.mDirtyFlags = 0L;
            return;
        }
    }
}
