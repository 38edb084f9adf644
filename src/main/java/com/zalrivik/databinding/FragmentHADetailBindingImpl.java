/*
 * Binds the HA detail layout to an HADetailViewModel. Five LiveData values drive the frequency
 * text, the side label, the dB text, the continue button's visibility and the play button's
 * background. They also set whether the continue and play buttons can be clicked and whether the
 * one, two, three and unknown buttons are shown. Setters and LiveData callbacks only OR bits into
 * mDirtyFlags under the object lock and then ask for a rebind. executeBindings later takes and
 * clears those bits, re-reads only the affected values and writes them into the views. Clicks come
 * back through _internalCallbackOnClick, which calls one view model method per source id, and an
 * included footer binding is invalidated, given the lifecycle owner and executed alongside this
 * one.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * The bits of mDirtyFlags are: 0x1 currentSoundFreqency, 0x2 showContinue, 0x4 isPlaying, 0x8
 * selectedSide and 0x10 currentDB (LiveData slots 0 to 4), 0x20 the included binding (slot 5),
 * 0x40 a new view model and 0x80 invalidateAll. Every view update in executeBindings tests its
 * value's bit together with 0x40 and 0x80, so a new model or a full invalidation refreshes all of
 * them.
 */
public class FragmentHADetailBindingImpl extends FragmentHADetailBinding implements com.zalrivik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds one include whose binding is placed in slot 10 of the 22-entry
        // array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"foot_detail_fragment"},
            new int[] {10},
            new int[] {R.layout.foot_detail_fragment});
        // Maps view ids to binding slots 11 to 21 so mapBindings can find these views by id; the
        // constructor then casts each slot to the type passed to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_icons, 11);
        sViewsWithIds.put(R.id.anc_music_switch, 12);
        sViewsWithIds.put(R.id.ivVS, 13);
        sViewsWithIds.put(R.id.speaker_detail_firmware_update, 14);
        sViewsWithIds.put(R.id.ivCheckBattery, 15);
        sViewsWithIds.put(R.id.ll_save_container, 16);
        sViewsWithIds.put(R.id.ivSaveConfig, 17);
        sViewsWithIds.put(R.id.tvSaveConfig, 18);
        sViewsWithIds.put(R.id.guidelineH, 19);
        sViewsWithIds.put(R.id.guidelineV, 20);
        sViewsWithIds.put(R.id.testPlay, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView0 is the root ConstraintLayout; mboundView2 receives the side label and
     * mboundView3 the dB text in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Click wrappers created once in the constructor. Each carries this binding and a source id
     * that _internalCallbackOnClick switches on, so a field's name and its id differ (mCallback11
     * uses id 6, mCallback6 uses id 1, and so on).
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback7;

    /**
     * Public entry point: mapBindings walks root and returns the 22-slot view array that the
     * private constructor unpacks.
     */
    public FragmentHADetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentHADetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields, matching onFieldChange's cases 0 to 5:
        // five LiveData values plus the included binding. Each cast must agree with the slot
        // numbers in sViewsWithIds and sIncludes, otherwise construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[12]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (com.zalrivik.databinding.FootDetailFragmentBinding) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the tags that mapBindings used to locate these views, leaving each view's tag
        // free for other use.
        this.buttonContinue.setTag(null);
        this.buttonOne.setTag(null);
        this.buttonPlay.setTag(null);
        this.buttonThree.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonUnknown.setTag(null);
        // Links the included binding to this one, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.include2);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvFreq.setTag(null);
        // Stores this binding on root so that a later lookup from the view can return it.
        setRootTag(root);
        // listeners
        mCallback11 = new com.zalrivik.generated.callback.OnClickListener(this, 6);
        // Source ids: 1 play, 2 unknown, 3 one, 4 two, 5 three, 6 continue; executeBindings
        // attaches each wrapper to its button.
        mCallback6 = new com.zalrivik.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.zalrivik.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.zalrivik.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.zalrivik.generated.callback.OnClickListener(this, 5);
        mCallback7 = new com.zalrivik.generated.callback.OnClickListener(this, 2);
        // Sets the full-invalidation bit so the first executeBindings installs the listeners and
        // computes every value, even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x80 alone passes every mask in
                // executeBindings, so no pending update is lost.
                mDirtyFlags = 0x80L;
        }
        // The include keeps its own flags, so it has to be invalidated separately for a full
        // refresh to reach it.
        include2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either this binding's flags or the include's are non-zero; the
        // lock covers only the read of this binding's own flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 28 is the id this binding accepts for its view model, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id returns false, telling the caller the value was not
        // taken. An object of the wrong type under id 28 fails the cast.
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
        // A null model is accepted; executeBindings then drops every LiveData registration and
        // shows default values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 makes the next pass re-read all five LiveData from the new model and move the
            // observers onto them.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so LiveData observed by the include follow the same lifecycle as this
        // binding's.
        include2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0 to 4) or to the include
        // (5); an unknown slot returns false, meaning nothing is marked.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentSoundFreqency((androidx.lifecycle.MutableLiveData<com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel>) object, fieldId);
            case 1 :
                return onChangeViewModelShowContinue((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedSide((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentDB((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 5 :
                return onChangeInclude2((com.zalrivik.databinding.FootDetailFragmentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentSoundFreqency(androidx.lifecycle.MutableLiveData<com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel> ViewModelCurrentSoundFreqency, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the bit and returns true; any other
        // field id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowContinue(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowContinue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedSide(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSelectedSide, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentDB(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelCurrentDB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x20 lies outside the 0xdf mask, so a change reported by the include makes executeBindings
     * read none of the view model values and only run the include's own bindings.
     */
    private boolean onChangeInclude2(com.zalrivik.databinding.FootDetailFragmentBinding Include2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock so the rest of the pass works on a private
            // copy; changes that arrive meanwhile set fresh bits and cause another pass instead of
            // being wiped unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once so every block below uses the same model even if setViewModel runs
        // during the pass.
        com.zalrivik.v3.fragments.HADetailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel> viewModelCurrentSoundFreqency = null;
        com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel viewModelCurrentSoundFreqencyGetValue = null;
        java.lang.String viewModelCurrentSoundFreqencyGetValueToString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowContinue = null;
        java.lang.Boolean viewModelShowContinueGetValue = null;
        boolean androidxDataBindingViewDataBindingSafeUnboxViewModelShowContinueGetValue = false;
        int androidxDataBindingViewDataBindingSafeUnboxViewModelShowContinueGetValueViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPlaying = null;
        java.lang.Boolean viewModelIsPlayingGetValue = null;
        boolean androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValue = false;
        boolean androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValueBooleanNot = false;
        int androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValueViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable buttonPlayAndroidBackgroundValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSelectedSide = null;
        java.lang.Integer viewModelSelectedSideGetValue = null;
        boolean androidxDataBindingViewDataBindingSafeUnboxViewModelSelectedSideGetValueInt0 = false;
        java.lang.String viewModelSelectedSideLabel = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelCurrentDB = null;
        java.lang.Float viewModelCurrentDBGetValue = null;
        java.lang.String viewModelCurrentDBGetValueToStringDB = null;

        // 0xdf is every bit except the include's 0x20, so view model values are read only when
        // something other than the include changed.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Example: if only currentSoundFreqency fires, the flags are 0x1, so this block runs,
            // the four blocks below are skipped, and only tvFreq is written.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.currentSoundFreqency
                    viewModelCurrentSoundFreqency = viewModel.getCurrentSoundFreqency();
                }
                // Re-registers slot 0 on the current LiveData and drops any observer on a previous
                // one; with a null model the registration is cleared.
                updateLiveDataRegistration(0, viewModelCurrentSoundFreqency);


                // A missing LiveData or value leaves the frequency text null; otherwise the text
                // is the SoundFrequencyChanel's toString.
                if (viewModelCurrentSoundFreqency != null) {
                    // read ViewModel.currentSoundFreqency.getValue()
                    viewModelCurrentSoundFreqencyGetValue = viewModelCurrentSoundFreqency.getValue();
                }


                // read ViewModel.currentSoundFreqency.getValue().toString()
                viewModelCurrentSoundFreqencyGetValueToString = (viewModelCurrentSoundFreqencyGetValue != null) ? viewModelCurrentSoundFreqencyGetValue.toString() : null;
            }
            // safeUnbox turns a null Boolean into false, so a missing model or value hides the
            // continue button with INVISIBLE, which, unlike GONE, keeps its layout space.
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.showContinue
                    viewModelShowContinue = viewModel.getShowContinue();
                }
                updateLiveDataRegistration(1, viewModelShowContinue);


                if (viewModelShowContinue != null) {
                    // read ViewModel.showContinue.getValue()
                    viewModelShowContinueGetValue = viewModelShowContinue.getValue();
                }

                // read safeUnbox(ViewModel.showContinue.getValue())
                androidxDataBindingViewDataBindingSafeUnboxViewModelShowContinueGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowContinueGetValue);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(androidxDataBindingViewDataBindingSafeUnboxViewModelShowContinueGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read safeUnbox(ViewModel.showContinue.getValue()) ? View.VISIBLE : View.INVISIBLE
                    androidxDataBindingViewDataBindingSafeUnboxViewModelShowContinueGetValueViewVISIBLEViewINVISIBLE = ((androidxDataBindingViewDataBindingSafeUnboxViewModelShowContinueGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // While isPlaying is true, the play button gets the gray drawable, the one, two, three
            // and unknown buttons become GONE, and continue and play are made unclickable. False
            // or null gives the other drawable, VISIBLE buttons and clickable buttons.
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.isPlaying
                    viewModelIsPlaying = viewModel.isPlaying();
                }
                updateLiveDataRegistration(2, viewModelIsPlaying);


                if (viewModelIsPlaying != null) {
                    // read ViewModel.isPlaying.getValue()
                    viewModelIsPlayingGetValue = viewModelIsPlaying.getValue();
                }

                // read safeUnbox(ViewModel.isPlaying.getValue())
                androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlayingGetValue);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValue) {
                            dirtyFlags |= 0x28800L;
                    }
                    else {
                            dirtyFlags |= 0x14400L;
                    }
                }

                    // read AppCompatResources.getDrawable(buttonPlay.getContext(), safeUnbox(ViewModel.isPlaying.getValue()) ? R.drawable.rounded_rectangle_gray_button_style : R.drawable.rounded_rectangle_w_button_style)
                    buttonPlayAndroidBackgroundValue = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.buttonPlay.getContext(), androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValue ? com.zalrivik.R.drawable.rounded_rectangle_gray_button_style : com.zalrivik.R.drawable.rounded_rectangle_w_button_style);
                    // read safeUnbox(ViewModel.isPlaying.getValue()) ? View.GONE : View.VISIBLE
                    androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValueViewGONEViewVISIBLE = ((androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read !safeUnbox(ViewModel.isPlaying.getValue())
                    androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValueBooleanNot = !androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValue;
            }
            // safeUnbox maps a null Integer to 0, so a missing side gets the first label; a value
            // of 1 gives the second label.
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.selectedSide
                    viewModelSelectedSide = viewModel.getSelectedSide();
                }
                updateLiveDataRegistration(3, viewModelSelectedSide);


                if (viewModelSelectedSide != null) {
                    // read ViewModel.selectedSide.getValue()
                    viewModelSelectedSideGetValue = viewModelSelectedSide.getValue();
                }

                // read safeUnbox(ViewModel.selectedSide.getValue()) == 0
                androidxDataBindingViewDataBindingSafeUnboxViewModelSelectedSideGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedSideGetValue) == 0;
                if((dirtyFlags & 0xc8L) != 0) {
                    if(androidxDataBindingViewDataBindingSafeUnboxViewModelSelectedSideGetValueInt0) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read safeUnbox(ViewModel.selectedSide.getValue()) == 0 ? "左耳" : "右耳"
                    viewModelSelectedSideLabel = ((androidxDataBindingViewDataBindingSafeUnboxViewModelSelectedSideGetValueInt0) ? ("左耳") : ("右耳"));
            }
            // The text is the Float's toString followed by "dB"; for example 35.5f becomes
            // "35.5dB".
            if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.currentDB
                    viewModelCurrentDB = viewModel.getCurrentDB();
                }
                updateLiveDataRegistration(4, viewModelCurrentDB);


                if (viewModelCurrentDB != null) {
                    // read ViewModel.currentDB.getValue()
                    viewModelCurrentDBGetValue = viewModelCurrentDB.getValue();
                }


                // read (ViewModel.currentDB.getValue().toString()) + ("dB")
                viewModelCurrentDBGetValueToStringDB = ((viewModelCurrentDBGetValue != null) ? viewModelCurrentDBGetValue.toString() : null) + ("dB");
            }
        }

        // Each view write sits behind the same mask as its read, so a view whose value did not
        // change is left untouched.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.buttonContinue.setVisibility(androidxDataBindingViewDataBindingSafeUnboxViewModelShowContinueGetValueViewVISIBLEViewINVISIBLE);
        }
        // setOnClick sets the listener and the clickable flag together, so while playing the
        // buttons keep their listeners but do not respond to taps.
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.buttonContinue, mCallback11, androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValueBooleanNot);
            this.buttonOne.setVisibility(androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValueViewGONEViewVISIBLE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonPlay, buttonPlayAndroidBackgroundValue);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.buttonPlay, mCallback6, androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValueBooleanNot);
            this.buttonThree.setVisibility(androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValueViewGONEViewVISIBLE);
            this.buttonTwo.setVisibility(androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValueViewGONEViewVISIBLE);
            this.buttonUnknown.setVisibility(androidxDataBindingViewDataBindingSafeUnboxViewModelIsPlayingGetValueViewGONEViewVISIBLE);
        }
        // These four listeners depend on no data, so they are set only on a full invalidation,
        // which the constructor always triggers.
        if ((dirtyFlags & 0x80L) != 0) {

            this.buttonOne.setOnClickListener(mCallback8);
            this.buttonThree.setOnClickListener(mCallback10);
            this.buttonTwo.setOnClickListener(mCallback9);
            this.buttonUnknown.setOnClickListener(mCallback7);
        }
        // Side label; written on bit 0x8, 0x40 or 0x80.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSelectedSideLabel);
        }
        // dB text; written on bit 0x10, 0x40 or 0x80.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelCurrentDBGetValueToStringDB);
        }
        // Frequency text; written on bit 0x1, 0x40 or 0x80.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFreq, viewModelCurrentSoundFreqencyGetValueToString);
        }
        // Runs the include's pending bindings last, on every pass, including passes caused only by
        // its 0x20 bit.
        executeBindingsOn(include2);
    }

    /**
     * Dispatches a click by source id to one view model method; an id with no case does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 6 comes from buttonContinue. Each case copies mViewModel into a local so the null
            // check and the call see the same reference; with no model the click is ignored.
            case 6: {
                // localize variables for thread safety
                // ViewModel
                com.zalrivik.v3.fragments.HADetailViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickContinue();
                }
                break;
            }
            // Id 1 comes from buttonPlay, which gets the click only while it is clickable, that
            // is, while isPlaying is not true.
            case 1: {
                // localize variables for thread safety
                // ViewModel
                com.zalrivik.v3.fragments.HADetailViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickPlay();
                }
                break;
            }
            // Id 4 comes from buttonTwo.
            case 4: {
                // localize variables for thread safety
                // ViewModel
                com.zalrivik.v3.fragments.HADetailViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickTwo();
                }
                break;
            }
            // Id 3 comes from buttonOne.
            case 3: {
                // localize variables for thread safety
                // ViewModel
                com.zalrivik.v3.fragments.HADetailViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickOne();
                }
                break;
            }
            // Id 5 comes from buttonThree.
            case 5: {
                // localize variables for thread safety
                // ViewModel
                com.zalrivik.v3.fragments.HADetailViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickThree();
                }
                break;
            }
            // Id 2 comes from buttonUnknown.
            case 2: {
                // localize variables for thread safety
                // ViewModel
                com.zalrivik.v3.fragments.HADetailViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickUnknown();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
