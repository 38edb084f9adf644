/*
 * Implements the PSAP debug binding: the constructor finds the root LinearLayout and five child
 * views by slot and hands them to the superclass. A single dirty flag records whether a rebind is
 * pending. With no variables and no observed fields, a rebind only resets that flag.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ActivityDeviceDebugPsapBindingImpl extends ActivityDeviceDebugPsapBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ids take slots 1 to 5 and the root takes slot 0, giving the 6 slots requested in the
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_container, 1);
    sViewsWithIds.put(R.id.buttonHLC, 2);
    sViewsWithIds.put(R.id.buttonMode, 3);
    sViewsWithIds.put(R.id.buttonUserEQ, 4);
    sViewsWithIds.put(R.id.buttonQuickTest, 5);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityDeviceDebugPsapBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The found views come back in an array indexed by the slot numbers above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityDeviceDebugPsapBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the superclass parameter order, not slot order; for example,
    // buttonQuickTest is slot 5 but the third button argument, and buttonUserEQ is slot 4 but the
    // fourth.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[4]
        , (android.widget.FrameLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags root with this binding so later lookups for that view return this instance.
    setRootTag(root);
    // Narrows the all-ones initial flags to 0x1 and requests the first rebind.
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
    // There is no variable to set; every id is reported as set and the value is dropped.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Taken under the lock shared with invalidateAll and hasPendingBindings, so a flag set
    // concurrently is not lost between check and reset.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
