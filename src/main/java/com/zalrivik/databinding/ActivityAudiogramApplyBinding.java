/*
 * Gives typed access to the views of activity_audiogram_apply, plus one bindable value, show. The
 * inflate and bind factories hand the layout id to the ViewDataBinding base, which builds the
 * concrete subclass. That subclass passes the views with ids to the protected constructor and must
 * implement setShow. getShow only reads mShow, so it returns a value only after the subclass's
 * setShow has stored one there.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.widget.CustomCombinedChart;
import com.zalrivik.v3.widget.RotateTextView;

public abstract class ActivityAudiogramApplyBinding extends ViewDataBinding {

    @NonNull
    public final SwitchButton applyCurve;

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final CustomCombinedChart combinedChartNew;

    @NonNull
    public final CardView curveView;

    @NonNull
    public final RotateTextView leftDesText;

    @NonNull
    public final TextView noCurve;

    @Bindable
    protected Boolean mShow;

    /**
     * mShow is not a parameter, so it starts null and only changes through setShow.
     */
    protected ActivityAudiogramApplyBinding(Object _bindingComponent, View _root,
        int _localFieldCount, SwitchButton applyCurve, TextView bottomText,
        CustomCombinedChart combinedChartNew, CardView curveView, RotateTextView leftDesText,
        TextView noCurve) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyCurve = applyCurve;
        this.bottomText = bottomText;
        this.combinedChartNew = combinedChartNew;
        this.curveView = curveView;
        this.leftDesText = leftDesText;
        this.noCurve = noCurve;
    }

    /**
     * Forwards with the default component. root gives layout params, and it becomes the parent
     * only if attachToRoot is true.
     */
    public static ActivityAudiogramApplyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_audiogram_apply, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static ActivityAudiogramApplyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAudiogramApplyBinding>inflateInternal(inflater, R.layout.activity_audiogram_apply, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAudiogramApplyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, so the caller attaches getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_audiogram_apply, null, false, component)
     */
    @Deprecated
    @NonNull
    public static ActivityAudiogramApplyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityAudiogramApplyBinding>inflateInternal(inflater, R.layout.activity_audiogram_apply, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout.
     */
    public static ActivityAudiogramApplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityAudiogramApplyBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast is needed because the base bind returns ViewDataBinding.
        return (ActivityAudiogramApplyBinding)bind(component, view, R.layout.activity_audiogram_apply);
    }

    /**
     * The subclass supplies the body, and getShow reflects a new value only if that body assigns
     * mShow.
     */
    public abstract void setShow(@Nullable Boolean show);

    @Nullable
    public Boolean getShow() {
        // Returns null until a value has been stored.
        return mShow;
    }
}
