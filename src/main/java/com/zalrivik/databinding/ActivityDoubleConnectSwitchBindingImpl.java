/*
 * Implements the double-connection switch binding, whose root LinearLayout contains an included
 * toolbar_black_with_back_bird layout. The constructor places the root, the toolbar binding and
 * four id views into six slots, marks the toolbar as contained and requests the first rebind.
 * Invalidation, pending checks, lifecycle owner and rebinds all pass on to the toolbar binding, so
 * it is kept in step with the screen. This screen binds no variables of its own, so its rebind
 * only resets its dirty flag.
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

public class ActivityDoubleConnectSwitchBindingImpl extends ActivityDoubleConnectSwitchBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // 6 slots: 0 for the root, 1 for the toolbar include, 2 to 5 for the ids below; the include
    // sits at index 0, meaning directly under the root.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
            new String[] {"toolbar_black_with_back_bird"},
            new int[] {1},
            new int[] {com.zalrivik.R.layout.toolbar_black_with_back_bird});
  }
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.two_connection_container, 2);
    sViewsWithIds.put(R.id.textSwitch, 3);
    sViewsWithIds.put(R.id.sb_two_connection, 4);
    sViewsWithIds.put(R.id.connectedDes, 5);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @Nullable
  private final com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding mboundView01;

  public ActivityDoubleConnectSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 must match the IncludedLayouts size above so that every slot index fits the array
    // mapBindings returns.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityDoubleConnectSwitchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Cast order follows the superclass parameters, so slot 5 comes first as connectedDes and slot
    // 2 comes last as twoConnectionContainer.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (com.kyleduo.switchbutton.SwitchButton) bindings[4]
        , (com.zalrivik.v3.widget.MarqueeTextView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        );
    // Slot 1 holds the toolbar binding object, not a view, because it was declared as an include.
    this.mboundView01 = (com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) bindings[1];
    // After this call, rebind requests from the toolbar binding go through this binding.
    setContainedBinding(this.mboundView01);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer set every bit; it reduces the flags to 0x1 and invalidates
    // the toolbar too.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Keeps the toolbar dirty alongside this screen, so one rebind refreshes both.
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
    // Checked after this binding's own flag; a pending toolbar alone is enough to return true.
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
    // The toolbar binding gets the same owner, so any LiveData it observes stops with this
    // screen's lifecycle.
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared under the lock before the toolbar runs, so an invalidateAll arriving
    // during that run still leaves work pending.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Executes the toolbar's pending bindings as part of this screen's rebind.
    executeBindingsOn(mboundView01);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
