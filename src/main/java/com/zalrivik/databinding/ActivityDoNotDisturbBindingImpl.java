/*
 * Implements the Do Not Disturb binding, whose root LinearLayout holds an included
 * toolbar_black_with_back_bird layout with its own binding. The constructor builds the view slots,
 * registers the toolbar binding as contained and marks everything dirty. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the toolbar binding,
 * so both rebind and report pending work together. The screen itself has no variables, so its own
 * rebind only clears the flag.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalrivik.R;

public class ActivityDoNotDisturbBindingImpl extends ActivityDoNotDisturbBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // 5 slots: 0 for the root, 1 for the included toolbar, 2 to 4 for the ids below; the include
    // is recorded at index 0 because the root is its parent.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
            new String[] {"toolbar_black_with_back_bird"},
            new int[] {1},
            new int[] {com.zalrivik.R.layout.toolbar_black_with_back_bird});
  }
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sbDisturb, 2);
    sViewsWithIds.put(R.id.doNotDisturbPeriodContainer, 3);
    sViewsWithIds.put(R.id.tvDoNotDisturbPeriod, 4);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @Nullable
  private final com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding mboundView01;

  public ActivityDoNotDisturbBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The slot count 5 must equal the IncludedLayouts size so the included binding and the id
    // views fit in one array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityDoNotDisturbBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (com.kyleduo.switchbutton.SwitchButton) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    // Slot 1 holds the toolbar's binding object, not a view, because it was declared as an
    // include.
    this.mboundView01 = (com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) bindings[1];
    // Registers the toolbar binding as contained by this one, so the toolbar's rebind requests go
    // through this binding.
    setContainedBinding(this.mboundView01);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Also invalidates the toolbar binding, so both bind on the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Invalidating the toolbar here keeps it in step when this screen is fully rebound.
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included toolbar counts as pending work for this screen.
    if (mboundView01.hasPendingBindings()) {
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so that LiveData observed by the toolbar binding also follows this
    // screen's lifecycle.
    mboundView01.setLifecycleOwner(lifecycleOwner);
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
    // Runs the toolbar's bindings after clearing this screen's flag, so one executePendingBindings
    // call updates both.
    executeBindingsOn(mboundView01);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
