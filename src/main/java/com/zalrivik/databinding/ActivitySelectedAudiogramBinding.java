/*
 * Gives typed access to the activity_selected_audiogram layout: a TextView, a RadioGroup with
 * three RadioButtons, and a save Button. These are held in final fields that a concrete subclass
 * fills through the protected constructor. Inflate overloads build the layout and bind overloads
 * wrap an existing tree from it. The short forms fetch DataBindingUtil's default component before
 * delegating to the deprecated forms that take a component.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ActivitySelectedAudiogramBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSave;

    /**
     * The three buttons are exposed separately from radioGroup. Which one is checked is read from
     * the views themselves, since this binding holds no state.
     */
    @NonNull
    public final RadioButton radioButton1;

    @NonNull
    public final RadioButton radioButton2;

    @NonNull
    public final RadioButton radioButton3;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextView text;

    /**
     * Parameters come in alphabetical order of field name: btnSave first, text last. The subclass
     * has to follow that order, not the layout's.
     */
    protected ActivitySelectedAudiogramBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnSave, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3,
            RadioGroup radioGroup, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioGroup = radioGroup;
        this.text = text;
    }

    @NonNull
    public static ActivitySelectedAudiogramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySelectedAudiogramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the returned view is
        // left unattached.
        return ViewDataBinding.<ActivitySelectedAudiogramBinding>inflateInternal(inflater, R.layout.activity_selected_audiogram, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySelectedAudiogramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySelectedAudiogramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attaching, so the root view gets no parent layout parameters.
        return ViewDataBinding.<ActivitySelectedAudiogramBinding>inflateInternal(inflater, R.layout.activity_selected_audiogram, null, false, component);
    }

    public static ActivitySelectedAudiogramBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySelectedAudiogramBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on the root of a tree inflated from this layout, and casts the base result to
        // this type.
        return (ActivitySelectedAudiogramBinding)bind(component, view, R.layout.activity_selected_audiogram);
    }
}
