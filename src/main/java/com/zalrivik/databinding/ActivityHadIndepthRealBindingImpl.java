/*
 * Binds a layout rooted at a LinearLayout to an HADetailViewModel. It shows a debug line built
 * from the decibel and sound-frequency LiveData, shows a playing or replay label driven by the
 * isPlaying LiveData, and forwards clicks on wearDetectLoading to the view model. Input arrives
 * two ways: setViewModel, and the LiveData observers that feed onFieldChange. Each one ORs a bit
 * into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose inputs changed.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zalrivik.R;
import com.zalrivik.generated.callback.OnClickListener;
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel;
import com.zalrivik.v3.fragments.HADetailViewModel;
import com.zalrivik.v3.widget.GifView;

public class ActivityHadIndepthRealBindingImpl extends ActivityHadIndepthRealBinding implements OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 4 to 16 of the array that mapBindings fills. Slots 0 to 3 hold the
     * root and the three views found by tag, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root LinearLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The only click listener, created in the constructor with source id 1. It passes clicks to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Pending-update bits: 1 is the sound-frequency LiveData, 2 is isPlaying, 4 is the decibel
     * LiveData, 8 is a new view model and 16 is a full invalidation. Every read and write happens
     * under synchronized (this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.firstLayout, 5);
        sViewsWithIds.put(R.id.testTitle, 6);
        sViewsWithIds.put(R.id.loading, 7);
        sViewsWithIds.put(R.id.testDes, 8);
        sViewsWithIds.put(R.id.secondLayout, 9);
        sViewsWithIds.put(R.id.testingLayout, 10);
        sViewsWithIds.put(R.id.testGridLayout, 11);
        sViewsWithIds.put(R.id.buttonUnknown, 12);
        sViewsWithIds.put(R.id.buttonOne, 13);
        sViewsWithIds.put(R.id.buttonTwo, 14);
        sViewsWithIds.put(R.id.buttonThree, 15);
        sViewsWithIds.put(R.id.btnNext, 16);
    }

    public ActivityHadIndepthRealBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0, the three tagged views at 1 to 3, and the thirteen id-mapped
        // views at 4 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityHadIndepthRealBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 3 is the number of observed LiveData slots. It matches local field ids 0, 1 and 2 in
        // onFieldChange. Each cast relies on its slot holding that view type.
        super(bindingComponent, root, 3, (Button) bindings[16], (Button) bindings[13], (Button) bindings[15], (Button) bindings[14], (Button) bindings[12], (TextView) bindings[3], (LinearLayout) bindings[5], (ProgressBar) bindings[7], (TextView) bindings[2], (ProgressBar) bindings[4], (RelativeLayout) bindings[9], (TextView) bindings[8], (GridLayout) bindings[11], (TextView) bindings[6], (RelativeLayout) bindings[10], (GifView) bindings[1]);
        // -1 sets every bit until invalidateAll, at the end of the constructor, narrows the value
        // to the full-invalidation bit 16.
        this.mDirtyFlags = -1;
        this.debugInfo.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playState.setTag(null);
        this.wearDetectLoading.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        this.mCallback5 = new OnClickListener(this, 1);
        // Schedules the first pass. That pass installs the click listener and computes both texts,
        // with a null view model unless one has been set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR. The value 16 alone passes every mask in executeBindings,
            // because 16 is contained in 31, 29 and 26.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 28 is accepted, the same id that setViewModel notifies. Any other id leaves the
        // binding unchanged and returns false.
        if (28 != variableId) {
            variableSet = false;
        } else {
            // The cast throws ClassCastException if id 28 is given an object of another type.
            setViewModel((HADetailViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HADetailViewModel ViewModel) {
        // The field is written before the flag, so the pass that follows reads the new model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 8 makes the next pass fetch all three LiveData again and move the observers onto
            // the new model's instances.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the sound frequency,
        // 1 is isPlaying and 2 is the decibel value.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCurrentSoundFreqency((MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelIsPlaying((MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelCurrentDB((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelCurrentSoundFreqency(MutableLiveData<SoundFrequencyChanel> object, int fieldId) {
        // Only a whole-value notification (field id 0) marks the binding dirty. Any other id is
        // ignored and false is returned.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelIsPlaying(MutableLiveData<Boolean> object, int fieldId) {
        // Same rule as for the sound frequency, setting bit 2.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelCurrentDB(MutableLiveData<Float> object, int fieldId) {
        // Same rule again, setting bit 4.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The pending bits are read and zeroed in one locked step. A change that arrives while the
        // views are being written sets new bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HADetailViewModel viewModel = this.mViewModel;
        String debugInfoText = null;
        String localizedText = null;
        // 31 is every input bit: 1 | 2 | 4 | 8 | 16.
        if ((dirtyFlags & 31) != 0) {
            // 29 = 16 | 8 | 4 | 1. The debug text is rebuilt on a full invalidation, a new model,
            // or a decibel or frequency change.
            if ((dirtyFlags & 29) != 0) {
                MutableLiveData<SoundFrequencyChanel> currentSoundFreqency;
                MutableLiveData currentDB;
                if (viewModel != null) {
                    currentSoundFreqency = viewModel.getCurrentSoundFreqency();
                    currentDB = viewModel.getCurrentDB();
                } else {
                    currentSoundFreqency = null;
                    currentDB = null;
                }
                // Registration comes before reading. It attaches observers to the current LiveData
                // instances, and passing null drops the old registration, so a replaced view model
                // stops driving this binding.
                updateLiveDataRegistration(0, currentSoundFreqency);
                updateLiveDataRegistration(2, currentDB);
                SoundFrequencyChanel soundFrequencyChanel = currentSoundFreqency != null ? currentSoundFreqency.getValue() : null;
                Float db = currentDB != null ? (Float) currentDB.getValue() : null;
                // Null values are concatenated as "null". With no view model the line reads DEBUG:
                // dB:null, then the second label, then null. A Float of 42.5 appears as 42.5, and
                // the frequency appears through its toString.
                debugInfoText = (("DEBUG: dB:" + String.valueOf(db)) + " 频率:") + soundFrequencyChanel;
            }
            // 26 = 16 | 8 | 2. The play label is refreshed on a full invalidation, a new model or
            // an isPlaying change.
            if ((dirtyFlags & 26) != 0) {
                MutableLiveData<Boolean> isPlaying;
                if (viewModel != null) {
                    isPlaying = viewModel.isPlaying();
                } else {
                    isPlaying = null;
                }
                updateLiveDataRegistration(1, isPlaying);
                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // shows the replay string.
                boolean playing = ViewDataBinding.safeUnbox(isPlaying != null ? isPlaying.getValue() : null);
                if ((dirtyFlags & 26) != 0) {
                    if (playing) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // The strings are read through playState's resources, so they follow that view's
                // current configuration.
                localizedText = playing ? this.playState.getResources().getString(R.string.air_h_test_playing) : this.playState.getResources().getString(R.string.air_h_test_replay);
            }
        }
        // Views are written only for the bits that changed. For example, flags of 4 (decibel only)
        // update debugInfo, while playState and the listener are left alone because 4 & 26 and 4 &
        // 16 are both 0.
        if ((dirtyFlags & 29) != 0) {
            TextViewBindingAdapter.setText(this.debugInfo, debugInfoText);
        }
        if ((26 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.playState, localizedText);
        }
        // Only a full invalidation installs the listener. mCallback5 is final, so later passes
        // have nothing new to attach.
        if ((dirtyFlags & 16) != 0) {
            this.wearDetectLoading.setOnClickListener(this.mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because mCallback5 is the only callback. With no view model the
        // click does nothing.
        HADetailViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.clickPlayRepeat();
        }
    }
}
