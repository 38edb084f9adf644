/*
 * Locates the dialog's views and tracks whether a binding pass is pending, though that pass
 * updates no view. mapBindings fills a six-slot array, with the root RelativeLayout at slot 0 and
 * the five views that have ids at the slots listed below. The private constructor casts them into
 * the parent's fields and keeps the root itself, then clears the root's tag and schedules a pass.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class LbtHlcDialogBindingImpl extends LbtHlcDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The slots mapBindings fills are title 1, container 2, value 3, seek bar 4 and button 5.
    sViewsWithIds.put(R.id.dialog_title, 1);
    sViewsWithIds.put(R.id.dialog, 2);
    sViewsWithIds.put(R.id.dialog_value, 3);
    sViewsWithIds.put(R.id.dialog_seekbar, 4);
    sViewsWithIds.put(R.id.btn_submit, 5);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public LbtHlcDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LbtHlcDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, so slot 5, the submit button, goes first, and
    // slot 1, the title, goes fourth.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.SeekBar) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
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
