/*
 * Base binding for activity_hearing_loss_grading. It exposes one TextView, first, and the usual
 * static factories. inflate builds a new view tree with its binding, optionally attaching it to a
 * parent, and bind wraps a view already inflated from this layout. The overloads without a
 * component argument use DataBindingUtil's default component.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ActivityHearingLossGradingBinding extends ViewDataBinding {
    @NonNull
    public final TextView first;

    /**
     * _localFieldCount is passed to the base class as the number of observed data slots. first is
     * stored unchanged for callers to read.
     */
    protected ActivityHearingLossGradingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView first) {
        super(_bindingComponent, _root, _localFieldCount);
        this.first = first;
    }

    @NonNull
    public static ActivityHearingLossGradingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHearingLossGradingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityHearingLossGradingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_hearing_loss_grading, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityHearingLossGradingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHearingLossGradingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent, so the root view has no container layout parameters.
        return (ActivityHearingLossGradingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_hearing_loss_grading, null, false, component);
    }

    @NonNull
    public static ActivityHearingLossGradingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHearingLossGradingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view comes from activity_hearing_loss_grading.
        return (ActivityHearingLossGradingBinding) bind(component, view, R.layout.activity_hearing_loss_grading);
    }
}
