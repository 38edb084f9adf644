/*
 * Fills ItemSwitchBinding's view fields for item_switch, whose layout declares no bindable
 * variables. The constructor finds the root and the three views by id, places them in a four-slot
 * array and then marks the binding dirty. executeBindings has nothing to write and only clears
 * that flag, so a rebind leaves every view as it was.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ItemSwitchBindingImpl extends ItemSwitchBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These numbers index the array from mapBindings: title is 1, des is 2 and the switch is 3,
    // while 0 is the root RelativeLayout.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.des, 2);
    sViewsWithIds.put(R.id.switch_button, 3);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ItemSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent's parameter order is des, switchButton, title, so the slots go in as 2, 3, 1
    // rather than in ascending order.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (com.kyleduo.switchbutton.SwitchButton) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit used here; it keeps hasPendingBindings true until the next pass clears
      // it.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and stores nothing.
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
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
