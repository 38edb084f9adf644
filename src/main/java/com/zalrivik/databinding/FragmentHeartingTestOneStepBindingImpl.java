/*
 * Binds the one-step hearing-test layout. testDb shows the view model's ambient noise as "value
 * dB", and btnNext becomes INVISIBLE only when unShowButton is true and the noise is at least 60
 * or exactly 0. Flag bits are 0x1 for a new noise value, 0x2 for unShowButton, 0x4 for viewModel
 * and 0x8 for a full refresh. The noise LiveData is observed in local field slot 0, and its
 * changes come back through onFieldChange. executeBindings takes a snapshot of the flags and sets
 * extra local bits to compute only the branch of each condition it needs.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.HADetailViewModel;

public class FragmentHeartingTestOneStepBindingImpl extends FragmentHeartingTestOneStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the casts in the private constructor. Slots 0, 1 and 2 (root,
        // testDb, btnNext) are not listed here; the constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.testLayout, 3);
        sViewsWithIds.put(R.id.wearDetectLoading, 4);
        sViewsWithIds.put(R.id.wearDetectLayout, 5);
        sViewsWithIds.put(R.id.ringLeft, 6);
        sViewsWithIds.put(R.id.wearLeftCenterLayout, 7);
        sViewsWithIds.put(R.id.tvCentterLeftWearStatus, 8);
        sViewsWithIds.put(R.id.ringRight, 9);
        sViewsWithIds.put(R.id.wearRightCenterLayout, 10);
        sViewsWithIds.put(R.id.tvCenterRightWearStatus, 11);
        sViewsWithIds.put(R.id.tvTestWearStatus, 12);
        sViewsWithIds.put(R.id.testingLayout, 13);
        sViewsWithIds.put(R.id.testState, 14);
        sViewsWithIds.put(R.id.firstImg, 15);
        sViewsWithIds.put(R.id.loadNoise, 16);
        sViewsWithIds.put(R.id.titleLayout, 17);
        sViewsWithIds.put(R.id.testTitle, 18);
        sViewsWithIds.put(R.id.testDes, 19);
        sViewsWithIds.put(R.id.linearLayout4, 20);
        sViewsWithIds.put(R.id.testResultDes, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentHeartingTestOneStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots, indices 0 through 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentHeartingTestOneStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is reserved for the ambientNoiseDb LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[20]
            , (com.zalrivik.v3.widget.GifView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (com.zalrivik.v3.widget.GifView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zalrivik.v3.widget.GifView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.btnNext.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.testDb.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so that both views are computed on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x8, which falls inside both the 0xf and 0xd masks, so
                // button visibility and text are both recomputed.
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
        // 27 and 28 are the ids each setter passes to notifyPropertyChanged. A value of the wrong
        // type for either id throws ClassCastException.
        if (27 == variableId) {
            setUnShowButton((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setViewModel((com.zalrivik.v3.fragments.HADetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUnShowButton(@Nullable Boolean UnShowButton) {
        this.mUnShowButton = UnShowButton;
        synchronized(this) {
            // Bit 0x2 is in the 0xf mask but not the 0xd mask, so a change to unShowButton alone
            // re-evaluates btnNext but leaves testDb untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable HADetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, because a new model can carry a different noise LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is tracked. Any other slot reports no change, so no rebind happens.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAmbientNoiseDb((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAmbientNoiseDb(androidx.lifecycle.MutableLiveData<java.lang.Double> ViewModelAmbientNoiseDb, int fieldId) {
        // fieldId 0 stands for a change to the whole LiveData value. Setting 0x1 and returning
        // true makes the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags together means changes made during this pass set bits for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean unShowButton = mUnShowButton;
        androidx.lifecycle.MutableLiveData<java.lang.Double> viewModelAmbientNoiseDb = null;
        int unShowButtonInt4ViewINVISIBLEViewVISIBLE = 0;
        java.lang.String viewModelAmbientNoiseDbJavaLangObjectNullStringBuilderJavaLangStringDb = null;
        HADetailViewModel viewModel = mViewModel;
        java.lang.Double viewModelAmbientNoiseDbGetValue = null;
        double androidxDatabindingViewDataBindingSafeUnboxViewModelAmbientNoiseDbGetValue = 0.0;
        boolean viewModelAmbientNoiseDbGetValueJavaLangDouble60 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAmbientNoiseDbJavaLangDouble60 = false;
        boolean viewModelAmbientNoiseDbGetValueJavaLangDouble0 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxUnShowButton = false;

        if ((dirtyFlags & 0xfL) != 0) {


                // A null view model leaves the LiveData null. The noise value is then null, so the
                // text reads "null dB" and the number unboxes to 0.
                if (viewModel != null) {
                    // read viewModel.ambientNoiseDb
                    viewModelAmbientNoiseDb = viewModel.getAmbientNoiseDb();
                }
                // Registers slot 0 to observe this LiveData in place of any previous one; with
                // null it stops observing. LiveData updates reach the binding only while a
                // lifecycle owner is set on it.
                updateLiveDataRegistration(0, viewModelAmbientNoiseDb);


                if (viewModelAmbientNoiseDb != null) {
                    // read viewModel.ambientNoiseDb.getValue()
                    viewModelAmbientNoiseDbGetValue = viewModelAmbientNoiseDb.getValue();
                }
            // Mask 0xd (bits 0x1, 0x4 and 0x8) rebuilds the text only when the noise value or the
            // model changed, or on a full refresh. Java string concatenation turns 45.5 into "45.5
            // dB".
            if((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.ambientNoiseDb.getValue() + " dB"
                    viewModelAmbientNoiseDbJavaLangObjectNullStringBuilderJavaLangStringDb = viewModelAmbientNoiseDbGetValue + " dB";
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ambientNoiseDb.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelAmbientNoiseDbGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAmbientNoiseDbGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ambientNoiseDb.getValue()) >= 60D
                androidxDatabindingViewDataBindingSafeUnboxViewModelAmbientNoiseDbJavaLangDouble60 = androidxDatabindingViewDataBindingSafeUnboxViewModelAmbientNoiseDbGetValue >= 60D;
            // 0x200 and 0x100 are local bits recording whether the value is at least 60, so the
            // next step only tests for 0 when it is below 60.
            if((dirtyFlags & 0xfL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelAmbientNoiseDbJavaLangDouble60) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // Runs only on the below-60 branch. safeUnbox turns a null value into 0, so a missing
        // value also counts as 0 here.
        if ((dirtyFlags & 0x100L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ambientNoiseDb.getValue()) == 0D
                viewModelAmbientNoiseDbGetValueJavaLangDouble0 = androidxDatabindingViewDataBindingSafeUnboxViewModelAmbientNoiseDbGetValue == 0D;
        }

        // Combines the two tests. 72.0 and 0.0 both give true, and 45.5 gives false.
        if ((dirtyFlags & 0xfL) != 0) {

                // read (value >= 60D) ? true : (value == 0D)
                viewModelAmbientNoiseDbGetValueJavaLangDouble60 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelAmbientNoiseDbJavaLangDouble60) ? (true) : (viewModelAmbientNoiseDbGetValueJavaLangDouble0));
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelAmbientNoiseDbGetValueJavaLangDouble60) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // unShowButton is unboxed only when the noise test passed (bit 0x20). A null unShowButton
        // unboxes to false.
        if ((dirtyFlags & 0x20L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(unShowButton)
                androidxDatabindingViewDataBindingSafeUnboxUnShowButton = androidx.databinding.ViewDataBinding.safeUnbox(unShowButton);
        }
        // Worked cases: for noise 72.0 with unShowButton true, btnNext is INVISIBLE. For 45.5 with
        // true, or 72.0 with null, it stays VISIBLE.
        if ((dirtyFlags & 0xfL) != 0) {

                // read ((value >= 60D) || (value == 0D)) ? safeUnbox(unShowButton) : false
                androidxDatabindingViewDataBindingSafeUnboxUnShowButton = ((viewModelAmbientNoiseDbGetValueJavaLangDouble60) ? (androidxDatabindingViewDataBindingSafeUnboxUnShowButton) : (false));
            if((dirtyFlags & 0xfL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxUnShowButton) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read (...) ? View.INVISIBLE : View.VISIBLE
                unShowButtonInt4ViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxUnShowButton) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            this.btnNext.setVisibility(unShowButtonInt4ViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Written only under the 0xd mask, so toggling unShowButton never rewrites the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.testDb, viewModelAmbientNoiseDbJavaLangObjectNullStringBuilderJavaLangStringDb);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
