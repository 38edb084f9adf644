/*
 * Concrete binding for activity_audio_cue_audition that also owns the binding of an included
 * toolbar layout. sIncludes tells mapBindings to put the toolbar's own binding in slot 1 instead
 * of a raw view, and the constructor registers that binding as a contained one. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the child after
 * handling this binding's own state, so the toolbar rebinds whenever the screen does.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ActivityAudioCueAuditionBindingImpl extends ActivityAudioCueAuditionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 6 matches the bindings array: the root in slot 0, the include in slot 1 and four
        // views with ids in slots 2 to 5. setIncludes is keyed by index 0, the root's slot,
        // because the include sits directly under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_black_with_back_bird"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_black_with_back_bird});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.layoutItemCue, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.useCurrentCue, 5);
    }
    // views
    @Nullable
    private final com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding mboundView0;
    /**
     * The root LinearLayout has no id, so it is kept here rather than in a public field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityAudioCueAuditionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAudioCueAuditionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        // Slot 1 holds a binding object rather than a view, because sIncludes marked it as an
        // include.
        this.mboundView0 = (com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) bindings[1];
        // Registering the child links it to this binding, so the child's rebind requests are
        // driven through this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full rebind of this screen also refreshes the
        // toolbar.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, even when this binding's own flag is
        // 0.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The child gets the same owner, so both bindings follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the child's pending bindings, so the toolbar updates within this
        // same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
