/*
 * Binds the Next dialog's title, description and button text to four values and applies changes to
 * the views in batches. Each setter stores its value, sets its own bit in mDirtyFlags (next 1,
 * helper 2, title 4, description 8), notifies property listeners and requests a rebind.
 * executeBindings later reads and clears the flags under the lock and rewrites only the views
 * whose bit, or the full-refresh bit 16, is set. A single click listener built in the constructor
 * sends Next button clicks through _internalCallbackOnClick to the current helper.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalrivik.R;
import com.zalrivik.generated.callback.OnClickListener;
import com.zalrivik.v3.util.AlertDialogHelper;

public class AlertDialogNextWrapHeightBindingImpl extends AlertDialogNextWrapHeightBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array from mapBindings; slots 4 to 7 are found by id,
     * while slots 0 to 3 are the root and the three views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 16 before any
     * binding pass runs.
     */
    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback12;

    static {
        sViewsWithIds.put(R.id.alert, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.alert_mul, 6);
        sViewsWithIds.put(R.id.buttons_ll, 7);
    }

    public AlertDialogNextWrapHeightBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 8-slot array, one slot for each view reference the superclass
        // constructor takes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AlertDialogNextWrapHeightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 0 is alertBlurBg, 1 the title, 2 the description and 3 the Next
        // button, so swapping indices would put text on the wrong view.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[4], (RelativeLayout) bindings[0], (LinearLayout) bindings[6], (RelativeLayout) bindings[7], (RelativeLayout) bindings[5], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        // Clears the tags that mapBindings used to locate these views, leaving the views without
        // binding markers.
        this.alertBlurBg.setTag(null);
        this.tvAlertDes.setTag(null);
        this.tvAlertTitle.setTag(null);
        this.tvButtonNext.setTag(null);
        setRootTag(root);
        // One listener instance is kept for the life of the binding; executeBindings attaches it
        // only on a full refresh.
        this.mCallback12 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone forces every view to be written, since each mask in executeBindings
            // includes 16, e.g. 17 & 16 for the Next text.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Routes a variable id to its setter and returns false for ids this layout does not declare; a
     * value of the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        if (19 == variableId) {
            setNext((String) variable);
        } else if (13 == variableId) {
            setHelper((AlertDialogHelper) variable);
        } else if (26 == variableId) {
            setTitle((String) variable);
        } else if (12 != variableId) {
            return false;
        } else {
            setDescription((String) variable);
        }
        return true;
    }

    public void setNext(String Next) {
        this.mNext = Next;
        synchronized (this) {
            // The bit is set under the same lock executeBindings uses to read and clear, so a set
            // that races a binding pass is kept for the next pass.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setHelper(AlertDialogHelper Helper) {
        this.mHelper = Helper;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setDescription(String Description) {
        this.mDescription = Description;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so field-change events never trigger a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags together means setters called during this pass mark
            // work for a later pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String next = this.mNext;
        AlertDialogHelper helper = this.mHelper;
        String title = this.mTitle;
        String description = this.mDescription;
        // 17 is the next bit 1 plus refresh bit 16, 20 is title bit 4 plus 16, and 24 below is
        // description bit 8 plus 16. For example, after only setTitle dirtyFlags is 4, so only the
        // title view is rewritten.
        long nextDirty = 17 & dirtyFlags;
        long titleDirty = 20 & dirtyFlags;
        if ((24 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvAlertDes, description);
        }
        if (titleDirty != 0) {
            TextViewBindingAdapter.setText(this.tvAlertTitle, title);
        }
        // Attached only on a full refresh; the handler reads mHelper at click time, so a later
        // setHelper takes effect without reattaching.
        if ((16 & dirtyFlags) != 0) {
            this.tvButtonNext.setOnClickListener(this.mCallback12);
        }
        if (nextDirty != 0) {
            TextViewBindingAdapter.setText(this.tvButtonNext, next);
        }
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Uses the helper current at click time, not one captured during binding; a click with no
        // helper set does nothing.
        AlertDialogHelper helper = this.mHelper;
        if (helper != null) {
            helper.onClickNext();
        }
    }
}
