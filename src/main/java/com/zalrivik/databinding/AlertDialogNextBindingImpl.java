/*
 * Implements the next-button alert dialog binding. Four setters record which variable changed in
 * mDirtyFlags, and executeBindings writes the title, description and button text into their
 * TextViews. The next button gets a single click listener, built in the constructor and attached
 * on a full refresh, that calls back into this binding. The callback reads the current helper at
 * click time and calls onClickNext on it when one is set, so setting the helper changes no view,
 * only what a later click reaches.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class AlertDialogNextBindingImpl extends AlertDialogNextBinding implements com.zalrivik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 4 to 9 of the bindings array come from these ids; slots 0 to 3 are the tagged
        // views whose tags the constructor clears.
        sViewsWithIds.put(R.id.alert, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.alert_mul, 6);
        sViewsWithIds.put(R.id.icon, 7);
        sViewsWithIds.put(R.id.iconImg, 8);
        sViewsWithIds.put(R.id.buttons_ll, 9);
    }

    /**
     * The single click listener for the next button, created once with this binding as its target
     * and source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * Bits: 0x1 next label, 0x2 helper, 0x4 title, 0x8 description, and 0x10 for a full refresh.
     * It starts as all ones until invalidateAll sets it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public AlertDialogNextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AlertDialogNextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[5]
                , (com.zalrivik.v3.widget.GifView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.alertBlurBg.setTag(null);
        this.tvAlertDes.setTag(null);
        this.tvAlertTitle.setTag(null);
        this.tvButtonNext.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.zalrivik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes a variable id to its typed setter and returns false for ids this layout does not
        // declare.
        if (19 == variableId) {
            setNext((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setHelper((com.zalrivik.v3.util.AlertDialogHelper) variable);
        }
        else if (26 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNext(@Nullable String Next) {
        this.mNext = Next;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setHelper(@Nullable com.zalrivik.v3.util.AlertDialogHelper Helper) {
        this.mHelper = Helper;
        synchronized(this) {
            // Bit 0x2 matches no mask in executeBindings, so a new helper causes a rebind pass
            // that writes nothing; the click callback reads mHelper directly instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Example: setTitle("Done") sets 0x4, and in executeBindings only the 0x14 mask
            // matches, so only tvAlertTitle is rewritten.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the flags under the lock, so changes made during this pass
            // schedule a fresh rebind.
            mDirtyFlags = 0;
        }
        java.lang.String next = mNext;
        com.zalrivik.v3.util.AlertDialogHelper helper = mHelper;
        java.lang.String title = mTitle;
        java.lang.String description = mDescription;
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertDes, description);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlertTitle, title);
        }
        // Attached only on a full refresh, because the listener never changes and looks up the
        // helper itself when clicked.
        if ((dirtyFlags & 0x10L) != 0) {
            this.tvButtonNext.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvButtonNext, next);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean helperJavaLangObjectNull = false;
        // The helper is read once into a local, so a concurrent setHelper cannot swap helpers
        // between the check and the call. sourceId is not consulted, because this binding has only
        // one click callback.
        com.zalrivik.v3.util.AlertDialogHelper helper = mHelper;

        // True when a helper is set; with no helper the click does nothing.
        helperJavaLangObjectNull = (helper) != (null);
        if (helperJavaLangObjectNull) {
            helper.onClickNext();
        }
    }
}
