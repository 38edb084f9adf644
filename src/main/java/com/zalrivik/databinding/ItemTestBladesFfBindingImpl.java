/*
 * Maps the item_test_blades_ff views into the fields of ItemTestBladesFfBinding and binds no data
 * to them. The constructor fills a nine-slot array from the id table, hands the views to the base
 * class and invalidates. executeBindings only clears the dirty flags, so no view text changes
 * here. setVariable returns true for every id and stores nothing.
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

public class ItemTestBladesFfBindingImpl extends ItemTestBladesFfBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 8 come from these ids; slot 0 is the root, so mapBindings needs 9 slots.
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
   * All bits stay set until the constructor's invalidateAll replaces them with 0x1.
   */
  private long mDirtyFlags = -1;

  public ItemTestBladesFfBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ItemTestBladesFfBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Indices follow the id table while the argument order follows the base constructor, so slot 2
    // becomes checkBox and slot 7 progressBar. Changing either side means rechecking every cast.
    super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[2], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[8], (android.widget.ProgressBar) bindings[7], (android.widget.TextView) bindings[1]);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's binding tag once mapBindings has found it.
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
    // This layout declares no variables, so the id and value are not used.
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
      // Resetting the flags is the whole pass, so hasPendingBindings reports false after the first
      // run.
      mDirtyFlags = 0;
    }
  }
}
