/*
 * Declares the views of the fragment_ha_main_detail layout and an HADetailViewModel property as a
 * data binding base, leaving setViewModel to a subclass. A subclass constructor passes each view
 * up once, and the final fields never change afterwards. The static inflate and bind methods
 * create a binding for that layout or attach one to existing views, using either the default
 * binding component or one passed in.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;

/**
 * Abstract because setViewModel and the binding logic belong to a subclass; callers normally
 * obtain instances through inflate or bind.
 */
public abstract class FragmentHaMainDetailBinding extends ViewDataBinding {
	@NonNull
	public final ImageView agVolumeMinus;
	@NonNull
	public final ImageView agVolumePlus;
	@NonNull
	public final ImageView ancCity;
	@NonNull
	public final RelativeLayout ancControlContainer;
	@NonNull
	public final RelativeLayout ancLayout;
	@NonNull
	public final TextView ancTitle;
	@NonNull
	public final ImageView callBg;
	@NonNull
	public final GifView callImg;
	@NonNull
	public final RelativeLayout callLayout;
	@NonNull
	public final FrameLayout controlCenterContainer;
	@NonNull
	public final FrameLayout controlSwitchLayout;
	@NonNull
	public final TextView debugInEarInfo;
	@NonNull
	public final TextView debugInfo;
	@NonNull
	public final Button feedBack1;
	@NonNull
	public final Button feedBack2;
	/**
	 * The binding of the included layout rather than a View; the included views are reached
	 * through its own fields.
	 */
	@NonNull
	public final FootDetailFragmentBinding includeFootDetailFragment;
	@NonNull
	public final AppCompatImageView ivCheckBattery;
	@NonNull
	public final ImageView ivThirdSwitchBg;
	@NonNull
	public final LinearLayout layoutIcons;
	@NonNull
	public final ConstraintLayout mainBackground;
	@NonNull
	public final TextView modeMusic;
	@NonNull
	public final TextView newVersion;
	@NonNull
	public final ImageView speakerDetailFirmwareUpdate;
	@NonNull
	public final RelativeLayout talkThroughContainer;
	@NonNull
	public final TextView text1;
	@NonNull
	public final TextView textDb;
	@NonNull
	public final ThirdSwitchSeekBar2G thirdSwitchSeekBar;
	@NonNull
	public final ConstraintLayout thirdSwitchSeekBarContainer;
	@NonNull
	public final RelativeLayout tipLayout;
	@NonNull
	public final TextView tipTxt;
	@NonNull
	public final TextView tvTestWearStatus;
	@NonNull
	public final LinearLayout volumeLayout;
	@NonNull
	public final TextView volumeValue;
	@Bindable
	protected HADetailViewModel mViewModel;

	/**
	 * _localFieldCount tells the base class how many observable values the subclass tracks. Every
	 * view argument must already be resolved from the layout, because the fields are final and are
	 * set only here.
	 */
	protected FragmentHaMainDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
		, ImageView agVolumeMinus
		, ImageView agVolumePlus
		, ImageView ancCity
		, RelativeLayout ancControlContainer
		, RelativeLayout ancLayout
		, TextView ancTitle
		, ImageView callBg
		, GifView callImg
		, RelativeLayout callLayout
		, FrameLayout controlCenterContainer
		, FrameLayout controlSwitchLayout
		, TextView debugInEarInfo
		, TextView debugInfo
		, Button feedBack1
		, Button feedBack2
		, FootDetailFragmentBinding includeFootDetailFragment
		, AppCompatImageView ivCheckBattery
		, ImageView ivThirdSwitchBg
		, LinearLayout layoutIcons
		, ConstraintLayout mainBackground
		, TextView modeMusic
		, TextView newVersion
		, ImageView speakerDetailFirmwareUpdate
		, RelativeLayout talkThroughContainer
		, TextView text1
		, TextView textDb
		, ThirdSwitchSeekBar2G thirdSwitchSeekBar
		, ConstraintLayout thirdSwitchSeekBarContainer
		, RelativeLayout tipLayout
		, TextView tipTxt
		, TextView tvTestWearStatus
		, LinearLayout volumeLayout
		, TextView volumeValue
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.agVolumeMinus = agVolumeMinus;
		this.agVolumePlus = agVolumePlus;
		this.ancCity = ancCity;
		this.ancControlContainer = ancControlContainer;
		this.ancLayout = ancLayout;
		this.ancTitle = ancTitle;
		this.callBg = callBg;
		this.callImg = callImg;
		this.callLayout = callLayout;
		this.controlCenterContainer = controlCenterContainer;
		this.controlSwitchLayout = controlSwitchLayout;
		this.debugInEarInfo = debugInEarInfo;
		this.debugInfo = debugInfo;
		this.feedBack1 = feedBack1;
		this.feedBack2 = feedBack2;
		this.includeFootDetailFragment = includeFootDetailFragment;
		this.ivCheckBattery = ivCheckBattery;
		this.ivThirdSwitchBg = ivThirdSwitchBg;
		this.layoutIcons = layoutIcons;
		this.mainBackground = mainBackground;
		this.modeMusic = modeMusic;
		this.newVersion = newVersion;
		this.speakerDetailFirmwareUpdate = speakerDetailFirmwareUpdate;
		this.talkThroughContainer = talkThroughContainer;
		this.text1 = text1;
		this.textDb = textDb;
		this.thirdSwitchSeekBar = thirdSwitchSeekBar;
		this.thirdSwitchSeekBarContainer = thirdSwitchSeekBarContainer;
		this.tipLayout = tipLayout;
		this.tipTxt = tipTxt;
		this.tvTestWearStatus = tvTestWearStatus;
		this.volumeLayout = volumeLayout;
		this.volumeValue = volumeValue;
	}
	/**
	 * Implemented by a subclass; getViewModel returns whatever that implementation stored in
	 * mViewModel.
	 */
	public abstract void setViewModel(@Nullable HADetailViewModel ViewModel);
	@Nullable
	public HADetailViewModel getViewModel() {
		return mViewModel;
	}
	@NonNull
	public static FragmentHaMainDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static FragmentHaMainDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return ViewDataBinding.<FragmentHaMainDetailBinding>inflateInternal(inflater, R.layout.fragment_ha_main_detail, null, false, component);
	}
	@NonNull
	public static FragmentHaMainDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static FragmentHaMainDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.<FragmentHaMainDetailBinding>inflateInternal(inflater, R.layout.fragment_ha_main_detail, root, attachToRoot, component);
	}
	@NonNull
	public static FragmentHaMainDetailBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FragmentHaMainDetailBinding bind(@NonNull View view,
			@Nullable Object component) {
		// Looks up the binding by the same layout id the inflate methods use and casts the result
		// to this type.
		return (FragmentHaMainDetailBinding)bind(component, view, R.layout.fragment_ha_main_detail);
	}
}
