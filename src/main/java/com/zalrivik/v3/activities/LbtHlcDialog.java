/*
 * Shows a dialog with a seek bar for choosing one integer between a minimum and a maximum passed
 * in as arguments. build packs the name, value, max and min into the arguments bundle, and
 * initData reads them back once the view exists. It shows the value through valueChangedListener
 * and keeps the value field in step with the bar. The submit button hands the chosen value to the
 * confirm listener as the string tag of the dialog's root view, then dismisses the dialog.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorvevel.libanc.model.AncUserTriggerUtils;
import com.zalrivik.R;
import com.zalrivik.databinding.LbtHlcDialogBinding;

public class LbtHlcDialog extends DialogFragment {


    private final String TAG = "LbtHlcDialog";

    /**
     * Argument keys written by build and read by initData; both sides must use the same keys.
     */
    public static final String KEY_NAME = "DIALOG_NAME";
    public static final String KEY_MIN = "DIALOG_MIN";
    public static final String KEY_MAX = "DIALOG_MAX";
    public static final String KEY_VALUE = "DIALOG_VALUE";

    LbtHlcDialogBinding binding;
    View mView;

    /**
     * Defaults used when no arguments bundle is present; initData overwrites them from the bundle.
     */
    int min = 0, max = 100, value = 0;

    View.OnClickListener mConfirmListener;

    /**
     * Formats the number for the value label; the default turns 42 into "42". It must be replaced
     * before the view is created, because initData uses it right away.
     */
    public OnValueChangedListener valueChangedListener = value -> "" + value;

    public LbtHlcDialog() {
    }


    /**
     * Parameter order is value, then max, then min.
     */
    public static LbtHlcDialog build(String name, int value, int max, int min) {
        LbtHlcDialog dialog = new LbtHlcDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);
        bundle.putInt(KEY_MIN, min);
        bundle.putInt(KEY_MAX, max);
        bundle.putInt(KEY_VALUE, value);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lbt_hlc_dialog, container, false);
        binding = LbtHlcDialogBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The value travels as the view's tag string, so the listener has to read the tag and
        // parse it. With no listener set, the button just closes the dialog.
        binding.btnSubmit.setOnClickListener(v -> {
            if (mConfirmListener != null) {
                view.setTag("" + value);
                mConfirmListener.onClick(view);

            }
            dismiss();
        });
        initData();


    }

    private void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            String name = bundle.getString(KEY_NAME);
            // A missing min or max falls back to 0 or 100, and a missing value reads as 0.
            min = bundle.getInt(KEY_MIN, 0);
            max = bundle.getInt(KEY_MAX, 100);
            value = bundle.getInt(KEY_VALUE);

            binding.dialogValue.setText(valueChangedListener.valueToString(value));

            AncUserTriggerUtils.gLogger.d(TAG, "name=" + name + " value=" + value + " min=" + min + " max=" + max);
            if (!TextUtils.isEmpty(name))
                binding.dialogTitle.setText(name);

            // Only the maximum is set on the bar, so its own minimum stays 0; the lower bound is
            // applied in onProgressChanged instead.
            binding.dialogSeekbar.setMax(max);
            // The listener is attached after this call, so an initial value below min is shown and
            // kept as given until the bar moves.
            binding.dialogSeekbar.setProgress(value);

            binding.dialogSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Dragging below min snaps the bar back to min. setProgress fires this
                    // callback again with progress equal to min, and that second call stores and
                    // shows the value. For example, with min 10, dragging to 4 jumps the bar to 10
                    // and sets value to 10.
                    if (progress < min) {
                        seekBar.setProgress(min);
                        return;
                    }
                    value = progress;
                    binding.dialogValue.setText(valueChangedListener.valueToString(value));

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    public interface OnValueChangedListener {
        String valueToString(int value);
    }
}
