/*
 * Turns the single currentState value into the visibility of four panels, and maps the layout's
 * views into the fields of its parent binding. The constructor collects views into a 31-slot array
 * through mapBindings, hands them to the parent, clears their tags and calls invalidateAll.
 * setCurrentState and invalidateAll set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits; if either of the two low bits was set, it
 * recomputes and applies all four visibilities. States 1, 2 and 4 each show one panel, states 3, 5
 * and 6 share the check-state panel, and any other value, null included, hides all four.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class DialogWearingSmarteq4Air3BindingImpl extends DialogWearingSmarteq4Air3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings resolves no include tags.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 4 are absent: those
        // views (the root FrameLayout, tipsLayout, checkingLayout, checkStateLayout and
        // layoutEarbudOut) are located by mapBindings from their binding tags rather than by id,
        // and they are the ones whose visibility is bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bgView, 5);
        sViewsWithIds.put(R.id.tvWearStatusTitle, 6);
        sViewsWithIds.put(R.id.ivCancel, 7);
        sViewsWithIds.put(R.id.tvDescription, 8);
        sViewsWithIds.put(R.id.layout, 9);
        sViewsWithIds.put(R.id.tipsImg1, 10);
        sViewsWithIds.put(R.id.tipsImg2, 11);
        sViewsWithIds.put(R.id.wearDetectLoading, 12);
        sViewsWithIds.put(R.id.topTxt, 13);
        sViewsWithIds.put(R.id.ringLeft, 14);
        sViewsWithIds.put(R.id.wearLeftCenterLayout, 15);
        sViewsWithIds.put(R.id.tvCentterLeftWearStatus, 16);
        sViewsWithIds.put(R.id.leftEq, 17);
        sViewsWithIds.put(R.id.wearLeftBottomLayout, 18);
        sViewsWithIds.put(R.id.tvLeftWearStatus, 19);
        sViewsWithIds.put(R.id.tvLeftCompensationStatus, 20);
        sViewsWithIds.put(R.id.ringRight, 21);
        sViewsWithIds.put(R.id.wearRightCenterLayout, 22);
        sViewsWithIds.put(R.id.tvCenterRightWearStatus, 23);
        sViewsWithIds.put(R.id.rightEq, 24);
        sViewsWithIds.put(R.id.wearRightBottomLayout, 25);
        sViewsWithIds.put(R.id.tvRightWearStatus, 26);
        sViewsWithIds.put(R.id.tvRightCompensationStatus, 27);
        sViewsWithIds.put(R.id.tvDetecting, 28);
        sViewsWithIds.put(R.id.tvSure, 29);
        sViewsWithIds.put(R.id.checkEarBtn, 30);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // flags of pending rebinds
    private long mDirtyFlags = -1L;

    public DialogWearingSmarteq4Air3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the slot count, one more than the highest index used (30, for checkEarBtn).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private DialogWearingSmarteq4Air3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot given in sViewsWithIds, or the slot mapBindings uses
        // for tagged views. A mismatch puts a view in the wrong field or throws
        // ClassCastException. The leading 0 is the observable-field count, because no observable
        // objects are bound.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[6]
            , (com.zalrivik.v3.widget.GifView) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            );
        // Once the views are mapped, the binding tags on the tagged views and the root are cleared
        // to null.
        this.checkStateLayout.setTag(null);
        this.checkingLayout.setTag(null);
        this.layoutEarbudOut.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tipsLayout.setTag(null);
        // Marks the root view as owned by this binding, so a later lookup from the root can find
        // this instance.
        setRootTag(root);
        // mDirtyFlags starts at -1 (all bits set). This call narrows it to 0x2 and schedules the
        // first bind, so the panels take their visibility from the initial currentState. That
        // value is null, which hides all four panels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending 0x1 is dropped. This still leads to a
                // full rebind, because 0x2 alone passes the 0x3 test in executeBindings and the
                // current field is read there.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted. The cast throws ClassCastException if variable is not an
        // Integer, and any other id returns false to report that the variable is not part of this
        // layout.
        if (8 == variableId) {
            setCurrentState((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentState(@Nullable Integer CurrentState) {
        // The field is written before the dirty bit, so a rebind triggered by that bit reads the
        // new value.
        this.mCurrentState = CurrentState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 8 is the id of the currentState variable
        notifyPropertyChanged(8);
        // Schedules executeBindings rather than running it here. Several calls before the next
        // bind therefore collapse into one pass that uses the latest value.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setCurrentState that arrives
        // mid-bind sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer currentState = mCurrentState;
        int unboxedCurrentState = 0;
        boolean currentStateInt4 = false;
        boolean currentStateInt1 = false;
        boolean currentStateInt5 = false;
        boolean currentStateInt2 = false;
        boolean currentStateInt3 = false;
        boolean currentStateInt6 = false;
        boolean currentStateInt5OrInt3 = false;
        boolean currentStateInt5OrInt3OrInt6 = false;
        int layoutEarbudOutVisibility = 0;
        int tipsLayoutVisibility = 0;
        int checkingLayoutVisibility = 0;
        int checkStateLayoutVisibility = 0;

        // Both 0x1 (state set) and 0x2 (invalidateAll) require a full recompute. The branch bits
        // set below, from 0x4 to 0x2000, record which side each test took. Only 0x100 and 0x1000
        // are read later, as gates.
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into 0, which matches none of the tested states.
            unboxedCurrentState = ViewDataBinding.safeUnbox(currentState);
            currentStateInt4 = unboxedCurrentState == 4;
            currentStateInt1 = unboxedCurrentState == 1;
            currentStateInt5 = unboxedCurrentState == 5;
            currentStateInt2 = unboxedCurrentState == 2;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= currentStateInt4 ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= currentStateInt1 ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= currentStateInt5 ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= currentStateInt2 ? 0x8L : 0x4L;
            }
            // Example: state 4 makes currentStateInt4 true, so layoutEarbudOut is VISIBLE while
            // tipsLayout and checkingLayout are GONE.
            layoutEarbudOutVisibility = currentStateInt4 ? View.VISIBLE : View.GONE;
            tipsLayoutVisibility = currentStateInt1 ? View.VISIBLE : View.GONE;
            checkingLayoutVisibility = currentStateInt2 ? View.VISIBLE : View.GONE;
        }
        // state 3 is only checked when the state is not 5
        if ((dirtyFlags & 0x100L) != 0) {
            // Example: state 3 is not 5, so 0x100 is set and this test gives true;
            // checkStateLayout then becomes VISIBLE below. For state 5 the bit is clear and this
            // stays false, which has no effect because currentStateInt5 already makes the OR true.
            currentStateInt3 = unboxedCurrentState == 3;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            currentStateInt5OrInt3 = currentStateInt5 ? true : currentStateInt3;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= currentStateInt5OrInt3 ? 0x2000L : 0x1000L;
            }
        }
        // state 6 is only checked when the state is neither 5 nor 3
        if ((dirtyFlags & 0x1000L) != 0) {
            // Example: state 6 is neither 5 nor 3, so 0x1000 is set and this test is true. For
            // states 3 or 5 the test is skipped.
            currentStateInt6 = unboxedCurrentState == 6;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            currentStateInt5OrInt3OrInt6 = currentStateInt5OrInt3 ? true : currentStateInt6;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= currentStateInt5OrInt3OrInt6 ? 0x800L : 0x400L;
            }
            // States 3, 5 and 6 all end up VISIBLE here; every other value gives GONE.
            checkStateLayoutVisibility = currentStateInt5OrInt3OrInt6 ? View.VISIBLE : View.GONE;
        }
        // Views are only touched when a state change or invalidateAll is pending, so a pass with
        // neither leaves them as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            this.checkStateLayout.setVisibility(checkStateLayoutVisibility);
            this.checkingLayout.setVisibility(checkingLayoutVisibility);
            this.layoutEarbudOut.setVisibility(layoutEarbudOutVisibility);
            this.tipsLayout.setVisibility(tipsLayoutVisibility);
        }
    }
}
