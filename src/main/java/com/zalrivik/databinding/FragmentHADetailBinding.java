/*
 * Exposes the views of the fragment_h_a_detail layout as public final fields and holds an
 * HADetailViewModel reference, with static inflate and bind methods that go through
 * ViewDataBinding using this layout's id. Most fields are views, but include2 is itself a
 * FootDetailFragmentBinding, so the included layout's views are reached through it. A subclass
 * must supply setViewModel and pass the located views, in this constructor's parameter order, to
 * the protected constructor, and getViewModel reads the stored field.
 */
package com.zalrivik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHADetailBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.zalrivik.v3.fragments.HADetailViewModel mViewModel;
    // views
    @NonNull
    public final ImageView ancMusicSwitch;
    @NonNull
    public final Button buttonContinue;
    @NonNull
    public final Button buttonOne;
    @NonNull
    public final Button buttonPlay;
    @NonNull
    public final Button buttonThree;
    @NonNull
    public final Button buttonTwo;
    @NonNull
    public final Button buttonUnknown;
    @NonNull
    public final Guideline guidelineH;
    @NonNull
    public final Guideline guidelineV;
    /**
     * Holds the binding of an included layout rather than a View, and that binding's own fields
     * give access to the views inside it.
     */
    @NonNull
    public final com.zalrivik.databinding.FootDetailFragmentBinding include2;
    @NonNull
    public final AppCompatImageView ivCheckBattery;
    @NonNull
    public final AppCompatImageView ivSaveConfig;
    @NonNull
    public final ImageView ivVS;
    @NonNull
    public final LinearLayout layoutIcons;
    @NonNull
    public final LinearLayout llSaveContainer;
    @NonNull
    public final ImageView speakerDetailFirmwareUpdate;
    @NonNull
    public final Button testPlay;
    @NonNull
    public final TextView tvFreq;
    @NonNull
    public final TextView tvSaveConfig;

    /**
     * Parameters follow alphabetical order of field name, and each is stored in the matching
     * field. Seven Button parameters sit side by side, so swapping two would compile and wire the
     * wrong button.
     */
    protected FragmentHADetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ancMusicSwitch
        , Button buttonContinue
        , Button buttonOne
        , Button buttonPlay
        , Button buttonThree
        , Button buttonTwo
        , Button buttonUnknown
        , Guideline guidelineH
        , Guideline guidelineV
        , com.zalrivik.databinding.FootDetailFragmentBinding include2
        , AppCompatImageView ivCheckBattery
        , AppCompatImageView ivSaveConfig
        , ImageView ivVS
        , LinearLayout layoutIcons
        , LinearLayout llSaveContainer
        , ImageView speakerDetailFirmwareUpdate
        , Button testPlay
        , TextView tvFreq
        , TextView tvSaveConfig
        ) {
        // The superclass receives the component and root before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.ancMusicSwitch = ancMusicSwitch;
        this.buttonContinue = buttonContinue;
        this.buttonOne = buttonOne;
        this.buttonPlay = buttonPlay;
        this.buttonThree = buttonThree;
        this.buttonTwo = buttonTwo;
        this.buttonUnknown = buttonUnknown;
        this.guidelineH = guidelineH;
        this.guidelineV = guidelineV;
        // Stores the nested binding object itself; nothing here reaches into it.
        this.include2 = include2;
        this.ivCheckBattery = ivCheckBattery;
        this.ivSaveConfig = ivSaveConfig;
        this.ivVS = ivVS;
        this.layoutIcons = layoutIcons;
        this.llSaveContainer = llSaveContainer;
        this.speakerDetailFirmwareUpdate = speakerDetailFirmwareUpdate;
        this.testPlay = testPlay;
        this.tvFreq = tvFreq;
        this.tvSaveConfig = tvSaveConfig;
    }

    /**
     * The body comes from a subclass, and getViewModel returns whatever it leaves in mViewModel.
     */
    public abstract void setViewModel(@Nullable com.zalrivik.v3.fragments.HADetailViewModel viewModel);

    @Nullable
    public com.zalrivik.v3.fragments.HADetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentHADetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHADetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_h_a_detail under root, attaching only when
        // attachToRoot is true, and returns the binding typed as this class.
        return androidx.databinding.ViewDataBinding.<FragmentHADetailBinding>inflateInternal(inflater, com.zalrivik.R.layout.fragment_h_a_detail, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHADetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHADetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root's layout_ attributes get no parent
        // to apply them at inflation.
        return androidx.databinding.ViewDataBinding.<FragmentHADetailBinding>inflateInternal(inflater, com.zalrivik.R.layout.fragment_h_a_detail, null, false, component);
    }
    @NonNull
    public static FragmentHADetailBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHADetailBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes view is the root of this layout.
        return (FragmentHADetailBinding)bind(component, view, com.zalrivik.R.layout.fragment_h_a_detail);
    }
}
