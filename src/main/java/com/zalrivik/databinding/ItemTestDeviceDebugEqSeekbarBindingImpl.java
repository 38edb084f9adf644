/*
 * Wires the item_test_device_debug_eq_seekbar views into ItemTestDeviceDebugEqSeekbarBinding
 * without binding any data. The constructor collects nine slots through mapBindings and the id
 * table, passes the views to the base class and invalidates once. executeBindings does nothing
 * beyond zeroing the dirty flags, so any view content must be set by callers through the public
 * fields.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ItemTestDeviceDebugEqSeekbarBindingImpl extends ItemTestDeviceDebugEqSeekbarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These ids fill slots 1 to 8 and the root takes slot 0, hence the 9 passed to mapBindings.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.checkBox, 2);
    sViewsWithIds.put(R.id.minus, 3);
    sViewsWithIds.put(R.id.low, 4);
    sViewsWithIds.put(R.id.mid, 5);
    sViewsWithIds.put(R.id.max, 6);
    sViewsWithIds.put(R.id.progressBar, 7);
    sViewsWithIds.put(R.id.plus, 8);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1;

  public ItemTestDeviceDebugEqSeekbarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ItemTestDeviceDebugEqSeekbarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts pair slot numbers with base-constructor parameters in a different order, for
    // example slot 7 becomes the SeekBar progressBar and slot 1 title. The layout and base class
    // must agree on both sides.
    super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[2], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[8], (android.widget.SeekBar) bindings[7], (android.widget.TextView) bindings[1]);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's binding tag after mapping.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist for this layout; the call returns true without storing the value.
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
      // The only work of the pass is clearing the flags, which ends the pending state reported by
      // hasPendingBindings.
      mDirtyFlags = 0;
    }
  }
}
