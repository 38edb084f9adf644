/*
 * Keeps the loading message text in step with the message variable of the setup_new_device layout.
 * setMessage stores the string, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings takes and clears the flags under the lock, then writes mMessage into
 * tvLoadingmsg when either bit is set. setVariable routes id 17 to setMessage, so generic callers
 * reach the same path.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public class SetupNewDeviceBindingImpl extends SetupNewDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the message TextView, is not listed here; mapBindings fills it from the view's
        // tag, which the constructor then clears.
        sViewsWithIds.put(R.id.dialog_progressbar, 2);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public SetupNewDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SetupNewDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (GifView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLoadingmsg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-all bit, and executeBindings tests 0x3, so this alone rewrites
                // the text, with null if no message was set.
                mDirtyFlags = 0x2L;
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
        // 17: binding variable id of "message"
        if (17 == variableId) {
            // The cast throws ClassCastException if the value passed for id 17 is not a String.
            setMessage((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        // The flags change under the same lock that executeBindings uses to read and clear them,
        // so a bit set during a pass survives into the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 17, the same id setVariable accepts, before the view
        // update is scheduled.
        notifyPropertyChanged(17);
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
            // Copying and zeroing in one block means a change arriving after this point sets new
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String message = mMessage;
        // After setMessage("Connecting") the flags are 0x1, 0x1 & 0x3 is nonzero, and the text
        // becomes "Connecting". After invalidateAll the flags are 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvLoadingmsg, message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
