/*
 * Implements the fragment_lbt binding, which has no variables or expressions. The only work is
 * collecting views into a 9-slot array and passing them to the parent by position. The root
 * LinearLayout is in slot 0 and the eight listed ids are in slots 1 to 8. executeBindings does
 * nothing except clear the dirty flags, so one pass after construction leaves nothing pending.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class FragmentLbtBindingImpl extends FragmentLbtBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each slot must match a cast in the private constructor. For example, btnGetAll is slot 7,
    // the first view argument, and tv_All is slot 8, the fifth.
    sViewsWithIds.put(R.id.btnGetSn, 1);
    sViewsWithIds.put(R.id.tv_SerialNumber, 2);
    sViewsWithIds.put(R.id.btnGetColor, 3);
    sViewsWithIds.put(R.id.tv_Color, 4);
    sViewsWithIds.put(R.id.btnGetVersion, 5);
    sViewsWithIds.put(R.id.tv_Version, 6);
    sViewsWithIds.put(R.id.btnGetAll, 7);
    sViewsWithIds.put(R.id.tv_All, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentLbtBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: the root in slot 0 plus the eight ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentLbtBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 matches onFieldChange, which always returns false.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Only the root's tag is cleared; the other views were found by id.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this class uses. Setting it makes hasPendingBindings true until the
        // next pass.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is set, including the all-ones starting value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    // With no expressions, clearing the flags is all a pass does, and it makes hasPendingBindings
    // return false afterwards.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never request a rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
