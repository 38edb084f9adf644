/*
 * Binds the test_android_1_fragment layout to a TestAndroidViewModel and shows the model's logText
 * LiveData in the message view. Three dirty bits drive the update: 0x1 when the observed LiveData
 * reports a change, 0x2 when setViewModel replaces the model, and 0x4 from invalidateAll.
 * executeBindings takes and clears these bits under the lock, re-reads logText from the current
 * model, and moves the LiveData observation in slot 0 to it. It then sets the text from the
 * LiveData's current value. onFieldChange is the callback that turns a LiveData change into bit
 * 0x1.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.ui.main.TestAndroidViewModel;

public class TestAndroid1FragmentBindingImpl extends TestAndroid1FragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1, the root and the message view, are not listed, so this table starts at 2
        // and the array size below is 11.
        sViewsWithIds.put(R.id.buttonGetActiveNetworkInterface, 2);
        sViewsWithIds.put(R.id.buttonTotoAPP, 3);
        sViewsWithIds.put(R.id.buttonCheckLorvevelCMD, 4);
        sViewsWithIds.put(R.id.buttonGetNotification, 5);
        sViewsWithIds.put(R.id.buttonClearNotification, 6);
        sViewsWithIds.put(R.id.buttonClear, 7);
        sViewsWithIds.put(R.id.buttonCopy, 8);
        sViewsWithIds.put(R.id.guideline6, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
    }

    public TestAndroid1FragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TestAndroid1FragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which is used for viewModel.logText.
        super(bindingComponent, root, 1
            , (Button) bindings[4]
            , (Button) bindings[7]
            , (Button) bindings[6]
            , (Button) bindings[8]
            , (Button) bindings[2]
            , (Button) bindings[5]
            , (Button) bindings[3]
            , (Guideline) bindings[9]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[10]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the lookup tags of the two views not found by id, the message view and the root.
        this.message.setTag(null);
        this.testAndroid.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 28: binding variable id of "viewModel"
        if (28 == variableId) {
            // The cast throws ClassCastException if the value passed for id 28 is of another type.
            setViewModel((TestAndroidViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TestAndroidViewModel viewModel) {
        // Only the reference is stored here; observation of the new model's logText starts in
        // executeBindings.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other id returns false and marks nothing
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLogText((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLogText(MutableLiveData<java.lang.String> viewModelLogText, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the general change signal for the observed LiveData; returning true
            // makes the base class schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TestAndroidViewModel viewModel = mViewModel;
        java.lang.String viewModelLogTextGetValue = null;
        MutableLiveData<java.lang.String> viewModelLogText = null;

        // Every bit lies inside 0x7, so any pending change re-reads the whole chain. For example,
        // a model swap leaves 0x2, 0x2 & 0x7 is nonzero, and the new model's logText is read.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.logText
                    viewModelLogText = viewModel.getLogText();
                }
                // Runs even when viewModelLogText is null, which drops the observation of a
                // previous LiveData; otherwise it moves the observation to the new one.
                updateLiveDataRegistration(0, viewModelLogText);

                if (viewModelLogText != null) {
                    // read viewModel.logText.getValue()
                    viewModelLogTextGetValue = viewModelLogText.getValue();
                }
        }
        // Uses the same mask as the read above, so the text is written whenever the value was
        // read.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.message, viewModelLogTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.logText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
