/*
 * Base binding for activity_hearing_input_base_info. It exposes six views as final fields: birth,
 * gender, testTitle, testDes, titleLayout and btnNext. inflate creates the view tree and its
 * binding together, and bind wraps a view that already exists. The overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads, which do the
 * work.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Abstract, so a concrete subclass supplies the view references through the constructor and
 * implements the binding passes.
 */
public abstract class ActivityHearingInputBaseInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView birth;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final TextView gender;
    @NonNull
    public final TextView testDes;
    @NonNull
    public final TextView testTitle;
    @NonNull
    public final LinearLayout titleLayout;

    /**
     * _localFieldCount is the number of observed data slots the subclass tracks. The views are
     * stored unchanged in public final fields that callers read directly.
     */
    protected ActivityHearingInputBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView birth, Button btnNext, TextView gender, TextView testDes, TextView testTitle, LinearLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.birth = birth;
        this.btnNext = btnNext;
        this.gender = gender;
        this.testDes = testDes;
        this.testTitle = testTitle;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static ActivityHearingInputBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHearingInputBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityHearingInputBaseInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_hearing_input_base_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityHearingInputBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHearingInputBaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the returned root view gets no layout parameters from a
        // container.
        return (ActivityHearingInputBaseInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_hearing_input_base_info, null, false, component);
    }

    @NonNull
    public static ActivityHearingInputBaseInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHearingInputBaseInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view belongs to the activity_hearing_input_base_info layout.
        return (ActivityHearingInputBaseInfoBinding) bind(component, view, R.layout.activity_hearing_input_base_info);
    }
}
