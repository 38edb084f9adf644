/*
 * Connects the alert_dialog_icon_4_add_device_yes_no views to the six dialog variables by tracking
 * which variables changed with bits in mDirtyFlags. Each setter stores its value, sets its own
 * bit, notifies property listeners and requests a rebind. executeBindings then takes a snapshot of
 * the bits, clears them under the lock and writes only the views whose bits are set. invalidateAll
 * sets bit 0x40, which is part of every mask, so the first pass writes every view. The helper
 * reaches the radio group through a cached OnCheckedChangeListenerImpl that forwards checked
 * changes to helper.onClickAsk.
 */
package com.zalrivik.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalrivik.R;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.widget.GifView;

public class AlertDialogIcon4AddDeviceYesNoBindingImpl extends AlertDialogIcon4AddDeviceYesNoBinding {
  /**
   * Null because the layout includes no other binding layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views with ids but no binding expressions, at indices 7 to 12. Indices 0 to 6 are the tagged
   * views whose values are bound.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.alert, 7);
    sViewsWithIds.put(R.id.content, 8);
    sViewsWithIds.put(R.id.alert_mul, 9);
    sViewsWithIds.put(R.id.icon, 10);
    sViewsWithIds.put(R.id.alert_buttons_combine, 11);
    sViewsWithIds.put(R.id.line4, 12);
  }

  /**
   * Created on the first pass with a non-null helper and reused afterwards, so later passes only
   * replace the helper it wraps.
   */
  private OnCheckedChangeListenerImpl mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x40.
   */
  private long mDirtyFlags = -1L;

  public AlertDialogIcon4AddDeviceYesNoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is the size of the bindings array, one slot for each index 0 through 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private AlertDialogIcon4AddDeviceYesNoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[7]
        , (RelativeLayout) bindings[0]
        , (RadioButton) bindings[5]
        , (RadioButton) bindings[6]
        , (RadioGroup) bindings[4]
        , (RelativeLayout) bindings[11]
        , (LinearLayout) bindings[9]
        , (RelativeLayout) bindings[8]
        , (GifView) bindings[10]
        , (TextView) bindings[12]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    // Clears the binding tags that mapBindings used to find these views, so the tags no longer
    // hold binding markers once the views are mapped.
    this.alertBlurBg.setTag(null);
    this.alertButtonNo.setTag(null);
    this.alertButtonYes.setTag(null);
    this.alertButtons.setTag(null);
    this.tvAlertDes.setTag(null);
    this.tvAlertSubdes.setTag(null);
    this.tvAlertTitle.setTag(null);
    setRootTag(root);
    // Forces one full pass so default labels and initial values reach the views before any setter
    // is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 overlaps every mask in executeBindings; for example 0x40 & 0x48 = 0x40, which is
        // nonzero, so the yes button is rewritten.
        mDirtyFlags = 0x40L;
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
    boolean variableSet = true;
    if (25 == variableId) {
      setSubDes((java.lang.String) variable);
    }
    else if (12 == variableId) {
      setDescription((Spannable) variable);
    }
    else if (20 == variableId) {
      setNo((java.lang.String) variable);
    }
    else if (29 == variableId) {
      setYes((java.lang.String) variable);
    }
    else if (13 == variableId) {
      setHelper((com.zalrivik.v3.util.AlertDialogHelper) variable);
    }
    else if (26 == variableId) {
      setTitle((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSubDes(@Nullable String SubDes) {
    // The field is assigned before the bit is set, so a pass triggered by this bit reads the new
    // value.
    this.mSubDes = SubDes;
    synchronized(this) {
      // Bit 0x1 marks the sub-description. If setSubDes and setTitle both run before a pass, the
      // flags become 0x21: 0x21 & 0x41 and 0x21 & 0x60 are nonzero, while 0x21 & 0x48 is 0, so
      // only the two text views are rewritten.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setDescription(@Nullable Spannable Description) {
    this.mDescription = Description;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setNo(@Nullable String No) {
    this.mNo = No;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public void setYes(@Nullable String Yes) {
    this.mYes = Yes;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  public void setHelper(@Nullable AlertDialogHelper Helper) {
    this.mHelper = Helper;
    synchronized(this) {
      // Bit 0x10 only affects the listener branch under mask 0x50.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the flags together under the lock means a setter that runs during the
      // pass sets a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The fields are read after the lock is released, so a value set meanwhile may already appear
    // here; its bit then triggers a repeat pass.
    java.lang.String subDes = mSubDes;
    Spannable description = mDescription;
    java.lang.String no = mNo;
    java.lang.String yes = mYes;
    AlertDialogHelper helper = mHelper;
    java.lang.String title = mTitle;
    java.lang.String noAlertButtonNoAndroidStringAlertNoYes = null;
    java.lang.String yesAlertButtonYesAndroidStringAlertYesNo = null;
    OnCheckedChangeListenerImpl helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = null;

    // With a null helper the local listener stays null, so the group's existing listener is
    // removed rather than left pointing at an old helper.
    if ((dirtyFlags & 0x50L) != 0) {
        if (helper != null) {
            // read helper::onClickAsk
            OnCheckedChangeListenerImpl helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener2 = (mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mHelperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener;

            // setValue returns the same stub for a non-null helper, replacing whatever helper it
            // held before.
            helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener = helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener2.setValue(helper);
        }
    }

    if ((dirtyFlags & 0x48L) != 0) {
        // fall back to the default label when no text is set
        yesAlertButtonYesAndroidStringAlertYesNo = (yes == null) ? alertButtonYes.getResources().getString(R.string.alert_yes) : yes;
    }
    if ((dirtyFlags & 0x44L) != 0) {
        // fall back to the default label when no text is set
        noAlertButtonNoAndroidStringAlertNoYes = (no == null) ? alertButtonNo.getResources().getString(R.string.alert_no) : no;
    }
    // Uses the label computed above under the same mask, so the text is always chosen and applied
    // in the same pass.
    if ((dirtyFlags & 0x44L) != 0) {
        TextViewBindingAdapter.setText(this.alertButtonNo, noAlertButtonNoAndroidStringAlertNoYes);
    }
    if ((dirtyFlags & 0x48L) != 0) {
        TextViewBindingAdapter.setText(this.alertButtonYes, yesAlertButtonYesAndroidStringAlertYesNo);
    }
    if ((dirtyFlags & 0x50L) != 0) {
        // No inverse listener is passed because the checked state is not written back into any
        // variable.
        RadioGroupBindingAdapter.setListeners(this.alertButtons, helperOnClickAskAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
    }
    if ((dirtyFlags & 0x42L) != 0) {
        // A null description clears the text view; unlike the button labels, it has no default.
        TextViewBindingAdapter.setText(this.tvAlertDes, description);
    }
    if ((dirtyFlags & 0x41L) != 0) {
        TextViewBindingAdapter.setText(this.tvAlertSubdes, subDes);
    }
    if ((dirtyFlags & 0x60L) != 0) {
        // Mask 0x60 combines the title bit 0x20 with the full-invalidation bit 0x40.
        TextViewBindingAdapter.setText(this.tvAlertTitle, title);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Listener Stub Implementations
  public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
    private AlertDialogHelper value;
    public OnCheckedChangeListenerImpl setValue(AlertDialogHelper value) {
      this.value = value;
      // Returning null for a null helper is what lets executeBindings install no listener at all.
      return value == null ? null : this;
    }
    @Override
    public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
      // Called only when this stub is installed, which happens only after a non-null helper was
      // set, so value is non-null here.
      this.value.onClickAsk(group, checkedId);
    }
  }
}
