/*
 * Gives typed access to the views of activity_audio_cue_audition: a LinearLayout, a
 * NestedScrollView, a RecyclerView and a Button. Callers get an instance from the inflate or bind
 * factories, which pass the layout id to the ViewDataBinding base. The base builds
 * ActivityAudioCueAuditionBindingImpl, whose constructor passes the mapped views here. The binding
 * of the included toolbar is held only by that subclass and is not exposed as a field.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

public abstract class ActivityAudioCueAuditionBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutItemCue;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * Only the view reference is held; nothing here sets an adapter or a layout manager, so
     * callers supply both.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button useCurrentCue;

    /**
     * Fields are final and assigned once, from views the subclass found. The subclass passes 0 for
     * _localFieldCount because nothing is observed.
     */
    protected ActivityAudioCueAuditionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout layoutItemCue, NestedScrollView nestedScrollView,
        RecyclerView recyclerView, Button useCurrentCue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutItemCue = layoutItemCue;
        this.nestedScrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        this.useCurrentCue = useCurrentCue;
    }

    /**
     * Forwards with the default component. root gives layout params, and it becomes the parent
     * only when attachToRoot is true.
     */
    public static ActivityAudioCueAuditionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_audio_cue_audition, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static ActivityAudioCueAuditionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAudioCueAuditionBinding>inflateInternal(inflater, R.layout.activity_audio_cue_audition, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAudioCueAuditionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, so the caller adds getRoot() to a window or parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_audio_cue_audition, null, false, component)
     */
    @Deprecated
    @NonNull
    public static ActivityAudioCueAuditionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityAudioCueAuditionBinding>inflateInternal(inflater, R.layout.activity_audio_cue_audition, null, false, component);
    }

    /**
     * Binds a view that was already inflated from this layout.
     */
    public static ActivityAudioCueAuditionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityAudioCueAuditionBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast is needed because the base bind returns ViewDataBinding.
        return (ActivityAudioCueAuditionBinding)bind(component, view, R.layout.activity_audio_cue_audition);
    }
}
