/*
 * Fills ItemSwitchDevice4ListManagerBinding's nine view fields from a layout rooted in a
 * LinearLayout that declares no bindable variables. mapBindings finds each child view by id and
 * puts it in a ten-slot array. The constructor then passes slots 1 to 9 to the parent in the
 * parent's parameter order and marks the binding dirty. Later passes only clear that flag, so
 * every change to a view has to be made directly through the fields.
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

public class ItemSwitchDevice4ListManagerBindingImpl extends ItemSwitchDevice4ListManagerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The ids below take slots 1 to 9 in the order listed; slot 0 is the root, which is why
    // mapBindings is asked for 10 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.selected, 1);
    sViewsWithIds.put(R.id.color, 2);
    sViewsWithIds.put(R.id.deviceName, 3);
    sViewsWithIds.put(R.id.selectColor, 4);
    sViewsWithIds.put(R.id.progress, 5);
    sViewsWithIds.put(R.id.switchBtn, 6);
    sViewsWithIds.put(R.id.currentDevice, 7);
    sViewsWithIds.put(R.id.delete, 8);
    sViewsWithIds.put(R.id.line, 9);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ItemSwitchDevice4ListManagerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemSwitchDevice4ListManagerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (com.zalrivik.v3.widget.MarqueeTextView) bindings[3]
        , (android.view.View) bindings[9]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (com.zalrivik.v3.widget.MarqueeTextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting this single bit only makes hasPendingBindings report true until executeBindings
      // resets it; no view is written.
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
    // Accepts every id and keeps nothing, because this layout has no variables.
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
