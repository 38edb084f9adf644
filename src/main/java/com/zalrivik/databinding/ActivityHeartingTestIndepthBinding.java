/*
 * Base binding for activity_hearting_test_indepth. It holds thirteen views, plus titleBar, the
 * binding of an included toolbar, and a bindable HADetailViewModel. inflate creates the view tree
 * with this binding, and bind wraps an existing one. Callers then supply the model through
 * setViewModel, which the concrete subclass implements, and can read it back through getViewModel.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.HADetailViewModel;
import com.zalrivik.v3.widget.GifView;

public abstract class ActivityHeartingTestIndepthBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    @NonNull
    public final Button buttonOne;
    @NonNull
    public final Button buttonThree;
    @NonNull
    public final Button buttonTwo;
    @NonNull
    public final Button buttonUnknown;
    @NonNull
    public final LinearLayout desLayout;
    @NonNull
    public final RelativeLayout playLayout;
    @NonNull
    public final TextView playState;
    @NonNull
    public final TextView testDes;
    @NonNull
    public final GridLayout testGridLayout;
    @NonNull
    public final TextView testTitle;
    @NonNull
    public final RelativeLayout testingLayout;
    /**
     * A binding object, not a View. Its own views are reached through its fields.
     */
    @NonNull
    public final ToolbarBlackWithBackBirdBinding titleBar;
    @NonNull
    public final GifView wearDetectLoading;
    @Bindable
    protected HADetailViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observed data slots the subclass uses. Every
     * view and titleBar is stored unchanged.
     */
    protected ActivityHeartingTestIndepthBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNext, Button buttonOne, Button buttonThree, Button buttonTwo, Button buttonUnknown, LinearLayout desLayout, RelativeLayout playLayout, TextView playState, TextView testDes, GridLayout testGridLayout, TextView testTitle, RelativeLayout testingLayout, ToolbarBlackWithBackBirdBinding titleBar, GifView wearDetectLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.buttonOne = buttonOne;
        this.buttonThree = buttonThree;
        this.buttonTwo = buttonTwo;
        this.buttonUnknown = buttonUnknown;
        this.desLayout = desLayout;
        this.playLayout = playLayout;
        this.playState = playState;
        this.testDes = testDes;
        this.testGridLayout = testGridLayout;
        this.testTitle = testTitle;
        this.testingLayout = testingLayout;
        this.titleBar = titleBar;
        this.wearDetectLoading = wearDetectLoading;
    }

    @NonNull
    public static ActivityHeartingTestIndepthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHeartingTestIndepthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the tree is added to root. Otherwise root, if not null, only
        // supplies layout parameters.
        return (ActivityHeartingTestIndepthBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_hearting_test_indepth, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityHeartingTestIndepthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHeartingTestIndepthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent, so the root view has no container layout parameters.
        return (ActivityHeartingTestIndepthBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_hearting_test_indepth, null, false, component);
    }

    @NonNull
    public static ActivityHeartingTestIndepthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHeartingTestIndepthBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view comes from activity_hearting_test_indepth.
        return (ActivityHeartingTestIndepthBinding) bind(component, view, R.layout.activity_hearting_test_indepth);
    }

    @Nullable
    public HADetailViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Left to the concrete binding, which decides how a new model updates the views. getViewModel
     * only sees what that implementation stores in mViewModel.
     */
    public abstract void setViewModel(@Nullable HADetailViewModel viewModel);
}
