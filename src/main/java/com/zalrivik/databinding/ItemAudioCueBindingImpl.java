/*
 * Concrete binding for item_audio_cue. Each setter stores its variable, ORs in a dirty bit and
 * requests a rebind. executeBindings then takes and clears the flags under the lock and updates
 * only the views whose inputs changed. The cue feeds the name and description text through
 * CustomBindingAdapter, and the play flag chooses between two drawables for iconPlay. Bits: 0x1 is
 * cue, 0x2 is play, 0x4 is a full refresh, and 0x8 and 0x10 record the false and true branch of
 * play.
 */
package com.zalrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.model.Cue;

public class ItemAudioCueBindingImpl extends ItemAudioCueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All views are reached through the binding tags their expressions give them, so neither
        // an include table nor an id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemAudioCueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 gives the slots: root 0, name 1, description TextView 2, icon 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAudioCueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalrivik.v3.widget.MarqueeTextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // The binding tags are no longer needed once mapBindings has resolved them, so they are
        // cleared for each mapped view.
        this.cueItemName.setTag(null);
        this.iconPlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks used later, 0x5 and 0x6, so a full refresh rewrites
                // the text and the icon together.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 routes to setCue and 21 routes to setPlay. Any other id returns false, so the caller
        // can tell that the variable does not belong to this layout.
        if (7 == variableId) {
            setCue((Cue) variable);
        }
        else if (21 == variableId) {
            setPlay((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCue(@Nullable Cue Cue) {
        this.mCue = Cue;
        synchronized(this) {
            // OR keeps bits that are already pending. For example, setCue followed by setPlay
            // before the next pass leaves 0x3, and one pass updates both parts.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers registered on this binding; the view update itself waits for
        // requestRebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setPlay(@Nullable Boolean Play) {
        this.mPlay = Play;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A setter that runs during the rest of
            // the pass sets a new bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Cue cue = mCue;
        boolean androidDatabindingViewDataBindingSafeUnboxPlay = false;
        android.graphics.drawable.Drawable PlayBtnCompatGetDrawableIconPlayContextBtnCueStopBtnCuePlay = null;
        java.lang.Boolean Play = mPlay;

        // Matches when play changed (0x2) or on a full refresh (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(Play)
                    androidDatabindingViewDataBindingSafeUnboxPlay = androidx.databinding.ViewDataBinding.safeUnbox(Play);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxPlay) {
                        // These branch bits are set only on the local copy; mDirtyFlags is not
                        // changed here.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // stop icon while playing, play icon otherwise
                PlayBtnCompatGetDrawableIconPlayContextBtnCueStopBtnCuePlay = androidDatabindingViewDataBindingSafeUnboxPlay ? androidx.appcompat.content.res.AppCompatResources.getDrawable(iconPlay.getContext(), R.drawable.btn_cue_stop) : androidx.appcompat.content.res.AppCompatResources.getDrawable(iconPlay.getContext(), R.drawable.btn_cue_play);
        }
        // 0x5 is the cue bit or a full refresh. After only setPlay, dirtyFlags is 0x2, and 0x2 &
        // 0x5 is 0, so the text views are left alone.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null cue is passed straight to the adapters.
            com.zalrivik.v3.widget.CustomBindingAdapter.setCueName(this.cueItemName, cue);
            com.zalrivik.v3.widget.CustomBindingAdapter.setCueDes(this.mboundView2, cue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs under the same mask that computed the drawable, so the icon is never set from
            // the null default.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconPlay, PlayBtnCompatGetDrawableIconPlayContextBtnCueStopBtnCuePlay);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
