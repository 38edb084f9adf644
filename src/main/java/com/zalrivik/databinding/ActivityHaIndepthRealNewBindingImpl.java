/*
 * Keeps the views of activity_ha_indepth_real_new in step with an HADetailViewModel. A debug line
 * shows the current level and frequency, a status text shows playing or replay, and a tap on
 * wearDetectLoading calls clickPlayRepeat. Changes arrive as bits in mDirtyFlags, set by
 * setViewModel, by the LiveData observers through onFieldChange, and by invalidateAll.
 * executeBindings takes and clears those bits, re-reads only the LiveData whose bits are set,
 * updates only the affected views, then runs the toolbar binding. Each access to mDirtyFlags after
 * construction goes through synchronized(this).
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ActivityHaIndepthRealNewBindingImpl extends ActivityHaIndepthRealNewBinding implements com.zalrivik.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are nineteen slots. Slot 0 is the root, and slots 1 to 3 hold wearDetectLoading,
        // playState and debugInfo, which have no entry in sViewsWithIds and are found by tag. Slot
        // 4 is the toolbar include, and the ids below fill slots 5 to 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_black_with_back_bird"},
            new int[] {4},
            new int[] {com.zalrivik.R.layout.toolbar_black_with_back_bird});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalrivik.R.id.btnCloseNoise, 5);
        sViewsWithIds.put(com.zalrivik.R.id.desLayout, 6);
        sViewsWithIds.put(com.zalrivik.R.id.testTitle, 7);
        sViewsWithIds.put(com.zalrivik.R.id.loading, 8);
        sViewsWithIds.put(com.zalrivik.R.id.testDes, 9);
        sViewsWithIds.put(com.zalrivik.R.id.playLayout, 10);
        sViewsWithIds.put(com.zalrivik.R.id.testingLayout, 11);
        sViewsWithIds.put(com.zalrivik.R.id.progressBar, 12);
        sViewsWithIds.put(com.zalrivik.R.id.testGridLayout, 13);
        sViewsWithIds.put(com.zalrivik.R.id.buttonUnknown, 14);
        sViewsWithIds.put(com.zalrivik.R.id.buttonOne, 15);
        sViewsWithIds.put(com.zalrivik.R.id.buttonTwo, 16);
        sViewsWithIds.put(com.zalrivik.R.id.buttonThree, 17);
        sViewsWithIds.put(com.zalrivik.R.id.btnNext, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once in the constructor and attached only on a pass with bit 0x20 set, which only
     * invalidateAll sets.
     */
    private final android.view.View.OnClickListener mCallback13;

    public ActivityHaIndepthRealNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityHaIndepthRealNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches local field ids 0 to 3 handled in onFieldChange. Each cast reads the slot
        // the static block assigned, so moving a slot there must be mirrored here.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) bindings[4]
            , (com.zalrivik.v3.widget.GifView) bindings[1]
            );
        // These views were located through their tags rather than ids, and the tags are cleared
        // once the references are held.
        this.debugInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playState.setTag(null);
        // Marking the toolbar as contained routes its rebind requests through this binding, whose
        // pass then runs the toolbar's bindings.
        setContainedBinding(this.titleBar);
        this.wearDetectLoading.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.zalrivik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask executeBindings tests (0x3d, 0x39, 0x34 and 0x20).
                // Assigning it alone therefore still refreshes every view.
                mDirtyFlags = 0x20L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 28, the id setViewModel notifies, is accepted. Any other id changes nothing and
        // returns false.
        if (28 == variableId) {
            setViewModel((com.zalrivik.v3.fragments.HADetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalrivik.v3.fragments.HADetailViewModel ViewModel) {
        // The model is stored before bit 0x10 is set, so the next pass reads the new one. Because
        // 0x10 is in both 0x39 and 0x34, both texts are recomputed and the observers move to the
        // new model's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells callbacks watching this binding that the view model changed, before requestRebind
        // schedules the pass.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0, 2, 3) or the toolbar's
        // slot 1. A true result makes the binding rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentSoundFreqency((androidx.lifecycle.MutableLiveData<com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel>) object, fieldId);
            case 1 :
                return onChangeTitleBar((com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) object, fieldId);
            case 2 :
                return onChangeViewModelIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentDB((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentSoundFreqency(androidx.lifecycle.MutableLiveData<com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel> ViewModelCurrentSoundFreqency, int fieldId) {
        // Only a whole-value change (BR._all) sets the bit; any other field id is ignored and
        // returns false. The three handlers below follow the same rule.
        if (fieldId == com.zalrivik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding TitleBar, int fieldId) {
        // Bit 0x2 is in none of the masks executeBindings tests, so it only makes
        // hasPendingBindings report work.
        if (fieldId == com.zalrivik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPlaying, int fieldId) {
        if (fieldId == com.zalrivik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentDB(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelCurrentDB, int fieldId) {
        if (fieldId == com.zalrivik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change during this pass sets fresh bits
            // for the next pass rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses one instance even if setViewModel runs
        // meanwhile.
        com.zalrivik.v3.fragments.HADetailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel> viewModelCurrentSoundFreqency = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPlaying = null;
        java.lang.String viewModelPlayStateDebugError = null;
        java.lang.String debugInfoText = null;
        java.lang.Float viewModelCurrentDBGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelCurrentDB = null;
        java.lang.Boolean viewModelIsPlayingGetValue = null;
        com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel viewModelCurrentSoundFreqencyGetValue = null;

        // 0x3d is 0x39 | 0x34, so the reads run only when at least one text needs recomputing.
        if ((dirtyFlags & 0x3dL) != 0) {

                if ((dirtyFlags & 0x39L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentSoundFreqency
                        viewModelCurrentSoundFreqency = viewModel.getCurrentSoundFreqency();
                        // read viewModel.currentDB
                        viewModelCurrentDB = viewModel.getCurrentDB();
                    }
                    // Registration runs even when the model is null, so a null LiveData drops the
                    // observer a previous model left in that slot.
                    updateLiveDataRegistration(0, viewModelCurrentSoundFreqency);
                    updateLiveDataRegistration(3, viewModelCurrentDB);

                    if (viewModelCurrentSoundFreqency != null) {
                        // read viewModel.currentSoundFreqency.getValue()
                        viewModelCurrentSoundFreqencyGetValue = viewModelCurrentSoundFreqency.getValue();
                    }
                    if (viewModelCurrentDB != null) {
                        // read viewModel.currentDB.getValue()
                        viewModelCurrentDBGetValue = viewModelCurrentDB.getValue();
                    }

                    // Example: if currentDB holds 42.5, the text starts "DEBUG: dB:42.5 ",
                    // followed by the fixed label and the frequency's toString. A missing model or
                    // unset value prints "null" for that part.
                    debugInfoText = "DEBUG: dB:" + String.valueOf(viewModelCurrentDBGetValue) + " \u9891\u7387:" + viewModelCurrentSoundFreqencyGetValue;
                }
                if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPlaying
                        viewModelIsPlaying = viewModel.isPlaying();
                    }
                    updateLiveDataRegistration(2, viewModelIsPlaying);

                    if (viewModelIsPlaying != null) {
                        // read viewModel.isPlaying.getValue()
                        viewModelIsPlayingGetValue = viewModelIsPlaying.getValue();
                    }

                    boolean viewModelIsPlayingBoolean = false;
                    // safeUnbox turns a missing Boolean into false, so with no model or no value
                    // yet the status shows air_h_test_replay.
                    viewModelIsPlayingBoolean = ViewDataBinding.safeUnbox(viewModelIsPlayingGetValue);
                if ((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsPlayingBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    viewModelPlayStateDebugError = ((viewModelIsPlayingBoolean) ? (playState.getResources().getString(R.string.air_h_test_playing)) : (playState.getResources().getString(R.string.air_h_test_replay)));
                }
        }
        if ((dirtyFlags & 0x39L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debugInfo, debugInfoText);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playState, viewModelPlayStateDebugError);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // setViewModel never sets 0x20, so the listener is attached once per invalidateAll. It
            // holds no model, because the model is read at click time.
            this.wearDetectLoading.setOnClickListener(mCallback13);
        }
        executeBindingsOn(titleBar);
    }
    /**
     * sourceId is not checked, since only one listener exists. mViewModel is read when the click
     * happens, and nothing runs while it is null.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.zalrivik.v3.fragments.HADetailViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.clickPlayRepeat();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentSoundFreqency
        flag 1 (0x2L): titleBar
        flag 2 (0x4L): viewModel.isPlaying
        flag 3 (0x8L): viewModel.currentDB
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.isPlaying is false (air_h_test_replay)
        flag 7 (0x80L): viewModel.isPlaying is true (air_h_test_playing)
    flag mapping end*/
}
