/*
 * Exposes the views of the fragment_gesture_vm_like_trackp2 layout as public, non-null, final
 * fields and keeps a reference to a GestureCustomViewModel. The static inflate and bind methods
 * call into ViewDataBinding with this layout's id and cast the result to this type. A subclass
 * must supply setData and pass the located views to the protected constructor, and getData reads
 * back the same field that setData is meant to fill.
 */
package com.zalrivik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentGestureVmLikeTrackp2Binding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.zalrivik.v3.vmodel.GestureCustomViewModel mData;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstTitleContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView forthClickList;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout fourthContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout fourthTitleContainer;
    @NonNull
    public final LinearLayout ly;
    @NonNull
    public final TextView noteDes;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView oneClickList;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondTitleContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout thirdContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout thirdTitleContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView threeClickList;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout trackLiteNoteContainer;
    @NonNull
    public final com.zalrivik.v3.widget.MarqueeTextView tvFirst;
    @NonNull
    public final com.zalrivik.v3.widget.MarqueeTextView tvFourth;
    @NonNull
    public final com.zalrivik.v3.widget.MarqueeTextView tvSecond;
    @NonNull
    public final TextView tvTempThree;
    @NonNull
    public final TextView tvTempTwo;
    @NonNull
    public final com.zalrivik.v3.widget.MarqueeTextView tvThird;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView twoClickList;

    /**
     * Parameters come in alphabetical order of field name rather than layout order, and each is
     * stored in the field of the same name. A caller passing views by position must keep this
     * order, because two views of the same type swapped here would compile and bind the wrong
     * view. _localFieldCount tells the superclass how many observable fields to track.
     */
    protected FragmentGestureVmLikeTrackp2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout firstContainer
        , androidx.constraintlayout.widget.ConstraintLayout firstTitleContainer
        , androidx.recyclerview.widget.RecyclerView forthClickList
        , androidx.constraintlayout.widget.ConstraintLayout fourthContainer
        , androidx.constraintlayout.widget.ConstraintLayout fourthTitleContainer
        , LinearLayout ly
        , TextView noteDes
        , androidx.recyclerview.widget.RecyclerView oneClickList
        , androidx.constraintlayout.widget.ConstraintLayout secondContainer
        , androidx.constraintlayout.widget.ConstraintLayout secondTitleContainer
        , androidx.constraintlayout.widget.ConstraintLayout thirdContainer
        , androidx.constraintlayout.widget.ConstraintLayout thirdTitleContainer
        , androidx.recyclerview.widget.RecyclerView threeClickList
        , androidx.constraintlayout.widget.ConstraintLayout trackLiteNoteContainer
        , com.zalrivik.v3.widget.MarqueeTextView tvFirst
        , com.zalrivik.v3.widget.MarqueeTextView tvFourth
        , com.zalrivik.v3.widget.MarqueeTextView tvSecond
        , TextView tvTempThree
        , TextView tvTempTwo
        , com.zalrivik.v3.widget.MarqueeTextView tvThird
        , androidx.recyclerview.widget.RecyclerView twoClickList
        ) {
        // The component and root go to the superclass before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstContainer = firstContainer;
        this.firstTitleContainer = firstTitleContainer;
        this.forthClickList = forthClickList;
        this.fourthContainer = fourthContainer;
        this.fourthTitleContainer = fourthTitleContainer;
        this.ly = ly;
        this.noteDes = noteDes;
        this.oneClickList = oneClickList;
        this.secondContainer = secondContainer;
        this.secondTitleContainer = secondTitleContainer;
        this.thirdContainer = thirdContainer;
        this.thirdTitleContainer = thirdTitleContainer;
        this.threeClickList = threeClickList;
        this.trackLiteNoteContainer = trackLiteNoteContainer;
        this.tvFirst = tvFirst;
        this.tvFourth = tvFourth;
        this.tvSecond = tvSecond;
        this.tvTempThree = tvTempThree;
        this.tvTempTwo = tvTempTwo;
        this.tvThird = tvThird;
        this.twoClickList = twoClickList;
    }

    /**
     * The body comes from a subclass, and getData only returns whatever that body leaves in mData.
     */
    public abstract void setData(@Nullable com.zalrivik.v3.vmodel.GestureCustomViewModel data);

    @Nullable
    public com.zalrivik.v3.vmodel.GestureCustomViewModel getData() {
        return mData;
    }

    @NonNull
    public static FragmentGestureVmLikeTrackp2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGestureVmLikeTrackp2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by id under root, attaches it only when attachToRoot
        // is true, and returns the binding typed as this class.
        return androidx.databinding.ViewDataBinding.<FragmentGestureVmLikeTrackp2Binding>inflateInternal(inflater, com.zalrivik.R.layout.fragment_gesture_vm_like_trackp2, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentGestureVmLikeTrackp2Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, by way of the two-argument overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGestureVmLikeTrackp2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, no parent supplies layout params, so the
        // root's layout_ attributes are not applied at inflation.
        return androidx.databinding.ViewDataBinding.<FragmentGestureVmLikeTrackp2Binding>inflateInternal(inflater, com.zalrivik.R.layout.fragment_gesture_vm_like_trackp2, null, false, component);
    }
    @NonNull
    public static FragmentGestureVmLikeTrackp2Binding bind(@NonNull android.view.View view) {
        // Wraps an already inflated view using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGestureVmLikeTrackp2Binding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes view is the root of this layout.
        return (FragmentGestureVmLikeTrackp2Binding)bind(component, view, com.zalrivik.R.layout.fragment_gesture_vm_like_trackp2);
    }
}
