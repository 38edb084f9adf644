/*
 * Holds typed references to the views of the fragment_hear_test_audiogram layout, plus one
 * nullable Integer property, showBottomViewByType. The protected constructor assigns each public
 * final field once from views that a concrete subclass has already located and cast. The subclass
 * supplies the setter for the property, and the getter here reads the shared protected field. The
 * static inflate overloads create the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an already inflated view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.CustomCombinedChart;
import com.zalrivik.v3.widget.RotateTextView;

public abstract class FragmentHearTestAudiogramBinding extends ViewDataBinding {

    @NonNull
    public final TextView bottomText;
    @NonNull
    public final Button btnBuy;
    @NonNull
    public final Button btnNewVersion;
    @NonNull
    public final Button btnReset;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final Button btnUnSave;
    @NonNull
    public final CustomCombinedChart combinedChartNew;
    @NonNull
    public final ImageView explain;
    @NonNull
    public final RotateTextView leftDesText;
    @NonNull
    public final ImageView leftImg;
    @NonNull
    public final RelativeLayout leftLayout;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final RelativeLayout llPbAddAnim;
    @NonNull
    public final CardView loadCardView;
    @NonNull
    public final ProgressBar pbAddAnim;
    @NonNull
    public final LinearLayout resultLayout;
    @NonNull
    public final RelativeLayout rightLayout;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final TextView testResultDes;
    /**
     * A boxed Integer, so it is null until the subclass setter stores a value. Callers of
     * getShowBottomViewByType must check for null before unboxing it.
     */
    @Bindable
    protected Integer mShowBottomViewByType;

    /**
     * _localFieldCount is passed unchanged to ViewDataBinding. The views must arrive in this
     * parameter order, from bottomText through testResultDes.
     */
    protected FragmentHearTestAudiogramBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bottomText
        , Button btnBuy
        , Button btnNewVersion
        , Button btnReset
        , Button btnSave
        , Button btnUnSave
        , CustomCombinedChart combinedChartNew
        , ImageView explain
        , RotateTextView leftDesText
        , ImageView leftImg
        , RelativeLayout leftLayout
        , TextView leftText
        , RelativeLayout llPbAddAnim
        , CardView loadCardView
        , ProgressBar pbAddAnim
        , LinearLayout resultLayout
        , RelativeLayout rightLayout
        , TextView rightText
        , TextView testResultDes
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomText = bottomText;
        this.btnBuy = btnBuy;
        this.btnNewVersion = btnNewVersion;
        this.btnReset = btnReset;
        this.btnSave = btnSave;
        this.btnUnSave = btnUnSave;
        this.combinedChartNew = combinedChartNew;
        this.explain = explain;
        this.leftDesText = leftDesText;
        this.leftImg = leftImg;
        this.leftLayout = leftLayout;
        this.leftText = leftText;
        this.llPbAddAnim = llPbAddAnim;
        this.loadCardView = loadCardView;
        this.pbAddAnim = pbAddAnim;
        this.resultLayout = resultLayout;
        this.rightLayout = rightLayout;
        this.rightText = rightText;
        this.testResultDes = testResultDes;
    }

    /**
     * Abstract so the concrete binding decides how a new value is recorded and whether any view is
     * refreshed.
     */
    public abstract void setShowBottomViewByType(@Nullable Integer showBottomViewByType);
    @Nullable
    public Integer getShowBottomViewByType() {
        return mShowBottomViewByType;
    }

    /**
     * Follows LayoutInflater rules: root provides layout parameters, and it becomes the parent
     * only when attachToRoot is true.
     */
    @NonNull
    public static FragmentHearTestAudiogramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id R.layout.fragment_hear_test_audiogram selects the concrete binding that
     * inflateInternal returns, and the component may be null.
     */
    @NonNull
    @Deprecated
    public static FragmentHearTestAudiogramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHearTestAudiogramBinding>inflateInternal(inflater, R.layout.fragment_hear_test_audiogram, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * view itself.
     */
    @NonNull
    public static FragmentHearTestAudiogramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the three-argument form with a null root and attachToRoot false, but with an
     * explicit component.
     */
    @NonNull
    @Deprecated
    public static FragmentHearTestAudiogramBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentHearTestAudiogramBinding>inflateInternal(inflater, R.layout.fragment_hear_test_audiogram, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_hear_test_audiogram, using the default
     * component.
     */
    public static FragmentHearTestAudiogramBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The inherited bind returns a ViewDataBinding, which is cast to this type for the
     * fragment_hear_test_audiogram layout id.
     */
    @Deprecated
    public static FragmentHearTestAudiogramBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHearTestAudiogramBinding)bind(component, view, R.layout.fragment_hear_test_audiogram);
    }
}
