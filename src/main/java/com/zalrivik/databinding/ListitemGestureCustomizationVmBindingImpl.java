/*
 * Locates the gesture item's views and tracks whether a binding pass is pending, though that pass
 * sets nothing. mapBindings fills a ten-slot array from the root, with the ConstraintLayout root
 * at slot 0 and the nine views that have ids at slots 1 to 9. The private constructor casts those
 * slots into the parent's fields and keeps the root privately. It then clears the root's layout
 * tag, stores this binding on the root and schedules a first pass.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ListitemGestureCustomizationVmBindingImpl extends ListitemGestureCustomizationVmBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id gets the slot its view lands in. The count passed to mapBindings must be one more
    // than the largest slot, here 9 + 1 = 10.
    sViewsWithIds.put(R.id.llTextContainer, 1);
    sViewsWithIds.put(R.id.ll_temp, 2);
    sViewsWithIds.put(R.id.layoutClickTip, 3);
    sViewsWithIds.put(R.id.gesture_name, 4);
    sViewsWithIds.put(R.id.iv_gesture_question, 5);
    sViewsWithIds.put(R.id.gesture_desc, 6);
    sViewsWithIds.put(R.id.ivCheck_1st, 7);
    sViewsWithIds.put(R.id.ivCheck_2nd, 8);
    sViewsWithIds.put(R.id.v_bottom_line, 9);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ListitemGestureCustomizationVmBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ListitemGestureCustomizationVmBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots are reordered to match the parent's parameters. gestureDesc comes from slot 6 and
    // gestureName from slot 4, while the three containers arrive in reverse slot order 3, 2, 1.
    super(bindingComponent, root, 0
        , (com.zalrivik.v3.widget.LibTextView) bindings[6]
        , (com.zalrivik.v3.widget.MarqueeTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.view.View) bindings[9]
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
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
