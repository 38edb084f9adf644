/*
 * Locates the grid item's views and tracks whether a binding pass is pending, though that pass
 * sets nothing. mapBindings fills a twelve-slot array from the root, with the ConstraintLayout
 * root at slot 0 and the eleven views that have ids at slots 1 to 11. The private constructor
 * casts those slots into the parent's fields and keeps the root in a private field. It then clears
 * the root's layout tag, stores this binding on the root and calls invalidateAll for the first
 * pass.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ListitemGridGroup4NearbyBindingImpl extends ListitemGridGroup4NearbyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rl_soundspace, 1);
    // The logos take slots in descending order, from iv_logo5 at 2 down to iv_logo at 6, and in
    // the same way iv_logo_bt2 at 7 comes before iv_logo_bt at 8.
    sViewsWithIds.put(R.id.iv_logo5, 2);
    sViewsWithIds.put(R.id.iv_logo4, 3);
    sViewsWithIds.put(R.id.iv_logo3, 4);
    sViewsWithIds.put(R.id.iv_logo2, 5);
    sViewsWithIds.put(R.id.iv_logo, 6);
    sViewsWithIds.put(R.id.iv_logo_bt2, 7);
    sViewsWithIds.put(R.id.iv_logo_bt, 8);
    sViewsWithIds.put(R.id.tv_link, 9);
    sViewsWithIds.put(R.id.tv_item, 10);
    sViewsWithIds.put(R.id.tv_number, 11);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ListitemGridGroup4NearbyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ListitemGridGroup4NearbyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Because of that order, the first argument, ivLogo, comes from slot 6 and the fifth, ivLogo5,
    // from slot 2, while rlSoundspace comes from slot 1.
    super(bindingComponent, root, 0
        , (com.zalrivik.v3.widget.BlurImageView) bindings[6]
        , (com.zalrivik.v3.widget.BlurImageView) bindings[5]
        , (com.zalrivik.v3.widget.BlurImageView) bindings[4]
        , (com.zalrivik.v3.widget.BlurImageView) bindings[3]
        , (com.zalrivik.v3.widget.BlurImageView) bindings[2]
        , (com.zalrivik.v3.widget.BlurImageView) bindings[8]
        , (com.zalrivik.v3.widget.BlurImageView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.zalrivik.v3.widget.MarqueeTextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
      // Resetting the flags to zero is the whole pass, since no view value is set here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
