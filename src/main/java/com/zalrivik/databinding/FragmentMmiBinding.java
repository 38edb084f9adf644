/*
 * Holds typed references to the views of the fragment_mmi layout, so callers reach its buttons,
 * radio buttons, seek bars and labels without looking each one up again. Both inflate methods
 * inflate the layout and pass its root to bind. bind looks up every child by resource ID in a
 * fixed order and builds an instance only when all of them are found. The instance keeps the root
 * LinearLayout, which getRoot returns, beside the child references, and no field changes after
 * construction. A missing child stops binding with a NullPointerException that names the first
 * absent ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

/**
 * Meets the ViewBinding contract by returning the stored root from getRoot. The constructor is
 * private, so the static factories are the only way to get an instance.
 */
public final class FragmentMmiBinding implements ViewBinding {
    /**
     * Every public field is final and set once by the constructor. bind calls the constructor only
     * after each lookup has returned non-null, so all these references stay non-null for the life
     * of the binding.
     */
    public final Button btnReset;
    public final Button buttonGetAncStatus;
    public final Button buttonTestAncAdaptive;
    public final LinearLayout linearLayoutAncBar;
    public final LinearLayout linearLayoutMmiRealtimeAncGain;
    public final LinearLayout linearLayoutMmiRealtimePassthruGain;
    public final LinearLayout linearLayoutPassthruBar;
    public final RadioButton radioButtonMmiAncFilter1;
    public final RadioButton radioButtonMmiAncFilter2;
    public final RadioButton radioButtonMmiAncFilter3;
    public final RadioButton radioButtonMmiAncFilter4;
    public final RadioButton radioButtonMmiAncPtOff;
    public final RadioButton radioButtonMmiGameMode;
    public final RadioButton radioButtonMmiNormalMode;
    public final RadioButton radioButtonMmiPassthru1;
    public final RadioButton radioButtonMmiPassthru2;
    public final RadioButton radioButtonMmiPassthru3;
    /**
     * The view that was passed to bind, cast to LinearLayout. It stays private and is exposed only
     * through getRoot.
     */
    private final LinearLayout rootView;
    /**
     * Typed as AppCompatSeekBar, so the view found under this ID at runtime must be that class or
     * a subclass; otherwise the cast in bind throws ClassCastException.
     */
    public final AppCompatSeekBar seekBarAncGain;
    public final AppCompatSeekBar seekBarPassthruGain;
    public final TextView textViewAncGain;
    public final TextView textViewPassthruGain;
    public final TextView txtAncAdaptiveResult;

    /**
     * Private, so each argument comes from bind and none is null. Several parameters share a type,
     * so a swapped pair in the call from bind would still compile; the argument order there must
     * match this list exactly.
     */
    private FragmentMmiBinding(LinearLayout rootView, Button btnReset, Button buttonGetAncStatus, Button buttonTestAncAdaptive, LinearLayout linearLayoutAncBar, LinearLayout linearLayoutMmiRealtimeAncGain, LinearLayout linearLayoutMmiRealtimePassthruGain, LinearLayout linearLayoutPassthruBar, RadioButton radioButtonMmiAncFilter1, RadioButton radioButtonMmiAncFilter2, RadioButton radioButtonMmiAncFilter3, RadioButton radioButtonMmiAncFilter4, RadioButton radioButtonMmiAncPtOff, RadioButton radioButtonMmiGameMode, RadioButton radioButtonMmiNormalMode, RadioButton radioButtonMmiPassthru1, RadioButton radioButtonMmiPassthru2, RadioButton radioButtonMmiPassthru3, AppCompatSeekBar seekBarAncGain, AppCompatSeekBar seekBarPassthruGain, TextView textViewAncGain, TextView textViewPassthruGain, TextView txtAncAdaptiveResult) {
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.buttonGetAncStatus = buttonGetAncStatus;
        this.buttonTestAncAdaptive = buttonTestAncAdaptive;
        this.linearLayoutAncBar = linearLayoutAncBar;
        this.linearLayoutMmiRealtimeAncGain = linearLayoutMmiRealtimeAncGain;
        this.linearLayoutMmiRealtimePassthruGain = linearLayoutMmiRealtimePassthruGain;
        this.linearLayoutPassthruBar = linearLayoutPassthruBar;
        this.radioButtonMmiAncFilter1 = radioButtonMmiAncFilter1;
        this.radioButtonMmiAncFilter2 = radioButtonMmiAncFilter2;
        this.radioButtonMmiAncFilter3 = radioButtonMmiAncFilter3;
        this.radioButtonMmiAncFilter4 = radioButtonMmiAncFilter4;
        this.radioButtonMmiAncPtOff = radioButtonMmiAncPtOff;
        this.radioButtonMmiGameMode = radioButtonMmiGameMode;
        this.radioButtonMmiNormalMode = radioButtonMmiNormalMode;
        this.radioButtonMmiPassthru1 = radioButtonMmiPassthru1;
        this.radioButtonMmiPassthru2 = radioButtonMmiPassthru2;
        this.radioButtonMmiPassthru3 = radioButtonMmiPassthru3;
        this.seekBarAncGain = seekBarAncGain;
        this.seekBarPassthruGain = seekBarPassthruGain;
        this.textViewAncGain = textViewAncGain;
        this.textViewPassthruGain = textViewPassthruGain;
        this.txtAncAdaptiveResult = txtAncAdaptiveResult;
    }

