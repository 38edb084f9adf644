/*
 * Implements the toast-ensure binding. It writes title into tvAlertNormal and description into
 * tvButtonNext, and makes a tap on tvButtonNext call closeDialog on the current helper. Each
 * setter stores its value, sets one dirty bit (title 0x1, helper 0x2, description 0x4) and
 * requests a rebind, while invalidateAll sets 0x8. executeBindings takes and clears the bits under
 * the lock and applies only the bindings whose mask overlaps them. The helper bit appears in no
 * mask, because the click handler reads mHelper when the tap happens rather than during a binding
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

public class AlertDialogToastEnsureBindingImpl extends AlertDialogToastEnsureBinding implements com.zalrivik.generated.callback.OnClickListener.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 hold views found by id. Slots 0 to 2 hold the root, tvAlertNormal and
        // tvButtonNext.
        sViewsWithIds.put(R.id.alert, 3);
        sViewsWithIds.put(R.id.ll_alert_normal, 4);
        sViewsWithIds.put(R.id.tv_alert_simple_ll, 5);
        sViewsWithIds.put(R.id.buttons_ll, 6);
    }
    // listeners
    private final View.OnClickListener mCallback3;

    public AlertDialogToastEnsureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AlertDialogToastEnsureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the binding tags from the three views that carried them, now that fields hold
        // the views.
        this.alertBlurBg.setTag(null);
        this.tvAlertNormal.setTag(null);
        this.tvButtonNext.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.zalrivik.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback3 exists, so the first pass, which attaches the listener, never sees
        // it unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies all three masks in executeBindings, so every view is
                // rebound.
                mDirtyFlags = 0x8L;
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
        // Returns false for any id other than 26, 13 and 12. These match the ids each setter
        // passes to notifyPropertyChanged.
        if (26 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setHelper((com.zalrivik.v3.util.AlertDialogHelper) variable);
        }
        else if (12 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Besides the rebind request, this notifies listeners of id 13. No view changes, since the
     * next click simply reads the new helper.
     */
    public void setHelper(@Nullable com.zalrivik.v3.util.AlertDialogHelper Helper) {
        this.mHelper = Helper;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and zeroed under the lock, so a setter racing with this pass leaves its bit
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        com.zalrivik.v3.util.AlertDialogHelper helper = mHelper;
        java.lang.String description = mDescription;

        // 0x9 is title 0x1 plus invalidate-all 0x8. After setTitle alone, 0x1 & 0x9 is nonzero and
        // the title is written.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertNormal, title);
        }
        // Runs only on full invalidation, because the listener object never changes and attaching
        // it once is enough.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvButtonNext.setOnClickListener(mCallback3);
        }
        // 0xc is description 0x4 plus invalidate-all 0x8, so a title change alone (0x1) skips
        // this.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvButtonNext, description);
        }
    }
    /**
     * sourceId is not checked because this binding has only one callback. With no helper set, a
     * tap does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // helper != null
        boolean helperJavaLangObjectNull = false;
        // helper
        com.zalrivik.v3.util.AlertDialogHelper helper = mHelper;



        helperJavaLangObjectNull = (helper) != (null);
        if (helperJavaLangObjectNull) {


            helper.closeDialog();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): helper
        flag 2 (0x4L): description
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
