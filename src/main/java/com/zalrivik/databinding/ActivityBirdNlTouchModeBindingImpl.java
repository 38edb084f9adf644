/*
 * Drives the images of the two touch-mode buttons from the aiClose flag. When aiClose is true, the
 * AI button shows drawable_uncheck and the chirp button shows drawable_checked; when it is false
 * or null, the images swap. The two resource-id setters store their values without setting dirty
 * bits or notifying, so they do not change any view. Bit 0x2 means aiClose changed and bit 0x8
 * means a full refresh, and executeBindings acts when either bit is inside its 0xa mask.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivik.R;

public class ActivityBirdNlTouchModeBindingImpl extends ActivityBirdNlTouchModeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, both views are located by tag: the root goes in slot 0, btnChirp in slot
        // 1 and btnAiAssistant in slot 2.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBirdNlTouchModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBirdNlTouchModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // Clearing the tags used to locate the buttons leaves the tags free for other uses.
        this.btnAiAssistant.setTag(null);
        this.btnChirp.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The refresh bit 0x8 lies inside the 0xa mask, so the first pass sets both images
                // even if aiClose was never set.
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
        // variable ids: 2 = aiResourceId, 1 = aiClose, 6 = chirpResourceId
        if (2 == variableId) {
            // The cast unboxes an Integer; a null variable throws NullPointerException, and any
            // other type throws ClassCastException.
            setAiResourceId((int) variable);
        }
        else if (1 == variableId) {
            setAiClose((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setChirpResourceId((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAiResourceId(int AiResourceId) {
        // Only stores the value: there is no dirty bit, notification or rebind, so it is visible
        // only through getAiResourceId.
        this.mAiResourceId = AiResourceId;
    }

    @Override
    public void setAiClose(@Nullable java.lang.Boolean AiClose) {
        this.mAiClose = AiClose;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 1 matches the aiClose id in setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setChirpResourceId(int ChirpResourceId) {
        // Like setAiResourceId, this only stores the value and never triggers executeBindings.
        this.mChirpResourceId = ChirpResourceId;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means an aiClose change during this pass
        // schedules a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean aiClose = mAiClose;
        // Stays null when the 0xa mask is clear, but in that case it is never applied.
        android.graphics.drawable.Drawable aiCloseBtnAiAssistantAndroidDrawableDrawableRstuMbtnAiAssistantAndroidDrawableDrawableUabcMAndroidDrawableDrawableWbtnAiAssistantAndroidDrawableDrawableRstuBtnAiAssistantAndroidDrawableDrawableUabcJavaLangBooleanTrue = null;
        android.graphics.drawable.Drawable aiCloseBtnChirpAndroidDrawableDrawableRstuMbtnChirpAndroidDrawableDrawableUabcMAndroidDrawableDrawableWbtnChirpAndroidDrawableDrawableRstuBtnChirpAndroidDrawableDrawableUabcJavaLangBooleanTrue = null;

        // Example: aiClose TRUE gives the AI button drawable_uncheck and chirp drawable_checked;
        // aiClose null unboxes to false and gives AI drawable_checked and chirp drawable_uncheck.
        if ((dirtyFlags & 0xaL) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(aiClose)
                boolean aiCloseJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(aiClose);
            if((dirtyFlags & 0xaL) != 0) {
                if(aiCloseJavaLangBooleanFalse) {
                        // These bits only record which branch was taken; the later test checks
                        // only 0xa.
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
                // read (aiClose) ? (AppCompatResources.getDrawable(btnAiAssistant.Context, R.drawable.drawable_uncheck)) : (AppCompatResources.getDrawable(btnAiAssistant.Context, R.drawable.drawable_checked))
                aiCloseBtnAiAssistantAndroidDrawableDrawableRstuMbtnAiAssistantAndroidDrawableDrawableUabcMAndroidDrawableDrawableWbtnAiAssistantAndroidDrawableDrawableRstuBtnAiAssistantAndroidDrawableDrawableUabcJavaLangBooleanTrue = ((aiCloseJavaLangBooleanFalse) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnAiAssistant.getContext(), R.drawable.drawable_uncheck)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnAiAssistant.getContext(), R.drawable.drawable_checked)));
                // read (aiClose) ? (AppCompatResources.getDrawable(btnChirp.Context, R.drawable.drawable_checked)) : (AppCompatResources.getDrawable(btnChirp.Context, R.drawable.drawable_uncheck))
                aiCloseBtnChirpAndroidDrawableDrawableRstuMbtnChirpAndroidDrawableDrawableUabcMAndroidDrawableDrawableWbtnChirpAndroidDrawableDrawableRstuBtnChirpAndroidDrawableDrawableUabcJavaLangBooleanTrue = ((aiCloseJavaLangBooleanFalse) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnChirp.getContext(), R.drawable.drawable_checked)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(btnChirp.getContext(), R.drawable.drawable_uncheck)));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Each drawable was loaded with its own button's context, so AppCompatResources
            // resolves it against that view's theme.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnAiAssistant, aiCloseBtnAiAssistantAndroidDrawableDrawableRstuMbtnAiAssistantAndroidDrawableDrawableUabcMAndroidDrawableDrawableWbtnAiAssistantAndroidDrawableDrawableRstuBtnAiAssistantAndroidDrawableDrawableUabcJavaLangBooleanTrue);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnChirp, aiCloseBtnChirpAndroidDrawableDrawableRstuMbtnChirpAndroidDrawableDrawableUabcMAndroidDrawableDrawableWbtnChirpAndroidDrawableDrawableRstuBtnChirpAndroidDrawableDrawableUabcJavaLangBooleanTrue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