    /**
     * Returns the same root object on every call, namely the view that was handed to bind.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no layout params from a parent and is added
     * nowhere. The caller must attach getRoot() itself.
     */
    public static FragmentMmiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMmiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always given false, so a non-null parent only supplies the root's layout
        // params. With true, LayoutInflater would return the parent instead of the layout root,
        // and bind would then get the wrong view.
        View root = inflater.inflate(R.layout.fragment_mmi, parent, false);
        // When attachToParent is true, parent must be non-null, or addView is called on null and
        // throws NullPointerException. With false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the layout's own root rather than the parent, so getRoot returns the same
        // view whether or not it was attached.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout that contains every listed ID; findViewById searches the
     * root and all its descendants. Each lookup sits inside the success branch of the one before,
     * so the first missing view skips all later lookups and control drops to the throw at the end.
     */
    public static FragmentMmiBinding bind(View rootView) {
        // id always holds the ID being looked up and is reassigned before each findViewById, so on
        // failure it names the view that was not found. Example: if btnReset and
        // buttonGetAncStatus are found but buttonTestAncAdaptive is not, id equals
        // R.id.buttonTestAncAdaptive when control reaches the throw.
        int id = R.id.btnReset;
        // The cast is not checked against the layout. A view with the right ID but a different
        // class throws ClassCastException here, not the missing-view error.
        Button btnReset = (Button) rootView.findViewById(R.id.btnReset);
        if (btnReset != null) {
            id = R.id.buttonGetAncStatus;
            Button buttonGetAncStatus = (Button) rootView.findViewById(R.id.buttonGetAncStatus);
            if (buttonGetAncStatus != null) {
                id = R.id.buttonTestAncAdaptive;
                Button buttonTestAncAdaptive = (Button) rootView.findViewById(R.id.buttonTestAncAdaptive);
                if (buttonTestAncAdaptive != null) {
                    id = R.id.linearLayout_anc_bar;
                    LinearLayout linearLayoutAncBar = (LinearLayout) rootView.findViewById(R.id.linearLayout_anc_bar);
                    if (linearLayoutAncBar != null) {
                        id = R.id.linearLayout_mmi_realtime_anc_gain;
                        LinearLayout linearLayoutMmiRealtimeAncGain = (LinearLayout) rootView.findViewById(R.id.linearLayout_mmi_realtime_anc_gain);
                        if (linearLayoutMmiRealtimeAncGain != null) {
                            id = R.id.linearLayout_mmi_realtime_passthru_gain;
                            LinearLayout linearLayoutMmiRealtimePassthruGain = (LinearLayout) rootView.findViewById(R.id.linearLayout_mmi_realtime_passthru_gain);
                            if (linearLayoutMmiRealtimePassthruGain != null) {
                                id = R.id.linearLayout_passthru_bar;
                                LinearLayout linearLayoutPassthruBar = (LinearLayout) rootView.findViewById(R.id.linearLayout_passthru_bar);
                                if (linearLayoutPassthruBar != null) {
                                    id = R.id.radioButton_mmi_anc_filter1;
                                    RadioButton radioButtonMmiAncFilter1 = (RadioButton) rootView.findViewById(R.id.radioButton_mmi_anc_filter1);
                                    if (radioButtonMmiAncFilter1 != null) {
                                        id = R.id.radioButton_mmi_anc_filter2;
                                        RadioButton radioButtonMmiAncFilter2 = (RadioButton) rootView.findViewById(R.id.radioButton_mmi_anc_filter2);
                                        if (radioButtonMmiAncFilter2 != null) {
                                            id = R.id.radioButton_mmi_anc_filter3;
                                            RadioButton radioButtonMmiAncFilter3 = (RadioButton) rootView.findViewById(R.id.radioButton_mmi_anc_filter3);
                                            if (radioButtonMmiAncFilter3 != null) {
                                                id = R.id.radioButton_mmi_anc_filter4;
                                                RadioButton radioButtonMmiAncFilter4 = (RadioButton) rootView.findViewById(R.id.radioButton_mmi_anc_filter4);
                                                if (radioButtonMmiAncFilter4 != null) {
                                                    id = R.id.radioButton_mmi_anc_pt_off;
                                                    RadioButton radioButtonMmiAncPtOff = (RadioButton) rootView.findViewById(R.id.radioButton_mmi_anc_pt_off);
                                                    if (radioButtonMmiAncPtOff != null) {
                                                        id = R.id.radioButton_mmi_game_mode;
                                                        RadioButton radioButtonMmiGameMode = (RadioButton) rootView.findViewById(R.id.radioButton_mmi_game_mode);
                                                        if (radioButtonMmiGameMode != null) {
                                                            id = R.id.radioButton_mmi_normal_mode;
                                                            RadioButton radioButtonMmiNormalMode = (RadioButton) rootView.findViewById(R.id.radioButton_mmi_normal_mode);
                                                            if (radioButtonMmiNormalMode != null) {
                                                                id = R.id.radioButton_mmi_passthru1;
                                                                RadioButton radioButtonMmiPassthru1 = (RadioButton) rootView.findViewById(R.id.radioButton_mmi_passthru1);
                                                                if (radioButtonMmiPassthru1 != null) {
                                                                    id = R.id.radioButton_mmi_passthru2;
                                                                    RadioButton radioButtonMmiPassthru2 = (RadioButton) rootView.findViewById(R.id.radioButton_mmi_passthru2);
                                                                    if (radioButtonMmiPassthru2 != null) {
                                                                        id = R.id.radioButton_mmi_passthru3;
                                                                        RadioButton radioButtonMmiPassthru3 = (RadioButton) rootView.findViewById(R.id.radioButton_mmi_passthru3);
                                                                        if (radioButtonMmiPassthru3 != null) {
                                                                            id = R.id.seekBar_anc_gain;
                                                                            AppCompatSeekBar seekBarAncGain = (AppCompatSeekBar) rootView.findViewById(R.id.seekBar_anc_gain);
                                                                            if (seekBarAncGain != null) {
                                                                                id = R.id.seekBar_passthru_gain;
                                                                                AppCompatSeekBar seekBarPassthruGain = (AppCompatSeekBar) rootView.findViewById(R.id.seekBar_passthru_gain);
                                                                                if (seekBarPassthruGain != null) {
                                                                                    id = R.id.textView_anc_gain;
                                                                                    TextView textViewAncGain = (TextView) rootView.findViewById(R.id.textView_anc_gain);
                                                                                    if (textViewAncGain != null) {
                                                                                        id = R.id.textView_passthru_gain;
                                                                                        TextView textViewPassthruGain = (TextView) rootView.findViewById(R.id.textView_passthru_gain);
                                                                                        if (textViewPassthruGain != null) {
                                                                                            id = R.id.txtAncAdaptiveResult;
                                                                                            TextView txtAncAdaptiveResult = (TextView) rootView.findViewById(R.id.txtAncAdaptiveResult);
                                                                                            if (txtAncAdaptiveResult != null) {
                                                                                                // Reached only when all 22 lookups succeeded. The
                                                                                                // cast of the root to LinearLayout is the last
                                                                                                // check, and a root of another class throws
                                                                                                // ClassCastException even though every child was
                                                                                                // found.
                                                                                                return new FragmentMmiBinding((LinearLayout) rootView, btnReset, buttonGetAncStatus, buttonTestAncAdaptive, linearLayoutAncBar, linearLayoutMmiRealtimeAncGain, linearLayoutMmiRealtimePassthruGain, linearLayoutPassthruBar, radioButtonMmiAncFilter1, radioButtonMmiAncFilter2, radioButtonMmiAncFilter3, radioButtonMmiAncFilter4, radioButtonMmiAncPtOff, radioButtonMmiGameMode, radioButtonMmiNormalMode, radioButtonMmiPassthru1, radioButtonMmiPassthru2, radioButtonMmiPassthru3, seekBarAncGain, seekBarPassthruGain, textViewAncGain, textViewPassthruGain, txtAncAdaptiveResult);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID held in id into its qualified resource name, so the
        // message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a partly bound object. The
        // message names only the first missing view, even when later ones are absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
