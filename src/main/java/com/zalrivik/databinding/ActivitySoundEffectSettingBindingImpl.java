/*
 * Concrete binding for the sound effect setting layout. A static table maps each view id to a slot
 * in a 14-entry array, and the constructor takes the views from that array and hands them to the
 * parent. Its one variable, showPosition, is stored without marking any view for update, so
 * executeBindings only clears the dirty flags. There are no included layouts and no observed
 * fields.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;
import com.zalrivik.v3.widget.EffectViewNewProgress;
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;

public class ActivitySoundEffectSettingBindingImpl
extends ActivitySoundEffectSettingBinding {
    /**
     * With no includes, mapBindings relies only on the id table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // Ids map to slots 1 to 13. Slot 0 is the root, which mapBindings takes from the root view
        // itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headLayout, 1);
        sViewsWithIds.put(R.id.lowText, 2);
        sViewsWithIds.put(R.id.hightText, 3);
        sViewsWithIds.put(R.id.drawLayout, 4);
        sViewsWithIds.put(R.id.drawLineView1, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.controlSwitchLayout, 7);
        sViewsWithIds.put(R.id.talk_through_container, 8);
        sViewsWithIds.put(R.id.thirdSwitchSeekBarContainer, 9);
        sViewsWithIds.put(R.id.ivThirdSwitchBg, 10);
        sViewsWithIds.put(R.id.thirdSwitchSeekBar, 11);
        sViewsWithIds.put(R.id.mode_name, 12);
        sViewsWithIds.put(R.id.mode_message, 13);
    }

    public ActivitySoundEffectSettingBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 14 slots: the root plus 13 id views.
        this(dataBindingComponent, view, ActivitySoundEffectSettingBindingImpl.mapBindings(dataBindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private ActivitySoundEffectSettingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The array order differs from the parameter order. For example, controlSwitchLayout comes
        // from slot 7, and the root in slot 0 becomes nestedScrollView.
        super(dataBindingComponent, view, 0, (FrameLayout)bindings[7], (FrameLayout)bindings[4], (EffectViewNewProgress)bindings[5], (LinearLayout)bindings[1], (TextView)bindings[3], (ImageView)bindings[10], (TextView)bindings[2], (TextView)bindings[13], (TextView)bindings[12], (NestedScrollView)bindings[0], (RelativeLayout)bindings[8], (ThirdSwitchSeekBar2G)bindings[11], (ConstraintLayout)bindings[9], (ViewPager)bindings[6]);
        // Clears the lookup tag on the root NestedScrollView.
        this.nestedScrollView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only id 24 is routed to setShowPosition; every other id returns false. A value that is
        // not an Integer throws ClassCastException, while null passes.
        if (24 == variableId) {
            this.setShowPosition((Integer)variable);
            return handled;
        }
        handled = false;
        return handled;
    }

    @Override
    public void setShowPosition(@Nullable Integer showPosition) {
        // Neither sets a dirty bit nor requests a rebind, so changing this value updates no view.
        this.mShowPosition = showPosition;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expression reads any variable, so executing just resets the flags.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
