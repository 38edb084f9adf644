/*
 * Implements the EQ debug binding by locating the layout's views once and tracking one dirty flag.
 * The static sViewsWithIds table maps view ids to slots in the array that mapBindings fills. The
 * private constructor casts those slots into the superclass fields, so a slot number changed in
 * one place must be changed in the other. The layout has no variables or observed fields, so
 * executeBindings only clears the flag.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ActivityDeviceDebugEqBindingImpl extends ActivityDeviceDebugEqBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout and the ids take slots 1 to 7, which is why the constructor asks
    // mapBindings for 8 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkBox, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.buttonNormal, 3);
    sViewsWithIds.put(R.id.buttonBass, 4);
    sViewsWithIds.put(R.id.buttonTreble, 5);
    sViewsWithIds.put(R.id.currentVersion, 6);
    sViewsWithIds.put(R.id.mask, 7);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityDeviceDebugEqBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and returns the found views indexed by slot; it runs inside the
    // this(...) call because no statement may come before it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityDeviceDebugEqBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since nothing here is observed; for example, bindings[4] becomes
    // buttonBass because R.id.buttonBass maps to slot 4.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[5]
        , (android.widget.CheckBox) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.FrameLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on root, so a later lookup of the binding for root finds this instance.
    setRootTag(root);
    // The field initializer has already set every flag bit; invalidateAll narrows them to 0x1 and
    // schedules the first rebind.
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
    // The layout declares no variables, so the value is ignored and true is returned for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing under the same lock that invalidateAll uses makes hasPendingBindings return false
    // until the next invalidateAll.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
