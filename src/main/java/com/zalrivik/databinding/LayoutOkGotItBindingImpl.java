/*
 * Maps the layout_ok_got_it views into LayoutOkGotItBinding and binds no data. mapBindings fills
 * two slots: the root RelativeLayout in slot 0 and tvBottom in slot 1 from the id table. Unlike
 * the row bindings, the root is held only as the base field pairNewProduct, with no separate root
 * field. executeBindings just clears the dirty flags.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class LayoutOkGotItBindingImpl extends LayoutOkGotItBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only tvBottom needs an id entry; the root is always slot 0, so mapBindings gets 2 slots.
    sViewsWithIds.put(R.id.tvBottom, 1);
  }

  /**
   * All bits stay set until invalidateAll in the constructor narrows it to 0x1.
   */
  private long mDirtyFlags = -1;

  public LayoutOkGotItBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private LayoutOkGotItBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[0], (android.widget.TextView) bindings[1]);
    // pairNewProduct is the root view, so clearing its tag clears the root's binding tag.
    this.pairNewProduct.setTag(null);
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
    // The layout declares no variables; any id gets true and the value is dropped.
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
      // Clearing the flags is all the pass does, ending the pending state.
      mDirtyFlags = 0;
    }
  }
}
