/*
 * Declares the typed view fields, the view-model property and the factory methods for the
 * fragment_had_main_detail layout. A concrete subclass locates the views and passes them to the
 * protected constructor, which assigns each public final field exactly once. Storing the view
 * model is left to that subclass through the abstract setViewModel, while getViewModel reads the
 * shared protected field. The static inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.HADetailViewModel;
import com.zalrivik.v3.widget.MarqueeTextView;
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;

public abstract class FragmentHadMainDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView agVolumeMinus;
    @NonNull
    public final ImageView agVolumePlus;
    @NonNull
    public final ImageView ancCity;
    @NonNull
    public final RelativeLayout ancControlContainer;
    @NonNull
    public final ImageView ancMusicSwitch;
    @NonNull
    public final TextView ancTitle;
    @NonNull
    public final FrameLayout controlCenterContainer;
    @NonNull
    public final FrameLayout controlSwitchLayout;
    /**
     * This field is a nested binding object, not a View; the views of the included layout are
     * reached through it.
     */
    @NonNull
    public final FootDetailFragmentBinding includeFootDetailFragment;
    @NonNull
    public final AppCompatImageView ivCheckBattery;
    @NonNull
    public final AppCompatImageView ivSaveConfig;
    @NonNull
    public final ImageView ivThirdSwitchBg;
    @NonNull
    public final ImageView ivVS;
    @NonNull
    public final LinearLayout layoutIcons;
    @NonNull
    public final LinearLayout llSaveContainer;
    @NonNull
    public final ImageView speakerDetailFirmwareUpdate;
    @NonNull
    public final RelativeLayout talkThroughContainer;
    @NonNull
    public final ThirdSwitchSeekBar2G thirdSwitchSeekBar;
    @NonNull
    public final ConstraintLayout thirdSwitchSeekBarContainer;
    @NonNull
    public final MarqueeTextView tvCity;
    @NonNull
    public final TextView tvSaveConfig;
    @NonNull
    public final LinearLayout volumeLayout;
    @NonNull
    public final TextView volumeValue;
    @Bindable
    protected HADetailViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks, passed straight to
     * ViewDataBinding. The views must arrive in exactly this parameter order, already cast to the
     * declared types.
     */
    protected FragmentHadMainDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView agVolumeMinus
        , ImageView agVolumePlus
        , ImageView ancCity
        , RelativeLayout ancControlContainer
        , ImageView ancMusicSwitch
        , TextView ancTitle
        , FrameLayout controlCenterContainer
        , FrameLayout controlSwitchLayout
        , FootDetailFragmentBinding includeFootDetailFragment
        , AppCompatImageView ivCheckBattery
        , AppCompatImageView ivSaveConfig
        , ImageView ivThirdSwitchBg
        , ImageView ivVS
        , LinearLayout layoutIcons
        , LinearLayout llSaveContainer
        , ImageView speakerDetailFirmwareUpdate
        , RelativeLayout talkThroughContainer
        , ThirdSwitchSeekBar2G thirdSwitchSeekBar
        , ConstraintLayout thirdSwitchSeekBarContainer
        , MarqueeTextView tvCity
        , TextView tvSaveConfig
        , LinearLayout volumeLayout
        , TextView volumeValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agVolumeMinus = agVolumeMinus;
        this.agVolumePlus = agVolumePlus;
        this.ancCity = ancCity;
        this.ancControlContainer = ancControlContainer;
        this.ancMusicSwitch = ancMusicSwitch;
        this.ancTitle = ancTitle;
        this.controlCenterContainer = controlCenterContainer;
        this.controlSwitchLayout = controlSwitchLayout;
        this.includeFootDetailFragment = includeFootDetailFragment;
        this.ivCheckBattery = ivCheckBattery;
        this.ivSaveConfig = ivSaveConfig;
        this.ivThirdSwitchBg = ivThirdSwitchBg;
        this.ivVS = ivVS;
        this.layoutIcons = layoutIcons;
        this.llSaveContainer = llSaveContainer;
        this.speakerDetailFirmwareUpdate = speakerDetailFirmwareUpdate;
        this.talkThroughContainer = talkThroughContainer;
        this.thirdSwitchSeekBar = thirdSwitchSeekBar;
        this.thirdSwitchSeekBarContainer = thirdSwitchSeekBarContainer;
        this.tvCity = tvCity;
        this.tvSaveConfig = tvSaveConfig;
        this.volumeLayout = volumeLayout;
        this.volumeValue = volumeValue;
    }

    /**
     * Abstract so the concrete binding decides what storing the view model does, for example
     * whether it marks anything dirty.
     */
    public abstract void setViewModel(@Nullable HADetailViewModel viewModel);
    @Nullable
    public HADetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * root supplies layout parameters for the inflated view, and when attachToRoot is true it also
     * becomes the view's parent, following LayoutInflater rules.
     */
    @NonNull
    public static FragmentHadMainDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component may be null. The layout id R.layout.fragment_had_main_detail selects which
     * concrete binding inflateInternal returns.
     */
    @NonNull
    @Deprecated
    public static FragmentHadMainDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHadMainDetailBinding>inflateInternal(inflater, R.layout.fragment_had_main_detail, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a container itself.
     */
    @NonNull
    public static FragmentHadMainDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHadMainDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentHadMainDetailBinding>inflateInternal(inflater, R.layout.fragment_had_main_detail, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_had_main_detail, using the default component.
     */
    public static FragmentHadMainDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The inherited bind returns a ViewDataBinding, which is cast here to this type for the
     * fragment_had_main_detail layout id.
     */
    @Deprecated
    public static FragmentHadMainDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHadMainDetailBinding)bind(component, view, R.layout.fragment_had_main_detail);
    }
}
