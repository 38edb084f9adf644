/*
 * Concrete binding for activity_permission_setting_page. A static table maps seven view IDs to
 * array slots, mapBindings fills a slot array from the view tree, and the constructor hands the
 * slots to the parent's fields. The layout has no variables or expressions, so the dirty flag only
 * records whether a rebind is pending.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ActivityPermissionSettingPageBindingImpl extends ActivityPermissionSettingPageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 belongs to the root view, so the seven IDs take slots 1 to 7. That is why
        // mapBindings is sized 8.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.permissionLayout, 1);
        sViewsWithIds.put(R.id.openBlueToothPermission, 2);
        sViewsWithIds.put(R.id.blueOpen, 3);
        sViewsWithIds.put(R.id.ivBlueSetting, 4);
        sViewsWithIds.put(R.id.openLocationPermission, 5);
        sViewsWithIds.put(R.id.locationOpen, 6);
        sViewsWithIds.put(R.id.ivLocationSetting, 7);
    }

    public ActivityPermissionSettingPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private ActivityPermissionSettingPageBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast must match the view's type in the layout. For example, slot 3 holds blueOpen
        // and is passed as a TextView, and slot 1 becomes permissionLayout, the last argument.
        super(bindingComponent, view, 0, (TextView)bindings[3], (ImageView)bindings[4], (ImageView)bindings[7], (TextView)bindings[6], (LinearLayout)bindings[2], (LinearLayout)bindings[5], (LinearLayout)bindings[1]);
        RelativeLayout relativeLayout = (RelativeLayout)bindings[0];
        this.mboundView0 = relativeLayout;
        // Clears the tag the root carried from inflation. setRootTag then stores this binding on
        // the root, and invalidateAll schedules the first pass.
        relativeLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock that executeBindings takes, so a set and a clear never
            // interleave. requestRebind runs outside the lock.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored for any id, and every call returns
     * true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, because no view depends on a variable.
            this.mDirtyFlags = 0L;
            return;
        }
    }
}
